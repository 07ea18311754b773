/*
 * Shows a list of CarInfo records as item_list_car rows in a RecyclerView and opens MapsActivity
 * for the tapped car. Each bind fills every text field from the record, with Helper formatting the
 * status text and running time and Helper.getStatus choosing the icon. Because rows are recycled,
 * each bind first restores the plate colour captured when the holder was built, and only then may
 * status 7 turn it red.
 */
package com.eltavio.gsht.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.activitys.MapsActivity;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ListCarAdapter extends RecyclerView.Adapter<ListCarAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CarInfo> carList;
    private Helper helper;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * after a notify call on this adapter.
     */
    public ListCarAdapter(Context context, ArrayList<CarInfo> carList) {
        this.carList = carList;
        this.context = context;
        helper = new Helper(context);
    }


    @Override
    public ListCarAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_car, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListCarAdapter.MyViewHolder holder, int position) {
        CarInfo carInfo = carList.get(position);

        holder.textCarPlate.setText(carInfo.getCarPlate());
        // Restoring the default colour first matters because a holder reused from a status-7 row
        // would otherwise keep red plate text.
        holder.textCarPlate.setTextColor(holder.defaultPlateColor);
        holder.textStatus.setText(helper.getCarStatus(carInfo));
        holder.textAddress.setText(carInfo.getAddress());
        holder.textSpeedlistcar.setText(String.valueOf(carInfo.getSpeed()));
        holder.textKM.setText(carInfo.getKm() + "km");
        // Driving time is multiplied by 1000 before formatting, so a value of 90 reaches
        // returnEasyViewTime as 90000.
        holder.textRunTime.setText(helper.returnEasyViewTime(carInfo.getDrivingTime() * 1000));
        holder.textOverCount.setText(carInfo.getOverCount() + " lần");
        holder.textOverSpeed.setText(String.valueOf(carInfo.getMaxSpeed()));
        // The casts truncate rather than round: a fuel level of 12.7 with a maximum of 60.0 shows
        // as "12/60".
        holder.textFuel.setText((int) carInfo.getFuelLevel() + "/" + (int) carInfo.getMaxFuel());

        // Codes 1 to 7 each pick an icon, with 1 and 7 sharing one; 7 also replaces the status
        // text and reddens the plate. Any other code leaves whatever icon the recycled holder
        // showed before.
        switch (helper.getStatus(carInfo)) {
            case 1:
                holder.imageCar.setImageResource(R.drawable.quahan_icon);
                break;
            case 2:
                holder.imageCar.setImageResource(R.drawable.nogps_icon);
                break;
            case 3:
                holder.imageCar.setImageResource(R.drawable.doxe_icon);
                break;
            case 4:
                holder.imageCar.setImageResource(R.drawable.dangdo_icon);
                break;
            case 5:
                holder.imageCar.setImageResource(R.drawable.overspeed_icon);
                break;
            case 6:
                holder.imageCar.setImageResource(R.drawable.dangdi_icon);
                break;
            case 7:
                holder.imageCar.setImageResource(R.drawable.quahan_icon);
                holder.textStatus.setText(context.getString(R.string.expired_service));
                holder.textCarPlate.setTextColor(context.getResources().getColor(R.color.btn_red));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textCarPlate, textStatus, textAddress, textSpeedlistcar, textKM, textRunTime, textOverCount,
                textOverSpeed, textFuel;
        public ImageView imageCar;
        private ColorStateList defaultPlateColor;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            imageCar = (ImageView) view.findViewById(R.id.imageCar);
            textCarPlate = (TextView) view.findViewById(R.id.textCarPlate);
            // Captured once per holder from the inflated layout so every bind can undo a previous
            // red plate.
            defaultPlateColor = textCarPlate.getTextColors();
            textStatus = (TextView) view.findViewById(R.id.textStatus);
            textAddress = (TextView) view.findViewById(R.id.textAddress);
            textSpeedlistcar = (TextView) view.findViewById(R.id.textSpeedlistcar);
            textKM = (TextView) view.findViewById(R.id.textKM);
            textRunTime = (TextView) view.findViewById(R.id.textRunTime);
            textOverCount = (TextView) view.findViewById(R.id.textOverCount);
            textOverSpeed = (TextView) view.findViewById(R.id.textOverSpeed);
            textFuel = (TextView) view.findViewById(R.id.textFuel);
        }

        @Override
        public void onClick(View v) {
            // Offline taps show a toast instead of navigating; otherwise the car at the holder's
            // current adapter position is passed to the map as the serializable extra "carinfo".
            if (!helper.isOnline()) {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(v.getContext(), MapsActivity.class);
                i.putExtra("carinfo", (Serializable) carList.get(getAdapterPosition()));
                v.getContext().startActivity(i);
            }

        }
    }
}
