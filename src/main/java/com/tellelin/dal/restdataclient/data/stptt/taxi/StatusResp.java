/*
 * Maps an order status reply: the order number, its status code and the remark that came with it.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class StatusResp {
	@JsonProperty("orderNum")
	String orderNum = "";
	@JsonIgnore
	public String getOrderNum() {
		return orderNum;
	}
	
	@JsonProperty("status")
	int status = 0;
	@JsonIgnore
	public int getStatus() {
		return status;
	}
	
	@JsonProperty("remark")
	String remark = "";
	@JsonIgnore
	public String getRemark() {
		return remark;
	}
}
