/*
 * Loads and lists the images of one camera-equipped vehicle within a chosen date and time window.
 * UIDateTimePicker fills parallel plate and ID lists from two semicolon-separated cache entries,
 * feeds them to the searchable spinner, and wires the date and time pickers that write into text
 * views. The load button builds the request from those text views and the selected rqCarID, and on
 * success shows the result through ListImageAdapter. Tapping an image opens Gallery2Activity with
 * the same list. The options-menu search filters the plates into a plain ArrayAdapter on the same
 * spinner widget.
 */
package com.eltavio.gsht.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.activitys.Gallery2Activity;
import com.eltavio.gsht.adapter.ListImageAdapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarImage;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements ListImageDelegate so that the image adapter can report taps back through
 * onTappedToItem.
 */
public class HinhAnhFragment extends BaseFragment implements ListImageAdapter.ListImageDelegate {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Spinner spinCarPlate;
    private SingleSpinnerSearch spinnerSearch;
    private Button btnLoadData;
    private TextView txtDate;
    private LinearLayout layoutStartTime, layoutDate, layoutFinishTime;
    /**
     * plateSelected is set by the spinner listener and sent to the gallery screen together with
     * the image list.
     */
    private String strListCarPlate, plateSelected;
    private int mHour, mMinute, mYear, mMonth, mDay;
    private TextView txtTimeStart, txtTimeFinish, txtNoData;
    private ProgressDialog progressDialog;
    /**
     * The selected vehicle ID as text; an empty string means no vehicle is chosen, and the load
     * button then skips the request.
     */
    private String rqCarID;
    SearchView searchView;
    private NetworkManager network;
    private Helper helper;
    private ArrayList<CarImage> listCar;
    /**
     * arrCarPlate and arrCarID are parallel: the plate at index i belongs to the ID at index i.
     * The two search lists keep the same pairing for filtered results.
     */
    private ArrayList<String> arrCarPlate = new ArrayList<>();
    private ArrayList<String> arrCarID = new ArrayList<>();
    private ArrayList<String> searchCarPlate = new ArrayList<>();
    private ArrayList<String> searchCarID = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_photos, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerCarSignal);
        btnLoadData = (Button) view.findViewById(R.id.btnLoadData);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtNoData = (TextView) view.findViewById(R.id.txt_nodata);
        txtTimeStart = (TextView) view.findViewById(R.id.txtTimeStart);
        txtTimeFinish = (TextView) view.findViewById(R.id.txtTimeFinish);
        // spinnerSearch and spinCarPlate are looked up with the same view ID, so both fields refer
        // to one widget.
        spinnerSearch = (SingleSpinnerSearch) view.findViewById(R.id.spinCarPlate);
        spinCarPlate = (Spinner) view.findViewById(R.id.spinCarPlate);
        layoutStartTime = (LinearLayout) view.findViewById(R.id.layoutStartTime);
        layoutDate = (LinearLayout) view.findViewById(R.id.layoutDate);
        layoutFinishTime = (LinearLayout) view.findViewById(R.id.layoutFinishTime);

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Also creates helper and fills the car lists, so it must run before the button listener
        // below can use them.
        UIDateTimePicker();
        network = new NetworkManager(getActivity());
        btnLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops here when offline, without showing the progress dialog.
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    showProgressbar();
                    // With no vehicle selected, the no-data text is shown and the dialog is closed
                    // without any request.
                    if (!rqCarID.equals("")) {

                        // Each bound is the date text plus "T" plus a time text, so a start time
                        // of 08:05 becomes the date followed by "T08:05". parseInt throws if
                        // rqCarID holds anything other than digits.
                        listCar = network.listCarImage(Integer.parseInt(rqCarID), txtDate.getText().toString() + "T" + txtTimeStart.getText().toString(), txtDate.getText().toString() + "T" + txtTimeFinish.getText().toString(), new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                // A fresh adapter is built for every successful load, using the
                                // application context and the list object returned by the call.
                                adapter = new ListImageAdapter(getActivity().getApplicationContext(), listCar, HinhAnhFragment.this);
                                recyclerView.setAdapter(adapter);

                                // Exactly one of the list and the no-data text is visible after a
                                // load.
                                if (listCar.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    txtNoData.setVisibility(View.GONE);
                                } else {
                                    txtNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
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

                                // Any failure is reported with the no-internet message, whatever
                                // its cause.
                                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        txtNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.tim_xe, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();


        // Caps the search box at half the screen width in pixels: on a 1080-pixel-wide screen the
        // cap is 540.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        searchView.setMaxWidth(width / 2);

        if (null != searchView) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Rebuilds both filtered lists on every change. The query is upper-cased
                    // before the substring test, so typing "ab" matches a stored "AB123", and the
                    // plate and ID lists stay index-aligned. The filtered plates replace the
                    // spinner's adapter.
                    if (newText != null) {
                        searchCarPlate = new ArrayList<>();
                        searchCarID = new ArrayList<>();
                        Log.d("TEST", "search : " + newText);
                        for (int i = 0; i < arrCarPlate.size(); i++) {
                            if (arrCarPlate.get(i).contains(newText.toUpperCase())) {
                                searchCarPlate.add(arrCarPlate.get(i));
                                searchCarID.add(arrCarID.get(i));
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, searchCarPlate);
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        // attaching data adapter to spinner
                        spinCarPlate.setAdapter(adapter);

                    }
                    return false;
                }
            });
        }


        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the focused view's window token to hide the soft keyboard when the view is torn
        // down; nothing is hidden if no view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void UIDateTimePicker() {
        // Starts with no selection, so pressing load before choosing a car takes the empty-ID
        // branch.
        rqCarID = "";
        helper = new Helper(this.getActivity());
        String strCarPlate = helper.readCache("listcarplatehavecam.cache");
        String strCarID = helper.readCache("listcaridhavecam.cache");
        String[] arrCarPlateTem = strCarPlate.split(";");
        String[] arrCarIDTem = strCarID.split(";");

        // The loop runs to one less than the number of plate parts, so the last split part is not
        // added. The ID cache must split into at least as many parts, because it is indexed in
        // step with the plates.
        for (int i = 0; i < arrCarPlateTem.length - 1; i++) {
            this.arrCarPlate.add(arrCarPlateTem[i]);
            this.arrCarID.add(arrCarIDTem[i]);
        }

        // The search lists start as the same objects as the full lists, until the first query
        // replaces them with new ones.
        searchCarID = arrCarID;
        searchCarPlate = arrCarPlate;
        //load danh sach xe trong spiner
        List<KeyPairBoolData> listArray1 = new ArrayList<>();
        KeyPairBoolData h = new KeyPairBoolData();
        for (int i = 0; i < arrCarPlate.size(); i++) {
            KeyPairBoolData h1 = new KeyPairBoolData();
            // Item IDs start at 1, and the position in listArray1 matches the index in
            // arrCarPlate.
            h1.setId(i + 1);
            h1.setName(arrCarPlate.get(i));
            h1.setSelected(false);
            listArray1.add(h1);
        }
        spinnerSearch.setItems(listArray1, "Chọn xe", -1, new SingleSpinnerSearch.SingleSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Rebuilds the ID from scratch on each selection, using each selected item's index
                // to look up arrCarID and arrCarPlate, so the item order must match the plate
                // order.
                rqCarID = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        rqCarID = rqCarID + arrCarID.get(i);
                        plateSelected = arrCarPlate.get(i);
                        System.out.println(rqCarID);
                    }
                }
            }
        });


        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        mHour = cal.get(Calendar.HOUR_OF_DAY);
        mMinute = cal.get(Calendar.MINUTE);

        String strDate = dateFormat.format(cal.getTime());
        // The pattern puts the only "-" between the date and the time, so split[0] is the date in
        // yyyy/MM/dd form.
        String[] split = strDate.split("\\-");
        txtDate.setText(split[0]);

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. Values picked
                                // here are not zero-padded, unlike the initial text.
                                txtDate.setText(year + "/"
                                        + (monthOfYear + 1) + "/" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Pads hour and minute separately: 7 and 5 give "07:05", 14 and 5
                                // give "14:05", and 7 and 30 give "07:30".
                                if ((hourOfDay < 10) && (minute < 10)) {
                                    txtTimeStart.setText("0" + hourOfDay + ":0" + minute);
                                } else if (hourOfDay < 10) {
                                    txtTimeStart.setText("0" + hourOfDay + ":" + minute);
                                } else if (minute < 10) {
                                    txtTimeStart.setText(hourOfDay + ":0" + minute);
                                } else {
                                    txtTimeStart.setText(hourOfDay + ":" + minute);
                                }
                            }
                        }, mHour, mMinute, true);
                timePickerDialog.show();
            }
        });

        layoutFinishTime.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Same padding as the start time: 9 and 0 give "09:00".
                                if ((hourOfDay < 10) && (minute < 10)) {
                                    txtTimeFinish.setText("0" + hourOfDay + ":0" + minute);
                                } else if (hourOfDay < 10) {
                                    txtTimeFinish.setText("0" + hourOfDay + ":" + minute);
                                } else if (minute < 10) {
                                    txtTimeFinish.setText(hourOfDay + ":0" + minute);
                                } else {
                                    txtTimeFinish.setText(hourOfDay + ":" + minute);
                                }
                            }
                        }, mHour, mMinute, true);
                timePickerDialog.show();
            }
        });
    }

    public void showProgressbar() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        // Unlike a touch outside, the back key can close this dialog while the request is still
        // running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // display it
        progressDialog.show();
    }

    @Override
    public void onTappedToItem(int position) {
        // Sends the whole image list, an index one less than the tapped position, and the selected
        // plate to the gallery screen.
        Intent galleryIntent = Gallery2Activity.Companion.getNewIntent(getActivity(), listCar, (position - 1), plateSelected);
        startActivity(galleryIntent);

    }
}
