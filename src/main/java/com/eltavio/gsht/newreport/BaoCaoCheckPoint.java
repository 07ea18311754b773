/*
 * Check-point report screen: load requests the from() to to() range for rqCarID with this fragment
 * as the callback, and onSuccess shows the stored listReport through its adapter.
 */
package com.eltavio.gsht.newreport;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListReportCheckPointAdapter;
import com.eltavio.gsht.model.ReportCheckPoint;

/**
 * Check-point report for the picked cars over a date range.
 */
public class BaoCaoCheckPoint extends BaseReportFragment<ReportCheckPoint> {
    @Override
    protected void load() {
        listReport = network.getlistReportCheckPoint(from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportCheckPointAdapter(getActivity(), listReport));
    }
}
