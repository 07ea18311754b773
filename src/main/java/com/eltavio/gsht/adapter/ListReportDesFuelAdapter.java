/*
 * Lists fuel-drop report entries in a RecyclerView, with a title row at position 0 and the entries
 * after it. Each row shows plate, time, fuel before, fuel after, the fuel amount and the address,
 * taken from item_report_des_fuel. onCreateViewHolder inflates the row, and MyViewHolder caches
 * its seven text views. onBindViewHolder picks titles or data by position. getItemCount reserves
 * one extra slot for the titles.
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
import com.eltavio.gsht.model.ReportDesFuel;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_des_fuel
public class ListReportDesFuelAdapter extends RecyclerView.Adapter<ListReportDesFuelAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference from the caller; adapter position p maps to index p - 1.
     */
    private ArrayList<ReportDesFuel> listReport;
    private Helper helper;
    /**
     * Holds the seven text views of one row, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textSTT, textTime, textCarPlate, textFuelStart,textFuelEnd, textAddress, textFuel;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            textSTT = view.findViewById(R.id.textSTT);
            textCarPlate = view.findViewById(R.id.textCarPlate);
            textTime = view.findViewById(R.id.textTime);
            textFuelStart = view.findViewById(R.id.textFuelStart);
            textFuelEnd = view.findViewById(R.id.textFuelEnd);
            textFuel = view.findViewById(R.id.textFuel);
            textAddress = view.findViewById(R.id.textAddress);
        }
    }

    /**
     * Stores the list without copying it and builds a Helper from the context for time text.
     */
    public ListReportDesFuelAdapter(Context _context, ArrayList<ReportDesFuel> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_des_fuel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Row 0 gets column titles; row p gets entry p - 1, so position 3 shows the third entry
        // numbered "3".
        if (position == 0)
        {
            holder.textSTT.setText("STT");
            holder.textCarPlate.setText("Biển số");
            holder.textTime.setText("Thời gian");
            holder.textFuelStart.setText("Nhiên liệu trước(L)");
            holder.textFuelEnd.setText("Nhiên liệu sau(L)");
            holder.textFuel.setText("Nhiên liệu(L)");
            holder.textAddress.setText("Địa chỉ");
        }
        else {
            ReportDesFuel report = listReport.get(position - 1);
            holder.textSTT.setText(String.valueOf(position));
            holder.textCarPlate.setText(report.CarPlate);
            holder.textTime.setText(helper.convertTime(report.FuelTime));
            // The before and after levels and the amount are shown with String.valueOf, unrounded.
            holder.textFuelStart.setText(String.valueOf(report.FuelBefore));
            holder.textFuelEnd.setText(String.valueOf(report.FuelAfter));
            holder.textFuel.setText(String.valueOf(report.Fuel));
            holder.textAddress.setText(report.Address);
        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // One extra row for the titles, so an empty list yields a count of 1.
        return listReport.size() + 1;
    }
}
