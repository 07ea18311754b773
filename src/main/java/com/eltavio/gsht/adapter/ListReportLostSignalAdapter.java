/*
 * Shows lost-signal report entries in a RecyclerView under a title row. Each row lists group,
 * plate, device ID, SIM number, SIM value, activation date and last-signal time from
 * item_report_lost_signal. onCreateViewHolder inflates the row, and the holder caches eight text
 * views. onBindViewHolder writes titles at position 0 and entry position - 1 elsewhere, formatting
 * both dates through Helper.convertTime. getItemCount counts the title row too.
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
import com.eltavio.gsht.model.ReportLostSignal;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_lost_signal
public class ListReportLostSignalAdapter extends RecyclerView.Adapter<ListReportLostSignalAdapter.MyViewHolder> {
    private Context context;
    /**
     * Entries kept by reference from the caller; adapter position p shows index p - 1.
     */
    private ArrayList<ReportLostSignal> listReport;
    private Helper helper;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The eight columns of one row, looked up once per inflated layout.
         */
        public TextView txtSTT, txtGruopName, txtCarPlate, txtDeviceID, txtSimTel, txtSimValue, txtActiveDate,txtLastTime;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            txtSTT = view.findViewById(R.id.txtSTT);
            txtGruopName = view.findViewById(R.id.txtGruopName);
            txtCarPlate = view.findViewById(R.id.txtCarPlate);
            txtDeviceID = view.findViewById(R.id.txtDeviceID);
            txtSimTel = view.findViewById(R.id.txtSimTel);
            txtSimValue = view.findViewById(R.id.txtSimValue);
            txtActiveDate = view.findViewById(R.id.txtActiveDate);
            txtLastTime = view.findViewById(R.id.txtLastTime);
        }
    }

    /**
     * Keeps the list without copying it and creates a Helper for date text.
     */
    public ListReportLostSignalAdapter(Context _context, ArrayList<ReportLostSignal> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_lost_signal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Row 0 is the column titles; every other row is one entry.
        if (position == 0)
        {
            holder.txtSTT.setText("STT");
            holder.txtGruopName.setText("Nhóm(cty)");
            holder.txtCarPlate.setText("Biến số");
            holder.txtDeviceID.setText("Thiết bị");
            holder.txtSimTel.setText("Số sim");
            holder.txtSimValue.setText("Tiền sim");
            holder.txtActiveDate.setText("Ngày kích hoạt");
            holder.txtLastTime.setText("Thời gian mất");
        }
        else {
            // The title row shifts the index by one, so position 1 reads entry 0.
            ReportLostSignal report = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtGruopName.setText(report.GroupName);
            holder.txtCarPlate.setText(report.CarPlate);
            // DeviceID and SimValue are shown with String.valueOf, so no currency or digit
            // grouping is applied.
            holder.txtDeviceID.setText(String.valueOf(report.DeviceID));
            holder.txtSimTel.setText(report.SimTel);
            holder.txtSimValue.setText(String.valueOf(report.SimValue));
            // Both the activation date and the last-signal time use convertTime.
            holder.txtActiveDate.setText(helper.convertTime(report.ActiveDate));
            holder.txtLastTime.setText(helper.convertTime(report.LastTime));

        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // One more than the entry count for the title row.
        return listReport.size() + 1;
    }
}
