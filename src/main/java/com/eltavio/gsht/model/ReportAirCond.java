/*
 * Holds one start-to-end interval for a car, with driver, positions, times, integer speeds, a Km
 * total and an integer Time, all filled by Gson into public fields. Missing keys leave numbers at
 * 0 and strings null. StartSpeed, EndSpeed and Time reject fractional JSON values such as 12.5,
 * which fail the whole record.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportAirCond {

    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("DriverName")
    public String DriverName;

    @SerializedName("DriverLicenseNo")
    public String DriverLicenseNo;

    @SerializedName("StartLat")
    public double StartLat;

    @SerializedName("StartLng")
    public double StartLng;

    @SerializedName("StartTime")
    public String StartTime;

    @SerializedName("StartSpeed")
    public int StartSpeed;

    @SerializedName("StartAddress")
    public String StartAddress;

    @SerializedName("EndLat")
    public double EndLat;

    @SerializedName("EndLng")
    public double EndLng;

    @SerializedName("EndTime")
    public String EndTime;

    @SerializedName("EndSpeed")
    public int EndSpeed;

    @SerializedName("EndAddress")
    public String EndAddress;

    @SerializedName("Km")
    public double Km;

    @SerializedName("Time")
    public int Time;
}
