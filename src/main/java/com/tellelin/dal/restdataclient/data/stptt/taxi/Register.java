/*
 * Holds a new account with its password, name, phone and gender for JSON binding through the
 * annotated fields.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Register {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public void setaccount(String value) {
		this.account = value;
	}
	
	@JsonProperty("pwd")
	String pwd = "";
	@JsonIgnore
	public void setpwd(String value) {
		this.pwd = value;
	}
	
	@JsonProperty("name")
	String name = "";
	@JsonIgnore
	public void setName(String value) {
		this.name = value;
	}
	
	@JsonProperty("phone")
	String phone = "";
	@JsonIgnore
	public void setPhone(String value) {
		this.phone = value;
	}
	
	@JsonProperty("gender")
	int gender = 0;
	@JsonIgnore
	public void setGender(int value) {
		this.gender = value;
	}
}
