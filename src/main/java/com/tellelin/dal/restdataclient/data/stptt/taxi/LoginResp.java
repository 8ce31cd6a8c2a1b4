/*
 * Maps a login reply: code 0 on success, else desc says why; the user's name, gender and phone
 * come with a success.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class LoginResp {
	@JsonProperty("code")
	int code = 0;
	@JsonIgnore
	public int getCode() {
		return code;
	}
	
	@JsonProperty("desc")
	String desc = "";
	@JsonIgnore
	public String getDesc() {
		return desc;
	}
	
	@JsonProperty("name")
	String name = "";
	@JsonIgnore
	public String getName() {
		return name;
	}
	
	@JsonProperty("gender")
	int gender = 0;
	@JsonIgnore
	public int getGender() {
		return gender;
	}
	
	@JsonProperty("phone")
	String phone = "";
	@JsonIgnore
	public String getPhone() {
		return phone;
	}
}
