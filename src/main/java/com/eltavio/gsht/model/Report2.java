/*
 * Gson target for a record keyed by ID and RealTime. Speeds arrives as a single string and is kept
 * as is; this class does no splitting or number conversion on it.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class Report2 {
    @SerializedName("ID")
    private int ID;

    @SerializedName("RealTime")
    private String RealTime;

    @SerializedName("Speeds")
    private String Speeds;

    public Report2() {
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

    public String getSpeeds() {
        return Speeds;
    }

    public void setSpeeds(String speeds) {
        Speeds = speeds;
    }
}
