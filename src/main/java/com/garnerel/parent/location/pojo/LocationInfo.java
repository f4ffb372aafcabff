package com.garnerel.parent.location.pojo;

import java.io.Serializable;

/**
 * A place the parent picked or searched: its city, its name (address) and its coordinates. It
 * travels between screens as the "location_info" extra.
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String name;
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
