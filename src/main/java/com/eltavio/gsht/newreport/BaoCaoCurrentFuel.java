/*
 * Current fuel report screen: load sends only the user id and rqCarID, with this fragment as the
 * callback, and onSuccess shows the stored listReport through its adapter.
 */
package com.eltavio.gsht.newreport;

import android.annotation.SuppressLint;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListReportCurrentFuelAdapter;
import com.eltavio.gsht.model.ReportCurrentFuel;
import com.eltavio.gsht.model.User;

/**
 * Current fuel report for the picked cars, for the given user. It has no date range.
 */
public class BaoCaoCurrentFuel extends BaseReportFragment<ReportCurrentFuel> {
    @SuppressLint("ValidFragment")
    public BaoCaoCurrentFuel(User user) {
        this.user = user;
    }

    public BaoCaoCurrentFuel() {
    }

    /**
     * NO_DATE tells the base class this report has no date range, which is why load passes neither
     * from() nor to().
     */
    @Override
    protected int mode() {
        return NO_DATE;
    }

    @Override
    protected void load() {
        listReport = network.getlistReportCurrentFuel(user().getUserID(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportCurrentFuelAdapter(getActivity(), listReport));
    }
}
