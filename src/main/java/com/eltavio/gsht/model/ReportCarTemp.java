/*
 * Holds one timestamped position sample for a car, with Speed, a StartTime string, address and a
 * Temp reading, decoded by Gson into public fields. Speed and Temp are doubles, so fractional
 * values are kept as sent.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportCarTemp {
    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("RealTime")
    public String RealTime;

    @SerializedName("Lat")
    public double Lat;

    @SerializedName("Lng")
    public double Lng;

    @SerializedName("Speed")
    public double Speed;

    @SerializedName("StartTime")
    public String StartTime;

    @SerializedName("Address")
    public String Address;

    @SerializedName("Temp")
    public double Temp;
}
