/*
 * Describes one car's device row as decoded by Gson: car and group, VIN, device number, firmware,
 * package, SIM phone, payment and expiry dates, and a status text. All dates and the status are
 * kept as raw strings. Checking whether ExpiredDate has passed requires the caller to parse it in
 * whatever format the server uses.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report8 {

    @SerializedName("CarID")
    private int CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    @SerializedName("GroupName")
    private String GroupName;

    @SerializedName("Vin")
    private String Vin;

    /**
     * DeviceID is an int. A numeric string such as "1024" is still accepted, but a non-numeric
     * string makes Gson fail the row.
     */
    @SerializedName("DeviceID")
    private int DeviceID;

    @SerializedName("FirmwareVersion")
    private String FirmwareVersion;

    @SerializedName("Package")
    private String Package;

    @SerializedName("SimTel")
    private String SimTel;

    @SerializedName("PaymentDate")
    private String PaymentDate;

    @SerializedName("ExpiredDate")
    private String ExpiredDate;

    /**
     * Status is free text; this class checks it against no set of allowed values.
     */
    @SerializedName("Status")
    private String Status;

    public Report8() {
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

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public int getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(int deviceID) {
        DeviceID = deviceID;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String p) {
        Package = p;
    }

    public String getSimTel() {
        return SimTel;
    }

    public void setSimTel(String simTel) {
        SimTel = simTel;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
