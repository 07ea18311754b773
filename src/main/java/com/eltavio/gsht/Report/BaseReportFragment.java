package com.eltavio.gsht.Report;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch;
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What the report fragments share: the rows list with txt_nodata, the car picker, the date range
 * and the load flow. A report sends its request in load() with itself as the listener and shows
 * the rows in onSuccess(). Nothing loads until the load button is pressed, except for a report
 * without input, which loads as soon as the view is created.
 */
public abstract class BaseReportFragment<T> extends BaseFragment implements NetworkManager.INetworkListener {
    // The input a report takes (mode()). MULTI: several cars and a date range, on
    // frag_baocao_quatocdo; NO_DATE and NO_CAR: the same without the date range or the cars.
    // SINGLE: one car and a date range, on frag_baocao_hanhtrinh. NO_INPUT: frag_bao_cao_thong_tin_xe.
    // The modes below NO_CAR take cars.
    protected static final int MULTI = 0, SINGLE = 1, NO_DATE = 2, NO_CAR = 3, NO_INPUT = 4;
    private RecyclerView recyclerView;
    private TextView txtNoData, txtStartDate, txtFinishDate;
    private ProgressDialog progressDialog;
    private Helper helper;
    protected NetworkManager network;
    protected ArrayList<T> listReport;
    protected ArrayList<String> arrCarPlate = new ArrayList<>(), arrCarID = new ArrayList<>();
    // SINGLE: position of the picked car in arrCarID and arrCarPlate; -1 while none is picked.
    protected int carIndex = -1;
    // The other modes with cars: the picked car ids, each followed by ";". Empty while none is picked.
    protected String rqCarID = "";
    // Set by the reports' User constructors. Android recreates a fragment through the no-arg
    // constructor, which leaves it null; user() reads the cached user then.
    protected User user;

    protected int mode() {
        return MULTI;
    }

    protected abstract void load();

    protected User user() {
        if (user == null) user = helper.getUserFromCache("vcsgsht.cache");
        return user;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int mode = mode();
        boolean single = mode == SINGLE;
        View view = inflater.inflate(single ? R.layout.frag_baocao_hanhtrinh
                : mode == NO_INPUT ? R.layout.frag_bao_cao_thong_tin_xe : R.layout.frag_baocao_quatocdo, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = view.findViewById(single ? R.id.rcv1 : R.id.rcv3);
        txtNoData = view.findViewById(R.id.txt_nodata);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        helper = new Helper(getActivity());
        network = new NetworkManager(getActivity());
        if (mode == NO_INPUT) {
            onLoad();
            return view;
        }
        if (single) {
            UICarPicker((SingleSpinnerSearch) view.findViewById(R.id.spinCarPlate));
        } else if (mode == NO_CAR) {
            view.findViewById(R.id.layout3).setVisibility(View.GONE);
            view.findViewById(R.id.mutilsearch).setVisibility(View.GONE);
        } else {
            UICarPicker((MultiSpinnerSearch) view.findViewById(R.id.mutilsearch));
        }
        if (mode == NO_DATE) {
            view.findViewById(R.id.layOut1).setVisibility(View.GONE);
            view.findViewById(R.id.layOut2).setVisibility(View.GONE);
        } else {
            txtStartDate = view.findViewById(single ? R.id.txtStartDate1 : R.id.txtStartDate3);
            txtFinishDate = view.findViewById(single ? R.id.txtFinishDate1 : R.id.txtFinishDate3);
            UIDatePicker(view.findViewById(single ? R.id.layoutStartDate1 : R.id.layOut1), txtStartDate);
            UIDatePicker(view.findViewById(single ? R.id.layoutFinishDate1 : R.id.layOut2), txtFinishDate);
        }
        view.findViewById(single ? R.id.btnLoadData1 : R.id.btnLoadData3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        return view;
    }

    private void onLoad() {
        int mode = mode();
        if (!helper.isOnline()) {
            noInternet();
        } else if (mode == SINGLE ? carIndex < 0 : mode < NO_CAR && rqCarID.equals("")) {
            helper.choseCarIdAlertDialog(getActivity());
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            showProgressbar();
            load();
        }
    }

    /**
     * The spinner items: "Tất cả" first when all is set, then the cached plates; ids start at 1.
     * The plate and id caches are ";"-separated and index-aligned; their last piece is the line
     * end readCache adds.
     */
    private List<KeyPairBoolData> carItems(boolean all) {
        String[] plates = helper.readCache("listcarplate.cache").split(";");
        String[] ids = helper.readCache("listcarid.cache").split(";");
        List<KeyPairBoolData> list = new ArrayList<>();
        for (int i = all ? -1 : 0; i < plates.length - 1; i++) {
            KeyPairBoolData k = new KeyPairBoolData();
            k.setId(list.size() + 1);
            k.setName(i < 0 ? "Tất cả" : plates[i]);
            k.setSelected(false);
            list.add(k);
            if (i < 0) continue;
            arrCarPlate.add(plates[i]);
            arrCarID.add(ids[i]);
        }
        return list;
    }

    private void UICarPicker(MultiSpinnerSearch spinner) {
        spinner.setItems(carItems(true), "Chọn xe", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Every item comes back with its flag. "Tất cả" stands for every car.
                rqCarID = "";
                for (int i = 0; i < arrCarID.size(); i++) {
                    if (items.get(0).isSelected() || items.get(i + 1).isSelected()) {
                        rqCarID += arrCarID.get(i) + ";";
                    }
                }
            }
        });
    }

    private void UICarPicker(SingleSpinnerSearch spinner) {
        spinner.setItems(carItems(false), "Chọn xe", -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Every item comes back with its flag; position i is car i.
                carIndex = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) carIndex = i;
                }
            }
        });
    }

    /**
     * txt starts at today as "yyyy/MM/dd"; a picked day is written as "yyyy/M/d". The request
     * appends "T00:00:00" to the start and "T23:59:59" to the finish (from(), to()), so both
     * days count whole.
     */
    private void UIDatePicker(View layout, final TextView txt) {
        txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based.
                        txt.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    protected String from() {
        return txtStartDate.getText() + "T00:00:00";
    }

    protected String to() {
        return txtFinishDate.getText() + "T23:59:59";
    }

    /**
     * A new dialog is created on each load. Back can cancel it, so callers check isShowing before
     * dismissing.
     */
    private void showProgressbar() {
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.load_data), getString(R.string.pls_wait), false, true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the adapter's rows, or txt_nodata when the reply had none. A reply that comes after
     * the fragment left its activity only closes the dialog.
     */
    protected void showResult(RecyclerView.Adapter adapter) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (!isAdded()) return;
        int size = listReport.size();
        recyclerView.setAdapter(adapter);
        txtNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (isAdded()) noInternet();
    }

    private void noInternet() {
        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}
