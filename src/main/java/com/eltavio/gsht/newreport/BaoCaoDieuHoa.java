/*
 * Shows an air-conditioning report for a chosen date range and set of cars, fetched over the
 * network and listed in a RecyclerView. Car plates and IDs are read once from two cache files into
 * parallel lists and arrays that share indexes. Three handlers set rqCarID: the multi-select
 * spinner, the plate dialog's OK button through rebuildSelectedCarIds, and the search view's query
 * listener, so whichever ran last decides the request. The load button sends rqCarID with the two
 * date fields and swaps between the list and a no-data label.
 */
package com.eltavio.gsht.newreport;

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
import com.eltavio.gsht.adapter.ListReportAirCondAdapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportAirCond;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaoCaoDieuHoa extends BaseFragment {
    /**
     * arrCarPlate and arrCarID, and charCarPlate and charCarID, are paired by index: position i of
     * the plate collection names the car whose ID sits at position i of the ID collection.
     */
    private LinearLayout layoutStartTime, layoutFinishTime, layoutCarPlate;
    private TextView txtStartDate, txtFinishDate;
    private Button btnLoadData;
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;
    private ArrayList<ReportAirCond> listReport;
    private NetworkManager network;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private TextView txtNoData;
    private CharSequence[] charCarID, charCarPlate;
    private ArrayList<String> arrCarPlate = new ArrayList<>(), arrCarID = new ArrayList<>();
    private Helper helper;
    SearchView searchView;
    private String rqCarID = "";
    private RecyclerView.Adapter adapter;
    private MultiSpinnerSearch mutilsearch;
    private boolean[] selections;
    private String strListCarPlate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_baocao_quatocdo, container, false);
        // Clears any fixed orientation, so the activity may rotate while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = view.findViewById(R.id.rcv3);
        btnLoadData = view.findViewById(R.id.btnLoadData3);
        mutilsearch = view.findViewById(R.id.mutilsearch);
        txtNoData = view.findViewById(R.id.txt_nodata);
        txtStartDate = view.findViewById(R.id.txtStartDate3);
        txtFinishDate = view.findViewById(R.id.txtFinishDate3);
        layoutCarPlate = view.findViewById(R.id.layout3);
        layoutFinishTime = view.findViewById(R.id.layOut2);
        layoutStartTime = view.findViewById(R.id.layOut1);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // UIDateTimePicker also creates helper, which the load button's click handler uses, so it
        // must run before that handler can fire.
        UIDateTimePicker();
        network = new NetworkManager(getActivity());
        btnLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog is shown before branching, so each branch below has to
                    // dismiss it.
                    showProgressbar();
                    // An empty rqCarID means no car was ever chosen, so the user is prompted
                    // instead. A lone ";" from rebuildSelectedCarIds or an unmatched search is not
                    // empty, so the request is still sent with it.
                    if (!rqCarID.equals("")) {
                        // The times appended to the two date strings widen the range to whole
                        // days, from the start of the first day to the last second of the last
                        // day. onSuccess reads listReport, the list this call returned, so
                        // whatever it holds at that moment is what the adapter shows.
                        listReport = network.getlistReportAirCond(txtStartDate.getText().toString() + "T00:00:00",
                                txtFinishDate.getText().toString() + "T23:59:59", rqCarID, new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                adapter = new ListReportAirCondAdapter(getActivity(), listReport);
                                recyclerView.setAdapter(adapter);
                                if (listReport.size() == 0) {
                                    txtNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    txtNoData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                // The dialog is cancelable, so the user may already have closed
                                // it; the check keeps dismiss from running on a dialog that is not
                                // showing.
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
                        helper.choseCarIdAlertDialog(getActivity());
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

        MenuItem searchViewItem;
        getActivity().getMenuInflater().inflate(R.menu.tim_xe, menu);
        searchViewItem = (MenuItem) menu.findItem(R.id.action_search);
        searchView = (SearchView) searchViewItem.getActionView();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int ScreenWidth = size.x;
        // Caps the search field at half the display width; on a display 1080 pixels wide it can
        // grow to 540.
        searchView.setMaxWidth(ScreenWidth / 2);

        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    // Returning false leaves the submit to SearchView's default handling once
                    // focus has been cleared.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (newText != null) {
                        ArrayList<CharSequence> arrayListCarID = new ArrayList<>();
                        ArrayList<CharSequence> arrayListCarPlate = new ArrayList<>();
                        for (int i = 0; i < arrCarPlate.size(); i++) {
                            // Only the query is upper-cased, so matching ignores case only for
                            // plates stored in upper case, e.g. "29a" becomes "29A". An empty
                            // query matches every plate and restores the full list.
                            if (arrCarPlate.get(i).contains(newText.toUpperCase())) {
                                arrayListCarID.add(arrCarID.get(i));
                                arrayListCarPlate.add(arrCarPlate.get(i));
                            }
                        }
                        // The filtered arrays replace charCarID and charCarPlate, which the plate
                        // dialog and rebuildSelectedCarIds both index. Filtering therefore narrows
                        // later selections too.
                        charCarID = arrayListCarID.toArray(new CharSequence[arrayListCarID.size()]);
                        charCarPlate = arrayListCarPlate.toArray(new CharSequence[arrayListCarID.size()]);
                        if (arrayListCarID.size() > 0) {
                            // The first match is chosen at once: with three matches, rqCarID holds
                            // only the first one's ID plus ";".
                            rqCarID = charCarID[0] + ";";
                            // selections is recreated here, sized to the filtered list with the
                            // first entry checked.
                            selections = new boolean[charCarPlate.length];
                            selections[0] = true;
                        } else {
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
        switch (item.getItemId()) {
            case R.id.action_search:
                // Consumes the search item's click so the superclass does not handle it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void UIDateTimePicker() {
        helper = new Helper(getActivity());
        String[] listPlate = helper.readCache("listcarplate.cache").split(";");
        String[] listID = helper.readCache("listcarid.cache").split(";");
        // Entries are paired by split position, so listID must have at least as many tokens as the
        // loop reads from listPlate. The loop stops one short of listPlate.length.
        for (int i = 0; i < listPlate.length-1; i++) {
            arrCarPlate.add(listPlate[i]);
            arrCarID.add(listID[i]);
        }
        charCarID = arrCarID.toArray(new CharSequence[arrCarID.size()]);
        charCarPlate = arrCarPlate.toArray(new CharSequence[arrCarPlate.size()]);
        List<KeyPairBoolData> listArray = new ArrayList<>();
        // The spinner's first entry is the "all" row with id 1; each car row gets id i + 2, so a
        // row's id is its list position plus one.
        KeyPairBoolData k = new KeyPairBoolData();
        k.setId(1);
        k.setName("Tất cả");
        k.setSelected(false);
        listArray.add(k);
        for (int i = 0; i < arrCarPlate.size(); i++) {
            KeyPairBoolData k2 = new KeyPairBoolData();
            k2.setId(i + 2);
            k2.setName(arrCarPlate.get(i));
            k2.setSelected(false);
            listArray.add(k2);
        }
        mutilsearch.setItems(listArray, "Chọn xe", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                rqCarID = "";
                // item 0 is the "all" entry, car items start at index 1
                for (int i = 0; i < items.size()-1; i++) {
                    if(items.get(i+1).isSelected()) {
                        rqCarID = rqCarID + arrCarID.get(i) + ";";
                    }
                }
            }
        });

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR);
        mMinute = calendar.get(Calendar.MINUTE);
        // Only the part before "-" is kept, so both date fields start at today's zero-padded date
        // with no time.
        String[] time = simpleDateFormat.format(calendar.getTime()).split("-");
        txtStartDate.setText(time[0]);
        txtFinishDate.setText(time[0]);
        layoutCarPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selections is created lazily, sized to the current plate array, and reused by
                // later dialogs so earlier checks stay ticked.
                if (selections == null) {
                    selections = new boolean[charCarPlate.length];
                }
                // AlertDialog keeps the passed selections array updated as items are toggled,
                // which is why the selection handler can stay empty and OK can read selections
                // directly.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("Chọn Xe")
                        .setMultiChoiceItems(charCarPlate, selections, new DialogSelectionClickHandler()
                        ).setPositiveButton("OK", new DialogButtonClickHandler());
                alertDialogBuilder.show();
            }
        });
        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog;
                dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the + 1; month and day are
                        // written without padding, so a picked month index of 2 shows as "3".
                        txtStartDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });
        layoutFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog;
                dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        txtFinishDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });
    }

    /**
     * Receives each check toggle in the plate dialog. Its body is empty because the dialog writes
     * the checks into selections itself.
     */
    public class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener {
        public void onClick(DialogInterface dialog, int clicked, boolean selected) {
        }
    }

    /**
     * Handles the plate dialog's button and rebuilds the car IDs only for the positive (OK)
     * button.
     */
    public class DialogButtonClickHandler implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int clicked) {
            if (clicked == DialogInterface.BUTTON_POSITIVE) {
                rebuildSelectedCarIds();
            }
        }
    }

    /**
     * A new dialog replaces the field on each call, so the network callbacks dismiss whichever one
     * was shown last.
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
     * Walks charCarPlate and selections in step, so selections must be at least as long as the
     * current plate array. With selections [false, true, true], rqCarID becomes charCarID[1] + ";"
     * + charCarID[2] + ";".
     */
    protected void rebuildSelectedCarIds() {
        rqCarID = "";
        // This local shadows the field of the same name, so the field is left unchanged by this
        // method.
        String strListCarPlate = "";
        for (int i = 0; i < charCarPlate.length; i++) {
            if (selections[i] == true) {
                strListCarPlate += charCarPlate[i] + ";";
                rqCarID += charCarID[i] + ";";
            }
        }
        // When no plate was checked, rqCarID becomes ";" and is therefore non-empty when the load
        // button is pressed.
        if (strListCarPlate == "")
            rqCarID = ";";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard for whichever view still holds focus in the activity as the
        // fragment is destroyed.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
