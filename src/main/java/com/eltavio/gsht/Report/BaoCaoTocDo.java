package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport2Adapter;
import com.eltavio.gsht.model.Report2;

/**
 * Speed report for one car over a date range, with Time 10 as BaoCaoActivity sends it.
 */
public class BaoCaoTocDo extends BaseReportFragment<Report2> {
    @Override
    protected int mode() {
        return SINGLE;
    }

    @Override
    protected void load() {
        listReport = network.getlistReport2(from(), to(), 10, Integer.parseInt(arrCarID.get(carIndex)), arrCarPlate.get(carIndex), this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport2Adapter(getActivity(), listReport));
    }
}
