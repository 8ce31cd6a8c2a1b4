/*
 * Binds an account, an order number and an integer score to JSON by field, with the accessors kept
 * out of Jackson's view.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Evaluate {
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

	@JsonProperty("orderNum")
	String orderNum = "";

	@JsonIgnore
	public String getOrderNum() {
		return orderNum;
	}

	@JsonIgnore
	public void setOrderNum(String value) {
		this.orderNum = value;
	}

	/**
	 * An int, so it is written as a JSON number, 0 unless setEvaluate was called.
	 */
	@JsonProperty("evaluate")
	int evaluate = 0;

	@JsonIgnore
	public int getEvaluate() {
		return evaluate;
	}

	@JsonIgnore
	public void setEvaluate(int value) {
		this.evaluate = value;
	}
}
