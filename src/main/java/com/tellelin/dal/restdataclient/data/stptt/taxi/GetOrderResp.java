/*
 * Describes an order as Jackson reads it: the order number, a phone, source and destination points
 * each given as lt and lg doubles plus an address, a time string and two integer codes. Fields
 * carry the JSON key names, and the JsonIgnore accessors are only for Java callers. Its src and
 * dst keys have the same names as those in NewOrder.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class GetOrderResp {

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

    @JsonProperty("phone")
    String phone = "";
    @JsonIgnore
    public String getPhone() {
        return phone;
    }
    @JsonIgnore
    public void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Coordinates default to 0, so a point with keys missing from the response reads as 0,0 and
     * can't be told apart from a real zero.
     */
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

    /**
     * The destination uses the same lt and lg split as the source.
     */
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
     * The time arrives and stays as raw text; nothing here parses it.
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

    /**
     * type and status are bare ints, 0 when absent, and no values are defined in this class.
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

    @JsonProperty("status")
    int status = 0;
    @JsonIgnore
    public int getStatus() {
        return status;
    }
    @JsonIgnore
    public void setStatus(int value) {
        this.status = value;
    }
}
