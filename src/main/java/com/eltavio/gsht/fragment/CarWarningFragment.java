/*
 * Loads and lists the vehicles that have running-time warnings, fetching them once from the
 * network when the view is created. onCreateView reads the cached user and shows a non-cancelable
 * progress dialog. It then asks NetworkManager for the list, which is stored in the static
 * carList. The success callback attaches WarningCarAdapter only when that list is non-empty. The
 * adapter reads the shared static carList by position, picks a warning label from each car's
 * current and daily running counters, and opens ChangeDriverActivity for the chosen car. The
 * static listRecycleCar must already hold its layout manager when WarningCarAdapter is built,
 * because the adapter's constructor adds a scroll listener to it.
 */
package com.eltavio.gsht.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.activitys.ChangeDriverActivity;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.listener.OnLoadMoreListener;
import com.eltavio.gsht.model.CarArr;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;
import java.util.Timer;

public class CarWarningFragment extends BaseFragment {
    /**
     * Static so the adapter's constructor and the network callback can reach the list;
     * onDestroyView clears it when it still belongs to this fragment's view.
     */
    public static RecyclerView listRecycleCar;
    private Parcelable recyclerViewState;
    private WarningCarAdapter carAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private NetworkManager network;
    private User user;
    public static RecyclerView.Adapter adapter;
    private Helper helper;
    public static CarArr carArr = new CarArr();
    private ProgressDialog myProgress;
    private Timer myTimer;
    private Handler handler;
    /**
     * Static list shared by the adapter's item count, view type, binding and click handling;
     * replaced by whatever the network call returns.
     */
    public static ArrayList<CarDetail> carList = new ArrayList<>();
    SearchView searchView;
    private String textQuery = "";
    private boolean kt = false;
    private int size = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_car_warning, container, false);
        setHasOptionsMenu(true);
        // Lets the activity follow the default orientation behaviour again while this screen is
        // shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        listRecycleCar = (RecyclerView) view.findViewById(R.id.listRecycleCar);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        listRecycleCar.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        listRecycleCar.setLayoutManager(layoutManager);

        listRecycleCar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must come after listRecycleCar gets its LinearLayoutManager: the adapter constructor
        // casts that manager and attaches a scroll listener, and would fail on a null list or a
        // null manager.
        carAdapter = new WarningCarAdapter();
        network = new NetworkManager(getActivity());
        helper = new Helper(this.getActivity());
        // The cached user's ID, group and type are the three keys sent with the request below.
        user = helper.getUserFromCache("vcsgsht.cache");
        myTimer = new Timer();

        // The dialog cannot be cancelled, so it stays up until one of the callbacks below
        // dismisses it.
        showProgressbar();
        carList = network.getListCarRunningTimeWarning(user.getUserID(), user.getGroupID(), user.getUserType(), new NetworkManager.INetworkListener() {
            @Override
            public void onSuccess() {
                // With an empty result the dialog is closed and no adapter is attached, so the
                // list stays blank.
                if (carList.size() > 0) {
                    if (myProgress.isShowing()) {
                        myProgress.dismiss();
                    }

                    Log.e("Kich thuoc: ", String.valueOf(size));
                    if (listRecycleCar != null) {
                        listRecycleCar.setAdapter(carAdapter);
                        // Hands the saved scroll state to the layout manager after the adapter is
                        // set, so the position is applied to the new items.
                        listRecycleCar.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }
                } else {
                    myProgress.dismiss();
                }
            }

            @Override
            public void onFailure() {
                if (myProgress.isShowing()) {
                    myProgress.dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling ends the Timer's background thread along with any task it still holds.
        if (myTimer != null) {
            myTimer.cancel();
        }
        View view = getView();
        // The static field is cleared only if it still points at this fragment's own list, so a
        // newer instance that has already replaced it keeps its reference.
        if (view != null && listRecycleCar == view.findViewById(R.id.listRecycleCar)) {
            listRecycleCar = null;
        }
        super.onDestroyView();
    }

    public void showProgressbar() {
        myProgress = new ProgressDialog(getActivity());
        myProgress.setTitle(getString(R.string.load_data));
        myProgress.setMessage(getString(R.string.pls_wait));
        myProgress.setCancelable(false);
        myProgress.setCanceledOnTouchOutside(false);
        // display it
        myProgress.show();
    }

    /**
     * Splits the value into its quotient and remainder by 60, each zero-padded to two digits: 125
     * gives "02:05". The first part is not capped, so 3725 gives "62:05".
     */
    String convertSecond(int secondRunning) {
        return String.format("%02d:%02d", secondRunning / 60, (secondRunning % 60));
    }


    /**
     * Holds the plate, status and address text views and the change-driver button of one list row.
     */
    class WarningCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textCarPlate, textAddress, textStatus;
        public ImageView imageCar, imageFuel;
        public Button changeDriverButton;

        public WarningCarViewHolder(View view) {
            super(view);
            textCarPlate = (TextView) view.findViewById(R.id.wn_textCarPlate);
            textStatus = (TextView) view.findViewById(R.id.wn_textStatus);
            textAddress = (TextView) view.findViewById(R.id.wn_textAddress);
            changeDriverButton = (Button) view.findViewById(R.id.wn_button);
        }

        @Override
        public void onClick(View view) {
        }
    }


    class WarningCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnLoadMoreListener mOnLoadMoreListener;
        private boolean isLoading;
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        /**
         * A null entry in carList is shown as a loading row, and any other entry as a car row.
         */
        private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;

        public WarningCarAdapter() {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listRecycleCar.getLayoutManager();

            listRecycleCar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Triggers loading when the last visible row is within five of the end: with
                    // 20 items and row 15 visible, 20 <= 20 fires onLoadMore. isLoading then stays
                    // true until setLoaded is called.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.mOnLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public int getItemViewType(int position) {
            return carList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both branches wrap the inflated layout in WarningCarViewHolder; any other view type
            // yields null.
            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_car_warning, parent, false);
                return new WarningCarViewHolder(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_item, parent, false);
                return new WarningCarViewHolder(v);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof WarningCarViewHolder) {
                CarDetail car = carList.get(position);
                WarningCarViewHolder myholder = (WarningCarViewHolder) holder;
                myholder.textCarPlate.setText(car.getCarPlate());
                myholder.textAddress.setText("" + car.getDayRunning());
                myholder.textStatus.setText("" + car.getCurrentRunning());
                // A positive current counter is shown; otherwise the daily one is. With current 0
                // and daily 125, the status reads "Thời gian: 02:05".
                if (car.getCurrentRunning() > 0) {
                    myholder.textStatus.setText("Thời gian: " + convertSecond(car.getCurrentRunning()));
                } else {
                    myholder.textStatus.setText("Thời gian: " + convertSecond(car.getDayRunning()));
                }
                // The combined case is tested first, then each full threshold (240, 600), then the
                // near ones (220, 580). With current 230 and daily 590, the near-current label
                // wins because it is checked before the near-daily one.
                if ((car.getCurrentRunning() >= 240) && (car.getDayRunning() >= 600)) {
                    myholder.textAddress.setText("Quá 4h liên tục và Quá 10h trong ngày");
                } else if (car.getCurrentRunning() >= 240) {
                    myholder.textAddress.setText("Quá 4h lái xe liên tục");
                } else if (car.getDayRunning() >= 600) {
                    myholder.textAddress.setText("Quá 10h trong ngày");
                } else if (car.getCurrentRunning() >= 220) {
                    myholder.textAddress.setText("Gần quá 4h lái xe liên tục");
                } else if (car.getDayRunning() >= 580) {
                    myholder.textAddress.setText("Gần quá 10h trong ngày");
                } else {
                    // Clearing the label matters because holders are recycled and would otherwise
                    // keep a previous row's warning.
                    myholder.textAddress.setText("");
                }

                // A new listener is set on every bind. It reads carList at click time using the
                // bound position and passes that CarDetail as the "carinfo" extra.
                myholder.changeDriverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, ChangeDriverActivity.class);
                        intent.putExtra("carinfo", carList.get(position));
                        context.startActivity(intent);
                    }
                });
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder lvholder = (LoadingViewHolder) holder;
                lvholder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            return carList == null ? 0 : carList.size();
        }

        /**
         * Resets the flag so that the next scroll near the end can call onLoadMore again.
         */
        public void setLoaded() {
            isLoading = false;
        }

    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
