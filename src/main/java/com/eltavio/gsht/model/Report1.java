/*
 * Holds one record decoded by Gson, where each @SerializedName fixes the JSON key, so a Java field
 * can be renamed without changing the wire format. Gson writes the private fields directly by
 * reflection after the no-argument constructor, so parsing never calls the setters. Keys absent
 * from the JSON leave ID, Lat and Lng at 0 and the strings null.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report1 {

    @SerializedName("ID")
    private int ID;

    @SerializedName("RealTime")
    private String RealTime;

    @SerializedName("Lat")
    private double Lat;

    @SerializedName("Lng")
    private double Lng;

    @SerializedName("Address")
    private String Address;

    @SerializedName("Note")
    private String Note;

    public Report1() {
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getRealTime() {
        return RealTime;
    }

    public void setRealTime(String realTime) {
        RealTime = realTime;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * Prints every field as stored, so an absent string shows as null and a missing coordinate
     * shows as 0.0.
     */
    @Override
    public String toString() {
        return "Report1 [ID=" + ID + ", RealTime=" + RealTime + ", Lat=" + Lat + ", Lng=" + Lng + ", Address=" + Address + ", Note=" + Note + "]";
    }
}
