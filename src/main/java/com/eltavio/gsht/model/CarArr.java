package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page of cars: the total count and the rows of this page.
 */
public class CarArr {

    @SerializedName("total")
    private int total;

    @SerializedName("rows")
    private CarInfo[] rows = new CarInfo[0];

    public int getTotal() {
        return total;
    }

    public CarInfo[] getRows() {
        return rows;
    }
}
