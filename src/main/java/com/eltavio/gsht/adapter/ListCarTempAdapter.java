/*
 * Binds a list of ReportCarTemp records into a RecyclerView table whose first row is a fixed
 * column header. getItemCount reserves that extra row, and onBindViewHolder either writes the
 * Vietnamese header labels or shifts the position down by one to read the matching record. Each
 * row is inflated from item_report_cartemp, and MyViewHolder looks up its seven text cells once.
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
import com.eltavio.gsht.model.ReportCarTemp;

import java.util.ArrayList;

public class ListCarTempAdapter extends RecyclerView.Adapter<ListCarTempAdapter.MyViewHolder> {
    private ArrayList<ReportCarTemp> listReport;
    private Context context;
    private Helper helper;

    /**
     * Keeps the caller's list object itself, so later changes to it show once the adapter is
     * notified. The list must not be null, because getItemCount calls size on it.
     */
    public ListCarTempAdapter(Context context, ArrayList<ReportCarTemp> myDataSet) {
        listReport = myDataSet;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_cartemp, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Row 0 is the header row
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtCarPlate.setText("Biển số");
            holder.txtAddress.setText("Địa điểm ");
            holder.txtToaDo.setText("Toạ độ");
            holder.txtRealtime.setText("Thời gian");
            holder.txtSpeed.setText("Tốc độ");
            holder.txtTemp.setText("Nhiệt độ");
        } else {
            // Adapter position 1 maps to list index 0, so rows 1..n show records 0..n-1.
            ReportCarTemp report4 = listReport.get(position - 1);
            // The stored value is shown shifted down by 100, e.g. a Temp of 132 displays as 32.0.
            double temp = report4.Temp - 100;
            // The row number is the adapter position, which already counts from 1 because the
            // header holds position 0.
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtCarPlate.setText(report4.CarPlate);
            holder.txtAddress.setText(report4.Address);
            // Latitude and longitude are joined by a bare comma, with no space.
            holder.txtToaDo.setText(String.valueOf(report4.Lat) + "," + String.valueOf(report4.Lng));
            holder.txtRealtime.setText(report4.RealTime);
            holder.txtSpeed.setText(String.valueOf(report4.Speed));
            holder.txtTemp.setText(String.valueOf(temp));
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still yields one row that shows only the
        // labels.
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT, txtCarPlate, txtAddress, txtToaDo, txtRealtime, txtSpeed, txtTemp;

        public View view;
        public MyViewHolder(View view) {
            super(view);
            txtSTT = (TextView) view.findViewById(R.id.txtSTT);
            txtCarPlate = (TextView) view.findViewById(R.id.txtCarPlate);
            txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            txtToaDo = (TextView) view.findViewById(R.id.txtLatLng);
            txtRealtime = (TextView) view.findViewById(R.id.txtRealTime);
            txtSpeed = (TextView) view.findViewById(R.id.txtSpeed);
            txtTemp = (TextView) view.findViewById(R.id.txtTemp);
        }
    }
}
