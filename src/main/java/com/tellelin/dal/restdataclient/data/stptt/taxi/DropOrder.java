/*
 * Holds an account, the order to drop and the reason as the remark, bound through the annotated
 * fields.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class DropOrder {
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
}
