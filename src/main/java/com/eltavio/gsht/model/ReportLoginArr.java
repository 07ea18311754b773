/*
 * Wraps a paged JSON result made of a total count and a rows array, which Gson fills with
 * ReportLogin elements.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportLoginArr {

    @SerializedName("total")
    private int total;

    @SerializedName("rows")
    private ReportLogin[] rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ReportLogin[] getRows() {
        return rows;
    }

    public void setRows(ReportLogin[] rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        // Prints only the row count, not the rows themselves; if rows is null, reading its length
        // throws NullPointerException.
        return "ReportLoginArr{" +
                "total=" + total +
                ", rows='" + rows.length +
                "'}";
    }
}
