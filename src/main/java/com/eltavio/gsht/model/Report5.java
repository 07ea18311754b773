/*
 * Holds one stop record for a car as decoded by Gson: StopTime, a count in SecondNumber, position
 * and address, driver details, and an integer Sensor value. Fields are set reflectively after the
 * no-argument constructor runs. Absent keys leave numbers at 0 and strings null.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report5 {
    @SerializedName("CarID")
    private int CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    @SerializedName("StopTime")
    private String StopTime;

    /**
     * SecondNumber must decode as a whole number: a JSON value of 30.0 is accepted as 30, while
     * 30.5 makes Gson reject the record.
     */
    @SerializedName("SecondNumber")
    private int SecondNumber;

    @SerializedName("Lat")
    private double Lat;

    @SerializedName("Lng")
    private double Lng;

    @SerializedName("DriverName")
    private String DriverName;

    @SerializedName("DriverLicenseNo")
    private String DriverLicenseNo;

    @SerializedName("Address")
    private String Address;

    /**
     * Sensor is kept as the raw integer; this class gives its values no meaning, and a missing key
     * reads as 0.
     */
    @SerializedName("Sensor")
    private int Sensor;


    public Report5() {
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getCarPlate() {
        return CarPlate;
    }

    public void setCarPlate(String carPlate) {
        CarPlate = carPlate;
    }

    public String getStopTime() {
        return StopTime;
    }

    public void setStopTime(String stopTime) {
        StopTime = stopTime;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public int getSecondNumber() {
        return SecondNumber;
    }

    public void setSecondNumber(int secondNumber) {
        SecondNumber = secondNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverLicenseNo() {
        return DriverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        DriverLicenseNo = driverLicenseNo;
    }

    public int getSensor() {
        return Sensor;
    }

    public void setSensor(int sensor) {
        Sensor = sensor;
    }
}
