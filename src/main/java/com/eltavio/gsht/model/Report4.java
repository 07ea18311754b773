/*
 * Describes one record for a car with driver details, start and end points, and two totals named
 * Time and Km, all filled by Gson from matching JSON keys. Every text field, dates and times
 * included, is kept as a raw string. Comparing or sorting on ReportDate or StartTime therefore
 * follows string order, not calendar order, unless the caller parses them. Instances come from the
 * no-argument constructor and reflective field writes; the accessors only read and overwrite
 * single fields.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report4 {
    @SerializedName("ReportDate")
    private String ReportDate;

    /**
     * CarID is a String here, while the other report classes use an int CarID. Gson's string
     * adapter still accepts a bare JSON number, so 42 arrives as "42", and a caller comparing
     * across report types must convert one side.
     */
    @SerializedName("CarID")
    private String CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    @SerializedName("DriverName")
    private String DriverName;

    @SerializedName("DriverLicenseNo")
    private String DriverLicenseNo;

    @SerializedName("StartLat")
    private double StartLat;

    @SerializedName("StartLng")
    private double StartLng;

    @SerializedName("StartTime")
    private String StartTime;

    @SerializedName("StartAddress")
    private String StartAddress;

    @SerializedName("EndLat")
    private double EndLat;

    @SerializedName("EndLng")
    private double EndLng;

    @SerializedName("EndTime")
    private String EndTime;

    @SerializedName("EndAddress")
    private String EndAddress;

    /**
     * Time is an int while Km is a double: a fractional Time such as 12.5 in the JSON fails
     * decoding, whereas Km keeps its fraction.
     */
    @SerializedName("Time")
    private int Time;

    @SerializedName("Km")
    private double Km;

    public Report4() {
    }


    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCarPlate() {
        return CarPlate;
    }

    public void setCarPlate(String carPlate) {
        CarPlate = carPlate;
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

    public double getStartLat() {
        return StartLat;
    }

    public void setStartLat(double startLat) {
        StartLat = startLat;
    }

    public double getStartLng() {
        return StartLng;
    }

    public void setStartLng(double startLng) {
        StartLng = startLng;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public void setStartAddress(String startAddress) {
        StartAddress = startAddress;
    }

    public double getEndLat() {
        return EndLat;
    }

    public void setEndLat(double endLat) {
        EndLat = endLat;
    }

    public double getEndLng() {
        return EndLng;
    }

    public void setEndLng(double endLng) {
        EndLng = endLng;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public double getKm() {
        return Km;
    }

    public void setKm(double km) {
        Km = km;
    }
}
