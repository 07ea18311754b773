/*
 * Vehicle info report that takes no input: the base fragment inflates frag_bao_cao_thong_tin_xe
 * and loads as soon as its view is created, asking with the group id, user type and user id that
 * user() gives.
 */
package com.eltavio.gsht.Report;

import android.annotation.SuppressLint;

import com.eltavio.gsht.adapter.ListReport8Adapter;
import com.eltavio.gsht.model.Report8;
import com.eltavio.gsht.model.User;

/**
 * Vehicle info/service report for the given user.
 */
public class BaoCaoThongTinXe extends BaseReportFragment<Report8> {
    @SuppressLint("ValidFragment")
    public BaoCaoThongTinXe(User user) {
        this.user = user;
    }

    public BaoCaoThongTinXe() {
    }

    @Override
    protected int mode() {
        return NO_INPUT;
    }

    @Override
    protected void load() {
        listReport = network.getlistReport8(user().getGroupID(), user().getUserType(), user().getUserID(), this);
    }

    @Override
    public void onSuccess() {
        showResult(new ListReport8Adapter(getActivity(), listReport));
    }
}
