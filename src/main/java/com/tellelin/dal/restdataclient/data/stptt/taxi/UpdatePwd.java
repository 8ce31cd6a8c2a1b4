/*
 * Holds an account with an old and a new password for JSON binding through annotated fields, with
 * the accessors marked JsonIgnore.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class UpdatePwd {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public String getaccount() {
		return account;
	}
	@JsonIgnore
	public void setaccount(String value) {
		this.account = value;
	}
	
	/**
	 * Both password values are written exactly as set, or as empty strings if never set.
	 */
	@JsonProperty("newPwd")
	String newPwd = "";
	@JsonIgnore
	public String getnewPwd() {
		return newPwd;
	}
	@JsonIgnore
	public void setnewPwd(String value) {
		this.newPwd = value;
	}
	
	@JsonProperty("oldPwd")
	String oldPwd = "";
	@JsonIgnore
	public String getoldPwd() {
		return oldPwd;
	}
	@JsonIgnore
	public void setoldPwd(String value) {
		this.oldPwd = value;
	}
}
