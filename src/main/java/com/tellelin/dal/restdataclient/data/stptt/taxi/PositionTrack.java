/*
 * Records one track point for an order: the account and order number, lg and lt doubles and a time
 * string, serialized by Jackson from the annotated fields. The accessors carry JsonIgnore and take
 * no part in the JSON.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class PositionTrack {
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
	 * Coordinates are written as numbers, 0 when never set.
	 */
	@JsonProperty("lg")
	double lg = 0;
	@JsonIgnore
	public double getLg() {
		return lg;
	}
	@JsonIgnore
	public void setLg(double value) {
		this.lg = value;
	}

    @JsonProperty("lt")
    double lt = 0;
    @JsonIgnore
    public double getLt() {
        return lt;
    }
    @JsonIgnore
    public void setLt(double value) {
        this.lt = value;
    }

    /**
     * The time is sent as whatever text was set, an empty string by default, with no format
     * applied here.
     */
    @JsonProperty("time")
    String time = "";
    @JsonIgnore
    public String getTime() {
        return time;
    }
    @JsonIgnore
    public void setTime(String value) {
        this.time = value;
    }
}
