/*
 * Holds one fuel record per car, with time, amount, Sum, position, address and driver, as Gson
 * decodes it into public fields with no accessors. Sum is a String while Fuel is a double, so any
 * numeric use of Sum needs parsing by the caller.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportAddFuel {
    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("FuelTime")
    public String FuelTime;

    @SerializedName("Fuel")
    public double Fuel;

    @SerializedName("Sum")
    public String Sum;

    @SerializedName("Lat")
    public double Lat;

    @SerializedName("Lng")
    public double Lng;

    @SerializedName("Address")
    public String Address;

    @SerializedName("DriverName")
    public String DriverName;
}
