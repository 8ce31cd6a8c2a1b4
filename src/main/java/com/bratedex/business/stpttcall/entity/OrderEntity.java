/*
 * Serializable, read-only record of one past order: route, time, driver details, rating and
 * status. Nothing validates that evaluate and desc match the status.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 我的订单中的一条记录；status 0 为已完成（evaluate 为星级），1 为已取消（desc 为原因）
 */
public class OrderEntity implements Serializable {
	private String start = "";
	private String finish = "";
	private String time = "";
	private String orderId = "";
	private String name = "";
	private String kabNumber = "";
	private String company = "";
	private String phone = "";
	private int evaluate = 0;
	private int status = 0;
	private String desc = "";

	/**
	 * The constructor takes eleven positional parameters, several of them adjacent strings.
	 * Swapping two of them still compiles, so callers must keep this exact order.
	 */
	public OrderEntity(String start, String finish, String time,
			String orderId, String name, String kabNumber, String company,
			String phone, int evaluate, int status, String desc) {
		super();
		this.start = start;
		this.finish = finish;
		this.time = time;
		this.orderId = orderId;
		this.name = name;
		this.kabNumber = kabNumber;
		this.company = company;
		this.phone = phone;
		this.evaluate = evaluate;
		this.status = status;
		this.desc = desc;
	}

	public String getStart() {
		return start;
	}

	public String getFinish() {
		return finish;
	}

	public String getTime() {
		return time;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getName() {
		return name;
	}

	public String getKabNumber() {
		return kabNumber;
	}

	public String getCompany() {
		return company;
	}

	public String getPhone() {
		return phone;
	}

	public int getEvaluate() {
		return evaluate;
	}

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}
}
