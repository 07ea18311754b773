package com.eltavio.gsht.Report;

import com.eltavio.gsht.adapter.ListReport1Adapter;
import com.eltavio.gsht.model.Report1;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;

/**
 * Trip report for one car over a date range. Each row's address is looked up from its
 * coordinates.
 */
public class BaoCaoHanhTrinh extends BaseReportFragment<Report1> {
    @Override
    protected int mode() {
        return SINGLE;
    }

    @Override
    protected void load() {
        listReport = network.getlistReport1(from(), to(), Integer.parseInt(arrCarID.get(carIndex)), arrCarPlate.get(carIndex), this);
    }

    @Override
    public void onSuccess() {
        if (listReport.size() == 0) {
            showResult(null);
            return;
        }
        // As in BaoCaoActivity, every row shows at once in report order, and each address lookup
        // that answers fills in its own row.
        final ArrayList<Report1> rows = new ArrayList<>(listReport);
        final ListReport1Adapter adapter = new ListReport1Adapter(getActivity(), rows);
        showResult(adapter);
        for (Report1 report1 : listReport) {
            network.getAddressByCoodinates(report1, report1.getLat(), report1.getLng(), new NetworkManager.OnDataListener() {
                @Override
                public void onSucess(String address, Report1 report) {
                    report.setAddress(address);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    BaoCaoHanhTrinh.this.onFailure();
                }
            });
        }
    }
}
