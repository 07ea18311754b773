/*
 * Public-field Gson holder of CarID, CarNumber and CarPlate, plus the int TongTien.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ChartKinhDoanh {
    @SerializedName("CarID")
    public int CarID;
    /**
     * CarNumber is an int here, whereas CarInfo1 stores it as a String.
     */
    @SerializedName("CarNumber")
    public int CarNumber;
    @SerializedName("CarPlate")
    public String CarPlate;
    @SerializedName("TongTien")
    public int TongTien;
}
