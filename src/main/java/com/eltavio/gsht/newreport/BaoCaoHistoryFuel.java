/*
 * Shows a fuel-history report for one vehicle over a chosen date range. onCreateView wires up the
 * views and calls UIDateTimePicker, which reads cached plate and ID lists, fills the searchable
 * vehicle spinner and sets both date labels to today. The load button takes the chosen ID from
 * rqCarID and the two date labels and asks NetworkManager for the report. Its callback puts the
 * returned list into a new adapter and switches between the list and the no-data text. A progress
 * dialog opens before each request and is dismissed in either callback.
 */
package com.eltavio.gsht.newreport;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.adapter.ListReportHistoryFuel;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportHistoryFuel;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that holds the vehicle choice, date range and loaded report in fields, so a reload
 * reuses whatever the user last picked.
 */
public class BaoCaoHistoryFuel extends BaseFragment {

    private RecyclerView recyclerView;
    private Button btnLoadData;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private Helper helper;
    private NetworkManager network;
    /**
     * Captured once from the current time in UIDateTimePicker; both date pickers open on this day,
     * not on the date shown in their label.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;
    private TextView txtStartDate, txtFinishDate;
    private LinearLayout layoutStartDate, layoutFinishDate;
    /**
     * Assigned from the NetworkManager call; the success callback reads it to build the adapter
     * and decide between list and no-data text.
     */
    private ArrayList<ReportHistoryFuel> listReport;
    SearchView searchView;
    private String strListCarPlate;
    private SingleSpinnerSearch spinnerSearch;
    private LinearLayout layoutCarPlate;

    /**
     * Parallel lists filled from the cache: the plate at index i belongs to the ID at index i.
     */
    private ArrayList<String> arrCarPlate = new ArrayList<>();
    private ArrayList<Integer> arrCarID = new ArrayList<>();

    /**
     * Filtered copies built by the search box, kept parallel the same way as the full lists.
     */
    private ArrayList<String> searchCarPlate = new ArrayList<>();
    private ArrayList<Integer> searchCarID = new ArrayList<>();
    /**
     * Empty until a vehicle is picked in the spinner; the load button checks for an empty value
     * before sending any request.
     */
    private String rqCarID ;
    private String rqCarPlate ;

