/*
 * Serializable record of a driver's name, phone, sex, plate, msId and company, all set once
 * through the constructor in that order. driverSex has no getter and is read only by toString.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 接单司机
 */
public class DriverEntity implements Serializable {
	private String driverName = "";
	private String driverPhone = "";
	private String driverSex = "";
	private String kabNum = "";
	private String msId = "";
	private String company = "";

	public DriverEntity(String driverName, String driverPhone,
			String driverSex, String kabNum, String msId, String company) {
		super();
		this.driverName = driverName;
		this.driverPhone = driverPhone;
		this.driverSex = driverSex;
		this.kabNum = kabNum;
		this.msId = msId;
		this.company = company;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getKabNum() {
		return kabNum;
	}

	public String getMsId() {
		return msId;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * Includes driverSex, the one field nothing else reads back.
	 */
	@Override
	public String toString() {
		return "DriverEntity [driverName=" + driverName + ", driverPhone="
				+ driverPhone + ", driverSex=" + driverSex + ", kabNum="
				+ kabNum + ", msId=" + msId + ", company=" + company + "]";
	}
}
