/*
 * Shows CarInfo rows in the same layout and format as ListCarAdapter, and also supports loading
 * more rows while scrolling. A null entry in the list is drawn as a spinner row; the adapter never
 * inserts that placeholder itself, so the caller's list decides where spinners appear. The scroll
 * listener added in the constructor calls onLoadMore near the end of the list and sets isLoading,
 * which blocks further calls until the caller invokes setLoaded. Taps open MapsActivity unless the
 * device is offline or the car's service has expired.
 */
package com.eltavio.gsht.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.activitys.MapsActivity;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.listener.OnLoadMoreListener;
import com.eltavio.gsht.model.CarInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ListCarLoadMoreAdapter extends RecyclerView.Adapter {
    private ArrayList<CarInfo> carList;
    private Context context;
    private Helper helper;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Rows left before the end that trigger a load: with 20 items, loading starts once the last
     * visible position reaches 15, because 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Guards against repeated load requests while one is in progress; only setLoaded clears it.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public ListCarLoadMoreAdapter(Context context, ArrayList<CarInfo> carList, RecyclerView rv) {
        this.context = context;
        this.carList = carList;
        helper = new Helper(context);
        // The RecyclerView must already have a LinearLayoutManager when this adapter is built,
        // because the cast happens once here and the listener reuses it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // onScrolled fires on every scroll step, so this flag keeps onLoadMore from
                // running repeatedly. The flag is set even when no listener is registered, so a
                // listener added later hears nothing until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder selects the spinner row; every non-null record selects a car row.
        return carList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_list_car, parent, false);
            vh = new MyViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the list entry, picks the binding branch, which matches
        // getItemViewType because both are derived from whether the entry is null.
        if (holder instanceof MyViewHolder) {
            CarInfo carInfo = carList.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;

            myHolder.textCarPlate.setText(carInfo.getCarPlate());
            // Restores the original plate colour so a holder recycled from a status-7 row does not
            // stay red.
            myHolder.textCarPlate.setTextColor(myHolder.defaultPlateColor);
            myHolder.textStatus.setText(helper.getCarStatus(carInfo));
            myHolder.textAddress.setText(carInfo.getAddress());
            myHolder.textSpeedlistcar.setText(String.valueOf(carInfo.getSpeed()));
            myHolder.textKM.setText(String.valueOf(carInfo.getKm()) + "km");
            // The same ×1000 scaling as the plain list adapter: 90 becomes 90000 before
            // formatting.
            myHolder.textRunTime.setText(helper.returnEasyViewTime(carInfo.getDrivingTime() * 1000));
            myHolder.textOverCount.setText(String.valueOf(carInfo.getOverCount()) + " lần");
            myHolder.textOverSpeed.setText(String.valueOf(carInfo.getMaxSpeed()));
            // Both values are truncated by the int casts, for example 12.7 and 60.0 display as
            // "12/60".
            myHolder.textFuel.setText((int) carInfo.getFuelLevel() + "/" + (int) carInfo.getMaxFuel());

            // Codes 1 to 7 each pick an icon, 7 also showing the expired-service text in a red
            // plate; other codes keep the recycled holder's previous icon.
            switch (helper.getStatus(carInfo)) {
                case 1:
                    myHolder.imageCar.setImageResource(R.drawable.quahan_icon);
                    break;
                case 2:
                    myHolder.imageCar.setImageResource(R.drawable.nogps_icon);
                    break;
                case 3:
                    myHolder.imageCar.setImageResource(R.drawable.doxe_icon);
                    break;
                case 4:
                    myHolder.imageCar.setImageResource(R.drawable.dangdo_icon);
                    break;
                case 5:
                    myHolder.imageCar.setImageResource(R.drawable.overspeed_icon);
                    break;
                case 6:
                    myHolder.imageCar.setImageResource(R.drawable.dangdi_icon);
                    break;
                case 7:
                    myHolder.imageCar.setImageResource(R.drawable.quahan_icon);
                    myHolder.textStatus.setText(context.getString(R.string.expired_service));
                    myHolder.textCarPlate.setTextColor(context.getResources().getColor(R.color.btn_red));
                    break;
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner has no progress value, so it is set to animate indefinitely until the
            // placeholder is removed.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of failing on size().
        return carList == null ? 0 : carList.size();
    }

    /**
     * Must be called after each load completes; otherwise the scroll listener never requests more
     * rows.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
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
            if (!helper.isOnline()) {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                // The list is read at tap time, so the expiry check and the extra use the record
                // currently at this position; an expired car shows a toast instead of opening the
                // map.
                if (carList.get(getAdapterPosition()).isExpiredService()) {
                    Toast.makeText(context, context.getString(R.string.ex_service_noti), Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(v.getContext(), MapsActivity.class);
                    i.putExtra("carinfo", (Serializable) carList.get(getAdapterPosition()));
                    v.getContext().startActivity(i);
                }
            }

        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // Looks up the spinner in layout_loading_item by the id progressBar1, which
            // onBindViewHolder then sets to indeterminate.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
