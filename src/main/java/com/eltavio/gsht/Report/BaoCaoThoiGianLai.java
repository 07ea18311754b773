package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport4Adapter;
import com.eltavio.gsht.model.Report4;

/**
 * Driving-time report for the picked cars over a date range.
 */
public class BaoCaoThoiGianLai extends BaseReportFragment<Report4> {
    @Override
    protected void load() {
        listReport = network.getlistReport4(from(), to(), rqCarID, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport4Adapter(getActivity(), listReport));
    }
}
