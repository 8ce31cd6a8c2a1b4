/*
 * Names an account and an order whose driver is asked for through getdriver; sent as query
 * parameters.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class GetDriver {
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
	
	@JsonProperty("orderNum")
	String orderNum = "";
	@JsonIgnore
	public String getOrderNum() {
		return orderNum;
	}
	@JsonIgnore
	public void setOrderNum(String value) {
		this.orderNum = value;
	}
}
