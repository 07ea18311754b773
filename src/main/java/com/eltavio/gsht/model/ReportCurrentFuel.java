/*
 * Holds a car's Fuel value with its time and address as Gson decodes it; a missing Fuel key reads
 * as 0.0.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportCurrentFuel {
    @SerializedName("CarID")
    public int CarID;

    @SerializedName("CarPlate")
    public String CarPlate;

    @SerializedName("Address")
    public String Address;

    @SerializedName("Fuel")
    public double Fuel;

    @SerializedName("FuelTime")
    public String FuelTime;
}
