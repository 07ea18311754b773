/*
 * Shows a list of CarImage entries as a table with a header row, and reports taps on data rows to
 * a ListImageDelegate. getItemCount adds one row for the header, onBindViewHolder fills either the
 * header labels or the record at position minus one, and MyViewHolder forwards clicks through the
 * delegate held by the adapter. Header and data rows share one layout, so each bind resets the top
 * separator and the text colour rather than relying on the recycled view's earlier state.
 */
package com.eltavio.gsht.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarImage;

import java.util.ArrayList;

public class ListImageAdapter extends RecyclerView.Adapter<ListImageAdapter.MyViewHolder> {
    private ArrayList<CarImage> carList;
    private Context context;
    private ListImageAdapter.ListImageDelegate delegate;
    private Helper helper;

    /**
     * The delegate may be null, in which case clicks are ignored.
     */
    public ListImageAdapter(Context context, ArrayList<CarImage> myDataSet, ListImageAdapter.ListImageDelegate delegate) {
        carList = myDataSet;
        this.context = context;
        this.delegate = delegate;
        helper = new Helper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Helper helper = new Helper(context);
        // Visibility is set in both branches because a holder that once showed the header may be
        // reused for a data row, and it would otherwise keep the top separator.
        if (position == 0) {
            holder.viewSeparatorTop.setVisibility(View.VISIBLE);
        } else {
            holder.viewSeparatorTop.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.txtSTT.setTextColor(Color.BLACK);
            holder.txtTime.setTextColor(Color.BLACK);
            holder.txtCamera.setTextColor(Color.BLACK);
            holder.txtAdd.setTextColor(Color.BLACK);

            holder.txtSTT.setText("STT");
            holder.txtTime.setText("Thời gian");
            holder.txtCamera.setText("No");
            holder.txtAdd.setText("Địa chỉ");
        } else {
            // Data rows switch back to dark grey so that a recycled header holder does not keep
            // its black text.
            holder.txtSTT.setTextColor(Color.DKGRAY);
            holder.txtTime.setTextColor(Color.DKGRAY);
            holder.txtCamera.setTextColor(Color.DKGRAY);
            holder.txtAdd.setTextColor(Color.DKGRAY);
            CarImage carImage = carList.get(position - 1);
            holder.txtSTT.setText(String.valueOf(position));
            // The raw time value goes through Helper.convertTime before display, while the camera
            // number is printed as a plain number.
            holder.txtTime.setText(helper.convertTime(carImage.getTime()));
            holder.txtCamera.setText(String.valueOf(carImage.getCameraNo()));
            holder.txtAdd.setText(carImage.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        return carList.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtSTT, txtTime, txtCamera, txtAdd;
        public View viewSeparatorTop, viewSeparatorBottom;

        public MyViewHolder(View view) {
            super(view);
            // The whole row is the click target, and it is registered once per holder rather than
            // on every bind.
            view.setOnClickListener(this);
            txtSTT = (TextView) view.findViewById(R.id.txtSTT0);
            txtTime = (TextView) view.findViewById(R.id.txtTime0);
            txtCamera = (TextView) view.findViewById(R.id.txtCameraNum);
            txtAdd = (TextView) view.findViewById(R.id.txtAdd0);
            viewSeparatorTop = view.findViewById(R.id.viewSeparatorTop);
            viewSeparatorBottom = view.findViewById(R.id.viewSeparatorBottom);
        }

        @Override
        public void onClick(View v) {
            // The header row is not clickable
            if (getAdapterPosition() != 0 && delegate != null) {
                // The delegate gets the adapter position, not the list index, so a tap on row 3
                // refers to carList.get(2) and the receiver must subtract one.
                delegate.onTappedToItem(getAdapterPosition());
            }
        }
    }

    /**
     * Callback for taps on data rows. pos counts from 1 because the header takes position 0.
     */
    public interface ListImageDelegate {
        void onTappedToItem(int pos);
    }
}
