/*
 * Holds one fuel summary row per car, decoded by Gson. It has first and last fuel readings, two
 * distances, a fuel name and norm, and two values named TheoryFuel and RealFuel. Every numeric
 * value is a double taken as sent, and the class computes none of them from the others.
 * TheoryFuel, for example, is not recalculated from FuelNorm and the distances.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report7 {
    @SerializedName("CarID")
    private int CarID;

    @SerializedName("CarPlate")
    private String CarPlate;

    @SerializedName("FirstFuel")
    private double FirstFuel;

    @SerializedName("LastFuel")
    private double LastFuel;

    /**
     * Distance1 and Distance2 are two separate values from the payload; nothing in this class
     * relates them to each other or to the fuel fields.
     */
    @SerializedName("Distance1")
    private double Distance1;

    @SerializedName("Distance2")
    private double Distance2;

    @SerializedName("FuelName")
    private String FuelName;

    @SerializedName("FuelNorm")
    private double FuelNorm;

    @SerializedName("TheoryFuel")
    private double TheoryFuel;

    /**
     * A missing RealFuel or TheoryFuel key reads as 0.0, the same as a reported zero.
     */
    @SerializedName("RealFuel")
    private double RealFuel;

    public Report7() {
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

    public double getFirstFuel() {
        return FirstFuel;
    }

    public void setFirstFuel(double firstFuel) {
        FirstFuel = firstFuel;
    }

    public double getLastFuel() {
        return LastFuel;
    }

    public void setLastFuel(double lastFuel) {
        LastFuel = lastFuel;
    }

    public double getDistance1() {
        return Distance1;
    }

    public void setDistance1(double distance1) {
        Distance1 = distance1;
    }

    public double getDistance2() {
        return Distance2;
    }

    public void setDistance2(double distance2) {
        Distance2 = distance2;
    }

    public String getFuelName() {
        return FuelName;
    }

    public void setFuelName(String fuelName) {
        FuelName = fuelName;
    }

    public double getFuelNorm() {
        return FuelNorm;
    }

    public void setFuelNorm(double fuelNorm) {
        FuelNorm = fuelNorm;
    }

    public double getTheoryFuel() {
        return TheoryFuel;
    }

    public void setTheoryFuel(double theoryFuel) {
        TheoryFuel = theoryFuel;
    }

    public double getRealFuel() {
        return RealFuel;
    }

    public void setRealFuel(double realFuel) {
        RealFuel = realFuel;
    }
}
