/*
 * Holds one plate number, fixed at construction and Serializable so it can be written by an
 * ObjectOutputStream.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 黑名单：车牌号
 */
public class BlacklistEntity implements Serializable {
	private String number = "";

	public BlacklistEntity(String number) {
		super();
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
