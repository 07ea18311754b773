/*
 * Public-field Gson holder for two ints read from the keys KhongCoKhach and CoKhach.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ChartCoKhach {
    @SerializedName("KhongCoKhach")
    public int KhongCoKhach;
    @SerializedName("CoKhach")
    public int CoKhach;
}
