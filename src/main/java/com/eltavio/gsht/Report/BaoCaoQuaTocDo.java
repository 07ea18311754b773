package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport3Adapter;
import com.eltavio.gsht.model.Report3;

/**
 * Over-speed report for the picked cars over a date range, with the speed limit 10 that
 * BaoCaoActivity sends.
 */
public class BaoCaoQuaTocDo extends BaseReportFragment<Report3> {
    @Override
    protected void load() {
        listReport = network.getlistReport3(from(), to(), rqCarID, 10, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport3Adapter(getActivity(), listReport));
    }
}
