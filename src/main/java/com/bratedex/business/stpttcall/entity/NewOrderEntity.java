/*
 * Serializable value holder for one order: a city and account, a dst group and a src group (each a
 * name, an address and two double coordinates), an int type, an order id, a time string and a
 * speak string. Each field starts non-null: strings are empty, numbers are 0, and dstaddr is a
 * single space. The getters and setters read and write the fields directly with no checks or
 * conversion.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

public class NewOrderEntity implements Serializable {
	private String city = "";
	private String account = "";

	private String dstname = "";
	/**
	 * Defaults to one space, not to an empty string like every other string field, so an emptiness
	 * check on a fresh entity's dstaddr finds it non-empty.
	 */
	private String dstaddr = " ";
	private double dstlg = 0;
	private double dstlt = 0;

	private String srcname = "";
	private String srcaddr = "";
	private double srclg = 0;
	private double srclt = 0;

	private int type = 0;
	private String orderId = "";
	private String time = "";
	private String speak = "";

    /**
     * Leaves every field at its declared default, so a default-built entity has no null fields.
     */
    public NewOrderEntity(){}

	/**
	 * Stores each argument exactly as given; a null argument replaces the non-null default, so
	 * getters can then return null.
	 */
	public NewOrderEntity(String city, String account, String dstname,
			String dstaddr, double dstlg, double dstlt, String srcname,
			String srcaddr, double srclg, double srclt, int type,
			String orderId, String time, String speak) {
		super();
		this.city = city;
		this.account = account;
		this.dstname = dstname;
		this.dstaddr = dstaddr;
		this.dstlg = dstlg;
		this.dstlt = dstlt;
		this.srcname = srcname;
		this.srcaddr = srcaddr;
		this.srclg = srclg;
		this.srclt = srclt;
		this.type = type;
		this.orderId = orderId;
		this.time = time;
		this.speak = speak;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getDstname() {
		return dstname;
	}

	public void setDstname(String dstname) {
		this.dstname = dstname;
	}

	public String getDstaddr() {
		return dstaddr;
	}

	public void setDstaddr(String dstaddr) {
		this.dstaddr = dstaddr;
	}

	public double getDstlg() {
		return dstlg;
	}

	public void setDstlg(double dstlg) {
		this.dstlg = dstlg;
	}

	public double getDstlt() {
		return dstlt;
	}

	public void setDstlt(double dstlt) {
		this.dstlt = dstlt;
	}

	public String getSrcname() {
		return srcname;
	}

	public void setSrcname(String srcname) {
		this.srcname = srcname;
	}

	public String getSrcaddr() {
		return srcaddr;
	}

	public void setSrcaddr(String srcaddr) {
		this.srcaddr = srcaddr;
	}

	public double getSrclg() {
		return srclg;
	}

	public void setSrclg(double srclg) {
		this.srclg = srclg;
	}

	public double getSrclt() {
		return srclt;
	}

	public void setSrclt(double srclt) {
		this.srclt = srclt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSpeak() {
		return speak;
	}

	public void setSpeak(String speak) {
		this.speak = speak;
	}

	@Override
	public String toString() {
		// speak is not printed, so two entities that differ only in speak give the same text.
		return "NewOrderEntity [city=" + city + ", account=" + account
				+ ", dstname=" + dstname + ", dstaddr=" + dstaddr + ", dstlg="
				+ dstlg + ", dstlt=" + dstlt + ", srcname=" + srcname
				+ ", srcaddr=" + srcaddr + ", srclg=" + srclg + ", srclt="
				+ srclt + ", type=" + type + ", orderId=" + orderId + ", time="
				+ time + "]";
	}

}
