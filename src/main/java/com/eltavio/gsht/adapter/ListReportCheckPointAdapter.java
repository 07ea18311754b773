/*
 * Shows a checkpoint visit table in a RecyclerView. Position 0 is a header of column labels, and
 * later positions show ReportCheckPoint entries from index position - 1. Arrival and departure
 * times go through Helper.convertTime. The time spent is scaled by 1000 and passed to
 * Helper.returnEasyViewTime. getItemCount adds one slot for the header, so the list is read
 * directly and must not be null.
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
import com.eltavio.gsht.model.ReportCheckPoint;

import java.util.ArrayList;

public class ListReportCheckPointAdapter extends RecyclerView.Adapter<ListReportCheckPointAdapter.MyViewHolder> {

    /**
     * Stored by reference, so the caller's later changes show on rebinding once the adapter is
     * notified.
     */
    private ArrayList<ReportCheckPoint> listReport;
    private Context context;
    private Helper helper;

    public ListReportCheckPointAdapter(Context context, ArrayList<ReportCheckPoint> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_checkpoint, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);
        // Position 0 gets column labels instead of record data.
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtCarPlate.setText("Biển số");
            holder.txtDriverName.setText("Tên tài xế");
            holder.txtDriverLicenseNo.setText("Số giấy phép");
            holder.textCheckPoint.setText("Điểm kiểm tra");
            holder.textAddress.setText("Địa điểm");
            holder.textStartTime.setText("Thời gian đến");
            holder.textEndTime.setText("Thời gian đi");
            holder.textSumTime.setText("Tổng thời gian");
        } else {
            // Position n reads record n - 1 and shows n as its sequence number, so rows count from
            // 1 below the header.
            ReportCheckPoint r = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtCarPlate.setText(r.CarPlate);
            holder.txtDriverName.setText(r.DriverName);
            holder.txtDriverLicenseNo.setText(r.DriverLicenseNo);
            // The checkpoint column shows the stop point name from the record.
            holder.textCheckPoint.setText(r.StopPointName);
            holder.textAddress.setText(r.Address);
            // StopTime fills the arrival column and GoTime fills the departure column, each
            // formatted by convertTime.
            holder.textStartTime.setText(helper.convertTime(r.StopTime));
            holder.textEndTime.setText(helper.convertTime(r.GoTime));
            // Time is scaled by 1000 before returnEasyViewTime, so a value of 300 is passed as
            // 300000.
            holder.textSumTime.setText(helper.returnEasyViewTime(r.Time * 1000));
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size for the header row.
        return listReport.size() + 1;
    }

    /**
     * Caches the nine column TextViews found when a row is inflated, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView txtSTT, txtCarPlate, txtDriverName, txtDriverLicenseNo,
                textCheckPoint, textAddress, textStartTime, textEndTime, textSumTime;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            txtSTT = view.findViewById(R.id.txtSTT);
            txtCarPlate = view.findViewById(R.id.txtCarPlate);
            txtDriverName = view.findViewById(R.id.txtDriverName);
            txtDriverLicenseNo = view.findViewById(R.id.txtDriverLicenseNo);
            textCheckPoint = view.findViewById(R.id.textCheckPoint);
            textAddress = view.findViewById(R.id.textAddress);
            textStartTime = view.findViewById(R.id.textStartTime);
            textEndTime = view.findViewById(R.id.textEndTime);
            textSumTime = view.findViewById(R.id.textSumTime);
        }
    }
}
