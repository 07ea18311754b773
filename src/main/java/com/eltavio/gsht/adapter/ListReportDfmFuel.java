/*
 * Shows fuel-norm report entries in a RecyclerView, with a title row first. Besides the raw
 * fields, it computes two averages while binding: fuel per 100 km and fuel per hour of engine
 * time. Both are formatted to two decimals and fall back to 0.00 when their divisor is not
 * positive. onCreateViewHolder inflates item_report_dfm_fuel, and MyViewHolder caches the nine
 * text views. getItemCount adds one slot for the titles.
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
import com.eltavio.gsht.model.ReportFuelDFM;

import java.text.DecimalFormat;
import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_dfm_fuel
public class ListReportDfmFuel extends RecyclerView.Adapter<ListReportDfmFuel.MyViewHolder> {
    private Context context;
    /**
     * Entries are read by reference from the caller; adapter position p shows index p - 1.
     */
    private ArrayList<ReportFuelDFM> listReport;
    private Helper helper;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The nine columns of one row, found once in the inflated layout.
         */
        public TextView textSTT, textTime, textCarPlate, textKm, textTimeOn, textFuel, textFuel2,textFuelPer100Km,textFuelPer1H;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            textSTT = view.findViewById(R.id.textSTT);
            textCarPlate = view.findViewById(R.id.textCarPlate);
            textTime = view.findViewById(R.id.textTime);
            textKm = view.findViewById(R.id.textKm);
            textTimeOn = view.findViewById(R.id.textTimeOn);
            textFuel = view.findViewById(R.id.textFuel);
            textFuel2 = view.findViewById(R.id.textFuel2);
            textFuelPer100Km = view.findViewById(R.id.textFuelPer100Km);
            textFuelPer1H= view.findViewById(R.id.textFuelPer1H);
        }
    }

    /**
     * Keeps the caller's list and a Helper built from the context for date and duration text.
     */
    public ListReportDfmFuel(Context _context, ArrayList<ReportFuelDFM> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_dfm_fuel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Position 0 holds the column titles; any other position holds one report entry.
        if (position == 0)
        {
            holder.textSTT.setText("STT");
            holder.textCarPlate.setText("Biển số");
            holder.textTime.setText("Ngày");
            holder.textKm.setText("Số Km");
            holder.textTimeOn.setText("Thời gian nổ máy");
            holder.textFuel.setText("Nhiên liệu tiêu thụ(L)");
            holder.textFuel2.setText("Nhiên liệu định mức(L)");
            holder.textFuelPer100Km.setText("NL Trung bình/100km(L)");
            holder.textFuelPer1H.setText("NL Trung bình/1H(L)");
        }
        else {
            // Entry index is position - 1, because the title row takes position 0.
            ReportFuelDFM report = listReport.get(position - 1);
            holder.textSTT.setText(String.valueOf(position));
            holder.textCarPlate.setText(report.CarPlate);
            holder.textTime.setText(helper.convertTime(report.ReportDate));
            holder.textKm.setText(String.valueOf(report.Km));
            // WorkingTime is multiplied by 1000 before returnEasyViewTime, while the per-hour rate
            // below treats it in units where 3600 make one hour.
            holder.textTimeOn.setText(helper.returnEasyViewTime(report.WorkingTime * 1000));
            holder.textFuel.setText(String.valueOf((report.Fuel)));
            holder.textFuel2.setText(String.valueOf(report.FuelNorm));
            // The pattern always shows two decimals and at least one integer digit, e.g. 6 gives
            // "6.00" and 0.5 gives "0.50".
            DecimalFormat df = new DecimalFormat("####0.00");
            // Rate per 100 km is Fuel / (Km / 100); e.g. Fuel 30 over Km 500 gives 30 / 5 =
            // "6.00".
            if (report.Km > 0) {
                holder.textFuelPer100Km.setText(df.format(report.Fuel / (report.Km / 100)));
            }else{
                // Zero or negative Km shows "0.00" instead of dividing.
                holder.textFuelPer100Km.setText(df.format(0));
            }
            // The same guard applies to WorkingTime. For example, Fuel 10 with WorkingTime 7200
            // gives 10 * 3600 / 7200 = "5.00".
            if (report.WorkingTime > 0) {
                holder.textFuelPer1H.setText(String.valueOf(df.format((report.Fuel*3600) / (report.WorkingTime))));
            }else{
                // A zero or negative WorkingTime likewise shows "0.00".
                holder.textFuelPer1H.setText(df.format(0));
            }
        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // The title row adds one to the entry count, so an empty report still shows titles.
        return listReport.size() + 1;
    }
}
