/*
 * Maps a driver lookup response onto fields for Jackson: a numeric code and a desc text, then the
 * order's driver details and company. The JSON keys come only from the field annotations, because
 * every accessor is marked JsonIgnore. Apart from code, desc and company, its fields and keys
 * match DriverResp.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class GetDriverResp {
    /**
     * If a response omits code or desc, deserialization leaves them at 0 and "", so a missing code
     * reads the same as a code of 0.
     */
    @JsonProperty("code")
    int code = 0;
    @JsonIgnore
    public int getCode() {
        return code;
    }
    @JsonIgnore
    public void setCode(int value) {
        this.code = value;
    }

    @JsonProperty("desc")
    String desc = "";
    @JsonIgnore
    public String getDesc() {
        return desc;
    }
    @JsonIgnore
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * From here on, the order and driver fields use the same keys as DriverResp.
     */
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

    /**
     * Present only in this class, not in DriverResp.
     */
    @JsonProperty("company")
    String company = "";
    @JsonIgnore
    public String getCompany() {
        return company;
    }
    @JsonIgnore
    public void setCompany(String value) {
        this.company = value;
    }
}
