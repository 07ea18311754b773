/*
 * Fuel-drain report screen: load requests the from() to to() range for rqCarID with this fragment
 * as the callback, and onSuccess shows the stored listReport through its adapter.
 */
package com.eltavio.gsht.newreport;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListReportDesFuelAdapter;
import com.eltavio.gsht.model.ReportDesFuel;

/**
 * Fuel-drain report for the picked cars over a date range.
 */
public class BaoCaoDesFuel extends BaseReportFragment<ReportDesFuel> {
    @Override
    protected void load() {
        listReport = network.getlistReportDesFuel(from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportDesFuelAdapter(getActivity(), listReport));
    }
}
