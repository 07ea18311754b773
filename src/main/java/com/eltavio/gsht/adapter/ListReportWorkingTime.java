/*
 * Displays working-time report entries in a RecyclerView, with a title row first. Each row shows
 * day, plate, driver name and licence, start and end times, duration and the start and end
 * addresses from item_report_working_time. Unlike the other report adapters here, it has no
 * row-number column. The day uses convertDate, the start and end times use convertTimeT, and the
 * duration uses returnEasyViewTime. getItemCount reserves one slot for the titles.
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
import com.eltavio.gsht.model.ReportWorkingTime;

import java.util.ArrayList;

//Hiển thị ra listview có các thành phần xét trong view item_report_working_time
public class ListReportWorkingTime extends RecyclerView.Adapter<ListReportWorkingTime.MyViewHolder> {
    private Context context;
    /**
     * Entries kept by reference; adapter position p shows index p - 1.
     */
    private ArrayList<ReportWorkingTime> listReport;
    private Helper helper;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textDay, textCarPlate, textDriverName, textDriverNo, txtStartTime, txtFinishTime, txtTime, txtStartAdd,txtFinishAdd,txtTimeMin;
        public View view;

        /**
         * Binds the holder fields to the nine text views the bind step fills.
         */
        public MyViewHolder(View view) {
            super(view);
            textDay = view.findViewById(R.id.textDay);
            textCarPlate = view.findViewById(R.id.textCarPlate);
            textDriverName = view.findViewById(R.id.textDriverName);
            textDriverNo = view.findViewById(R.id.textDriverNo);
            txtStartTime = view.findViewById(R.id.txtStartTime);
            txtFinishTime = view.findViewById(R.id.txtFinishTime);
            txtTime = view.findViewById(R.id.txtTime);
            txtStartAdd = view.findViewById(R.id.txtStartAdd);
            txtFinishAdd = view.findViewById(R.id.txtFinishAdd);
        }
    }

    /**
     * Stores the caller's list and builds a Helper for date, time and duration text.
     */
    public ListReportWorkingTime(Context _context, ArrayList<ReportWorkingTime> _listReport) {
        listReport = _listReport;
        context = _context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_working_time, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Position 0 gets the titles; the start, end and duration titles sit between the driver
        // and address groups.
        if (position == 0)
        {
            holder.textDay.setText("Ngày");
            holder.textCarPlate.setText("Biển số");
            holder.textDriverName.setText("Tên tài xế");
            holder.textDriverNo.setText("Số giấy phép");

            holder.txtStartTime.setText("Thời gian bắt đầu");
            holder.txtFinishTime.setText("Thời gian kết thúc");
            holder.txtTime.setText("Thời gian");

            holder.txtStartAdd.setText("Ví trí bắt đầu");
            holder.txtFinishAdd.setText("Vị trí kết thúc");
        }
        else {
            // There is no number column, so the position is used only to pick entry position - 1.
            ReportWorkingTime report = listReport.get(position - 1);
            // ReportDate goes through convertDate, while the start and end times use convertTimeT.
            holder.textDay.setText(helper.convertDate(report.ReportDate));
            holder.textCarPlate.setText(report.CarPlate);
            holder.textDriverName.setText(report.DriverName);
            holder.textDriverNo.setText(report.DriverLicenseNo);

            holder.txtStartTime.setText(helper.convertTimeT(report.StartTime));
            holder.txtFinishTime.setText(helper.convertTimeT(report.EndTime));
            // Time is multiplied by 1000 before returnEasyViewTime, the same scaling used for
            // WorkingTime in the fuel-norm adapter.
            holder.txtTime.setText(helper.returnEasyViewTime(report.Time * 1000));
            holder.txtStartAdd.setText(report.StartAddress);
            holder.txtFinishAdd.setText(report.EndAddress);
        }
    }

    //Thêm 1 dòng tiêu đề ở vị trí 0
    @Override
    public int getItemCount() {
        // The title row adds one, so an empty report shows only the titles.
        return listReport.size() + 1;
    }
}
