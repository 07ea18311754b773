/*
 * Refuelling report screen: load sends the user id, the from() and to() range and rqCarID, with
 * this fragment as the callback, and onSuccess wraps the stored listReport in its adapter for
 * showResult.
 */
package com.eltavio.gsht.newreport;

import android.annotation.SuppressLint;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListReportAddFuelAdapter;
import com.eltavio.gsht.model.ReportAddFuel;
import com.eltavio.gsht.model.User;

/**
 * Refuelling report for the picked cars over a date range, for the given user.
 */
public class BaoCaoAddFuel extends BaseReportFragment<ReportAddFuel> {
    @SuppressLint("ValidFragment")
    public BaoCaoAddFuel(User user) {
        this.user = user;
    }

    public BaoCaoAddFuel() {
    }

    @Override
    protected void load() {
        // The call's return value is kept in listReport, which onSuccess later reads.
        listReport = network.getlistReportAddFuel(user().getUserID(), from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportAddFuelAdapter(getActivity(), listReport));
    }
}
