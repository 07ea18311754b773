/*
 * Loads a lost-signal report as soon as its view is created. The user comes from the constructor
 * or, when null, from cached user data. Its group ID, user type and user ID are sent to
 * NetworkManager. The success callback fills a one-column list or shows the no-data text. A
 * progress dialog opens before the request and closes in either callback; when offline only a
 * toast is shown and nothing is requested.
 */
package com.eltavio.gsht.newreport;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.adapter.ListReportLostSignalAdapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.ReportLostSignal;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;

/**
 * Sends a new report request each time its view is created.
 */
public class BaoCaoLostSignal extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView txtNoData;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private ProgressDialog progressDialog;
    private User user;
    private Helper helper;

    private NetworkManager network;
    private ArrayList<ReportLostSignal> listReport;

    /**
     * The user whose report is shown. The no-arg constructor leaves user null, and onCreateView
     * then reads the cached user.
     */
    @SuppressLint("ValidFragment")
    public BaoCaoLostSignal(User user) {
        this.user = user;
    }

    public BaoCaoLostSignal() {
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_bao_cao_thong_tin_xe, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        helper = new Helper(getActivity());
        // Only replaces a null user, so a user passed to the constructor wins over the cache.
        if (user == null) user = helper.getUserFromCache("vcsgsht.cache");
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv3);
        txtNoData =(TextView)v.findViewById(R.id.txt_nodata);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A one-span grid lays the items out as a single column, and this grid is the manager
        // given to the list.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        network = new NetworkManager(getActivity());
        if (!helper.isOnline()) {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        } else {
            showProgressbar();
            // The returned list is kept in listReport and read by the success callback to build
            // the adapter.
            listReport = network.getlistReportLostSignal(user.getGroupID() ,user.getUserType(),user.getUserID() ,  new NetworkManager.INetworkListener() {
                @Override
                public void onSuccess() {
                    adapter = new ListReportLostSignalAdapter(getActivity(), listReport);
                    recyclerView.setAdapter(adapter);

                    // An empty result hides the list and shows the no-data text.
                    if(listReport.size() ==0){
                        recyclerView.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                    }
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }

                @Override
                public void onFailure() {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // getString needs the fragment attached to an activity, so the toast is
                    // skipped once the fragment is detached.
                    if (isAdded()) Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }
        return v;
    }

    /**
     * Each call creates and stores a new dialog that the callbacks later dismiss. Back cancels it;
     * touching outside does not.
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
