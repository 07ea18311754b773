/*
 * Displays fuel-history samples in a RecyclerView, with titles first and then one row per sample.
 * Each row shows time, fuel level, speed and address in the layout item_report_history_fuel.
 * onCreateViewHolder inflates a row, and the holder caches its text views. onBindViewHolder writes
 * titles at position 0 and sample position - 1 elsewhere.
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
import com.eltavio.gsht.model.ReportHistoryFuel;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_history_fuel
public class ListReportHistoryFuel extends RecyclerView.Adapter<ListReportHistoryFuel.MyViewHolder> {
    private Context context;
    /**
     * Samples in display order, kept by reference; position p shows index p - 1.
     */
    private ArrayList<ReportHistoryFuel> listReport;
    private Helper helper;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Five columns per row: number, time, fuel level, speed and address.
         */
        public TextView textSTT, textTime, textFuel, textSpeed,textAddress;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            textSTT = view.findViewById(R.id.textSTT);
            textTime = view.findViewById(R.id.textTime);
            textFuel = view.findViewById(R.id.textFuel);
            textSpeed = view.findViewById(R.id.textSpeed);
            textAddress = view.findViewById(R.id.textAddress);
        }
    }

    /**
     * Stores the caller's list as-is and builds a Helper for time formatting.
     */
    public ListReportHistoryFuel(Context _context, ArrayList<ReportHistoryFuel> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_history_fuel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // The title row sits at 0, so data rows begin at position 1.
        if (position == 0)
        {
            holder.textSTT.setText("STT");
            holder.textTime.setText("Thời gian");
            holder.textFuel.setText("Nhiên liệu(L)");
            holder.textSpeed.setText("VT");
            holder.textAddress.setText("Địa chỉ");
        }
        else {
            ReportHistoryFuel report = listReport.get(position - 1);
            // Row number equals the adapter position, so samples are numbered from 1.
            holder.textSTT.setText(String.valueOf(position));
            holder.textTime.setText(helper.convertTime(report.FuelTime));
            // FuelLevel and Speed go through String.valueOf with no rounding or units.
            holder.textFuel.setText(String.valueOf((report.FuelLevel)));
            holder.textSpeed.setText(String.valueOf(report.Speed));
            holder.textAddress.setText(report.Address);
        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // The list size plus the title row; an empty list gives 1.
        return listReport.size() + 1;
    }
}
