/*
 * Holds one record of a car at a point identified by StopPointID and StopPointName, with driver,
 * position, GoTime and StopTime strings, address and an integer Time, all public fields set by
 * Gson. Time is not computed here from the two time strings; it holds whatever whole number the
 * JSON carries.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportCheckPoint {
    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("DriverName")
    public String DriverName;

    @SerializedName("DriverLicenseNo")
    public String DriverLicenseNo;

    @SerializedName("StopPointName")
    public String StopPointName;

    @SerializedName("Lat")
    public double Lat;

    @SerializedName("Lng")
    public double Lng;

    @SerializedName("StopPointID")
    public int StopPointID;

    @SerializedName("GoTime")
    public String GoTime;

    @SerializedName("StopTime")
    public String StopTime;

    @SerializedName("Address")
    public String Address;

    @SerializedName("Time")
    public int Time;
}
