/*
 * Working-time report screen: load requests the from() to to() range for rqCarID with this
 * fragment as the callback, and onSuccess shows the stored listReport through its adapter.
 */
package com.eltavio.gsht.newreport;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListReportWorkingTime;
import com.eltavio.gsht.model.ReportWorkingTime;

/**
 * Working-time report for the picked cars over a date range.
 */
public class BaoCaoTimeWork extends BaseReportFragment<ReportWorkingTime> {
    @Override
    protected void load() {
        listReport = network.getlistReportWorkingTime(from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportWorkingTime(getActivity(), listReport));
    }
}
