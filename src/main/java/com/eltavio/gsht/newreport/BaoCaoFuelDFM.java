/*
 * Fragment screen that lets the user pick one or more vehicles and a date range, requests a fuel
 * report for them and lists the rows in a RecyclerView. onCreateView finds the views and calls
 * UIDateTimePicker, which loads plate and ID lists from two cache files and wires the multi-select
 * spinner, the plate dialog and both date pickers. The spinner, the plate dialog (through
 * rebuildSelectedCarIds) and the toolbar search all overwrite the shared rqCarID string, and
 * whichever ran last decides which IDs are sent. The load button shows a progress dialog and
 * passes the dates, stretched to whole days, to NetworkManager. Its listener then fills the list
 * or shows the no-data text.
 */
package com.eltavio.gsht.newreport;

import android.app.Activity;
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
import com.eltavio.gsht.adapter.ListReportDfmFuel;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportFuelDFM;
import com.eltavio.gsht.mutilselect.KeyPairBoolData;
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch;
import com.eltavio.gsht.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaoCaoFuelDFM extends BaseFragment
{
    private TextView txtNoData, txtStartDate, txtFinishDate;
    private RecyclerView.Adapter adapter;
    private LinearLayout layoutStartTime, layoutFinishTime, layoutCarPlate;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private Button btnLoadData;
    private MultiSpinnerSearch mutilsearch;
    /**
     * Today's date, read once in UIDateTimePicker; mYear, mMonth and mDay are where both date
     * pickers open, and mMonth is zero-based as Calendar gives it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Plates and IDs from the caches, kept in step: the plate at index i belongs to the ID at
     * index i.
     */
    private ArrayList<String> arrCarPlate = new ArrayList<String>();
    private ArrayList<String> arrCarID = new ArrayList<String>();
    private ArrayList<ReportFuelDFM> listReport;
    SearchView searchView;
    /**
     * rqCarID holds the chosen car IDs, each followed by ';', e.g. "12;40;". It starts empty, and
     * only the empty string makes the load button ask the user to choose a car.
     */
    private String rqCarID = "", strListCarPlate;
    private Helper helper;
    /**
     * charCarID and charCarPlate are the plate dialog's parallel item arrays, and selections holds
     * its ticks, which the dialog writes in place; the toolbar search replaces the item arrays
     * with only the matching cars.
     */
    private CharSequence[] charCarID, charCarPlate;
    private boolean[] selections;
    private NetworkManager network;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_baocao_quatocdo, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv3);
        btnLoadData = (Button) rootView.findViewById(R.id.btnLoadData3);
        mutilsearch = (MultiSpinnerSearch) rootView.findViewById(R.id.mutilsearch);
        txtNoData = (TextView)rootView.findViewById(R.id.txt_nodata);
        txtStartDate = (TextView) rootView.findViewById(R.id.txtStartDate3);
        txtFinishDate = (TextView) rootView.findViewById(R.id.txtFinishDate3);
        layoutCarPlate = (LinearLayout) rootView.findViewById(R.id.layout3);
        layoutFinishTime = (LinearLayout) rootView.findViewById(R.id.layOut2);
        layoutStartTime = (LinearLayout) rootView.findViewById(R.id.layOut1);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // disable over scroll
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must run here, before any click, because it creates the helper that the button's online
        // check uses.
        UIDateTimePicker();
        network = new NetworkManager(getActivity());
        btnLoadData.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!helper.isOnline())
                {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else
                {
                    // The dialog is shown before either branch, so each branch below has to
                    // dismiss it.
                    showProgressbar();
                    // Any non-empty value goes to the server, including the lone ';' that the
                    // search and the plate dialog set when nothing matches or nothing is ticked.
                    if(!rqCarID.equals(""))
                    {
                        // Dates are shown as yyyy/MM/dd; appending these times makes the range
                        // cover the whole first and last day.
                        listReport = network.getlistReportDFMFuel(txtStartDate.getText().toString() + "T00:00:00",
                                txtFinishDate.getText().toString() + "T23:59:59", rqCarID,
                                new NetworkManager.INetworkListener()
                                {
                                    @Override
                                    public void onSuccess()
                                    {
                                        // A new adapter is built on each successful load from the
                                        // list that the request call returned.
                                        adapter = new ListReportDfmFuel(getActivity(), listReport);
                                        recyclerView.setAdapter(adapter);
                                        if (listReport.size() == 0)
                                        {
                                            txtNoData.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        } else
                                        {
                                            txtNoData.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                        // The progress dialog can be cancelled with back, so it
                                        // may already be gone.
                                        if (progressDialog.isShowing())
                                        {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure()
                                    {
                                        if (progressDialog.isShowing())
                                        {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                    else
                    {
                        // No car chosen: prompt the user instead of calling the server, and keep
                        // the list hidden.
                        helper.choseCarIdAlertDialog(getActivity());
                        txtNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        Activity activity = getActivity();
        activity.getMenuInflater().inflate(R.menu.tim_xe, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point x = new Point();
        display.getSize(x);
        // The search box may take at most half the screen width, e.g. 540 pixels on a display 1080
        // pixels wide.
        int i = x.x / 2;
        searchView.setMaxWidth(i);
        if (searchView != null)
        {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String str)
                {
                    searchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String str)
                {
                    if (str != null)
                    {
                        ArrayList<String> listSearchCarID = new ArrayList<>();
                        ArrayList<String> listSearchCarPlate = new ArrayList<>();
                        for (int i = 0; i < arrCarPlate.size(); i++)
                        {
                            // Substring test with the query upper-cased, so typing "ab" finds a
                            // plate containing "AB".
                            if (arrCarPlate.get(i).contains(str.toUpperCase()))
                            {
                                listSearchCarID.add(arrCarID.get(i));
                                listSearchCarPlate.add(arrCarPlate.get(i));
                            }
                        }
                        // These replace the plate dialog's items, so after a search the dialog
                        // offers only the matching cars.
                        charCarID = listSearchCarID.toArray(new CharSequence[listSearchCarID.size()]);
                        charCarPlate = listSearchCarPlate.toArray(new CharSequence[listSearchCarID.size()]);
                        if(listSearchCarID.size() > 0)
                        {
                            // the first match is preselected
                            rqCarID = charCarID[0] + ";";
                            selections = new boolean[charCarPlate.length];
                            selections[0] = true;
                        }
                        else
                        {
                            // With no match, selections keeps its old contents and the ID list
                            // becomes ';'.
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
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search)
        {
            // Consumes taps on the search item; the SearchView handles the typed query itself.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the input controls: loads the car lists, fills the multi-select spinner, wires the
     * plate dialog and the start and finish date pickers, and sets both dates to today. It also
     * creates helper, which the load button needs.
     */
    public void UIDateTimePicker()
    {
        helper = new Helper(getActivity());
        String stListCarPlate = helper.readCache("listcarplate.cache");
        String stListCarID = helper.readCache("listcarid.cache");
        // Both caches are ';'-separated lists read as parallel, so the i-th plate belongs to the
        // i-th ID.
        String[] arrListCarPlate = stListCarPlate.split(";");
        String[] arrListCarID = stListCarID.split(";");
        // The loop stops one short of the plate array's length, so the last element of the split
        // is not added; the ID array is indexed by the same counter.
        for (int i = 0; i < arrListCarPlate.length - 1; i++)
        {
            arrCarPlate.add(arrListCarPlate[i]);
            arrCarID.add(arrListCarID[i]);
        }
        charCarID = arrCarID.toArray(new CharSequence[arrCarID.size()]);
        charCarPlate = arrCarPlate.toArray(new CharSequence[arrCarPlate.size()]);
        selections = new boolean[charCarPlate.length];
        List<KeyPairBoolData> listArray = new ArrayList<>();
        // The first spinner entry is the "all" entry with id 1; each car follows with id i + 2.
        KeyPairBoolData h0 = new KeyPairBoolData();
        h0.setId(1);
        h0.setName("Tất cả");
        h0.setSelected(false);
        listArray.add(h0);
        for (int i = 0; i < arrCarPlate.size(); i++)
        {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 2);
            h.setName(arrCarPlate.get(i));
            h.setSelected(false);
            listArray.add(h);
        }
        mutilsearch.setItems(listArray, "Chọn xe", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener()
        {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items)
            {
                // Rebuilt from scratch on every selection change, and the "all" entry at position
                // 0 is never read. E.g. if only position 2 is ticked, the result is the second
                // cached ID plus ';'.
                rqCarID = "";
                // item 0 is the "all" entry, so car i sits at position i + 1
                for (int i = 0; i < items.size() - 1; i++)
                {
                    if (items.get(i + 1).isSelected())
                    {
                        rqCarID = rqCarID + arrCarID.get(i) + ";";
                    }
                }
            }
        });
        // Putting '-' between date and time lets the split below keep only the yyyy/MM/dd part for
        // both date fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR);
        mMinute = c.get(Calendar.MINUTE);
        String[] StrDateTime = sdf.format(c.getTime()).split("-");
        txtStartDate.setText(StrDateTime[0]);
        txtFinishDate.setText(StrDateTime[0]);
        layoutCarPlate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog writes each check into the selections array, so the empty selection
                // handler is enough. rebuildSelectedCarIds reads selections after OK.
                builder.setTitle("Chọn Xe")
                        .setMultiChoiceItems(charCarPlate, selections, new DialogSelectionClickHandler())
                        .setPositiveButton("OK", new DialogButtonClickHandler())
                        .show();
            }
        });
        layoutStartTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens at the date captured during setup, not at the date currently shown.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // DatePicker months are zero-based, hence + 1; month and day are not
                        // zero-padded, unlike the text set at setup.
                        txtStartDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
        layoutFinishTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        txtFinishDate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
    }

    /**
     * Builds a new dialog on each call; back cancels it, but a touch outside does not.
     */
    public void showProgressbar()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    public class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked)
        {
        }
    }
    public class DialogButtonClickHandler implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int clicked)
        {
            // Only the OK button is handled; any other button code is ignored.
            switch (clicked)
            {
                case DialogInterface.BUTTON_POSITIVE:
                    rebuildSelectedCarIds();
                    break;
            }
        }

    }

    /**
     * Rebuilds rqCarID from the ticked rows, e.g. selections [true, false, true] with IDs A, B, C
     * gives "A;C;". It loops over charCarPlate's length, so selections must be at least that long.
     */
    protected void rebuildSelectedCarIds()
    {
        rqCarID = "";
        String strCarPlate = "";
        for (int i = 0; i < charCarPlate.length; i++)
        {
            if (selections[i] == true)
            {
                strCarPlate = strCarPlate + charCarPlate[i] + ";";
                rqCarID = rqCarID + charCarID[i] + ";";
            }
        }
        // strCarPlate is still the starting literal only when nothing was ticked, so this
        // reference test holds just then and rqCarID becomes ';'.
        if (strCarPlate == "")
        {
            rqCarID = ";";
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Hides the soft keyboard, which the search box may have left open, whenever some view
        // still has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
