/*
 * Builds a utilities screen with a change-password entry and two contact entries, each opening a
 * Dialog that is created once per view and reused. The password entry is hidden unless the
 * arguments carry ChangePassPermission set to true. Changing the password takes two chained GET
 * requests. The first sends the cached user name and the old password to the login path. Only when
 * it returns a user and both new fields match is the new password sent to change_pass_url. The two
 * contact entries fill the same contact dialog with different title, address and phone strings,
 * and its phone numbers can be tapped to call.
 */
package com.eltavio.gsht.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.eltavio.gsht.R;
import com.eltavio.gsht.fragment.base.BaseFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.User;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class TienIchFragment extends BaseFragment {
    private LinearLayout layoutUserPass, layoutContactB, layoutContactN;
    private Dialog dialog_mk, dialog_contact;
    private Button btnHuy, btnXacNhan, buttonOk;
    private EditText edtPass, edtNewPass, edtNewPass2;
    private TextView tvAcc, txtAdress, txtTel, txtEmail, txtDT;
    private Helper helper;
    private User user;
    /**
     * Defaults to false, so without arguments the password entry is hidden.
     */
    private Boolean havePermissionChangePass =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_tienich, container,
                false);

        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        helper = new Helper(getActivity());
        // Cached user whose user name is sent with the old password; this field is later replaced
        // by the user parsed from the login response.
        user = helper.getUserFromCache("vcsgsht.cache");
        layoutUserPass = (LinearLayout) rootView
                .findViewById(R.id.layoutUserPass);
        layoutContactB = (LinearLayout) rootView
                .findViewById(R.id.layoutContactB);
        layoutContactN = (LinearLayout) rootView
                .findViewById(R.id.layoutContactN);
        tvAcc = (TextView) rootView.findViewById(R.id.tvAcc);

        Bundle bundle = this.getArguments();

        if(bundle!=null){
            // getBoolean returns false when the key is absent, so a bundle without it also hides
            // the password entry.
            havePermissionChangePass = bundle.getBoolean("ChangePassPermission");
        }
        checkPermissionChangePass(havePermissionChangePass);

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Dialog change pass
        dialog_mk = new Dialog(getActivity());
        dialog_mk.setContentView(R.layout.dialog_mat_khau_moi);

        edtPass = (EditText) dialog_mk.findViewById(R.id.editOldPass);
        edtNewPass = (EditText) dialog_mk.findViewById(R.id.editNewPass);
        edtNewPass2 = (EditText) dialog_mk.findViewById(R.id.editNewPass2);
        btnHuy = (Button) dialog_mk.findViewById(R.id.btnHuy);
        btnHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_mk.dismiss();
            }
        });
        btnXacNhan = (Button) dialog_mk.findViewById(R.id.btnXacNhan);
        layoutUserPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the device is offline it shows a toast and the dialog does not open.
                if (!helper.isOnline()) {
                    Toast.makeText(getActivity(),
                            getString(R.string.no_internet), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    edtPass.requestFocus();
                    dialog_mk.setTitle(getString(R.string.change_password));
                    // The fields are cleared on each opening because the same dialog instance is
                    // reused.
                    edtPass.setText("");
                    edtNewPass.setText("");
                    edtNewPass2.setText("");
                    // A new confirm listener replaces the previous one on each opening, since a
                    // view keeps only the last listener set.
                    btnXacNhan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fields are checked in order and only the first empty one gets an
                            // error, so the user sees one error at a time.
                            if (TextUtils.isEmpty(edtPass.getText().toString())) {
                                edtPass.setError(getString(R.string.error_field_required));

                            } else
                            if (TextUtils.isEmpty(edtNewPass.getText().toString())) {
                                edtNewPass.setError(getString(R.string.error_field_required));

                            } else
                            if (TextUtils.isEmpty(edtNewPass2.getText().toString())) {
                                edtNewPass2.setError(getString(R.string.error_field_required));
                            } else {
                                // Checks the old password by sending it with the user name to the
                                // login path under url_api.
                                StringBuilder request = new StringBuilder(
                                        getString(R.string.url_api)).append(getString(R.string.login));
                                RequestParams params = new RequestParams();
                                params.put("UserName", user.getUserName());
                                params.put("Password", edtPass.getText().toString());
                                AsyncHttpClient client = new AsyncHttpClient();

                                client.get(request.toString(), params, new AsyncHttpResponseHandler() {

                                    @Override
                                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                                        // The response may arrive after the fragment is detached,
                                        // and returning early avoids calling getString or
                                        // getActivity on a detached fragment.
                                        if (!isAdded()) return;
                                        try {
                                            // A null body is turned into the text null, so it
                                            // takes the same wrong-old-password branch as a server
                                            // reply of null.
                                            String response = responseBody == null ? "null" : new String(responseBody, getCharset());
                                            Log.d("Response: ", response);
                                            if (!response.equals("null")) {
                                                Gson gson = new Gson();
                                                // Replaces the user field with the server's copy,
                                                // whose user name then goes into the change request.
                                                user = gson.fromJson(response, User.class);
                                                // The two new fields are compared only after the old
                                                // password is accepted, so a mismatch costs one
                                                // login round trip before error_new_pass shows.
                                                if (edtNewPass.getText().toString()
                                                        .equals(edtNewPass2.getText().toString())) {
                                                    StringBuilder request2 = new StringBuilder(
                                                            getString(R.string.url_api)).append(getString(R.string.change_pass_url));
                                                    RequestParams params2 = new RequestParams();
                                                    params2.put("UserName", user.getUserName());
                                                    params2.put("Password", edtNewPass.getText().toString());
                                                    AsyncHttpClient client2 = new AsyncHttpClient();
                                                    client2.get(request2.toString(), params2, new AsyncHttpResponseHandler() {
                                                        @Override
                                                        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                                                            if (!isAdded()) return;
                                                            try {
                                                                // Here a null body stays null and, like any reply
                                                                // other than true, counts as failure, and the dialog
                                                                // stays open so the user can try again.
                                                                String response = responseBody == null ? null : new String(responseBody, getCharset());
                                                                if("true".equals(response)){
                                                                    Toast.makeText(getActivity(), "Đổi mật khẩu thành công", Toast.LENGTH_LONG).show();
                                                                    dialog_mk.dismiss();
                                                                } else {
                                                                    Toast.makeText(getActivity(), "Đổi mật khẩu thất bại", Toast.LENGTH_LONG).show();
                                                                }
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                                                        }
                                                    });
                                                } else {
                                                    edtNewPass2.setError(getString(R.string.error_new_pass));
                                                }
                                            } else {
                                                // A login reply of null or an empty body is reported
                                                // as a wrong old password.
                                                edtPass.setError(getString(R.string.error_pass));
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                                        Log.d("Server", "Network Error!");
                                        // The log line comes before the isAdded check, so the
                                        // failure is logged even when the fragment is gone.
                                        if (!isAdded()) return;
                                        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });

                            }
                        }

                    });

                    dialog_mk.show();
                }
            }
        });

        // Dialog contact

        dialog_contact = new Dialog(getActivity());
        dialog_contact.setContentView(R.layout.dialog_contact);
        txtAdress = (TextView) dialog_contact.findViewById(R.id.txtAdress);
        txtEmail = (TextView) dialog_contact.findViewById(R.id.txtEmail);
        txtTel = (TextView) dialog_contact.findViewById(R.id.txtTel);
        txtDT = (TextView) dialog_contact.findViewById(R.id.txtDT);
        // Tapping a number passes the displayed text to callPhone, so it dials whatever the
        // contact entry opened last put there.
        txtTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.callPhone(txtTel.getText().toString());

            }
        });
        txtDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.callPhone(txtDT.getText().toString());

            }
        });
        buttonOk = (Button) dialog_contact.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_contact.dismiss();

            }
        });
        // Both contact entries share the hotline and email; only the title, address and second
        // phone differ between them.
        layoutContactB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_contact.setTitle(getString(R.string.title_bac));
                txtAdress.setText(getString(R.string.dia_chi_bac));
                txtTel.setText(getString(R.string.cskh_hotline));
                txtDT.setText(getString(R.string.phone_bac));
                txtEmail.setText(getString(R.string.cskh_email));
                dialog_contact.show();
            }
        });
        layoutContactN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_contact.setTitle(getString(R.string.title_nam));
                txtAdress.setText(getString(R.string.dia_chi_nam));
                txtTel.setText(getString(R.string.cskh_hotline));
                txtDT.setText(getString(R.string.phone_nam));
                txtEmail.setText(getString(R.string.cskh_email));
                dialog_contact.show();
            }
        });
        return rootView;
    }
    /**
     * Hides the account label and the password entry together, and nothing in this class makes
     * them visible again.
     */
    private void checkPermissionChangePass(boolean havePermissionChangePass){
        if(!havePermissionChangePass){
            tvAcc.setVisibility(View.GONE);
            layoutUserPass.setVisibility(View.GONE);
        }
    }
}
