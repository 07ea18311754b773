/*
 * Feeds a RecyclerView with current-fuel report rows: a fixed Vietnamese header at position 0,
 * then one row per list entry. onCreateViewHolder inflates item_report_current_fuel, and the
 * holder caches its five text views. onBindViewHolder then fills those views with either the
 * column titles or the entry at position - 1. getItemCount adds one for the header, so even an
 * empty list shows the header row.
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
import com.eltavio.gsht.model.ReportCurrentFuel;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_current_fuel
public class ListReportCurrentFuelAdapter extends RecyclerView.Adapter<ListReportCurrentFuelAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list, kept by reference; entry i appears at adapter position i + 1, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<ReportCurrentFuel> listReport;
    private Helper helper;
    /**
     * Caches the five text views of one inflated row so each bind does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtSTT, txtTime, txtCarPlate, txtAddress, txtFuel;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            txtSTT = view.findViewById(R.id.txtSTT);
            txtCarPlate = view.findViewById(R.id.txtCarPlate);
            txtTime = view.findViewById(R.id.txtTime);
            txtAddress = view.findViewById(R.id.txtAddress);
            txtFuel = view.findViewById(R.id.txtFuel);
        }
    }

    public ListReportCurrentFuelAdapter(Context _context, ArrayList<ReportCurrentFuel> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_current_fuel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Position 0 always shows titles; any other position p shows entry p - 1, e.g. position 1
        // shows entry 0 with STT "1".
        if (position == 0)
        {
            holder.txtSTT.setText("STT");
            holder.txtCarPlate.setText("Biển số");
            holder.txtTime.setText("Thời gian");
            holder.txtAddress.setText("Địa điểm");
            holder.txtFuel.setText("Nhiên liệu(L)");
        }
        else {
            ReportCurrentFuel report = listReport.get(position - 1);
            // The adapter position doubles as the row number, since the header already shifts
            // entries to start at 1.
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtCarPlate.setText(report.CarPlate);
            holder.txtTime.setText(helper.convertTime(report.FuelTime));
            holder.txtAddress.setText(report.Address);
            holder.txtFuel.setText(String.valueOf(report.Fuel));


        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // An empty list gives a count of 1, so only the title row is drawn.
        return listReport.size() + 1;
    }
}