    private Spinner spinCarPlate;
    private TextView txtNoData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_baocao_hanhtrinh, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv1);
        btnLoadData = (Button) v.findViewById(R.id.btnLoadData1);
        txtNoData = (TextView) v.findViewById(R.id.txt_nodata);
        txtStartDate = (TextView) v.findViewById(R.id.txtStartDate1);
        txtFinishDate = (TextView) v.findViewById(R.id.txtFinishDate1);
        spinnerSearch = (SingleSpinnerSearch) v.findViewById(R.id.spinCarPlate);
        layoutCarPlate = (LinearLayout) v.findViewById(R.id.layoutCarPlate1);
        layoutFinishDate = (LinearLayout) v.findViewById(R.id.layoutFinishDate1);
        layoutStartDate = (LinearLayout) v.findViewById(R.id.layoutStartDate1);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(),3,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Runs after the view lookups because it uses the spinner and date views; it also creates
        // helper, which the load button needs.
        UIDateTimePicker();

        network = new NetworkManager(getActivity());

        btnLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline only a toast is shown; no dialog opens and no request is sent.
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    showProgressbar();
                    // An empty ID means no vehicle is selected, so the user gets a prompt, the
                    // no-data text is shown and the dialog just opened is closed.
                    if(!rqCarID.equals("")){
                        // The day bounds widen the labels to whole days, from 00:00:00 on the
                        // start date to 23:59:59 on the finish date. The ID goes out with a
                        // trailing ';', so ID 12 is sent as "12;".
                        listReport = network.getlistReportHistoryFuel(txtStartDate.getText().toString() + "T00:00:00", txtFinishDate.getText().toString() + "T23:59:59", rqCarID +";", new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                // A new adapter is built on every success, so the list shows only
                                // the latest result.
                                adapter = new ListReportHistoryFuel(getActivity(), listReport);
                                recyclerView.setAdapter(adapter);
                                // An empty result hides the list and shows the no-data text
                                // instead.
                                if(listReport.size() == 0){
                                    txtNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }else {
                                    txtNoData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure() {
                                // A failed request shows the same no-internet message as the
                                // offline check.
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }else {
                        helper.choseCarIdAlertDialog(getActivity());
                        txtNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }
            }
        });
        return v;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(com.eltavio.gsht.R.menu.tim_xe, menu);

        MenuItem item = menu.findItem(com.eltavio.gsht.R.id.action_search);
        searchView = (SearchView) item.getActionView();


        // Caps the search box at half the display width, so a 1080-pixel-wide screen gives 540.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        searchView.setMaxWidth(width / 2);

        if (null != searchView) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only drops focus. Returning false leaves the submit to the SearchView's
                    // default handling.
                    searchView.clearFocus();
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    if(newText != null){
                        // New lists on every change, so matches from an earlier query do not pile
                        // up.
                        searchCarPlate = new ArrayList<String>();
                        searchCarID = new ArrayList<Integer>();
                        Log.d("TEST", "search : " + newText + "");

                        for (int i = 0; i < arrCarPlate.size(); i++) {
                            // The query is upper-cased but the stored plates are not, so typing
                            // "29a" matches a plate containing "29A". Adding at the same index to
                            // both lists keeps plate and ID paired.
                            if (arrCarPlate.get(i).contains(newText.toUpperCase())){
                                searchCarPlate.add(arrCarPlate.get(i));
                                searchCarID.add(arrCarID.get(i));
                            }
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_spinner_item, searchCarPlate);

                        // Drop down layout style - list view with radio button
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                        spinCarPlate.setAdapter(dataAdapter);
                    }
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here by returning true; every other item goes to the
        // superclass.
        boolean result;
        final int id = item.getItemId();
        switch (id) {
            case com.eltavio.gsht.R.id.action_search:
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Hides the soft keyboard using the focused view's window token; nothing happens when no
        // view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void UIDateTimePicker() {
        // Clears any earlier vehicle choice, so the load button prompts until a new one is picked.
        rqCarPlate= "";
        rqCarID = "";
        this.helper = new Helper(getActivity());
        String getData = helper.readCache("listcarplate.cache");
        String getID = helper.readCache("listcarid.cache");

        // Both caches hold ';'-separated values in matching order, so splitting them gives plates
        // and IDs side by side.
        String[] tempArrCarPlate = getData.split(";");
        String[] tempArrCarID = getID.split(";");

        // Stops one short of the number of plate pieces, so the last piece is not taken. Each ID
        // at the same index goes through Integer.parseInt, which throws NumberFormatException on
        // non-numeric text.
        for (int i = 0; i < tempArrCarPlate.length - 1; i++) {
            arrCarPlate.add(tempArrCarPlate[i]);
            arrCarID.add(Integer.parseInt( tempArrCarID[i]));
        }

        // The search lists start as the same list objects as the full lists.
        searchCarID = arrCarID;
        searchCarPlate = arrCarPlate;

        List<KeyPairBoolData> list = new ArrayList<KeyPairBoolData>();
        KeyPairBoolData h = new KeyPairBoolData();
        // Spinner entries get IDs from 1 upward, all unselected, and entry i carries plate i.
        for (int i = 0; i < arrCarPlate.size(); i++) {
            KeyPairBoolData h1 = new KeyPairBoolData();
            h1.setId(i + 1);
            h1.setName(arrCarPlate.get(i));
            h1.setSelected(false);
            list.add(h1);
        }

        // On each selection both request strings are rebuilt from scratch, appending the cached ID
        // and plate at the index of every entry flagged selected.
        spinnerSearch.setItems(list, "Chọn xe", -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                rqCarPlate= "";
                rqCarID ="";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        rqCarID += String.valueOf(arrCarID.get(i));
                        rqCarPlate += arrCarPlate.get(i);
                    }
                }
            }
        });

        // Today is formatted with a '-' between date and time, and the text before the '-' gives a
        // yyyy/MM/dd label for both dates.
        SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR);
        mMinute = c.get(Calendar.MINUTE);

        String format = s.format(c.getTime());
        String[] a = format.split("-");
        txtStartDate.setText(a[0]);
        txtFinishDate.setText(a[0]);

        // The chosen date is written as year/month/day without zero padding. monthOfYear counts
        // from zero, so month index 2 is shown as 3.
        layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {
                    txtStartDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Works the same way as the start picker but writes to the finish label.
        layoutFinishDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                txtFinishDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Each call creates a new dialog and replaces the field, and the callbacks dismiss whichever
     * one is stored. Back cancels it; touching outside does not.
     */
    public void showProgressbar() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
