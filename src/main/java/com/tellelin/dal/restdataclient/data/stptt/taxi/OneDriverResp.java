/*
 * Maps one driver's position report for Jackson: msId, kabName, lg and lt, speed and direction
 * doubles, an integer isCarry and a pTime string. Keys come from the field annotations while the
 * JsonIgnore accessors serve only Java code. PositionResp uses the same fields and keys.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class OneDriverResp {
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
	
	@JsonProperty("kabName")
	String kabName = "";
	@JsonIgnore
	public String getKabName() {
		return kabName;
	}
	@JsonIgnore
	public void setKabName(String value) {
		this.kabName = value;
	}
	
	/**
	 * lg and lt are separate doubles, both 0 when absent from the input.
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
	 * speed and direction are taken as numbers with no unit or range checked here.
	 */
	@JsonProperty("speed")
	double speed = 0;
	@JsonIgnore
	public double getSpeed() {
		return speed;
	}
	@JsonIgnore
	public void setSpeed(double value) {
		this.speed = value;
	}

    @JsonProperty("direction")
    double direction = 0;
    @JsonIgnore
    public double getDirection() {
        return direction;
    }
    @JsonIgnore
    public void setDirection(double value) {
        this.direction = value;
    }


	/**
	 * An int rather than a boolean, so any integer in the JSON is accepted.
	 */
	@JsonProperty("isCarry")
	int isCarry = 0;
	@JsonIgnore
	public int getIsCarry() {
		return isCarry;
	}
	@JsonIgnore
	public void setIsCarry(int value) {
		this.isCarry = value;
	}


    /**
     * The key stays "pTime" because the field annotation names it; the lower-case p in getpTime
     * has no effect on the JSON.
     */
    @JsonProperty("pTime")
    String pTime = "";
    @JsonIgnore
    public String getpTime() {
        return pTime;
    }
    @JsonIgnore
    public void setpTime(String value) {
        this.pTime = value;
    }
}
