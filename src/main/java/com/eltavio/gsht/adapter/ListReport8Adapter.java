/*
 * Shows a per-vehicle device and subscription table in a RecyclerView. Position 0 holds column
 * labels and later positions hold Report8 entries from index position - 1. Four columns (group,
 * VIN, payment package and alert status) are hidden on every bind, yet still receive text. Both
 * date columns are formatted through Helper.convertTime. The count adds one slot for the header.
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
import com.eltavio.gsht.model.Report8;

import java.util.ArrayList;

public class ListReport8Adapter extends RecyclerView.Adapter<ListReport8Adapter.MyViewHolder> {

    /**
     * Kept by reference, not copied. It must be non-null, since getItemCount calls size() on it.
     */
    private ArrayList<Report8> listReport;
    private Context context;
    private Helper helper;

    public ListReport8Adapter(Context context, ArrayList<Report8> listReport) {
        this.listReport = listReport;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_8, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Set the data to the views here
        Helper helper = new Helper(context);

        // These four columns are set to GONE on every bind, before the header/data split, so they
        // stay hidden in header and data rows alike. Holders are recycled, so showing any of them
        // again would need VISIBLE set here on every bind too.
        holder.txtVinNumber.setVisibility(View.GONE);
        holder.txtCanhBao.setVisibility(View.GONE);
        holder.txtPayment.setVisibility(View.GONE);
        holder.txtGruopName.setVisibility(View.GONE);

        // The header row gets label text for all eleven columns, including the hidden ones.
        if (position == 0) {
            holder.txtSTT.setText("STT");
            holder.txtGruopName.setText("Nhóm (Công ty)");
            holder.txtCarPlate.setText("Biển số");
            holder.txtVinNumber.setText("Số vin");
            holder.txtThietBi.setText("Thiết bị");
            holder.txtSimTel.setText("Số sim");
            holder.txtPayment.setText("Gói cước - phí dịch vụ");
            holder.txtPayDate.setText("Ngày lắp");
            holder.txtExpDate.setText("Ngày hết hạn");
            holder.txtFirmwave.setText("Firmwave");
            holder.txtCanhBao.setText("Cảnh báo");
        } else {
            // The header offsets data by one, so position 2 reads listReport.get(1) and is
            // numbered 2.
            Report8 r = listReport.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            holder.txtGruopName.setText(r.getGroupName());
            holder.txtCarPlate.setText(r.getCarPlate());
            holder.txtVinNumber.setText(r.getVin());
            // The device ID goes through String.valueOf so it is shown as text, not looked up as a
            // resource.
            holder.txtThietBi.setText(String.valueOf(r.getDeviceID()));
            holder.txtSimTel.setText(r.getSimTel());
            holder.txtPayment.setText(r.getPackage());
            // Payment and expiry dates are turned into display text by convertTime on the Helper
            // created at the top of this bind.
            holder.txtPayDate.setText(helper.convertTime(r.getPaymentDate()));
            holder.txtExpDate.setText(helper.convertTime(r.getExpiredDate()));
            holder.txtFirmwave.setText(r.getFirmwareVersion());
            holder.txtCanhBao.setText(r.getStatus());
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header row, so the count is never below 1.
        return listReport.size() + 1;
    }

    /**
     * Finds each of the eleven column TextViews once when a row is inflated, so binding only sets
     * text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView txtSTT, txtGruopName, txtCarPlate, txtVinNumber, txtThietBi, txtSimTel,
                txtPayment, txtPayDate, txtExpDate, txtFirmwave, txtCanhBao;

        public MyViewHolder(View view) {
            super(view);
            //Init the views here
            txtSTT = view.findViewById(R.id.txtSTT);
            txtGruopName = view.findViewById(R.id.txtGruopName);
            txtCarPlate = view.findViewById(R.id.txtCarPlate);
            txtVinNumber = view.findViewById(R.id.txtVinNumber);
            txtThietBi = view.findViewById(R.id.txtThietBi);
            txtSimTel = view.findViewById(R.id.txtSimTel);
            txtPayment = view.findViewById(R.id.txtPayment);
            txtPayDate = view.findViewById(R.id.txtPayDate);
            txtExpDate = view.findViewById(R.id.txtExpDate);
            txtFirmwave = view.findViewById(R.id.txtFirmwave);
            txtCanhBao = view.findViewById(R.id.txtCanhBao);
        }
    }
}
