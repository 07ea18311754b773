/*
 * Shows one report at a time for a vehicle: the user picks a car, a report type and a date range,
 * and the load button fetches that report through NetworkManager and lists it in a RecyclerView.
 * onCreate reads the CarInfo extra, binds the views and then calls UIDateTimePicker, which fills
 * the car and report-type spinners from cache and sets both date fields to today. The spinner
 * listeners and date pickers only write shared state (rqCarID, rqCarPlate, typeOfReport and the
 * two date TextViews). The load click reads that state, opens a progress dialog and starts one
 * fetch, chosen by comparing typeOfReport with the report names. Each fetch callback swaps in a
 * new adapter, shows either the list or the no-data text, and dismisses the dialog.
 */
package com.eltavio.gsht.activitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.adapter.ListReport1Adapter;
import com.eltavio.gsht.adapter.ListReport2Adapter;
import com.eltavio.gsht.adapter.ListReport3Adapter;
import com.eltavio.gsht.adapter.ListReport4Adapter;
import com.eltavio.gsht.adapter.ListReport5Adapter;
import com.eltavio.gsht.adapter.ListReport6Adapter;
import com.eltavio.gsht.adapter.ListReport7Adapter;
import com.eltavio.gsht.adapter.ListReport8Adapter;
import com.eltavio.gsht.adapter.ListReportAddFuelAdapter;
import com.eltavio.gsht.adapter.ListReportCheckPointAdapter;
import com.eltavio.gsht.adapter.ListReportCurrentFuelAdapter;
import com.eltavio.gsht.adapter.ListReportDfmFuel;
import com.eltavio.gsht.adapter.ListReportHistoryFuel;
import com.eltavio.gsht.adapter.ListReportLoginAdapter;
import com.eltavio.gsht.adapter.ListReportLostSignalAdapter;
import com.eltavio.gsht.adapter.ListReportWorkingTime;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarInfo;
import com.eltavio.gsht.model.Report1;
import com.eltavio.gsht.model.Report2;
import com.eltavio.gsht.model.Report3;
import com.eltavio.gsht.model.Report4;
import com.eltavio.gsht.model.Report5;
import com.eltavio.gsht.model.Report6;
import com.eltavio.gsht.model.Report7;
import com.eltavio.gsht.model.Report8;
import com.eltavio.gsht.model.ReportAddFuel;
import com.eltavio.gsht.model.ReportCheckPoint;
import com.eltavio.gsht.model.ReportCurrentFuel;
import com.eltavio.gsht.model.ReportFuelDFM;
import com.eltavio.gsht.model.ReportHistoryFuel;
import com.eltavio.gsht.model.ReportLogin;
import com.eltavio.gsht.model.ReportLostSignal;
import com.eltavio.gsht.model.ReportWorkingTime;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All screen state lives in fields so that the anonymous listeners created in onCreate and
 * UIDateTimePicker can read and write it; the load click reads whatever those listeners last
 * stored.
 */
