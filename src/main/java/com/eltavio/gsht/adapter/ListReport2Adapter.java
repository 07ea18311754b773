/*
 * Renders Report2 entries, time and speed, as a table with a header row at position 0 and one
 * record in each following row. getItemCount counts the header, and onBindViewHolder reads
 * listReport at position minus one for data rows.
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
import com.eltavio.gsht.model.Report2;

import java.util.ArrayList;

public class ListReport2Adapter extends RecyclerView.Adapter<ListReport2Adapter.MyViewHolder> {
    private ArrayList<Report2> listReport;
    private Context context;

    public ListReport2Adapter(Context context, ArrayList<Report2> myDataSet) {
        listReport = myDataSet;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Only the last item shows view2. That item is at position listReport.size(), e.g.
        // position 4 for four records, or it is the header when the list is empty. Both branches
        // set visibility because holders are recycled.
        if (position == listReport.size()) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtTime.setText("Thời gian");
            holder.txtSpeed.setText("Tốc độ");
        } else {
            // Row 1 reads index 0, matching the one-row header offset in getItemCount.
            Report2 report4 = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtTime.setText(helper.convertTime(report4.getRealTime()));
            // The speed value is printed as it is, with no unit added.
            holder.txtSpeed.setText(String.valueOf(report4.getSpeeds()));
        }
    }

    @Override
    public int getItemCount() {
        return listReport.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSTT, txtTime, txtSpeed;
        public View view;

        public MyViewHolder(View view) {
            super(view);

            txtSTT = (TextView) view.findViewById(R.id.txtSTT2);
            txtTime = (TextView) view.findViewById(R.id.txtTime2);
            txtSpeed = (TextView) view.findViewById(R.id.txtSpeed2);
            this.view = view.findViewById(R.id.view2);
        }
    }
}
