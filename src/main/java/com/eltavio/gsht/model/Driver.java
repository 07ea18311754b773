/*
 * Serializable, Gson-mapped record holding an int DriverID and three strings: DriverName, Phone
 * and CarLicenseNo. It can be built by the four-argument constructor or by Gson. Lacking a
 * no-argument constructor, Gson allocates it without running that constructor, so absent keys stay
 * null or 0.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Driver implements Serializable {

    @SerializedName("DriverID")
    private int DriverID;
    @SerializedName("DriverName")
    private String DriverName;
    @SerializedName("Phone")
    private String Phone;
    @SerializedName("CarLicenseNo")
    private String CarLicenseNo;

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCarLicenseNo() {
        return CarLicenseNo;
    }

    public void setCarLicenseNo(String carLicenseNo) {
        CarLicenseNo = carLicenseNo;
    }

    /**
     * Takes the values in field order with no null or format checks, so a null phone or licence is
     * stored as given.
     */
    public Driver(int driverID, String driverName, String phone, String carLicenseNo) {
        DriverID = driverID;
        DriverName = driverName;
        Phone = phone;
        CarLicenseNo = carLicenseNo;
    }
}