public class BaoCaoActivity extends AppCompatActivity {
    private LinearLayout layoutStartDate, layoutFinishDate, layoutCarPlate;
    private CarInfo currentCarInfo;
    private TextView txtStartDate, txtFinishDate;
    /**
     * typeOfReport holds the display name of the chosen report, with "" meaning none is chosen.
     * rqCarID is the selected car's ID as text, with "" meaning no car. The load click checks both
     * before it sends any request.
     */
    private String typeOfReport, rqCarPlate, rqCarID, strListCarPlate;
    private Button btnLoadData;
    /**
     * A new dialog is created by showProgressbar on each load. The callbacks read this field when
     * they run, so they act on the most recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * arrCarPlate and arrCarID are parallel lists filled from the cache: the plate at index i
     * belongs to the ID at index i, and the car spinner's listener relies on that pairing when it
     * maps a selected position back to a car.
     */
    private ArrayList<String> arrCarPlate = new ArrayList<>();
    private ArrayList<Integer> arrCarID = new ArrayList<>();
    /**
     * After UIDateTimePicker runs, these fields refer to the same list objects as arrCarPlate and
     * arrCarID, not copies. A change made through either name shows in both.
     */
    private ArrayList<String> searchCarPlate = new ArrayList<>();
    private ArrayList<Integer> searchCarID = new ArrayList<>();
    private Spinner spinCarPlate;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * A new adapter replaces this one on every successful load, so the previous report's rows are
     * dropped rather than merged.
     */
    private RecyclerView.Adapter adapter;
    /**
     * mYear, mMonth and mDay are set once, to today's date, and seed both date pickers. mMonth is
     * zero-based, as Calendar returns it, which is the form DatePickerDialog expects.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private Helper helper;
    /**
     * There is one field per report type. Each is assigned from the matching NetworkManager call
     * and read back in that call's onSuccess.
     */
    private ArrayList<Report1> listReportHanhTrinh;
    private ArrayList<Report2> listReportTocDo;
    private ArrayList<Report3> listReportQuaTocDo;
    private ArrayList<Report4> listReportThoiGianLai;
    private ArrayList<Report5> listReportDungDo;
    private ArrayList<Report6> listReportTheoXe;
    private ArrayList<Report7> listReportNhienLieu;
    private ArrayList<Report8> listReportThongTinXe;
    private ArrayList<ReportLogin> listReportLogin;
    private ArrayList<ReportCheckPoint> listReportCheckPoint;
    private ArrayList<ReportLostSignal> listReportLostSignal;
    private ArrayList<ReportAddFuel> listReportAddFuel;
    private ArrayList<ReportCurrentFuel> listReportCurrentFuel;
    private ArrayList<ReportHistoryFuel> listReportHistoryFuel;
    private ArrayList<ReportFuelDFM> listReportDFM;
    private ArrayList<ReportWorkingTime> listReportWorkingTime;
    /**
     * The user is read from the cache file in onCreate. Only the baocao_thong_tin_xe,
     * baocao_tiepnhienlieu, baocao_nhienlieu_hientai and baocao_mat_tinhieu requests use it.
     */
    private User user;
    private NetworkManager network;
    /**
     * spinnerSearch lists car plates and spinnerReportType lists report names. UIDateTimePicker
     * fills both, and their listeners store the last selected entry.
     */
    private SingleSpinnerSearch spinnerSearch, spinnerReportType;
    /**
     * This text is shown in place of the list when a report comes back empty or no car is
     * selected.
     */
    private TextView txtNoData;
    SearchView searchView;

