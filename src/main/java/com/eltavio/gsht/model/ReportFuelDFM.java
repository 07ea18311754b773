/*
 * Holds one dated per-car row with Km, Fuel, FuelNorm and an integer WorkingTime, written by Gson
 * into public fields. A fractional WorkingTime in the JSON fails decoding.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportFuelDFM {

    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("ReportDate")
    public String ReportDate;

    @SerializedName("Km")
    public double Km;

    @SerializedName("Fuel")
    public double Fuel;

    @SerializedName("FuelNorm")
    public double FuelNorm;

    @SerializedName("WorkingTime")
    public int WorkingTime;


}
