package com.eltavio.gsht.Report;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.adapter.ListReport8Adapter;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.Report8;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;

/**
 * Vehicle info/service report for the given user. It loads as soon as the view is created.
 */
public class BaoCaoThongTinXe extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView txtNoData;
    private ProgressDialog progressDialog;
    private Helper helper;
    private NetworkManager network;
    private ArrayList<Report8> listReport;
    private User user;

    /**
     * onCreateView reads user. Android recreates a fragment through the no-arg constructor, which
     * leaves user null; the cached user is read then.
     */
    @SuppressLint("ValidFragment")
    public BaoCaoThongTinXe(User user) {
        this.user = user;
    }

    public BaoCaoThongTinXe() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bao_cao_thong_tin_xe, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        recyclerView = view.findViewById(R.id.rcv3);
        txtNoData = view.findViewById(R.id.txt_nodata);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        helper = new Helper(getActivity());
        network = new NetworkManager(getActivity());
        if (user == null) user = helper.getUserFromCache("vcsgsht.cache");
        if (!helper.isOnline()) {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            showProgressbar();
            listReport = network.getlistReport8(user.getGroupID(), user.getUserType(), user.getUserID(), new NetworkManager.INetworkListener() {
                @Override
                public void onSuccess() {
                    showResult(new ListReport8Adapter(getActivity(), listReport), listReport.size());
                }

                @Override
                public void onFailure() {
                    showFailure();
                }
            });
        }
        return view;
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
