/*
 * Reports a trip node of an order: nodeId is the new status, remark its note. Bound through the
 * annotated fields.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Track {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public void setAccount(String value) {
		this.account = value;
	}
	
	@JsonProperty("orderNum")
	String orderNum = "";
	@JsonIgnore
	public void setOrderNum(String value) {
		this.orderNum = value;
	}
	
	@JsonProperty("remark")
	String remark = "";
	@JsonIgnore
	public void setRemark(String value) {
		this.remark = value;
	}
	
	@JsonProperty("nodeId")
	int nodeId = 0;
	@JsonIgnore
	public void setNodeId(int value) {
		this.nodeId = value;
	}
}
