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
import com.eltavio.gsht.adapter.ListReport1Adapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.Report1;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Trip report for one car over a date range. Each row's address is looked up from its
 * coordinates. Nothing loads until the load button is pressed.
 */
public class BaoCaoHanhTrinh extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView txtNoData, txtStartDate, txtFinishDate;
    private ProgressDialog progressDialog;
    private Helper helper;
    private NetworkManager network;
    private ArrayList<Report1> listReport;
    private ArrayList<String> arrCarPlate = new ArrayList<>(), arrCarID = new ArrayList<>();
    // Position of the picked car in arrCarID and arrCarPlate; -1 while none is picked.
    private int carIndex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_baocao_hanhtrinh, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = view.findViewById(R.id.rcv1);
        txtNoData = view.findViewById(R.id.txt_nodata);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        helper = new Helper(getActivity());
        network = new NetworkManager(getActivity());
        UICarPicker((SingleSpinnerSearch) view.findViewById(R.id.spinCarPlate));
        txtStartDate = view.findViewById(R.id.txtStartDate1);
        txtFinishDate = view.findViewById(R.id.txtFinishDate1);
        UIDatePicker(view.findViewById(R.id.layoutStartDate1), txtStartDate);
        UIDatePicker(view.findViewById(R.id.layoutFinishDate1), txtFinishDate);

        view.findViewById(R.id.btnLoadData1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else if (carIndex < 0) {
                    helper.choseCarIdAlertDialog(getActivity());
                    txtNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    showProgressbar();
                    listReport = network.getlistReport1(txtStartDate.getText().toString() + "T00:00:00",
                            txtFinishDate.getText().toString() + "T23:59:59", Integer.parseInt(arrCarID.get(carIndex)), arrCarPlate.get(carIndex), new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                if (listReport.size() == 0) {
                                    showResult(null, 0);
                                    return;
                                }
                                // As in BaoCaoActivity, a row shows once its address lookup
                                // answers, in reply order. The first reply closes the dialog.
                                final ArrayList<Report1> rows = new ArrayList<>();
                                final ListReport1Adapter adapter = new ListReport1Adapter(getActivity(), rows);
                                for (Report1 report1 : listReport) {
                                    network.getAddressByCoodinates(report1, report1.getLat(), report1.getLng(), new NetworkManager.OnDataListener() {
                                        @Override
                                        public void onSucess(String address, Report1 report) {
                                            report.setAddress(address);
                                            rows.add(report);
                                            if (rows.size() == 1) showResult(adapter, 1);
                                            else adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFailure() {
                                            showFailure();
                                        }
                                    });
                                }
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
     * Fills the spinner with the cached plates. The plate and id caches are ";"-separated and
     * index-aligned; their last piece is the line end readCache adds.
     */
    private void UICarPicker(SingleSpinnerSearch spinner) {
        String[] plates = helper.readCache("listcarplate.cache").split(";");
        String[] ids = helper.readCache("listcarid.cache").split(";");
        List<KeyPairBoolData> list = new ArrayList<>();
        for (int i = 0; i < plates.length - 1; i++) {
            arrCarPlate.add(plates[i]);
            arrCarID.add(ids[i]);
            KeyPairBoolData k = new KeyPairBoolData();
            k.setId(i + 1);
            k.setName(plates[i]);
            k.setSelected(false);
            list.add(k);
        }
        spinner.setItems(list, "Chọn xe", -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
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
