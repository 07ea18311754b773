/*
 * Holds one fuel record per car with position, address, time, and Fuel, FuelBefore and FuelAfter
 * taken as sent. Gson fills the public fields, and Fuel is not recomputed here from the before and
 * after values.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportDesFuel {
    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("Lat")
    public double Lat;

    @SerializedName("Lng")
    public double Lng;

    @SerializedName("Address")
    public String Address;

    @SerializedName("Fuel")
    public double Fuel;

    @SerializedName("FuelBefore")
    public double FuelBefore;

    @SerializedName("FuelAfter")
    public double FuelAfter;

    @SerializedName("FuelTime")
    public String FuelTime;
}
