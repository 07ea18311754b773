/*
 * Holds one working-time record for a car and date. It covers the start and end time, position and
 * address, plus driver details, and Gson fills it through the SerializedName keys.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportWorkingTime {
    /**
     * The empty constructor leaves every field at its default; Gson or the caller then assigns the
     * public fields directly.
     */
    public ReportWorkingTime()
    {

    }


    @SerializedName("CarID")
    public int CarID;
    @SerializedName("CarPlate")
    public String CarPlate;
    @SerializedName("ReportDate")
    public String ReportDate;
    @SerializedName("Time")
    public int Time;

    @SerializedName("StartLat")
    public double StartLat;
    @SerializedName("StartLng")
    public double StartLng;
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("StartAddress")
    public String StartAddress;

    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("EndAddress")
    public String EndAddress;
    @SerializedName("EndLat")
    public double EndLat;
    @SerializedName("EndLng")
    public double EndLng;
    @SerializedName("DriverName")
    public String DriverName;
    @SerializedName("DriverLicenseNo")
    public String DriverLicenseNo;
}
