/*
 * Checks the typed credentials against the login endpoint, then prepares the session before
 * opening the main screen. The steps are chained through callbacks in a fixed order: the login
 * reply, then getURLApi, then a login-info record, then the car list; only when the car list
 * arrives does MainActivity start and this screen close. Each failed step goes through fail, which
 * puts the form back so the user can try again.
 */
package com.eltavio.gsht.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.eltavio.gsht.R;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.helper.URLApi;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.network.NetworkManager;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

/**
 * Login form. A user the server accepts is kept in vcsgsht.cache (the format Helper.getUserFromCache
 * reads, with the typed password, which SplashActivity sends again), then the steps of
 * SplashActivity.login run: API url, login info, car list, MainActivity.
 */
public class LoginActivity extends Activity {
    private EditText edtUserName, edtPassword;
    private Button btnLogin;
    private ProgressBar progress;
    private Helper helper;
    private NetworkManager network;
    /**
     * The user parsed from the login reply; loadData reads its ids, so it is set before that chain
     * starts.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        helper = new Helper(this);
        network = new NetworkManager(this);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        progress = (ProgressBar) findViewById(R.id.progress);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(edtUserName.getText().toString().trim(), edtPassword.getText().toString());
            }
        });
    }

    /**
     * Disabling the button while loading keeps a second tap from sending a second login.
     */
    private void showLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnLogin.setEnabled(!loading);
    }

    private void fail(String message) {
        showLoading(false);
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void login(String username, final String password) {
        // Blank fields are refused before any request; the username arrives trimmed, but the
        // password is sent exactly as typed.
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Vui lòng nhập tên đăng nhập và mật khẩu", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading(true);
        // The login address is the url_api string followed by the login string, both from
        // resources.
        String url = new StringBuilder(getString(R.string.url_api)).append(getString(R.string.login)).toString();
        RequestParams rp = new RequestParams();
        rp.put("UserName", username);
        rp.put("Password", password);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // An absent body is read as the literal text null, so both it and a server
                    // reply of null count as wrong credentials.
                    String response = responseBody == null ? "null" : new String(responseBody, getCharset());
                    if (response.equals("null")) {
                        fail("Sai tên đăng nhập hoặc mật khẩu");
                        return;
                    }
                    user = new Gson().fromJson(response, User.class);
                    // The typed password is put on the user before caching, so the cached copy
                    // holds it.
                    user.setPassword(password);
                    helper.createCache("vcsgsht.cache", user.toString());
                    loadData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                fail("Kết nối thất bại, vui lòng thử lại");
            }
        });
    }

    private void loadData() {
        network.getURLApi(new NetworkManager.INetworkListener() {
            @Override
            public void onSuccess() {
                // An empty url means getURLApi answered without setting a host, so the chain stops
                // here.
                if (URLApi.url.equals("")) {
                    fail("Kết nối thất bại, vui lòng thử lại");
                    return;
                }
                // Sent with a null listener: the chain goes on without waiting for this call or
                // checking its result.
                network.addLoginInfo(user.getUserID(), SplashActivity.getLocalIpAddress(), "ANDROID", null);
                network.getListCarInfo(user.getUserID(), user.getGroupID(), user.getUserType(), new NetworkManager.INetworkListener() {
                    @Override
                    public void onSuccess() {
                        // Finishing keeps Back from returning to the login form.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFailure() {
                        fail("Kết nối thất bại, vui lòng thử lại");
                    }
                });
            }

            @Override
            public void onFailure() {
                fail("Kết nối thất bại, vui lòng thử lại");
            }
        });
    }
}
