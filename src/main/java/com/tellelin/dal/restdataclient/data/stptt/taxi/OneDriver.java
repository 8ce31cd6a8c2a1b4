/*
 * Names an account and the car (msId) whose position is asked for; sent as query parameters.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class OneDriver {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public String getAccount() {
		return account;
	}
	@JsonIgnore
	public void setAccount(String value) {
		this.account = value;
	}
	
	@JsonProperty("msId")
	String msId = "";
	@JsonIgnore
	public String getMsId() {
		return msId;
	}
	@JsonIgnore
	public void setMsId(String value) {
		this.msId = value;
	}
}
