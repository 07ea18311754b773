package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport6Adapter;
import com.eltavio.gsht.model.Report6;

/**
 * Per-vehicle violation report for the picked cars over a date range, for every driver (Drivers
 * "").
 */
public class BaoCaoTheoXe extends BaseReportFragment<Report6> {
    @Override
    protected void load() {
        listReport = network.getlistReport6(from(), to(), rqCarID, "", this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport6Adapter(getActivity(), listReport));
    }
}
