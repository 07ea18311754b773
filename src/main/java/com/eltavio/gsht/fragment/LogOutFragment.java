/*
 * Asks the user to confirm logout in a modal dialog as soon as the fragment's view is built.
 * Confirming removes the fragment, overwrites the cached user file vcsgsht.cache and replaces the
 * current activity with LoginActivity. Declining reads the cached user, passes it to
 * ViTriFragment.Companion.newIntance and reselects the first navigation menu item through
 * MainActivity.current. onDestroyView dismisses the dialog so it cannot outlive the view.
 */
package com.eltavio.gsht.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.eltavio.gsht.R;
import com.eltavio.gsht.activitys.LoginActivity;
import com.eltavio.gsht.activitys.MainActivity;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.User;

public class LogOutFragment extends BaseFragment {
    private Helper helper;
    private boolean kq = false;
    /**
     * Holds this fragment so the anonymous click listener can pass it to remove(), because inside
     * the listener this refers to the listener itself.
     */
    private LogOutFragment frag;
    private AlertDialog alertDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_logout, container,
                false);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        helper = new Helper(getActivity());
        frag = this;


        // With setCancelable(false) below, back press or an outside touch cannot close the dialog,
        // so the user must answer yes or no.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.confirm));
        builder.setMessage(getActivity().getString(R.string.txt_logout))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                // The removal is only committed here and runs later, so
                                // getActivity() in the following lines still returns the host
                                // activity.
                                getActivity().getSupportFragmentManager().beginTransaction().remove(frag).commit();
                                dialog.cancel();
                                // Writes an empty string into vcsgsht.cache, the same file
                                // getUserFromCache reads, replacing the stored user before the
                                // login screen opens.
                                helper.createCache("vcsgsht.cache","");
                                Intent login = new Intent(getActivity(),
                                        LoginActivity.class);
                                getActivity().startActivity(login);
                                // Finishing the host activity keeps back navigation from returning
                                // to it once LoginActivity has started.
                                getActivity().finish();
                            }
                        })
                .setNegativeButton(getActivity().getString(R.string.no),
                        new DialogInterface.OnClickListener() {

                            private User user;

                            public void onClick(final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                kq = false;
                                dialog.cancel();

                                user = helper.getUserFromCache("vcsgsht.cache");
                                ViTriFragment.Companion.newIntance(user);
                                // Selects the first navigation entry and calls the same handler a
                                // menu tap would, going through the static MainActivity.current
                                // rather than getActivity().
                                MenuItem item = MainActivity.current.navigationView.getMenu().getItem(0);
                                item.setChecked(true);
                                MainActivity.current.onNavigationItemSelected(item);

                            }
                        });
        alertDialog = builder.create();
        alertDialog.show();
        if (kq) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from staying attached to the activity after the
        // fragment's view is torn down, and nulling the field drops the reference.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        super.onDestroyView();
    }
}
