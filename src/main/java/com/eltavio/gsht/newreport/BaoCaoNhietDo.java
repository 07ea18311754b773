package com.eltavio.gsht.newreport;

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
import com.eltavio.gsht.adapter.ListCarTempAdapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportCarTemp;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Temperature report for the picked cars over a date range. Nothing loads until the load button
 * is pressed.
 */
public class BaoCaoNhietDo extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView txtNoData, txtStartDate, txtFinishDate;
    private ProgressDialog progressDialog;
    private Helper helper;
    private NetworkManager network;
    private ArrayList<ReportCarTemp> listReport;
    private ArrayList<String> arrCarID = new ArrayList<>();
    // The picked car ids, each followed by ";". Empty while no car is picked.
    private String rqCarID = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_baocao_quatocdo, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = view.findViewById(R.id.rcv3);
        txtNoData = view.findViewById(R.id.txt_nodata);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        helper = new Helper(getActivity());
        network = new NetworkManager(getActivity());
        UICarPicker((MultiSpinnerSearch) view.findViewById(R.id.mutilsearch));
        txtStartDate = view.findViewById(R.id.txtStartDate3);
        txtFinishDate = view.findViewById(R.id.txtFinishDate3);
        UIDatePicker(view.findViewById(R.id.layOut1), txtStartDate);
        UIDatePicker(view.findViewById(R.id.layOut2), txtFinishDate);

        view.findViewById(R.id.btnLoadData3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else if (rqCarID.equals("")) {
                    helper.choseCarIdAlertDialog(getActivity());
                    txtNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    showProgressbar();
                    listReport = network.getlistReportTemp(txtStartDate.getText().toString() + "T00:00:00",
                            txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                showResult(new ListCarTempAdapter(getActivity(), listReport), listReport.size());
                            }

                            @Override
                            public void onFailure() {
                                showFailure();
                            }
                        });
                }
            }
        });
        return view;
    }

    /**
     * Fills the spinner with "Tất cả" and the cached plates. The plate and id caches are
     * ";"-separated and index-aligned; their last piece is the line end readCache adds.
     */
    private void UICarPicker(MultiSpinnerSearch spinner) {
        String[] plates = helper.readCache("listcarplate.cache").split(";");
        String[] ids = helper.readCache("listcarid.cache").split(";");
        List<KeyPairBoolData> list = new ArrayList<>();
        for (int i = 0; i < plates.length; i++) {
            // Position 0 is "Tất cả" and position i is car i - 1. Ids start at 1.
            KeyPairBoolData k = new KeyPairBoolData();
            k.setId(i + 1);
            k.setName(i == 0 ? "Tất cả" : plates[i - 1]);
            k.setSelected(false);
            list.add(k);
            if (i > 0) arrCarID.add(ids[i - 1]);
        }
        spinner.setItems(list, "Chọn xe", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener() {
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

    /**
     * txt starts at today as "yyyy/MM/dd"; a picked day is written as "yyyy/M/d". The request
     * appends "T00:00:00" to the start and "T23:59:59" to the finish, so both days count whole.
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

    /**
     * A new dialog is created on each load. Back can cancel it, so callers check isShowing before
     * dismissing.
     */
    public void showProgressbar() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Shows the rows, or txt_nodata when the reply had none. A reply that comes after the fragment
     * left its activity only closes the dialog.
     */
    private void showResult(RecyclerView.Adapter adapter, int size) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (!isAdded()) return;
        recyclerView.setAdapter(adapter);
        txtNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    private void showFailure() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (!isAdded()) return;
        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}
