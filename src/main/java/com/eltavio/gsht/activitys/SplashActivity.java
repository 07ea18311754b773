/*
 * Startup screen that sends the user either to the login screen or, by logging in again with
 * cached credentials, to the main screen. A connectivity check started through helper reports back
 * as a message on the Handler h. A message whose what is 1 continues, and any other value swaps
 * the spinner for a retry button that re-runs the same check. The silent login chains three
 * asynchronous calls in order: the login request, getURLApi, then getListCarInfo. A failure at any
 * step resets the screen to that retry state, and the user field holds the cached user until the
 * server's parsed User replaces it.
 */
package com.eltavio.gsht.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SplashActivity extends Activity {
    private Helper helper;
    private Button btnThuLai;
    private ProgressBar splash_progress;
    private NetworkManager network;
    private NetworkChangeReceiver receiver;
    /**
     * Holds the cached user first, then the User parsed from the login response; the nested
     * network callbacks read its ID, group and type from here.
     */
    private User user;
    private boolean isConnected = false;
    /**
     * Receives the result of every connectivity check: the first one in onCreate, the retry
     * button's and the network-change receiver's all report to this same handler.
     */
    Handler h;
    TextView textView3;
    private static final String LOG_TAG = "CheckNetworkStatus";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        helper = new Helper(this);
        network = new NetworkManager(this);
        btnThuLai = (Button) findViewById(R.id.btnThuLai);
        splash_progress = (ProgressBar) findViewById(R.id.splash_progress);
        textView3 = (TextView) findViewById(R.id.textView3);

        h = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The cache is read only when helper.checkLogin() is true; no recorded
                        // login and a null cached user both fall back to the login screen after
                        // 1000 ms.
                        if (helper.checkLogin()) {
                            user = helper.getUserFromCache("vcsgsht.cache");
                            if (user == null) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        SplashActivity.this.finish();
                                    }
                                }, 1000);
                            } else {
                                // Re-authenticates with the stored user name and password instead
                                // of going straight to the main screen with the cached record.
                                String pass = user.getPassword();
                                login(user.getUserName(), pass);
                            }
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    SplashActivity.this.finish();
                                }
                            }, 1000);
                        }
                        break;
                    // Any message other than 1 is treated as no connection: the retry text and
                    // button appear and the spinner hides until the user taps retry.
                    default:
                        textView3.setVisibility(View.VISIBLE);
                        btnThuLai.setVisibility(View.VISIBLE);
                        splash_progress.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // Starts the first check with 5000 as its second argument; the outcome arrives later as a
        // message on h, not as a return value.
        helper.isNetworkAvailable(h, 5000);

        // Retry puts the screen back into its loading state before re-running the check, so a
        // second failure shows the button again through the handler's default branch.
        btnThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView3.setVisibility(View.GONE);
                btnThuLai.setVisibility(View.GONE);
                splash_progress.setVisibility(View.VISIBLE);
                helper.isNetworkAvailable(h, 5000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        Log.v(LOG_TAG, "onDestory");
        super.onDestroy();
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void login(String username, String password) {
        // The endpoint is the url_api string resource followed by the login resource; the
        // credentials travel as the UserName and Password query parameters of a GET.
        String url = new StringBuilder(getString(R.string.url_api)).append(getString(R.string.login)).toString();
        RequestParams rp = new RequestParams();
        rp.put("UserName", username);
        rp.put("Password", password);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body with the charset the response handler reports. A null body
                    // or the literal text "null" counts as a rejected login, which clears user and
                    // opens the login screen after 1000 ms.
                    String response = responseBody == null ? null : new String(responseBody, getCharset());
                    if (response != null && !response.equals("null")) {
                        Gson gson = new Gson();
                        user = gson.fromJson(response, User.class);
                        // The login response only yields the User; the login record and the car
                        // list are requested only after getURLApi reports success.
                        network.getURLApi(new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                // The login record is sent without waiting for its result; its
                                // failure shows a toast but does not stop the car list request
                                // below.
                                network.addLoginInfo(user.getUserID(), getLocalIpAddress(), "ANDROID", new NetworkManager.INetworkListener() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFailure() {
                                        Toast.makeText(getBaseContext(), "Kết nối chậm, vui lòng thử lại",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // An empty URLApi.url after getURLApi succeeded is handled like a
                                // failure and shows the retry state.
                                if (!URLApi.url.equals("")) {
                                    network.getListCarInfo(user.getUserID(), user.getGroupID(), user.getUserType(), new NetworkManager.INetworkListener() {
                                        @Override
                                        public void onSuccess() {
                                            // MainActivity opens 200 ms after the car list loads,
                                            // and finish() removes the splash screen so Back does
                                            // not return to it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                                    startActivity(i);
                                                    SplashActivity.this.finish();
                                                }
                                            }, 200);
                                        }

                                        @Override
                                        public void onFailure() {
                                            Toast.makeText(SplashActivity.this, "Kết nối thất bại, vui lòng thử lại",
                                                    Toast.LENGTH_SHORT).show();
                                            textView3.setVisibility(View.VISIBLE);
                                            btnThuLai.setVisibility(View.VISIBLE);
                                            splash_progress.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    Toast.makeText(SplashActivity.this, "Kết nối thất bại, vui lòng thử lại",
                                            Toast.LENGTH_SHORT).show();
                                    textView3.setVisibility(View.VISIBLE);
                                    btnThuLai.setVisibility(View.VISIBLE);
                                    splash_progress.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(SplashActivity.this, "Kết nối thất bại, vui lòng thử lại",
                                        Toast.LENGTH_SHORT).show();
                                textView3.setVisibility(View.VISIBLE);
                                btnThuLai.setVisibility(View.VISIBLE);
                                splash_progress.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        user = null;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(i);
                                SplashActivity.this.finish();
                            }
                        }, 1000);

                    }

                } catch (UnsupportedEncodingException e) {
                    // On an unsupported charset only the stack trace is printed; the spinner stays
                    // and no retry button or navigation follows.
                    e.printStackTrace();
                }
            }

            // Reached for transport errors and non-2xx statuses alike; both reset the screen to
            // the retry state.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(SplashActivity.this, "Kết nối thất bại, vui lòng thử lại", Toast.LENGTH_SHORT).show();
                textView3.setVisibility(View.VISIBLE);
                btnThuLai.setVisibility(View.VISIBLE);
                splash_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Any broadcast it receives re-runs the same connectivity check through h, so a network change
     * can start the login flow again.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.v(LOG_TAG, "Receieved notification about network status");
            helper.isNetworkAvailable(h, 5000);
        }

        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            if (!isConnected) {
                                Log.v(LOG_TAG, "Now you are connected to Internet!");
                                Toast.makeText(getBaseContext(), "Now you are connected to Internet!", Toast.LENGTH_SHORT).show();
                                isConnected = true;
                            }
                            return true;
                        }
                    }
                }
            }
            Log.v(LOG_TAG, "You are not connected to Internet!");
            Toast.makeText(getBaseContext(), "You are not connected to Internet!", Toast.LENGTH_SHORT).show();
            isConnected = false;
            return false;
        }
    }
}
