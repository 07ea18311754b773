/*
 * Shows a refuelling table in a RecyclerView. Position 0 is a header row of labels, and each later
 * position shows one ReportAddFuel entry from index position - 1. The entry's public fields are
 * read directly, and the fuel time is formatted through Helper.convertTime. getItemCount adds one
 * for the header, so an empty list shows just the header.
 */
package com.eltavio.gsht.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportAddFuel;

import java.util.ArrayList;

public class ListReportAddFuelAdapter extends RecyclerView.Adapter<ListReportAddFuelAdapter.MyViewHolder> {

    /**
     * Held by reference and read at every bind; a null list would fail in getItemCount.
     */
    private ArrayList<ReportAddFuel> listReport;
    private Context context;
    private Helper helper;

    public ListReportAddFuelAdapter(Context context, ArrayList<ReportAddFuel> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_add_fuel, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);
        // Position 0 shows column labels instead of data.
        if (position == 0) {
            holder.textSTT.setText("STT");
            holder.textCarPlate.setText("Biển số");
            holder.textTime.setText("Thời gian");
            holder.textDriverName.setText("Tên tài xế");
            holder.textFuelOn.setText("Số nhiên liệu đổ vào");
            holder.textAddress.setText("Địa chỉ");
        } else {
            // Position n maps to list index n - 1 because of the header, and n itself is the row's
            // sequence number.
            ReportAddFuel r = listReport.get(position - 1);
            holder.textSTT.setText(String.valueOf(position));
            holder.textCarPlate.setText(r.CarPlate);
            // The fuel time goes through Helper.convertTime rather than being shown raw.
            holder.textTime.setText(helper.convertTime(r.FuelTime));
            holder.textDriverName.setText(r.DriverName);
            // The amount is wrapped in String.valueOf so setText shows it as text.
            holder.textFuelOn.setText(String.valueOf(r.Fuel));
            holder.textAddress.setText(r.Address);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header slot to the record count.
        return listReport.size() + 1;
    }

    /**
     * Caches the six column TextViews of one inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView textSTT, textCarPlate, textTime, textDriverName, textFuelOn, textAddress;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            textSTT = view.findViewById(R.id.textSTT);
            textCarPlate = view.findViewById(R.id.textCarPlate);
            textTime = view.findViewById(R.id.textTime);
            textDriverName = view.findViewById(R.id.textDriverName);
            textFuelOn = view.findViewById(R.id.textFuelOn);
            textAddress = view.findViewById(R.id.textAddress);
        }
    }
}
