/*
 * Carries one daily summary row per car as decoded by Gson. It holds the date, group, car, driver
 * and transport type, total Km, distance split into four over-speed bands, the matching event
 * counts, stop and running counts, and a note. The class only stores what the server sends; it
 * computes no totals and checks no consistency between the band values and the overall figures.
 * Gson writes every field by reflection after the no-argument constructor runs. Keys absent from
 * the JSON leave numbers at 0 and strings null.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report6 {
    @SerializedName("DiaryDate")
    private String DiaryDate;

    /**
     * GroupID is a String while CarID is an int, so a numeric group key such as 7 decodes to "7"
     * and must be compared as text.
     */
    @SerializedName("GroupID")
    private String GroupID;

    @SerializedName("GroupName")
    private String GroupName;

    @SerializedName("CarID")
    private int CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    @SerializedName("DriverName")
    private String DriverName;

    @SerializedName("DriverLicenseNo")
    private String DriverLicenseNo;

    @SerializedName("TypeOfTransportName")
    private String TypeOfTransportName;

    @SerializedName("Km")
    private double Km;

    /**
     * The four KmOverSpeed fields are named by the bounds 5To10, 10To20, 20To35 and 35. The class
     * does not enforce that they add up to Km or to any other field, so a caller summing them gets
     * only what the server reported.
     */
    @SerializedName("KmOverSpeed5To10")
    private double KmOverSpeed5To10;

    @SerializedName("KmOverSpeed10To20")
    private double KmOverSpeed10To20;

    @SerializedName("KmOverSpeed20To35")
    private double KmOverSpeed20To35;

    @SerializedName("KmOverSpeed35")
    private double KmOverSpeed35;

    /**
     * OverSpeedCount sits next to the four banded counts but is not derived from them here. If a
     * payload carries 2, 1, 0 and 0 in the bands, OverSpeedCount still holds whatever number the
     * JSON sent, which need not be 3.
     */
    @SerializedName("OverSpeedCount")
    private int OverSpeedCount;

    @SerializedName("OverSpeedCount5To10")
    private int OverSpeedCount5To10;

    @SerializedName("OverSpeedCount10To20")
    private int OverSpeedCount10To20;

    @SerializedName("OverSpeedCount20To35")
    private int OverSpeedCount20To35;

    @SerializedName("OverSpeedCount35")
    private int OverSpeedCount35;

    /**
     * StopCount and RunningCount must decode as whole numbers; a fractional value in the JSON
     * makes Gson fail the entire row.
     */
    @SerializedName("StopCount")
    private int StopCount;

    @SerializedName("RunningCount")
    private int RunningCount;

    /**
     * Note is free text from the server and is null when the key is missing.
     */
    @SerializedName("Note")
    private String Note;

    public Report6() {
    }

    public String getDiaryDate() {
        return DiaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        DiaryDate = diaryDate;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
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

    public String getTypeOfTransportName() {
        return TypeOfTransportName;
    }

    public void setTypeOfTransportName(String typeOfTransportName) {
        TypeOfTransportName = typeOfTransportName;
    }

    public double getKm() {
        return Km;
    }

    public void setKm(double km) {
        Km = km;
    }

    public double getKmOverSpeed5To10() {
        return KmOverSpeed5To10;
    }

    public void setKmOverSpeed5To10(double kmOverSpeed5To10) {
        KmOverSpeed5To10 = kmOverSpeed5To10;
    }

    public double getKmOverSpeed10To20() {
        return KmOverSpeed10To20;
    }

    public void setKmOverSpeed10To20(double kmOverSpeed10To20) {
        KmOverSpeed10To20 = kmOverSpeed10To20;
    }

    public double getKmOverSpeed20To35() {
        return KmOverSpeed20To35;
    }

    public void setKmOverSpeed20To35(double kmOverSpeed20To35) {
        KmOverSpeed20To35 = kmOverSpeed20To35;
    }

    public double getKmOverSpeed35() {
        return KmOverSpeed35;
    }

    public void setKmOverSpeed35(double kmOverSpeed35) {
        KmOverSpeed35 = kmOverSpeed35;
    }

    public int getOverSpeedCount() {
        return OverSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        OverSpeedCount = overSpeedCount;
    }

    public int getOverSpeedCount5To10() {
        return OverSpeedCount5To10;
    }

    public void setOverSpeedCount5To10(int overSpeedCount5To10) {
        OverSpeedCount5To10 = overSpeedCount5To10;
    }

    public int getOverSpeedCount10To20() {
        return OverSpeedCount10To20;
    }

    public void setOverSpeedCount10To20(int overSpeedCount10To20) {
        OverSpeedCount10To20 = overSpeedCount10To20;
    }

    public int getOverSpeedCount20To35() {
        return OverSpeedCount20To35;
    }

    public void setOverSpeedCount20To35(int overSpeedCount20To35) {
        OverSpeedCount20To35 = overSpeedCount20To35;
    }

    public int getOverSpeedCount35() {
        return OverSpeedCount35;
    }

    public void setOverSpeedCount35(int overSpeedCount35) {
        OverSpeedCount35 = overSpeedCount35;
    }

    public int getStopCount() {
        return StopCount;
    }

    public void setStopCount(int stopCount) {
        StopCount = stopCount;
    }

    public int getRunningCount() {
        return RunningCount;
    }

    public void setRunningCount(int runningCount) {
        RunningCount = runningCount;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
