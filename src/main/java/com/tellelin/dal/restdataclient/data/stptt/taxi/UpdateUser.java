/*
 * Holds an account with the name, gender and phone to store for it, bound through the annotated
 * fields.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateUser {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public void setAccount(String value) {
		this.account = value;
	}
	
	@JsonProperty("gender")
	int gender = 0;
	@JsonIgnore
	public void setGender(int value) {
		this.gender = value;
	}
	
	@JsonProperty("phone")
	String phone = "";
	@JsonIgnore
	public void setPhone(String value) {
		this.phone = value;
	}
	
	@JsonProperty("name")
	String name = "";
	@JsonIgnore
	public void setName(String value) {
		this.name = value;
	}
}
