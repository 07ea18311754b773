/*
 * Shows a per-vehicle fuel table in a RecyclerView. Position 0 is a header row and each later
 * position is one Report7 entry, read from index position - 1. Each data row also computes a total
 * fuel figure from its distance and fuel norm rather than reading one from the model. getItemCount
 * adds one slot for the header, so the list must be non-null and is read directly at every bind.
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
import com.eltavio.gsht.model.Report7;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListReport7Adapter extends RecyclerView.Adapter<ListReport7Adapter.MyViewHolder> {

    /**
     * Stored by reference, not copied, so this adapter always shows the caller's current list
     * contents.
     */
    private ArrayList<Report7> listReport;
    private Context context;
    private Helper helper;

    public ListReport7Adapter(Context context, ArrayList<Report7> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_7, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);
        // The header row fills every column with its label instead of record data.
        if (position == 0) {
            holder.txtSTT7.setText("STT");
            holder.txtCarPlate7.setText("Biển số");
            holder.txtKM7.setText("KM (Theo GPS)");
            holder.txtFuelName7.setText("Loại nhiên liệu");
            holder.txtFuelNorm7.setText("Định mức tiêu hao NL (L/100km)");
            holder.txtSumFuel7.setText("Tổng NL tiêu hao theo định mức (L)");
        } else {
            // The header takes position 0, so position n shows record n - 1 with sequence number
            // n.
            Report7 r = listReport.get(position - 1);
            holder.txtSTT7.setText(String.valueOf(position));
            holder.txtCarPlate7.setText(r.getCarPlate());
            // The km column and the computed total below both come from getDistance1.
            holder.txtKM7.setText(String.valueOf(r.getDistance1()));
            holder.txtFuelName7.setText(r.getFuelName());
            holder.txtFuelNorm7.setText(String.valueOf(r.getFuelNorm()));
            // The pattern "#.##" prints at most two decimals and drops trailing zeros. For
            // example, distance 250 with norm 8.5 gives 21.25, and distance 200 with norm 8 gives
            // "16".
            DecimalFormat df = new DecimalFormat("#.##");
            // Dividing by 100.0 forces floating-point arithmetic even if the getters return
            // integers. The norm is per 100 units, so distance / 100 times the norm gives the
            // total.
            holder.txtSumFuel7.setText(df.format(r.getDistance1() / 100.0 * r.getFuelNorm()));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so an empty list still shows the header.
        return listReport.size() + 1;
    }

    /**
     * Looks up the six column TextViews once per inflated row for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView txtSTT7, txtCarPlate7, txtKM7, txtFuelName7, txtFuelNorm7, txtSumFuel7;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            txtSTT7 = view.findViewById(R.id.txtSTT7);
            txtCarPlate7 = view.findViewById(R.id.txtCarPlate7);
            txtKM7 = view.findViewById(R.id.txtKM7);
            txtFuelName7 = view.findViewById(R.id.txtFuelName7);
            txtFuelNorm7 = view.findViewById(R.id.txtFuelNorm7);
            txtSumFuel7 = view.findViewById(R.id.txtSumFuel7);
        }
    }
}
