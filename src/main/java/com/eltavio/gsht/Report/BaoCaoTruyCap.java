package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReportLoginAdapter;
import com.eltavio.gsht.model.ReportLogin;

/**
 * Access (login) report over a date range: the first page of 50 rows, GroupID "" as
 * BaoCaoActivity sends it.
 */
public class BaoCaoTruyCap extends BaseReportFragment<ReportLogin> {
    @Override
    protected int mode() {
        return NO_CAR;
    }

    @Override
    protected void load() {
        listReport = network.getlistReportLogin(from(), to(), "", 1, 50, this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReportLoginAdapter(getActivity(), listReport));
    }
}
