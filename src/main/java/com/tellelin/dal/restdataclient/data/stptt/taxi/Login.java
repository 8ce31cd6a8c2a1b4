/*
 * Carries an account and its password for a login request; the resource sends both in the
 * request body.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Login {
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
	
	@JsonProperty("pwd")
	String pwd = "";
	@JsonIgnore
	public String getpwd() {
		return pwd;
	}
	@JsonIgnore
	public void setpwd(String value) {
		this.pwd = value;
	}
}
