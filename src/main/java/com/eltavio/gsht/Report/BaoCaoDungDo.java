package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport5Adapter;
import com.eltavio.gsht.model.Report5;

/**
 * Stop report for the picked cars over a date range, with Time 0 as BaoCaoActivity sends it.
 */
public class BaoCaoDungDo extends BaseReportFragment<Report5> {
    @Override
    protected void load() {
        listReport = network.getlistReport5(from(), to(), rqCarID, 0, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport5Adapter(getActivity(), listReport));
    }
}
