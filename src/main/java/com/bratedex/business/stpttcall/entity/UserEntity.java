/*
 * Mutable holder for the current user's account, name, gender, phone and position. It starts empty
 * and is filled through setters. It is Serializable, so it can be stored as text through
 * SharedUtil.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 当前用户及其位置（百度坐标）
 */
public class UserEntity implements Serializable {
	private String account = "";
	private String name = "";
	/**
	 * Gender is a plain int code defaulting to 0; the setter checks no range.
	 */
	private int gender = 0;
	private String phone = "";
	/**
	 * The coordinates stay 0 until their setters run, so a 0,0 pair may mean that no position was
	 * ever set.
	 */
	private double latitude = 0;
	private double longitude = 0;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
