/*
 * Serializable, Gson-mapped record of a car's CarID and CarPlate with int Speed and MaxSpeed
 * values. It is built either from JSON or through the four-argument constructor. Because the class
 * has no no-argument constructor, Gson allocates it without running that constructor, so keys
 * missing from the JSON leave fields at 0 or null.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarOverSpeed implements Serializable {
    @SerializedName("CarID")
    private int  CarID;
    @SerializedName("CarPlate")
    private String CarPlate;
    @SerializedName("Speed")
    private int Speed;
    @SerializedName("MaxSpeed")
    private int MaxSpeed;

    /**
     * Assigns the four values in argument order. Nothing checks that speed exceeds maxSpeed, so
     * (1, plate, 50, 80) is accepted as given.
     */
    public CarOverSpeed(int carID, String carPlate, int speed, int maxSpeed) {
        CarID = carID;
        CarPlate = carPlate;
        Speed = speed;
        MaxSpeed = maxSpeed;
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

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public int getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        MaxSpeed = maxSpeed;
    }
}
