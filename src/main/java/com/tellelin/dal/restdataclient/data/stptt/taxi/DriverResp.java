/*
 * Holds a driver's details for an order as six string properties bound to JSON by Jackson through
 * annotated fields. The accessors carry JsonIgnore, so the field annotations alone name the keys.
 * Its keys match six of those in GetDriverResp, which also has code, desc and company.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class DriverResp {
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
	
	@JsonProperty("msId")
	String msId = "";
	@JsonIgnore
	public String getMsId() {
		return msId;
	}
	@JsonIgnore
	public void setMsId(String value) {
		this.msId = value;
	}
	
	@JsonProperty("driverName")
	String driverName = "";
	@JsonIgnore
	public String getDriverName() {
		return driverName;
	}
	@JsonIgnore
	public void setDriverName(String value) {
		this.driverName = value;
	}
	
	@JsonProperty("driverPhone")
	String driverPhone = "";
	@JsonIgnore
	public String getDriverPhone() {
		return driverPhone;
	}
	@JsonIgnore
	public void setDriverPhone(String value) {
		this.driverPhone = value;
	}

	/**
	 * driverSex is plain text with no set of allowed values enforced here.
	 */
	@JsonProperty("driverSex")
	String driverSex = "";
	@JsonIgnore
	public String getDriverSex() {
		return driverSex;
	}
	@JsonIgnore
	public void setDriverSex(String value) {
		this.driverSex = value;
	}
	
	/**
	 * Same key as in Accept and GetDriverResp.
	 */
	@JsonProperty("kabNum")
	String kabNum = "";
	@JsonIgnore
	public String getKabNum() {
		return kabNum;
	}
	@JsonIgnore
	public void setKabNum(String value) {
		this.kabNum = value;
	}
}
