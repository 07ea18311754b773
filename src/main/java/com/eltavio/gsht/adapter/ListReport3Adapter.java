/*
 * Displays Report3 entries as a table of plate, time, speed, limit, place and coordinates,
 * preceded by a label row at position 0. Data rows read listReport at position minus one, and
 * getItemCount adds the header to the list size. A separator view is shown only on the final row,
 * whose position equals the list size.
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
import com.eltavio.gsht.model.Report3;

import java.util.ArrayList;

public class ListReport3Adapter extends RecyclerView.Adapter<ListReport3Adapter.MyViewHolder> {
    private ArrayList<Report3> listReport;
    private Context context;

    public ListReport3Adapter(Context context, ArrayList<Report3> myDataSet) {
        listReport = myDataSet;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_3, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // With two records the items are 0..2 and only row 2 shows view3. The else branch hides it
        // again on recycled holders.
        if (position == listReport.size()) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtCarNumber3.setText("Biển số");
            holder.txtTime3.setText("Thời gian vi phạm");
            holder.txtSpeed3.setText("Tốc độ vi phạm");
            holder.txtMaxSpeed3.setText("Tốc độ quy định");
            holder.txtAdd3.setText("Địa điểm vi phạm");
            holder.txtLatlng3.setText("Tọa độ vi phạm");
        } else {
            // Row 1 shows listReport.get(0). The STT cell below prints the adapter position, so
            // numbering starts at 1.
            Report3 report4 = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtCarNumber3.setText(report4.getCarPlate());
            holder.txtTime3.setText(helper.convertTime(report4.getStartTime()));
            // getMaxSpeed fills the speed column and getCMaxSpeed fills the column labelled as the
            // regulated speed. Both are printed as plain numbers.
            holder.txtSpeed3.setText(String.valueOf(report4.getMaxSpeed()));
            holder.txtMaxSpeed3.setText(String.valueOf(report4.getCMaxSpeed()));
            holder.txtAdd3.setText(report4.getStartAddress());
            // Start latitude and longitude are joined by a single space.
            holder.txtLatlng3.setText(report4.getStartLat() + " " + report4.getStartLng());
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the header; an empty list still shows the labels.
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT, txtCarNumber3, txtTime3, txtSpeed3
                , txtMaxSpeed3, txtAdd3, txtLatlng3;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            txtSTT = (TextView) view.findViewById(R.id.txtSTT3);
            txtCarNumber3 = (TextView) view.findViewById(R.id.txtCarNumber3);
            txtTime3 = (TextView) view.findViewById(R.id.txtTime3);
            txtSpeed3 = (TextView) view.findViewById(R.id.txtSpeed3);
            txtMaxSpeed3 = (TextView) view.findViewById(R.id.txtMaxSpeed3);
            txtAdd3 = (TextView) view.findViewById(R.id.txtAdd3);
            txtLatlng3 = (TextView) view.findViewById(R.id.txtLatlng3);
            this.view = view.findViewById(R.id.view3);
        }
    }
}
