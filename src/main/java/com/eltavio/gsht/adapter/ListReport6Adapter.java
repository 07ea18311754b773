/*
 * Shows a Report6 table in a RecyclerView. Position 0 is a fixed header row of column labels, and
 * each later position is one Report6 entry. getItemCount reports one more item than the list
 * holds. onBindViewHolder maps each position after the header back to list index position - 1. The
 * list is read at every bind rather than copied, so it must stay in step with any change
 * notifications sent to the adapter.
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
import com.eltavio.gsht.model.Report6;

import java.util.ArrayList;

public class ListReport6Adapter extends RecyclerView.Adapter<ListReport6Adapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear on the next bind. It must
     * not be null, because getItemCount calls size() on it.
     */
    private ArrayList<Report6> listReport;
    private Context context;
    private Helper helper;

    public ListReport6Adapter(Context context, ArrayList<Report6> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    /**
     * The header and data rows share the item_report_6 layout. The parent supplies layout params,
     * and attachToRoot is false because RecyclerView attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_6, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);
        // Position 0 is the header row, so each column gets its label text instead of data.
        if (position == 0) {
            holder.txtSTT6.setText("STT");
            holder.txtCarPlate6.setText("Biển số");
            holder.txtType6.setText("Loại hình hoạt động");
            holder.txtKM6.setText("Tổng Km");
            holder.txtOverSpeed5t10.setText("Số lần quá tốc độ từ 5km đến dưới 10km");
            holder.txtOverSpeed10t20.setText("Số lần quá tốc độ từ 10km đến dưới 20km");
            holder.txtOverSpeed20t35.setText("Số lần quá tốc độ từ 20km đến dưới 35km");
            holder.txtOverSpeed6.setText("Số lần quá tốc độ trên 35km");
            holder.txtStopCount6.setText("Số lần dừng đỗ");
        } else {
            // Data rows are offset by one for the header. For example, position 3 reads
            // listReport.get(2) and shows 3 as its sequence number, so numbering starts at 1.
            Report6 r = listReport.get(position - 1);
            holder.txtSTT6.setText(String.valueOf(position));
            holder.txtCarPlate6.setText(r.getCarPlate());
            holder.txtType6.setText(r.getTypeOfTransportName());
            // Numbers go through String.valueOf so they show as text. Passing an int straight to
            // setText would make Android treat it as a string resource id.
            holder.txtKM6.setText(String.valueOf(r.getKm()));
            holder.txtOverSpeed5t10.setText(String.valueOf(r.getOverSpeedCount5To10()));
            holder.txtOverSpeed10t20.setText(String.valueOf(r.getOverSpeedCount10To20()));
            holder.txtOverSpeed20t35.setText(String.valueOf(r.getOverSpeedCount20To35()));
            holder.txtOverSpeed6.setText(String.valueOf(r.getOverSpeedCount35()));
            holder.txtStopCount6.setText(String.valueOf(r.getStopCount()));
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header row, so an empty list still gives a count of 1 and shows
        // only the header.
        return listReport.size() + 1;
    }

    /**
     * Finds the nine column TextViews once per inflated row, so each bind only has to set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView txtSTT6, txtCarPlate6, txtType6, txtKM6, txtOverSpeed5t10, txtOverSpeed10t20, txtOverSpeed20t35;
        public TextView txtOverSpeed6, txtStopCount6;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            txtSTT6 = view.findViewById(R.id.txtSTT6);
            txtCarPlate6 = view.findViewById(R.id.txtCarPlate6);
            txtType6 = view.findViewById(R.id.txtType6);
            txtKM6 = view.findViewById(R.id.txtKM6);
            txtOverSpeed5t10 = view.findViewById(R.id.txtOverSpeed5t10);
            txtOverSpeed10t20 = view.findViewById(R.id.txtOverSpeed10t20);
            txtOverSpeed20t35 = view.findViewById(R.id.txtOverSpeed20t35);
            txtOverSpeed6 = view.findViewById(R.id.txtOverSpeed6);
            txtStopCount6 = view.findViewById(R.id.txtStopCount6);
        }
    }
}
