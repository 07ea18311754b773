/*
 * Lays out Report1 entries as a table in which position 0 holds column labels and each later
 * position shows the record before it. A separator view inside each row is shown only on the last
 * item and hidden everywhere else. getItemCount adds one row for the header, which is what lets
 * onBindViewHolder subtract one when reading the list.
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
import com.eltavio.gsht.model.Report1;

import java.util.ArrayList;

public class ListReport1Adapter extends RecyclerView.Adapter<ListReport1Adapter.MyViewHolder> {
    private ArrayList<Report1> listReport;
    private Context context;

    public ListReport1Adapter(Context context, ArrayList<Report1> myDataSet) {
        listReport = myDataSet;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Because of the header, the last position equals the list size. With 3 records the items
        // are 0..3 and only row 3 shows view1, and with an empty list the header row itself is
        // last and shows it.
        if (position == listReport.size()) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtTime.setText("Thời gian");
            holder.txtLatLng.setText("Tọa độ");
            holder.txtAdd.setText("Địa chỉ");
        } else {
            Report1 report1 = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtTime.setText(helper.convertTime(report1.getRealTime()));
            // Latitude and longitude are joined by a single space.
            holder.txtLatLng.setText(report1.getLat() + " " + report1.getLng());
            // Double-quote characters are stripped from the address before display.
            holder.txtAdd.setText((report1.getAddress().replace("\"", "")));
        }
    }

    @Override
    public int getItemCount() {
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT, txtTime, txtLatLng, txtAdd;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            txtSTT = (TextView) view.findViewById(R.id.txtSTT1);
            txtTime = (TextView) view.findViewById(R.id.txtTime1);
            txtLatLng = (TextView) view.findViewById(R.id.txtLatLng1);
            txtAdd = (TextView) view.findViewById(R.id.txtAdd1);
            this.view = view.findViewById(R.id.view1);
        }
    }
}
