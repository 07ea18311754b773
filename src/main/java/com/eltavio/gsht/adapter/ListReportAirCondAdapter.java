/*
 * Shows an air-conditioning on/off table in a RecyclerView. Position 0 is a header of column
 * labels, and later positions show ReportAirCond entries from index position - 1. The on and off
 * times and addresses are shown as stored. The total duration is scaled by 1000 and formatted by
 * Helper.returnEasyViewTime. The count adds one slot for the header row.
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
import com.eltavio.gsht.model.ReportAirCond;

import java.util.ArrayList;

public class ListReportAirCondAdapter extends RecyclerView.Adapter<ListReportAirCondAdapter.MyViewHolder> {

    /**
     * Not copied, so the adapter reads the caller's list directly. It must be non-null for
     * getItemCount.
     */
    private ArrayList<ReportAirCond> listReport;
    private Context context;
    private Helper helper;

    public ListReportAirCondAdapter(Context context, ArrayList<ReportAirCond> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_aircond, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);
        // The header row puts a label in each of the nine columns.
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtCarPlate.setText("Biển số");
            holder.txtDriverName.setText("Tên tài xế");
            holder.txtTimeAirOn.setText("Thời gian bật");
            holder.txtAddressOn.setText("Địa điểm bật");
            holder.textTimeAirOff.setText("Thời gian tắt");
            holder.textAddressOff.setText("Địa điểm tắt");
            holder.textTime.setText("Tổng thời gian");
            holder.textKM.setText("KM");
        } else {
            // The header shifts data by one, so position 4 reads listReport.get(3) and shows
            // sequence number 4.
            ReportAirCond r = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtCarPlate.setText(r.CarPlate);
            holder.txtDriverName.setText(r.DriverName);
            // The start and end times are set directly from the model, unlike the total duration
            // below.
            holder.txtTimeAirOn.setText(r.StartTime);
            holder.txtAddressOn.setText(r.StartAddress);
            holder.textTimeAirOff.setText(r.EndTime);
            holder.textAddressOff.setText(r.EndAddress);
            // Time is multiplied by 1000 before returnEasyViewTime formats it, so 90 becomes
            // 90000.
            holder.textTime.setText(helper.returnEasyViewTime(r.Time * 1000));
            // String.valueOf keeps the km figure from being passed to setText as a number.
            holder.textKM.setText(String.valueOf(r.Km));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so an empty list yields 1.
        return listReport.size() + 1;
    }

    /**
     * Holds the nine column TextViews, looked up once when a row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView txtSTT, txtCarPlate, txtDriverName, txtTimeAirOn,
                txtAddressOn, textTimeAirOff,
                textAddressOff, textTime, textKM;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            txtSTT = view.findViewById(R.id.txtSTT);
            txtCarPlate = view.findViewById(R.id.txtCarPlate);
            txtDriverName = view.findViewById(R.id.txtDriverName);
            txtTimeAirOn = view.findViewById(R.id.txtTimeAirOn);
            txtAddressOn = view.findViewById(R.id.txtAddressOn);
            textTimeAirOff = view.findViewById(R.id.textTimeAirOff);
            textAddressOff = view.findViewById(R.id.textAddressOff);
            textTime = view.findViewById(R.id.textTime);
            textKM = view.findViewById(R.id.textKM);
        }
    }
}
