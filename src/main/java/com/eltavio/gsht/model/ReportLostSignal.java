/*
 * Holds one per-car lost-signal record, with each public field filled by Gson from the JSON key in
 * its SerializedName.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportLostSignal {
    @SerializedName("CarID")
    public int CarID;
    @SerializedName("CarPlate")
    public String CarPlate;
    @SerializedName("GroupName")
    public String GroupName;
    @SerializedName("LastTime")
    public String LastTime;
    /**
     * NoSignal is an int, and a missing key leaves it at 0.
     */
    @SerializedName("NoSignal")
    public int NoSignal;
    @SerializedName("ActiveDate")
    public String ActiveDate;
    @SerializedName("SimTel")
    public String SimTel;
    @SerializedName("SimValue")
    public int SimValue;
    @SerializedName("DeviceID")
    public int DeviceID;
}
