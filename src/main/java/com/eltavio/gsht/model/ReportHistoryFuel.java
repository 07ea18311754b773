/*
 * Holds one fuel-history record that Gson fills from JSON, matching each public field to the
 * exact, case-sensitive key in its SerializedName. Keys absent from the JSON leave the field at
 * its Java default of 0, 0.0, false or null.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportHistoryFuel {
    @SerializedName("Status")
    public int Status;

    @SerializedName("CarID")
    public int CarID;
    @SerializedName("CarPlate")
    public String CarPlate;
    @SerializedName("FuelTime")
    public String FuelTime;
    @SerializedName("Address")
    public String Address;

    /**
     * Lat and Lng are doubles, so fractional coordinates from the JSON are kept without rounding.
     */
    @SerializedName("Lat")
    public double Lat;
    @SerializedName("Lng")
    public double Lng;

    @SerializedName("HaveFuelSensor")
    public boolean HaveFuelSensor;

    @SerializedName("HaveDFMSensor")
    public boolean HaveDFMSensor;

    @SerializedName("HaveTempSensor")
    public boolean HaveTempSensor;

    @SerializedName("FuelLevel")
    public double FuelLevel;

    @SerializedName("FuelLevelDFM")
    public double FuelLevelDFM;

    @SerializedName("Temp")
    public int Temp;
    @SerializedName("Speed")
    public int Speed;
    @SerializedName("Km")
    public double Km;
    @SerializedName("MaxFuel")
    public double MaxFuel;
}
