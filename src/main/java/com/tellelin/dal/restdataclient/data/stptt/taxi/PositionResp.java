/*
 * Carries a position report for Jackson with the same fields and keys as OneDriverResp: an id, a
 * name, coordinates, speed, direction, an isCarry flag and a time string. Only the annotated
 * fields define the JSON, since every accessor is marked JsonIgnore.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class PositionResp {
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
     * Both coordinates default to 0 when the response leaves them out.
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
     * Plain doubles, so missing values read as 0 speed and 0 direction.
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
     * Kept as an int, so values other than 0 and 1 pass through unchanged.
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
     * The annotation fixes the key as "pTime", whatever the accessor names are.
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
