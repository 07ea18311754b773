/*
 * Turns Report4 entries into a table of plate, driver, start coordinates, start address, start
 * time and driving time, with a label row at position 0. onBindViewHolder fills that header or
 * reads listReport at position minus one, and getItemCount adds the header row. Unlike the Report1
 * to Report3 tables, this one toggles no separator view.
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
import com.eltavio.gsht.model.Report4;

import java.util.ArrayList;

public class ListReport4Adapter extends RecyclerView.Adapter<ListReport4Adapter.MyViewHolder> {
    private ArrayList<Report4> listReport;
    private Context context;
    private Helper helper;

    public ListReport4Adapter(Context context, ArrayList<Report4> myDataSet) {
        listReport = myDataSet;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_4, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);

        if (position == 0) {
            holder.txtSTT4.setText("STT");
            holder.txtCarNumber4.setText("Biển số");
            holder.txtDriverName4.setText("Họ tên lái xe");
            holder.txtLatLng4.setText("Tọa độ bắt đầu");
            holder.txtAdd4.setText("Địa chỉ bắt đầu");
            holder.txtTime4.setText("Thời điểm bắt đầu");
            holder.txtDriverTime4.setText("Thời gian lái");
            holder.txtCanhBao4.setText("Cảnh báo");
        } else {
            // Position 1 maps to index 0, so rows 1..n show the n records in list order.
            Report4 report4 = listReport.get(position - 1);
            holder.txtSTT4.setText(String.valueOf(position));
            holder.txtCarNumber4.setText(report4.getCarPlate());
            holder.txtDriverName4.setText(report4.getDriverName());
            holder.txtLatLng4.setText(report4.getStartLat() + " " + report4.getStartLng());
            holder.txtAdd4.setText(report4.getStartAddress());
            holder.txtTime4.setText(helper.convertTime(report4.getStartTime()));
            // The driving time is multiplied by 1000 before returnEasyViewTime formats it, so a
            // value of 90 is passed as 90000.
            holder.txtDriverTime4.setText(helper.returnEasyViewTime(report4.getTime() * 1000));
            // The warning column is cleared on every data row, which also wipes the label text
            // left in a recycled header holder.
            holder.txtCanhBao4.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the labels.
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT4, txtCarNumber4, txtDriverName4, txtLatLng4, txtAdd4
                , txtTime4, txtDriverTime4, txtCanhBao4;
        public View view;

        /**
         * Each holder looks up its eight text cells once, when the row is inflated, so binding
         * only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            txtSTT4 = (TextView) view.findViewById(R.id.txtSTT4);
            txtCarNumber4 = (TextView) view.findViewById(R.id.txtCarNumber4);
            txtDriverName4 = (TextView) view.findViewById(R.id.txtDriverName4);
            txtLatLng4 = (TextView) view.findViewById(R.id.txtLatLng4);
            txtAdd4 = (TextView) view.findViewById(R.id.txtAdd4);
            txtTime4 = (TextView) view.findViewById(R.id.txtTime4);
            txtDriverTime4 = (TextView) view.findViewById(R.id.txtDriverTime4);
            txtCanhBao4 = (TextView) view.findViewById(R.id.txtCanhBao4);

        }
    }
}