    /**
     * Setup must follow this order. The CarInfo extra is read before UIDateTimePicker, which
     * compares cached IDs with it. All views are bound before that call, since it fills the
     * spinners and date fields and attaches the date listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_cao);
        // The system chooses the screen orientation instead of it being locked here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // This shows the up arrow in the action bar; pressing it calls onSupportNavigateUp, which
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent getIntent = getIntent();
        // A CarInfo stored under the key carinfo is required. If it is absent, the getCarID call
        // below throws NullPointerException while the activity is being created.
        currentCarInfo = (CarInfo) getIntent.getSerializableExtra("carinfo");
        rqCarPlate = (String) getIntent.getSerializableExtra("carPlate");
        // These two values are provisional. UIDateTimePicker resets both to "" and sets them again
        // only if this car's ID is found in the cached car list.
        rqCarID = String.valueOf(currentCarInfo.getCarID());
        rqCarPlate = currentCarInfo.getCarPlate();

        // An empty name means no report is chosen. The load click shows an alert until the report
        // spinner's listener stores a name here.
        typeOfReport = "";

        recyclerView = findViewById(R.id.rcv1);
        btnLoadData = findViewById(R.id.btnLoadData1);
        txtNoData = findViewById(R.id.txt_nodata);
        txtStartDate = findViewById(R.id.txtStartDate1);
        txtFinishDate = findViewById(R.id.txtFinishDate1);
        spinnerSearch = findViewById(R.id.spinCarPlate);
        spinnerReportType = findViewById(R.id.spinReportType);
        layoutCarPlate = findViewById(R.id.layoutCarPlate1);
        layoutFinishDate = findViewById(R.id.layoutFinishDate1);
        layoutStartDate = findViewById(R.id.layoutStartDate1);

        // The list's own size does not depend on its contents, so changes to the adapter need not
        // trigger a new layout pass for the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Rows are laid out in a vertical list, top to bottom, without reversing.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // This turns off the overscroll glow at both ends of the list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setTitle("Báo cáo");

        // UIDateTimePicker replaces this helper with one built on the application context. Later
        // calls such as isOnline and choseCarIdAlertDialog go to that second instance.
        helper = new Helper(this);
        // The user is loaded from the named cache file, for the reports whose requests are built
        // from the user ID, group ID or user type.
        user = helper.getUserFromCache("vcsgsht.cache");

        // This call runs after the views are bound and currentCarInfo is set. It leaves rqCarID,
        // rqCarPlate, both spinners and both date fields in their starting state.
        UIDateTimePicker();
        // This object is built with the application context and is used only when the load button
        // is clicked.
        network = new NetworkManager(getApplicationContext());

        // The checks run in a fixed order before any request: connectivity first, then the report
        // choice, then the car choice. A fetch starts only when all three pass.
        btnLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast is shown and no progress dialog is opened, so nothing
                // needs dismissing.
                if (!helper.isOnline()) {
                    Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // No report has been picked in the report spinner yet. An alert with one OK
                    // button, which just dismisses it, is shown and no request is made.
                    if (typeOfReport.equals("")) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(BaoCaoActivity.this).create();
                        alertDialog1.setTitle("Thông báo");
                        alertDialog1.setMessage("Vui lòng chọn báo cáo !");
                        alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog1.show();

                    } else {
                        // The dialog opens before the car check, so the no-car path below must
                        // dismiss it again.
                        showProgressbar();
                        // rqCarID is "" in two cases: the starting car was not found in the cached
                        // list, or the car spinner's last callback had nothing marked. The
                        // helper's dialog then asks for a car, and the list is hidden behind the
                        // no-data text.
                        if (rqCarID.equals("")) {
                            helper.choseCarIdAlertDialog(BaoCaoActivity.this);
                            txtNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // The isShowing check covers a dialog the user has already cancelled
                            // with the back button. The same guard comes before every dismiss in
                            // this class.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {

                            // Every dated report sends the start date with T00:00:00 and the
                            // finish date with T23:59:59, so both chosen days are fully included;
                            // the same day in both fields covers just that day. Each branch keeps
                            // the list NetworkManager returns and, in onSuccess, wraps it in a
                            // fresh adapter. It shows the list when there are rows and the no-data
                            // text when there are none. The callbacks read the field assigned
                            // here, so they rely on it holding the filled list when they run.
                            if (typeOfReport.equals(getString(R.string.baocao_dungdo))) {
                                listReportDungDo = network.getlistReport5(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, 0, new NetworkManager.INetworkListener() {

                                            @Override
                                            public void onSuccess() {
                                                // The adapter wraps the returned list itself, not a
                                                // copy, so the rows shown are exactly that list's
                                                // entries.
                                                adapter = new ListReport5Adapter(BaoCaoActivity.this, listReportDungDo);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportDungDo.size() == 0) {
                                                    recyclerView.setVisibility(View.GONE);
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                } else {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    txtNoData.setVisibility(View.GONE);
                                                }
                                                // The dialog is dismissed after the adapter swap and
                                                // visibility change, so it stays up until the new
                                                // rows are in place.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_hanhtrinh))) {
                                // This request takes the car ID as an int, and the plate as well.
                                // Here rqCarID is non-empty and was set from an ID that
                                // UIDateTimePicker had already parsed with Integer.parseInt, so
                                // this parse succeeds.
                                listReportHanhTrinh = network.getlistReport1(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", Integer.parseInt(rqCarID), rqCarPlate, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                // Each row gets its own address lookup. All rows are
                                                // shown at once in the order of listReportHanhTrinh;
                                                // each reply fills in that row's address and
                                                // refreshes the list.
                                                if (listReportHanhTrinh.size() > 0) {
                                                    // The adapter gets its own copy of the list, but the
                                                    // copy holds the same Report1 objects. setAddress on
                                                    // a row below therefore changes what the adapter
                                                    // shows once it is notified.
                                                    final ListReport1Adapter rowsAdapter = new ListReport1Adapter(BaoCaoActivity.this, new ArrayList<>(listReportHanhTrinh));
                                                    adapter = rowsAdapter;
                                                    recyclerView.setAdapter(adapter);
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    // The loop indexes listReportHanhTrinh, not the
                                                    // adapter's copy. Both hold the same Report1 objects
                                                    // in the same order, so a row's address lands on the
                                                    // row the adapter displays.
                                                    for (int i = 0; i < listReportHanhTrinh.size(); i++) {
                                                        final Report1 report1 = listReportHanhTrinh.get(i);
                                                        double lat = report1.getLat();
                                                        double lng = report1.getLng();
                                                        // A row whose lookup fails keeps the address the
                                                        // report gave. Each failing lookup shows
                                                        // its own toast, so N failures give N toasts.
                                                        network.getAddressByCoodinates(report1, lat, lng, new NetworkManager.OnDataListener() {
                                                            @Override
                                                            public void onSucess(String address, Report1 report1) {
                                                                report1.setAddress(address);
                                                                // The whole list is rebound on every reply, so N
                                                                // rows cause N full refreshes as their addresses
                                                                // arrive.
                                                                rowsAdapter.notifyDataSetChanged();
                                                                // The dialog is dismissed by the first reply that
                                                                // arrives; later replies only fill in their row's address.
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // With no rows, no lookups start and nothing else
                                                    // would close the dialog, so it must be dismissed
                                                    // here.
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                }

                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_nhienlieu))) {
                                // This branch sends only the date range and car ID, and displays
                                // the ListReport7Adapter rows in the same way as the other dated
                                // reports.
                                listReportNhienLieu = network.getlistReport7(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReport7Adapter(BaoCaoActivity.this, listReportNhienLieu);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportNhienLieu.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_quatocdo))) {
                                // The fixed 10 is passed as it stands, along with the date range
                                // and the selected car ID.
                                listReportQuaTocDo = network.getlistReport3(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, 10, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReport3Adapter(BaoCaoActivity.this, listReportQuaTocDo);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportQuaTocDo.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_theoxe))) {
                                // This fetches the baocao_theoxe report for the full-day date
                                // range and the selected car.
                                listReportTheoXe = network.getlistReport6(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, "", new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReport6Adapter(BaoCaoActivity.this, listReportTheoXe);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportTheoXe.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    txtNoData.setVisibility(View.GONE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            } else if (typeOfReport.equals(getString(R.string.baocao_thoigianlai))) {
                                // This fetches the baocao_thoigianlai report for the date range
                                // and the selected car ID.
                                listReportThoiGianLai = network.getlistReport4(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReport4Adapter(BaoCaoActivity.this, listReportThoiGianLai);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportThoiGianLai.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_thong_tin_xe))) {
                                // This request is built only from the user's group ID, user type
                                // and user ID. The dates and the chosen car do not enter it,
                                // though a car must still be selected to get past the earlier
                                // check.
                                listReportThongTinXe = network.getlistReport8(user.getGroupID(), user.getUserType(), user.getUserID(), new NetworkManager.INetworkListener() {
                                    @Override
                                    public void onSuccess() {
                                        adapter = new ListReport8Adapter(BaoCaoActivity.this, listReportThongTinXe);
                                        recyclerView.setAdapter(adapter);
                                        if (listReportThongTinXe.size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            txtNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            txtNoData.setVisibility(View.GONE);
                                        }
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (typeOfReport.equals(getString(R.string.baocao_tocdo))) {
                                // Like the baocao_hanhtrinh request, this one takes the ID as an
                                // int plus the plate. The fixed 10 goes before them, passed as it
                                // stands.
                                listReportTocDo = network.getlistReport2(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", 10, Integer.parseInt(rqCarID), rqCarPlate, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReport2Adapter(BaoCaoActivity.this, listReportTocDo);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportTocDo.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    txtNoData.setVisibility(View.GONE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals("Truy cập")) {
                                // rqCarID is not passed here, so the chosen car has no effect on
                                // this report beyond the earlier non-empty check. The fixed 1 and
                                // 50 are passed as they stand.
                                listReportLogin = network.getlistReportLogin(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", "", 1, 50, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportLoginAdapter(BaoCaoActivity.this, listReportLogin);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportLogin.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    txtNoData.setVisibility(View.GONE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_tiepnhienlieu))) {
                                // The user ID is sent first, then the full-day date range and the
                                // car ID.
                                listReportAddFuel = network.getlistReportAddFuel(user.getUserID(), txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportAddFuelAdapter(BaoCaoActivity.this, listReportAddFuel);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportAddFuel.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_diem_kiemsoat))) {
                                // This fetches ReportCheckPoint rows for the date range and the
                                // selected car, and shows them with ListReportCheckPointAdapter.
                                listReportCheckPoint = network.getlistReportCheckPoint(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportCheckPointAdapter(BaoCaoActivity.this, listReportCheckPoint);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportCheckPoint.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else if (typeOfReport.equals(getString(R.string.baocao_nhienlieu_hientai))) {
                                // No dates are sent, only the user ID and car ID, so the date
                                // fields have no effect on this report. Unlike the other branches,
                                // onSuccess closes the dialog before it builds the adapter.
                                listReportCurrentFuel = network.getlistReportCurrentFuel(user.getUserID(), rqCarID, new NetworkManager.INetworkListener() {
                                    @Override
                                    public void onSuccess() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        adapter = new ListReportCurrentFuelAdapter(BaoCaoActivity.this, listReportCurrentFuel);
                                        recyclerView.setAdapter(adapter);
                                        if (listReportCurrentFuel.size() == 0) {
                                            txtNoData.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        } else {
                                            txtNoData.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else if (typeOfReport.equals(getString(R.string.baocao_nhienlieu_dfm))) {
                                // This fetches ReportFuelDFM rows for the date range and car,
                                // which ListReportDfmFuel displays.
                                listReportDFM = network.getlistReportDFMFuel(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportDfmFuel(BaoCaoActivity.this, listReportDFM);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportDFM.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            } else if (typeOfReport.equals(getString(R.string.baocao_lichsu_nhienlieu))) {
                                // The car ID is sent with a semicolon appended, so ID 12 goes out
                                // as 12;.
                                listReportHistoryFuel = network.getlistReportHistoryFuel(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID + ";", new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportHistoryFuel(BaoCaoActivity.this, listReportHistoryFuel);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportHistoryFuel.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            } else if (typeOfReport.equals(getString(R.string.baocao_mat_tinhieu))) {
                                // Like baocao_thong_tin_xe, this request uses the user's group ID,
                                // user type and user ID, and ignores both the dates and the chosen
                                // car.
                                listReportLostSignal = network.getlistReportLostSignal(user.getGroupID(), user.getUserType(), user.getUserID(), new NetworkManager.INetworkListener() {
                                    @Override
                                    public void onSuccess() {
                                        adapter = new ListReportLostSignalAdapter(BaoCaoActivity.this, listReportLostSignal);
                                        recyclerView.setAdapter(adapter);
                                        if (listReportLostSignal.size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            txtNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            txtNoData.setVisibility(View.GONE);
                                        }
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (typeOfReport.equals(getString(R.string.baocao_thoigian_lamviec))) {
                                // This fetches ReportWorkingTime rows for the full-day date range
                                // and the selected car, shown by ListReportWorkingTime.
                                listReportWorkingTime = network.getlistReportWorkingTime(txtStartDate.getText().toString() + "T00:00:00",
                                        txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                                            @Override
                                            public void onSuccess() {
                                                adapter = new ListReportWorkingTime(BaoCaoActivity.this, listReportWorkingTime);
                                                recyclerView.setAdapter(adapter);
                                                if (listReportWorkingTime.size() == 0) {
                                                    txtNoData.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    txtNoData.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(BaoCaoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * This handles the up arrow enabled in onCreate. Finishing the activity closes this screen,
     * and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The action_search item is reported as handled, so it does not reach the superclass; any
     * other item does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If a view still has focus when the activity is destroyed, its soft keyboard is hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the focused view's window token; it is called here
            // with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This method sets up all input controls. It reads the cached car plates and IDs and builds
     * the single-choice car spinner with the starting car preselected. It also builds the
     * report-type spinner, sets both date fields to today and attaches a date picker to each date
     * layout. It resets rqCarPlate and rqCarID to "" first, so they end up set only if the
     * starting car's ID is in the cache.
     */
    public void UIDateTimePicker() {
        rqCarPlate = "";
        rqCarID = "";
        // This replaces the helper from onCreate with one on the application context. From here
        // on, isOnline and choseCarIdAlertDialog go through this instance.
        helper = new Helper(getApplicationContext());
        // Both cache files hold ;-separated lists whose entries line up by position: plate i goes
        // with ID i.
        String strCarPlate = helper.readCache("listcarplate.cache");
        String strCarID = helper.readCache("listcarid.cache");
        String[] carPlateArray = strCarPlate.split(";");
        // The two arrays are indexed together, so the ID file must have at least as many pieces as
        // the loop visits. Each visited ID must be a whole number, or Integer.parseInt throws
        // NumberFormatException and onCreate fails.
        String[] carIDArray = strCarID.split(";");
        // The loop fills the parallel lists. When an ID equals the CarInfo ID, that pair becomes
        // the starting selection; if the ID appears twice, the later pair wins.
        for (int i = 0; i < carPlateArray.length - 1; i++) {
            arrCarPlate.add(carPlateArray[i]);
            arrCarID.add(Integer.parseInt(carIDArray[i]));
            // IDs are compared as integers, so a cached "007" still matches car ID 7.
            if (Integer.parseInt(carIDArray[i]) == currentCarInfo.getCarID()) {
                rqCarPlate = carPlateArray[i];
                rqCarID = carIDArray[i];
            }
        }
        searchCarID = arrCarID;
        searchCarPlate = arrCarPlate;
        List<KeyPairBoolData> listArrayCarPlate = new ArrayList<>();
        KeyPairBoolData h = new KeyPairBoolData();
        // Spinner items are numbered from 1, so item id i + 1 corresponds to list index i.
        for (int i = 0; i < arrCarPlate.size(); i++) {
            h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(arrCarPlate.get(i));
            // Plates are compared as exact strings, case and spaces included. Every item whose
            // plate equals the CarInfo plate starts selected.
            if (arrCarPlate.get(i).equals(currentCarInfo.getCarPlate())) {
                h.setSelected(true);
            } else {
                h.setSelected(false);
            }

            listArrayCarPlate.add(h);
        }

        // The CarInfo plate is passed along with the items, and the listener below maps the
        // spinner's choice back to a car.
        spinnerSearch.setItems(listArrayCarPlate, currentCarInfo.getCarPlate(), -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The selection is cleared first, and then the last item marked selected is taken.
                // items is read by position, and index i is looked up in arrCarID and arrCarPlate,
                // which holds only if items arrives in the order the list was built. If nothing is
                // marked, both stay "" and the next load asks for a car.
                rqCarPlate = "";
                rqCarID = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        rqCarID = "" + String.valueOf(arrCarID.get(i));
                        rqCarPlate = arrCarPlate.get(i);
                    }
                }
            }
        });

        // The order here sets the order of the spinner. A name added here needs a matching branch
        // in the load click, which compares typeOfReport against these same strings.
        ArrayList<String> listReportType = new ArrayList<>();
        listReportType.add(getString(R.string.baocao_hanhtrinh));
        listReportType.add(getString(R.string.baocao_dungdo));
        listReportType.add(getString(R.string.baocao_nhienlieu));
        listReportType.add(getString(R.string.baocao_quatocdo));
        listReportType.add(getString(R.string.baocao_theoxe));
        listReportType.add(getString(R.string.baocao_thoigianlai));
        listReportType.add(getString(R.string.baocao_thong_tin_xe));
        listReportType.add(getString(R.string.baocao_tocdo));
        // This is a literal rather than a string resource, and the load click compares against
        // this exact text.
        listReportType.add("Truy cập");
        listReportType.add(getString(R.string.baocao_diem_kiemsoat));
        listReportType.add(getString(R.string.baocao_onoff_dieuoha));
        listReportType.add(getString(R.string.baocao_thoigian_lamviec));
        listReportType.add(getString(R.string.baocao_mat_tinhieu));
        listReportType.add(getString(R.string.baocao_tiepnhienlieu));
        listReportType.add(getString(R.string.baocao_nhienlieu_hientai));
        listReportType.add(getString(R.string.baocao_lichsu_nhienlieu));
        listReportType.add(getString(R.string.baocao_rut_nhienlieu));
        listReportType.add(getString(R.string.baocao_nhienlieu_dfm));
        List<KeyPairBoolData> listArrayReportType = new ArrayList<>();
        // Items are numbered from 1 and none starts selected, which matches typeOfReport starting
        // as "".
        for (int i = 0; i < listReportType.size(); i++) {
            KeyPairBoolData test = new KeyPairBoolData();
            test.setId(i + 1);
            test.setName(listReportType.get(i));
            test.setSelected(false);
            listArrayReportType.add(test);
        }
        spinnerReportType.setItems(listArrayReportType, "Chọn báo cáo", -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The last item marked selected sets typeOfReport. If none is marked, the previous
                // name is kept, unlike the car spinner, which clears its choice first.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        typeOfReport = items.get(i).getName();
                    }
                }
            }
        });

        // Only the date part of this pattern is kept. Formatting gives yyyy/MM/dd-HH:mm:ss, and
        // splitting on the dash leaves the zero-padded yyyy/MM/dd part in s[0], which is used for
        // both fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        // Calendar.getInstance gives the current moment in the default time zone, and both the
        // date fields and the picker defaults are taken from it.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // Calendar.HOUR is the 12-hour field, ranging 0 to 11, not HOUR_OF_DAY.
        mHour = c.get(Calendar.HOUR); // current hour
        mMinute = c.get(Calendar.MINUTE); // current minute
        String date = dateFormat.format(c.getTime());
        String s[] = date.split("-");
        // Both fields start on today, so a load with untouched dates covers today from 00:00:00 to
        // 23:59:59.
        txtStartDate.setText(s[0]);
        txtFinishDate.setText(s[0]);

        // The picker opens on mYear, mMonth and mDay, which stay at today's date whatever the
        // field currently shows.
        layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(BaoCaoActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the + 1. The text is
                                // written without zero padding: monthOfYear 2 and dayOfMonth 5
                                // give year/3/5, while the starting text uses a two-digit month
                                // and day. Either form is passed to the fetch with a time suffix
                                // appended.
                                txtStartDate.setText(year
                                        + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // This mirrors the start-date picker but writes the finish field, which becomes the end of
        // the range once T23:59:59 is appended.
        layoutFinishDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(BaoCaoActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The finish text is written in the same unpadded year/month/day
                                // form as the start date, with the month shifted from zero-based.
                                txtFinishDate.setText(year
                                        + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

    }

    /**
     * A new dialog is built on every call, not reused, and stored in progressDialog, where the
     * fetch callbacks find it to dismiss. The back button can cancel it, but a touch outside
     * cannot. Cancelling only closes the dialog; the callbacks of a pending request still update
     * the list when it finishes.
     */
    public void showProgressbar() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
