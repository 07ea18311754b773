/*
 * Temperature report screen: load requests the from() to to() range for rqCarID with this fragment
 * as the callback, and onSuccess shows the stored listReport through its adapter.
 */
package com.eltavio.gsht.newreport;

import com.eltavio.gsht.Report.BaseReportFragment;
import com.eltavio.gsht.adapter.ListCarTempAdapter;
import com.eltavio.gsht.model.ReportCarTemp;

/**
 * Temperature report for the picked cars over a date range.
 */
public class BaoCaoNhietDo extends BaseReportFragment<ReportCarTemp> {
    @Override
    protected void load() {
        listReport = network.getlistReportTemp(from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListCarTempAdapter(getActivity(), listReport));
    }
}
