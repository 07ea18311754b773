/*
 * Shows Report5 stop and park events per vehicle as a table with a label row at position 0.
 * onBindViewHolder writes the header or reads listReport at position minus one, picks the status
 * text from the lowest sensor bit, and formats the stop time and total duration through Helper.
 * getItemCount counts the header along with the records.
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
import com.eltavio.gsht.model.Report5;

import java.util.ArrayList;

public class ListReport5Adapter extends RecyclerView.Adapter<ListReport5Adapter.MyViewHolder> {
    private ArrayList<Report5> listReport;
    private Context context;
    private Helper helper;

    public ListReport5Adapter(Context context, ArrayList<Report5> myDataSet) {
        listReport = myDataSet;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_5, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);

        if (position == 0) {
            holder.txtSTT5.setText("STT");
            holder.txtCarNumber5.setText("Biển số");
            holder.txtDriverName5.setText("Họ tên lái xe");
            holder.txtTime5.setText("Thời gian");
            holder.txtStatus5.setText("Trạng thái");
            holder.txtSumTime5.setText("Tổng thời gian");
            holder.txtAdd5.setText("Địa chỉ");
        } else {
            // Position 1 maps to index 0 because the header occupies position 0.
            Report5 report4 = listReport.get(position - 1);
            holder.txtSTT5.setText(String.valueOf(position));
            holder.txtCarNumber5.setText(report4.getCarPlate());
            holder.txtDriverName5.setText(report4.getDriverName());
            holder.txtTime5.setText(helper.convertTime(report4.getStopTime()));
            // Lowest sensor bit set means a stop, otherwise a park
            if ((report4.getSensor() & 1) == 1) {
                // Only the lowest bit is tested, so a sensor of 5 (binary 101) shows the stop
                // string and 4 (binary 100) shows park. The status text comes from string
                // resources, while the header labels are literals.
                holder.txtStatus5.setText(context.getString(R.string.stop));
            } else {
                holder.txtStatus5.setText(context.getString(R.string.park));
            }
            // The 1000L literal forces long arithmetic, so an int second count cannot overflow
            // when scaled; e.g. 3600 becomes 3600000 before returnEasyViewTime formats it.
            holder.txtSumTime5.setText(helper.returnEasyViewTime(report4.getSecondNumber() * 1000L));
            holder.txtAdd5.setText(report4.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the header.
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT5, txtCarNumber5, txtDriverName5, txtTime5
                , txtStatus5, txtSumTime5, txtAdd5;
        public View view;

        /**
         * The seven cells are looked up once per holder, so binding only sets their text.
         */
        public MyViewHolder(View view) {
            super(view);
            txtSTT5 = (TextView) view.findViewById(R.id.txtSTT5);
            txtCarNumber5 = (TextView) view.findViewById(R.id.txtCarNumber5);
            txtDriverName5 = (TextView) view.findViewById(R.id.txtDriverName5);
            txtTime5 = (TextView) view.findViewById(R.id.txtTime5);
            txtStatus5 = (TextView) view.findViewById(R.id.txtStatus5);
            txtSumTime5 = (TextView) view.findViewById(R.id.txtSumTime5);
            txtAdd5 = (TextView) view.findViewById(R.id.txtAdd5);
        }
    }
}
