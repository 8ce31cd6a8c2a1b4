/*
 * Carries an acceptance message as five string properties for JSON binding through Jackson 1.x.
 * Jackson takes the key names from the JsonProperty annotations on the fields. The getters and
 * setters are marked JsonIgnore, so the annotated fields alone set the JSON shape.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Accept {
	/**
	 * Each field starts as an empty string, so keys never set go out as "" rather than null;
	 * setters store any value given, null included.
	 */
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
	
	@JsonProperty("acceptTime")
	String acceptTime = "";
	@JsonIgnore
	public String getAcceptTime() {
		return acceptTime;
	}
	@JsonIgnore
	public void setAcceptTime(String value) {
		this.acceptTime = value;
	}
	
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
}
