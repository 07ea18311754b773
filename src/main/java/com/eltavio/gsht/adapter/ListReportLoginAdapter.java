/*
 * Lists login records in a RecyclerView, with a title row first. Each row shows a number, login
 * time, IP and device from item_report_login. onCreateViewHolder inflates the row, and the holder
 * caches its views. onBindViewHolder fills titles at position 0 and record position - 1 elsewhere,
 * formatting time through a Helper built during binding.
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
import com.eltavio.gsht.model.ReportLogin;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_login
public class ListReportLoginAdapter extends RecyclerView.Adapter<ListReportLoginAdapter.MyViewHolder> {
    private Context context;
    /**
     * Login records kept by reference; adapter position p shows index p - 1.
     */
    private ArrayList<ReportLogin> listReport;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Number, time, IP and device columns of one row.
         */
        public TextView txtSTT, txtTime, txtIP, txtDevice;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            txtSTT = view.findViewById(R.id.rp_login_txtSTT);
            txtTime = view.findViewById(R.id.rp_login_txtLoginTime);
            txtIP = view.findViewById(R.id.rp_login_txtLoginFrom);
            txtDevice = view.findViewById(R.id.rp_login_txtLoginFromDevice);
            this.view = view.findViewById(R.id.view1);
        }
    }

    /**
     * Unlike the fuel adapters, there is no Helper field; the Helper is created in
     * onBindViewHolder.
     */
    public ListReportLoginAdapter(Context _context, ArrayList<ReportLogin> _listReport) {
        listReport = _listReport;
        context = _context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_login, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Position 0 is the title row; others map to record position - 1, e.g. position 2 to index
        // 1.
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtTime.setText("Thời gian");
            holder.txtIP.setText("IP");
            holder.txtDevice.setText("Thiết bị");
        } else {
            ReportLogin report = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtTime.setText(helper.convertTime(report.getLoginTime()));
            // The IP column comes from getLoginIP and the device column from getLoginFrom.
            holder.txtIP.setText(report.getLoginIP());
            holder.txtDevice.setText(report.getLoginFrom());

        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // Adds the title row, so zero records still yield one row.
        return listReport.size() + 1;
    }
}
