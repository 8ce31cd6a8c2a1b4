/*
 * Fixed record of a named place with its address and coordinates, all set once in the constructor.
 * It is Serializable, which SharedUtil.object2string needs to write it.
 */
package com.bratedex.business.stpttcall.entity;

import java.io.Serializable;

/**
 * 地址：名称、详细地址和百度坐标
 */
public class AddressEntity implements Serializable {
	private String name = "";
	private String address = "";
	/**
	 * The constructor takes longitude before latitude, unlike GpsEntity, which takes latitude
	 * first.
	 */
	private double lng = 0;
	private double lat = 0;

	public AddressEntity(String name, String address, double lng, double lat) {
		super();
		this.name = name;
		this.address = address;
		this.lng = lng;
		this.lat = lat;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}
}
