/*
 * Maps a new order reply: code 0 with the order's id, else desc says why.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class NewOrderResp {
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
	
	@JsonProperty("orderId")
	String orderId = "";
	@JsonIgnore
	public String getOrderId() {
		return orderId;
	}
}
