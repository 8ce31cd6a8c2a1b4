/*
 * Maps a reply that carries only a code, 0 on success, and a desc.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class RegisterResp {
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
}
