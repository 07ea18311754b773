/*
 * Builds a report screen where the user picks one or more cars and a start and finish day, and a
 * Load button fetches Report7 rows for them over the network and lists them in a RecyclerView. Car
 * plates and car ids come from two local cache files and are paired by position. The chosen ids
 * live in one shared string, rqCarID, written as a ';'-terminated list. Three paths rewrite it:
 * the multi-select spinner, the plate dialog's OK button and typing in the toolbar search box, and
 * whichever ran last decides the request. onCreateView runs UIDateTimePicker before any click can
 * happen, because that call creates helper and fills the car lists.
 */
package com.eltavio.gsht.Report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.adapter.ListReport7Adapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.Report7;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaoCaoNhienLieu extends BaseFragment {

    private RecyclerView recyclerView;
    private NetworkManager network;
    /**
     * Holds the list returned by getlistReport7; onSuccess hands this same reference to a new
     * adapter, so the screen shows whatever the list holds when the callback runs.
     */
    private ArrayList<Report7> listReport;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView txtNoData;
    private TextView txtStartDate;
    private TextView txtFinishDate;
    private Button btnLoadData;
    private Helper helper;
    private ProgressDialog progressDialog;
    /**
     * Parallel arrays where entry i of each describes the same car. The search box replaces both
     * with filtered copies, and the plate dialog and rebuildSelectedCarIds read whichever pair is
     * current.
     */
    private CharSequence[] charCarPlate, charCarID;
    private String strListCarPlate;
    /**
     * Full car lists from the caches, never filtered; index i in one matches index i in the other,
     * and the spinner callback reads ids from here.
     */
    private ArrayList<String> arrCarPlate = new ArrayList<>();
    private ArrayList<String> arrCarID = new ArrayList<>();
    /**
     * Selected car ids, each followed by ';', so two cars give "idA;idB;". Empty means nothing has
     * been chosen and Load shows the choose-car prompt. ";" means a choice matched no car, and
     * Load still sends it.
     */
    private String rqCarID = "";
    private MultiSpinnerSearch mutilsearch;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Tick state for the plate dialog, index-aligned with charCarPlate.
     */
    private boolean[] selections;
    private LinearLayout layoutCarPlate, layoutFinishTime, layoutStartTime;
    SearchView searchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_baocao_quatocdo, container, false);
        // Lets the system pick the orientation for this screen, whatever the activity requested
        // before.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv3);
        mutilsearch = rootView.findViewById(R.id.mutilsearch);
        btnLoadData = rootView.findViewById(R.id.btnLoadData3);
        txtNoData = rootView.findViewById(R.id.txt_nodata);
        txtStartDate = rootView.findViewById(R.id.txtStartDate3);
        txtFinishDate = rootView.findViewById(R.id.txtFinishDate3);

        layoutCarPlate = rootView.findViewById(R.id.layout3);
        layoutFinishTime = rootView.findViewById(R.id.layOut2);
        layoutStartTime = rootView.findViewById(R.id.layOut1);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(),
                3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //Set up car list and date pickers
        UIDateTimePicker();

        network = new NetworkManager(getActivity());
        //Click button Load data
        btnLoadData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // helper is created inside UIDateTimePicker, so this check relies on that call
                // having run first.
                if (helper.isOnline() == false) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressbar();
                if (!rqCarID.equals("")) {
                    // Fixed times are appended to the day strings so the range covers both whole
                    // days, from the first second of the start day to the last second of the
                    // finish day.
                    listReport = network.getlistReport7(txtStartDate.getText().toString() + "T00:00:00", txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                        @Override
                        public void onSuccess() {
                            adapter = new ListReport7Adapter(getActivity().getApplicationContext(), listReport);
                            recyclerView.setAdapter(adapter);
                            if (listReport.size() == 0) {
                                txtNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                txtNoData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // The progress dialog can be closed with the back key, so it may
                            // already be gone; it is dismissed only if still showing.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // No car chosen: prompt for one and hide any list left from an earlier load.
                    helper.choseCarIdAlertDialog(getActivity());
                    txtNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.tim_xe, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        // Get width screen
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Caps the search field at half the display width in pixels; a 1080-pixel-wide display
        // gives 540.
        searchView.setMaxWidth(width / 2);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (s != null) {
                        ArrayList<CharSequence> tempCharCarID = new ArrayList<>();
                        ArrayList<CharSequence> tempCharCarPlate = new ArrayList<>();
                        for (int i = 0; i < arrCarPlate.size(); i++) {
                            // A substring test against the stored plate text with the query
                            // upper-cased, so typing "51a" finds plates containing "51A". An empty
                            // query matches every plate, which restores the full list.
                            if (arrCarPlate.get(i).contains(s.toUpperCase())) {
                                tempCharCarID.add(arrCarID.get(i));
                                tempCharCarPlate.add(arrCarPlate.get(i));
                            }
                        }
                        charCarID = tempCharCarID.toArray(new CharSequence[tempCharCarID.size()]);
                        charCarPlate = tempCharCarPlate.toArray(new CharSequence[tempCharCarID.size()]);
                        // On any match the first matching car becomes the only selection, both in
                        // rqCarID and in a fresh selections array, so Load and the plate dialog
                        // agree.
                        if (tempCharCarID.size() > 0) {
                            rqCarID = charCarID[0] + ";";
                            selections = new boolean[charCarPlate.length];
                            selections[0] = true;
                        } else {
                            // Nothing matched: rqCarID becomes ";", which is not empty, so Load
                            // sends a request instead of prompting.
                            rqCarID = ";";
                        }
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
        // Consumes the search item here, since its action view handles the search itself.
        if (id == R.id.action_search)
            return true;
        return super.onOptionsItemSelected(item);
    }

    public void UIDateTimePicker() {
        // Read listcarPlate from local cache
        helper = new Helper(getActivity());
        String strListCarPlate = helper.readCache("listcarplate.cache");
        String[] arrCarPlate = strListCarPlate.split(";");

        //Read listcarid from local cache
        String strListCarID = helper.readCache("listcarid.cache");
        String[] arrCarID = strListCarID.split(";");

        // Copies entries 0 to length - 2 of each split, pairing plate i with id i. The id cache
        // must list the cars in the same order and have at least as many entries as the plates
        // copied, or arrCarID[i] fails.
        for (int i = 0; i < arrCarPlate.length - 1; i++) {
            this.arrCarPlate.add(arrCarPlate[i]);
            this.arrCarID.add(arrCarID[i]);
        }

        //Convert listCarPlate to CharSequence Array
        charCarID = this.arrCarID.toArray(new CharSequence[this.arrCarID.size()]);
        charCarPlate = this.arrCarPlate.toArray(new CharSequence[this.arrCarPlate.size()]);
        // All plate dialog boxes start unticked.
        selections = new boolean[charCarPlate.length];
        //Khởi tạo dropdown
        List<KeyPairBoolData> listArray = new ArrayList<>();
        KeyPairBoolData h = new KeyPairBoolData();
        // The "all" row gets id 1 and car i gets id i + 2, so every row id differs.
        h.setId(0 + 1);
        h.setName("Tất cả");
        h.setSelected(false);
        listArray.add(h);
        for (int i = 0; i < this.arrCarPlate.size(); i++) {
            KeyPairBoolData h1 = new KeyPairBoolData();
            h1.setId(i + 2);
            h1.setName(this.arrCarPlate.get(i));
            h1.setSelected(false);
            listArray.add(h1);
        }
        mutilsearch.setItems(listArray, "Chọn xe", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Cleared before the rebuild, so unticking every car yields "" and Load falls back
                // to the choose-car prompt.
                rqCarID = "";
                // Item 0 is "all", so car i is at position i + 1
                for (int i = 0; i < items.size() - 1; i++) {
                        // The "all" row at position 0 is never read, so ticking it adds no ids.
                        // Ids come from the full car list, which keeps dropdown order.
                        if (items.get(1 + i).isSelected()) {
                            // With cars at dropdown positions 1 and 3 ticked, the loop reads
                            // arrCarID entries 0 and 2, giving "id0;id2;".
                            rqCarID = rqCarID + BaoCaoNhienLieu.this.arrCarID.get(i) + ";";
                        }
                    }
            }
        });

        //Chose date value
        final SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        // The clock is read once here, so both pickers always open on this day, not on the day
        // last chosen.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        mHour = c.get(Calendar.HOUR); // current hour
        mMinute = c.get(Calendar.MINUTE); // current minute
        String currentDate = formattedDate.format(c.getTime());
        // The "-" in the format separates the date from the time, so tokens[0] is the zero-padded
        // year/month/day and both fields start on the current day.
        String[] tokens = currentDate.split("-");
        txtStartDate.setText(tokens[0]);
        txtFinishDate.setText(tokens[0]);
        //Click layout Car Plate
        layoutCarPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog writes ticks into the array it is given.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Chọn Xe")
                        .setMultiChoiceItems(charCarPlate, selections, new DialogSelectionClickHandler())
                        .setPositiveButton("OK", new BaoCaoNhienLieu.DialogButtonClickHandler())
                        .show();
            }
        });
        //Click layout Start Time
        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the + 1. The text is not
                        // zero-padded, so a picked day reads like ".../3/5", unlike the padded
                        // ".../03/05" set at start.
                        txtStartDate.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });
        //Click layout Finish Time
        layoutFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        txtFinishDate.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });
    }

    public void showProgressbar() {
        // Each call builds a new dialog and replaces the field. It closes with the back key but
        // not with a tap outside.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Only OK recomputes the selection, because the dialog already writes each tick into
     * selections as it changes.
     */
    public class DialogButtonClickHandler implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int clicked) {
            switch (clicked) {
                case DialogInterface.BUTTON_POSITIVE:
                    rebuildSelectedCarIds();
                    break;
            }
        }
    }

    public class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener {
        /**
         * Does nothing; rqCarID changes only when OK calls rebuildSelectedCarIds.
         */
        public void onClick(DialogInterface dialog, int clicked, boolean selected) {

        }
    }

    /**
     * Walks charCarPlate and reads selections and charCarID at the same index. With plates A, B, C
     * and ticks true, false, true, rqCarID becomes "idA;idC;". selections must be at least as long
     * as charCarPlate.
     */
    protected void rebuildSelectedCarIds() {
        rqCarID = "";
        String carPlate = "";
        for (int i = 0; i < charCarPlate.length; i++) {
            if (selections != null && selections[i] == true) {
                carPlate += charCarPlate[i] + ";";
                rqCarID += charCarID[i] + ";";
            }
        }
        // No car ticked: rqCarID becomes ";" rather than empty, so Load still sends a request
        // instead of showing the prompt.
        if (carPlate == "") {
            rqCarID = ";";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hide keyboard
        View view = (View) getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
