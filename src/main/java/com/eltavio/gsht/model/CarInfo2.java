/*
 * Gson-mapped status record for one car, with each field bound to the JSON key its @SerializedName
 * gives. It holds driver and licence strings, the double pairs Lat/Lng and D_Lat/D_Lng, boolean
 * flags, int counters and timers, and fuel and temperature readings. All fields sit behind plain
 * getters and setters with no checks, so absent keys leave strings null, numbers 0 and booleans
 * false. Unlike CarInfo1, it does not implement Serializable, so it cannot be put into an Intent
 * or Bundle as a Serializable extra.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class CarInfo2 {
    /**
     * CarID and MaxSpeed are the only two keys this record shares with CarInfo1.
     */
    @SerializedName("CarID")
    private int CarID;
    @SerializedName("DriverName")
    private String DriverName;
    @SerializedName("DriverLicenseNo")
    private String DriverLicenseNo;
    /**
     * Kept as the raw JSON string with no date parsing; LastTime is handled the same way.
     */
    @SerializedName("CarLicenseNoDate")
    private String CarLicenseNoDate;
    @SerializedName("Phone")
    private String Phone;
    /**
     * Speed and MaxSpeed are separate ints that are never compared here. With Speed 95 and
     * MaxSpeed 80, nothing in this class marks the excess.
     */
    @SerializedName("Speed")
    private int Speed;
    /**
     * Lat/Lng and D_Lat/D_Lng are two independent double pairs, each set and read on its own; no
     * method relates one pair to the other.
     */
    @SerializedName("Lat")
    private double Lat;
    @SerializedName("Lng")
    private double Lng;
    @SerializedName("D_Lat")
    private double D_Lat;
    @SerializedName("D_Lng")
    private double D_Lng;
    @SerializedName("LastTime")
    private String LastTime;
    /**
     * SOS, NoSignal, NoGPS and OldSignal are independent booleans, so several can be true at once.
     */
    @SerializedName("SOS")
    private boolean SOS;
    @SerializedName("NoSignal")
    private boolean NoSignal;
    @SerializedName("NoGPS")
    private boolean NoGPS;
    /**
     * KM is a double, unlike the int timer and counter fields, so fractional values survive
     * parsing. Gson rejects a fractional JSON number bound to an int field.
     */
    @SerializedName("KM")
    private double KM;
    @SerializedName("SecondNumber")
    private int SecondNumber;
    @SerializedName("Address")
    private String Address;
    @SerializedName("OpenEngine")
    private boolean OpenEngine;
    @SerializedName("MaxSpeed")
    private int MaxSpeed;
    /**
     * StopCount, OverCount and OpenDoorCount are ints with no link to each other or to the
     * OpenDoor flag.
     */
    @SerializedName("StopCount")
    private int StopCount;
    @SerializedName("OverCount")
    private int OverCount;
    @SerializedName("OpenDoor")
    private boolean OpenDoor;
    @SerializedName("SecondAirCond")
    private int SecondAirCond;
    @SerializedName("OpenDoorCount")
    private int OpenDoorCount;
    /**
     * RunningTime, DrivingTime and StopTime are separate ints; nothing here checks how they
     * relate.
     */
    @SerializedName("RunningTime")
    private int RunningTime;
    @SerializedName("DrivingTime")
    private int DrivingTime;
    @SerializedName("StopTime")
    private int StopTime;
    @SerializedName("BrakeStatus")
    private boolean BrakeStatus;
    @SerializedName("Temp")
    private int Temp;
    /**
     * FuelLevel is a double and FuelType a plain int code; neither is checked against a range.
     */
    @SerializedName("FuelLevel")
    private double FuelLevel;
    @SerializedName("FuelType")
    private int FuelType;
    private int Status;
    @SerializedName("OldSignal")
    private boolean OldSignal;


    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public boolean isOldSignal() {
        return OldSignal;
    }

    public void setOldSignal(boolean oldSignal) {
        OldSignal = oldSignal;
    }

    public int getSecondAirCond() {
        return SecondAirCond;
    }

    public void setSecondAirCond(int secondAirCond) {
        SecondAirCond = secondAirCond;
    }

    public int getOverCount() {
        return OverCount;
    }

    public void setOverCount(int overCount) {
        OverCount = overCount;
    }

    public int getStopCount() {
        return StopCount;
    }

    public void setStopCount(int stopCount) {
        StopCount = stopCount;
    }

    public int getStopTime() {
        return StopTime;
    }

    public void setStopTime(int stopTime) {
        StopTime = stopTime;
    }

    public int getOpenDoorCount() {
        return OpenDoorCount;
    }

    public void setOpenDoorCount(int openDoorCount) {
        OpenDoorCount = openDoorCount;
    }

    public boolean isOpenDoor() {
        return OpenDoor;
    }

    public void setOpenDoor(boolean openDoor) {
        OpenDoor = openDoor;
    }

    public int getRunningTime() {
        return RunningTime;
    }

    public void setRunningTime(int runningTime) {
        RunningTime = runningTime;
    }

    public int getDrivingTime() {
        return DrivingTime;
    }

    public void setDrivingTime(int drivingTime) {
        DrivingTime = drivingTime;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }

    public double getFuelLevel() {
        return FuelLevel;
    }

    public void setFuelLevel(double fuelLevel) {
        FuelLevel = fuelLevel;
    }

    public boolean isBrakeStatus() {
        return BrakeStatus;
    }

    public void setBrakeStatus(boolean brakeStatus) {
        BrakeStatus = brakeStatus;
    }

    public int getFuelType() {
        return FuelType;
    }

    public void setFuelType(int fuelType) {
        FuelType = fuelType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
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

    public String getCarLicenseNoDate() {
        return CarLicenseNoDate;
    }

    public void setCarLicenseNoDate(String carLicenseNoDate) {
        CarLicenseNoDate = carLicenseNoDate;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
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

    public double getD_Lat() {
        return D_Lat;
    }

    public void setD_Lat(double d_Lat) {
        D_Lat = d_Lat;
    }

    public double getD_Lng() {
        return D_Lng;
    }

    public void setD_Lng(double d_Lng) {
        D_Lng = d_Lng;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public boolean isSOS() {
        return SOS;
    }

    public void setSOS(boolean sOS) {
        SOS = sOS;
    }

    public boolean isNoSignal() {
        return NoSignal;
    }

    public void setNoSignal(boolean noSignal) {
        NoSignal = noSignal;
    }

    public boolean isNoGPS() {
        return NoGPS;
    }

    public void setNoGPS(boolean noGPS) {
        NoGPS = noGPS;
    }

    public double getKM() {
        return KM;
    }

    public void setKM(double kM) {
        KM = kM;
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

    public boolean isOpenEngine() {
        return OpenEngine;
    }

    public void setOpenEngine(boolean openEngine) {
        OpenEngine = openEngine;
    }

    public int getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        MaxSpeed = maxSpeed;
    }

    /**
     * Prints the first nineteen declared fields, CarID through MaxSpeed, under the label
     * CarStatus. The counters, timers, fuel, temperature, brake, door, Status and OldSignal values
     * never appear. With only CarID 7 and Speed 40 set, the output starts CarStatus [CarID=7,
     * DriverName=null, and later shows Speed=40, Lat=0.0.
     */
    @Override
    public String toString() {
        return "CarStatus [CarID=" + CarID + ", DriverName=" + DriverName
                + ", DriverLicenseNo=" + DriverLicenseNo
                + ", CarLicenseNoDate=" + CarLicenseNoDate + ", Phone="
                + Phone + ", Speed=" + Speed + ", Lat=" + Lat + ", Lng=" + Lng
                + ", D_Lat=" + D_Lat + ", D_Lng=" + D_Lng + ", LastTime="
                + LastTime + ", SOS=" + SOS + ", NoSignal=" + NoSignal
                + ", NoGPS=" + NoGPS + ", KM=" + KM + ", SecondNumber="
                + SecondNumber + ", Address=" + Address + ", OpenEngine="
                + OpenEngine + ", MaxSpeed=" + MaxSpeed + "]";
    }
}
