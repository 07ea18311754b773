/*
 * Carries one start-to-end record for a car as decoded by Gson: a start point and an end point,
 * each with coordinates, a time string, an integer speed and an address, plus two integer maxima.
 * Gson writes the private fields by reflection after the public no-argument constructor runs. The
 * setters therefore matter only to code that builds or edits an instance by hand. Times stay as
 * the server's strings, and nothing here parses them.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report3 {
    @SerializedName("CarID")
    private int CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    /**
     * A missing StartLat or StartLng key leaves 0.0, which this class cannot tell apart from a
     * real zero coordinate; the End pair behaves the same way.
     */
    @SerializedName("StartLat")
    private double StartLat;

    @SerializedName("StartLng")
    private double StartLng;

    @SerializedName("StartTime")
    private String StartTime;

    /**
     * Integer speed fields accept a JSON number only when it has no fractional part: 60 or 60.0
     * decode to 60, while 60.5 makes Gson throw a JsonSyntaxException for the whole record. A JSON
     * null leaves the field at 0.
     */
    @SerializedName("StartSpeed")
    private int StartSpeed;

    @SerializedName("StartAddress")
    private String StartAddress;

    @SerializedName("EndLat")
    private double EndLat;

    @SerializedName("EndLng")
    private double EndLng;

    @SerializedName("EndTime")
    private String EndTime;

    @SerializedName("EndSpeed")
    private int EndSpeed;

    @SerializedName("EndAddress")
    private String EndAddress;

    @SerializedName("MaxSpeed")
    private int MaxSpeed;

    @SerializedName("CMaxSpeed")
    private int CMaxSpeed;

    public Report3() {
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

    public int getStartSpeed() {
        return StartSpeed;
    }

    public void setStartSpeed(int startSpeed) {
        StartSpeed = startSpeed;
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

    public int getEndSpeed() {
        return EndSpeed;
    }

    public void setEndSpeed(int endSpeed) {
        EndSpeed = endSpeed;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public int getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        MaxSpeed = maxSpeed;
    }

    public int getCMaxSpeed() {
        return CMaxSpeed;
    }

    public void setCMaxSpeed(int CMaxSpeed) {
        this.CMaxSpeed = CMaxSpeed;
    }
}
