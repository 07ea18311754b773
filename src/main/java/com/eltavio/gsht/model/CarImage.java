/*
 * Gson-mapped record of one image entry read from JSON: Time, Image and Address are strings and
 * CameraNo is an int. It is Serializable, so it can travel in an Intent or Bundle extra.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarImage implements Serializable {
	@SerializedName("Time")
	private String Time;
	@SerializedName("Image")
	private String Image;
	@SerializedName("Address")
	private String Address;
	/**
	 * If the JSON lacks this key, the field stays 0, because Gson leaves absent fields at their
	 * defaults.
	 */
	@SerializedName("CameraNo")
	private int CameraNo;


	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getCameraNo() {
		return CameraNo;
	}

	public void setCameraNo(int cameraNo) {
		CameraNo = cameraNo;
	}
}
