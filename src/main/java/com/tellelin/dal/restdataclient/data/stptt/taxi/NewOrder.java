/*
 * Builds the body of a new order request: an account, source and destination points each as an
 * address plus lg and lt doubles, an integer type and a remark. Jackson serializes the annotated
 * fields under their JsonProperty names, and the accessors are hidden by JsonIgnore. The source
 * and destination keys match those read back by GetOrderResp.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class NewOrder {
	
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

	@JsonProperty("dstAddr")
	String dstAddr = "";
	@JsonIgnore
	public String getDstAddr() {
		return dstAddr;
	}
	@JsonIgnore
	public void setDstAddr(String value) {
		this.dstAddr = value;
	}

	/**
	 * Unset coordinates go out as 0, not omitted, so both halves of each point should be set
	 * together.
	 */
	@JsonProperty("dstLg")
	double dstLg = 0;
	@JsonIgnore
	public double getDstLg() {
		return dstLg;
	}
	@JsonIgnore
	public void setDstLg(double value) {
		this.dstLg = value;
	}

	@JsonProperty("dstLt")
	double dstLt = 0;
	@JsonIgnore
	public double getDstLt() {
		return dstLt;
	}
	@JsonIgnore
	public void setDstLt(double value) {
		this.dstLt = value;
	}

	@JsonProperty("srcAddr")
	String srcAddr = "";
	@JsonIgnore
	public String getSrcAddr() {
		return srcAddr;
	}
	@JsonIgnore
	public void setSrcAddr(String value) {
		this.srcAddr = value;
	}

	@JsonProperty("srcLg")
	double srcLg = 0;
	@JsonIgnore
	public double getSrcLg() {
		return srcLg;
	}
	@JsonIgnore
	public void setSrcLg(double value) {
		this.srcLg = value;
	}

	@JsonProperty("srcLt")
	double srcLt = 0;
	@JsonIgnore
	public double getSrcLt() {
		return srcLt;
	}
	@JsonIgnore
	public void setSrcLt(double value) {
		this.srcLt = value;
	}

	/**
	 * Written as a JSON number, 0 when setType is never called.
	 */
	@JsonProperty("type")
	int type = 0;
	@JsonIgnore
	public int getType() {
		return type;
	}
	@JsonIgnore
	public void setType(int value) {
		this.type = value;
	}

    /**
     * An empty string unless set, so the key is always present in the output.
     */
    @JsonProperty("remark")
    String remark = "";
    @JsonIgnore
    public String getRemark() {
        return remark;
    }
    @JsonIgnore
    public void setRemark(String value) {
        this.remark = value;
    }
}
