/*
 * Shows a static screen inflated from frag_huongdan and, each time its view is created, locks the
 * hosting activity to portrait orientation.
 */
package com.eltavio.gsht.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavio.gsht.R;
import com.eltavio.gsht.fragment.base.BaseFragment;

public class HuongDanFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_huongdan, container,
                false);
        // The orientation is set on the activity, so it also applies to whatever else that
        // activity shows until something changes it.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return rootView;
    }

}
