/*
 * Serializable snapshot of one vehicle's reported identity, position, speed, heading, carry flag
 * and time. The full constructor sets every field. Only the coordinates, speed and direction have
 * getters; the other fields are read back only through toString.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 车辆位置，坐标为百度坐标
 */
public class CarEntity implements Serializable {
	private String msId = "";
	private String kabName = "";
	private double lg = 0;
	private double lt = 0;
	private double speed = 0;
	private double direction = 0;
	private int isCarry = 0;
	private String pTime = "";

	/**
	 * Leaves every field at its default of an empty string or zero.
	 */
	public CarEntity() {}

	public CarEntity(String msId, String kabName, double lg, double lt,
			double speed, double direction, int isCarry, String pTime) {
		super();
		this.msId = msId;
		this.kabName = kabName;
		this.lg = lg;
		this.lt = lt;
		this.speed = speed;
		this.direction = direction;
		this.isCarry = isCarry;
		this.pTime = pTime;
	}

	public double getLg() {
		return lg;
	}

	public double getLt() {
		return lt;
	}

	public double getSpeed() {
		return speed;
	}

	public double getDirection() {
		return direction;
	}

	@Override
	public String toString() {
		// Lists all eight fields, including those with no getter.
		return "CarEntity [msId=" + msId + ", kabName=" + kabName + ", lg="
				+ lg + ", lt=" + lt + ", speed=" + speed + ", direction="
				+ direction + ", isCarry=" + isCarry + ", pTime=" + pTime + "]";
	}
}
