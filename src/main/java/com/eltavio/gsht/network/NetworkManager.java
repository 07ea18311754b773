/*
 * Wraps the tracking server's HTTP GET endpoints. Each method builds a URL from the shared base
 * address in URLApi.url, or from a string resource for login, permissions and option lookups, then
 * adds query parameters, sends the request and turns the JSON reply into model objects with Gson.
 * Listener-style methods return an empty list or a blank object at once and fill it inside the
 * response callback before calling INetworkListener.onSuccess, so callers keep the returned
 * reference and read it only from that callback. Observable methods run a blocking client inside
 * subscribe and emit one value. getURLApi sets URLApi.url and must finish before the methods that
 * read it, and some car-list calls also write cache files through Helper or replace the car list
 * held by ViTriFragment.Companion.
 */
package com.eltavio.gsht.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.eltavio.gsht.R;
import com.eltavio.gsht.fragment.ViTriFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.helper.URLApi;
import com.eltavio.gsht.model.CarArr;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.CarImage;
import com.eltavio.gsht.model.CarInfo;
import com.eltavio.gsht.model.CarInfo1;
import com.eltavio.gsht.model.CarInfo2;
import com.eltavio.gsht.model.CarOverSpeed;
import com.eltavio.gsht.model.CarSignal;
import com.eltavio.gsht.model.Driver;
import com.eltavio.gsht.model.PagingVehiclePoint;
import com.eltavio.gsht.model.Report1;
import com.eltavio.gsht.model.Report2;
import com.eltavio.gsht.model.Report3;
import com.eltavio.gsht.model.Report4;
import com.eltavio.gsht.model.Report5;
import com.eltavio.gsht.model.Report6;
import com.eltavio.gsht.model.Report7;
import com.eltavio.gsht.model.Report8;
import com.eltavio.gsht.model.ReportAddFuel;
import com.eltavio.gsht.model.ReportAirCond;
import com.eltavio.gsht.model.ReportCarTemp;
import com.eltavio.gsht.model.ReportCheckPoint;
import com.eltavio.gsht.model.ReportCurrentFuel;
import com.eltavio.gsht.model.ReportDesFuel;
import com.eltavio.gsht.model.ReportFuelDFM;
import com.eltavio.gsht.model.ReportHistoryFuel;
import com.eltavio.gsht.model.ReportLogin;
import com.eltavio.gsht.model.ReportLoginArr;
import com.eltavio.gsht.model.ReportLostSignal;
import com.eltavio.gsht.model.ReportWorkingTime;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.model.UserPermission;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps no request state between calls except the last login result in user. Every method creates
 * its own client, so several requests can be in flight at once and their callbacks may arrive in
 * any order. When a request is started from a thread with a Looper, such as the main thread, the
 * async HTTP library delivers that request's callbacks on that thread, which is why the lists
 * filled in the callbacks can be read from UI code inside onSuccess.
 */
public class NetworkManager {
    /**
     * Read for endpoint paths, option codes and base addresses, either at call time or, for the
     * Observable methods, when they are subscribed, so it must remain valid until every pending
     * request has called back.
     */
    private Context context;
    /**
     * Reassigned by login, first to a blank User before the request and then to the decoded reply
     * or to null, so its value depends on whether the login callback has run yet.
     */
    private User user;
    /**
     * Used only by the car list methods, which write the semicolon-joined id and plate strings of
     * the returned cars to cache files through it.
     */
    private Helper helper;

    /**
     * Builds the Helper from the same context, so the cache files written later go wherever that
     * Helper puts them for this context.
     */
    public NetworkManager(Context context) {
        this.context = context;
        helper = new Helper(context);
    }

    /**
     * Sends the BAO_CAO_HANH_TRINH request for one car, given by both CarID and CarPlate, between
     * StartDate and EndDate. The returned list is empty at return; the callback appends every
     * decoded Report1 in server order and only then calls networkListener.onSuccess, so the list
     * is complete by the time that callback runs. A JSON null body leaves it empty but still
     * counts as success, while an HTTP or network failure calls onFailure and leaves it empty.
     */
    public ArrayList<Report1> getlistReport1(String StartDate, String EndDate, final int CarID , final String CarPlate, final INetworkListener networkListener) {
        final ArrayList<Report1> listReport = new ArrayList<>();
        // The URL is fixed here, at call time, from the current URLApi.url, so a later getURLApi
        // result does not change a request that is already being built or sent.
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_HANH_TRINH));

        // RequestParams sends each value as text in the query string; ints such as CarID go as
        // their decimal form, for example 42 becomes 42.
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("CarID", CarID);
        params.put("CarPlate", CarPlate);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("Request: ", builder.toString() + params.toString());
        // get returns as soon as the request is queued; the anonymous handler runs later, after
        // this method has already handed the empty list back to its caller.
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    // getCharset is the handler's response charset, UTF-8 unless the library is
                    // told otherwise; the bytes are turned into text before any JSON parsing.
                    String response = result == null ? null : new String(result, getCharset());
                    // The server answers the JSON literal null when it has nothing to send, and
                    // Gson would turn that into a null array that the loop below cannot walk, so
                    // the text is compared first and parsing is skipped.
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        // Expects a JSON array body; Gson maps each element onto a Report1 by
                        // matching field names, leaving fields missing from the JSON at their
                        // defaults.
                        Report1[] arr = gson.fromJson(response, Report1[].class);
                        for (Report1 report : arr) {
                            listReport.add(report);
                        }
                    }
                    // The listener is optional; with null, the filled list is the only visible
                    // result of the request.
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends a Lat and Lng pair to the GET_ADRESS_BY_COORDINATES path and hands the reply text back
     * with the Report1 it was asked for. Since many lookups can be in flight and replies may
     * return in any order, passing report1 through lets the caller attach each answer to the right
     * row without keeping its own request map.
     */
    public void getAddressByCoodinates(final Report1 report1, double lat, double lng, final NetworkManager.OnDataListener caller) {
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.GET_ADRESS_BY_COORDINATES));
        final RequestParams params = new RequestParams();
        params.put("Lat", lat);
        params.put("Lng", lng);

        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    // Decodes with fixed UTF-8 rather than getCharset, and the text is passed on
                    // unparsed, so any JSON parsing or trimming of the reply is left to the
                    // caller.
                    String response = result == null ? null : new String(result, "UTF-8");
                    // caller is used without a null check, so unlike the INetworkListener methods
                    // a listener must always be supplied here.
                    caller.onSucess(response, report1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // No report is passed back on failure, so the caller cannot tell from this call
                // alone which row's lookup failed.
                caller.onFailure();
            }
        });
    }

    /**
     * Same request as the Report1 overload, echoing a CarSignal instead; Java picks the overload
     * at compile time from the type of the first argument together with the listener interface
     * passed.
     */
    public void getAddressByCoodinates(final CarSignal report1, double lat, double lng, final NetworkManager.OnDataListenerCarSignal caller) {
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.GET_ADRESS_BY_COORDINATES));
        final RequestParams params = new RequestParams();
        params.put("Lat", lat);
        params.put("Lng", lng);

        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, "UTF-8");
                    caller.onSucess(response, report1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                caller.onFailure();
            }
        });
    }

    /**
     * Sends the BAO_CAO_TOC_DO request for one car with an extra int Time parameter, following the
     * same empty-list-then-fill contract as getlistReport1: the list is complete once onSuccess
     * runs, and a JSON null body yields an empty list with onSuccess.
     */
    public ArrayList<Report2> getlistReport2(String StartDate, String EndDate, final int Time, final int CarID , final String CarPlate, final INetworkListener networkListener) {
        final ArrayList<Report2> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_TOC_DO));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Time", Time);
        params.put("CarID", CarID);
        params.put("CarPlate", CarPlate);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        if (response != null && !response.equals("null")) {
                            Report2[] arr = gson.fromJson(response, Report2[].class);
                            for (Report2 report : arr) {
                                listReport.add(report);
                            }
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_QUA_TOC_DO request for a date range, a Cars string and an int Speed. Cars
     * is sent exactly as passed, with no splitting or checking here, and Speed goes as its decimal
     * text; decoded Report3 rows are appended before onSuccess runs.
     */
    public ArrayList<Report3> getlistReport3(String StartDate, String EndDate, final String Cars , final int Speed , final INetworkListener networkListener) {
        final ArrayList<Report3> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_QUA_TOC_DO));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        params.put("Speed", Speed);

        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report3[] arr = gson.fromJson(response, Report3[].class);
                        for (Report3 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_THOI_GIAN_LAI request for a date range and a Cars string, filling the
     * returned list with Report4 rows before onSuccess; unlike the first three report methods it
     * writes no request log line before sending.
     */
    public ArrayList<Report4> getlistReport4(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<Report4> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_THOI_GIAN_LAI));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report4[] arr = gson.fromJson(response, Report4[].class);
                        for (Report4 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                    networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_DUNG_DO request for a date range, a Cars string and an int Time, appending
     * decoded Report5 rows to the returned list before onSuccess is called.
     */
    public ArrayList<Report5> getlistReport5(String StartDate, String EndDate, final String Cars , final int Time , final INetworkListener networkListener) {
        final ArrayList<Report5> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_DUNG_DO));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        params.put("Time", Time);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report5[] arr = gson.fromJson(response, Report5[].class);
                        for (Report5 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_THEO_XE request for a date range and a Cars string, filling the returned
     * list with Report6 rows. It is the one report method whose charset-error branch also calls
     * onFailure, so the listener is told about that case too.
     */
    public ArrayList<Report6> getlistReport6(String StartDate, String EndDate, final String Cars, final String Drivers, final INetworkListener networkListener) {
        final ArrayList<Report6> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_THEO_XE));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        params.put("Drivers", "null");
        Log.d("Request", builder.toString() + " " + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report6[] arr = gson.fromJson(response, Report6[].class);
                        for (Report6 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    // Printed first and then reported to the listener as a failure, with the list
                    // left empty.
                    e.printStackTrace();
                    if (networkListener != null) {
                        networkListener.onFailure();
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_NHIEN_LIEU request for a date range and a Cars string, appending decoded
     * Report7 rows before onSuccess runs.
     */
    public ArrayList<Report7> getlistReport7(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<Report7> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_NHIEN_LIEU));

        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report7[] arr = gson.fromJson(response, Report7[].class);
                        for (Report7 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the BAO_CAO_THONG_TIN_XE request. Its keys are lowercase groupid, usertype and userid,
     * while the car list calls send GroupID, UserID and UserType; key spelling must match what
     * each endpoint reads, so they cannot be copied between methods unchanged.
     */
    public ArrayList<Report8> getlistReport8(String groupid, final int usertype, final int userid , final INetworkListener networkListener) {
        final ArrayList<Report8> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.BAO_CAO_THONG_TIN_XE));

        final RequestParams params = new RequestParams();
        params.put("groupid", groupid);
        params.put("usertype", usertype);
        params.put("userid", userid);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    // Logs the whole reply body before the null check, so every reply is logged,
                    // including the JSON null ones.
                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Report8[] arr = gson.fromJson(response, Report8[].class);
                        for (Report8 report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Returns a blank user at once; a reply the server accepts is filled into it before onSuccess
     * runs, as the report methods fill the lists they return.
     */
    public User login(String username, String password, final INetworkListener networkListener) {
        // Assigned before the request so the value returned at the end is a fresh object rather
        // than the result of an earlier login on this instance.
        user = new User();
        // Kept in a final local because the field is reassigned in the callback; the
        // InstanceCreator below must keep returning this original object, not whatever the field
        // holds later.
        final User loginUser = user;
        // Login uses its own base address from the login_url_api resource, not URLApi.url, so it
        // does not depend on getURLApi having finished first.
        final StringBuilder builder = new StringBuilder(context.getString(R.string.login_url_api));
        builder.append(context.getString(R.string.login));

        final RequestParams params = new RequestParams();
        params.put("UserName", username);
        params.put("Password", password);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        // The InstanceCreator returning loginUser makes Gson write the reply's
                        // fields into the object already handed to the caller instead of
                        // allocating a new User; fields absent from the JSON keep their current
                        // values on that object.
                        Gson gson = new GsonBuilder().registerTypeAdapter(User.class, new InstanceCreator<User>() {
                            @Override
                            public User createInstance(Type type) {
                                return loginUser;
                            }
                        }).create();
                        // After this assignment the field and loginUser refer to the same filled
                        // object.
                        user = gson.fromJson(response, User.class);
                    } else {
                        // On a JSON null reply the field becomes null, but the reference the
                        // caller got from this method still points at the blank User, so callers
                        // must tell the outcomes apart from that object's contents or from the
                        // field.
                        user = null;
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error! login");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        // Normally the blank User created above, since the request has only been queued; the
        // callback fills it later.
        return user;
    }

    /**
     * Fetches permission entries for UserID with Type fixed at 1, from the url_api resource base
     * rather than URLApi.url. Besides the JSON null check, an empty body is also treated as no
     * rows, and decoded UserPermission entries are appended before onSuccess runs.
     */
    public ArrayList<UserPermission> getListUserPermission(int UserID, final INetworkListener networkListener) {
        final ArrayList<UserPermission> ListUserPermission = new ArrayList<>();
        final StringBuilder builder1 = new StringBuilder(context.getString(R.string.url_api));
        builder1.append(context.getString(R.string.get_function));

        final RequestParams params1 = new RequestParams();
        params1.put("Type", 1);
        params1.put("UserID", UserID);
        // Despite the variable name this is the asynchronous client, so the method returns the
        // still-empty list before the reply arrives.
        final AsyncHttpClient syncHttpClient1 = new AsyncHttpClient();
        syncHttpClient1.get(builder1.toString(), params1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("Get Function", response);
                    if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                        Gson gson = new Gson();
                        UserPermission[] arr = gson.fromJson(response, UserPermission[].class);
                        for (UserPermission report : arr) {
                            ListUserPermission.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return ListUserPermission;
    }

    /**
     * Loads CarInfo1 rows for a user and group into the returned list and, as a side effect,
     * rewrites four cache files: the ids and plates of every returned car, and the ids and plates
     * of those that have a camera.
     */
    public ArrayList<CarInfo1> getListCar1(final int userid , final String groupid , final int usertype, final INetworkListener networkListener) {
        final ArrayList<CarInfo1> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_1));

        final RequestParams params = new RequestParams();
        params.put("UserID", userid);
        params.put("GroupID", groupid);
        params.put("UserType", usertype);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("GetListCarInfo: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarInfo1[] arr = gson.fromJson(response, CarInfo1[].class);
                        // Each id or plate is followed by a semicolon, leaving a trailing one:
                        // cars 12 with plate A and 15 with plate B and a camera give 12;15; and
                        // A;B; for all cars, and 15; and B; for the camera lists.
                        String carid = "";
                        String carplate = "";
                        String caridHaveCam = "";
                        String carplateHaveCam = "";
                        for (CarInfo1 carInfo : arr) {
                            listcar.add(carInfo);
                            carid += carInfo.getCarID() + ";";
                            carplate += carInfo.getCarPlate() + ";";
                            if(carInfo.isHaveCamera()) {
                                caridHaveCam += carInfo.getCarID() + ";";
                                carplateHaveCam += carInfo.getCarPlate() + ";";
                            }
                        }
                        // Rewritten on each non-null reply, so an empty array stores empty strings
                        // and replaces any earlier lists; a JSON null reply or a failure leaves
                        // the previous cache files as they were.
                        helper.createCache("listcarid.cache", carid);
                        helper.createCache("listcarplate.cache", carplate);
                        helper.createCache("listcaridhavecam.cache", caridHaveCam);
                        helper.createCache("listcarplatehavecam.cache", carplateHaveCam);
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Same query parameters as getListCar1 sent to the listcarinfo_2 path, decoding CarInfo2 rows
     * into the returned list; it writes no cache files, and its optional listener is the
     * networkListener2 argument.
     */
    public ArrayList<CarInfo2> getListCar2(final int UserID , final String GroupID ,final int UserType, final INetworkListener networkListener2) {
        final ArrayList<CarInfo2> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_2));

        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarInfo2[] arr = gson.fromJson(response, CarInfo2[].class);
                        for (CarInfo2 carInfo2 : arr) {
                            listcar.add(carInfo2);
                        }
                    }
                    if (networkListener2 != null) {
                        networkListener2.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener2 != null) {
                    networkListener2.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Returns a list rather than one object so the caller holds a reference that the callback can
     * fill later; on success it holds one CarDetail, or none when the server answers JSON null.
     */
    public ArrayList<CarDetail> getCarDetail(final int carid, final INetworkListener networkListener) {
        final ArrayList<CarDetail> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.carinfodetail_app_gsht));

        final RequestParams params = new RequestParams();
        params.put("CarID", carid);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        // The body here is a single JSON object, not an array, so it is decoded
                        // straight into one CarDetail.
                        CarDetail carDetail = gson.fromJson(response, CarDetail.class);
                        listcar.add(carDetail);
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Builds a cold Observable: nothing is sent until subscription, and each subscription sends
     * its own request. SyncHttpClient with a handler built with true, which is synchronous mode,
     * runs the callbacks on the subscribing thread before get returns, so subscribe blocks; pair
     * it with subscribeOn and a background scheduler to keep it off the main thread.
     */
    public Observable<CarDetail> getACarDetail(final int carID) {
        return Observable.create(new ObservableOnSubscribe<CarDetail>() {
            @Override
            public void subscribe(final ObservableEmitter<CarDetail> emitter) throws Exception {
                // Built at subscription time, so it uses URLApi.url as it stands then, not as it
                // stood when the Observable was created.
                final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
                builder.append(context.getString(R.string.carinfodetail_app_gsht));
                RequestParams params = new RequestParams();
                params.put("CarID", carID);
                SyncHttpClient client = new SyncHttpClient();
                client.get(builder.toString(), params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        String response;
                        CarDetail carDetail = null;
                        try {
                            response = result == null ? null : new String(result, getCharset());
                            if (!response.equals("null")) {
                                Gson gson = new Gson();
                                carDetail = gson.fromJson(response, CarDetail.class);
                            }
                            // Checking isDisposed skips emitting when the subscriber has already
                            // gone away during the blocking request.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(carDetail);
                                emitter.onComplete();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }
                        }
                    }

                    // A network or HTTP failure reaches the subscriber as onError carrying the
                    // library's Throwable, so error handling belongs in the subscriber.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.d("Server", "Network Error!");
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads CarSignal points for one plate between FromDate and ToDate into the returned list.
     * IsExport is sent as the text true or false, and the list is complete when onSuccess runs.
     */
    public ArrayList<CarSignal> listCarSignal(final String CarPlate, final String FromDate, final String ToDate, final boolean IsExport, final INetworkListener networkListener) {
        final ArrayList<CarSignal> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarsignal));

        final RequestParams params = new RequestParams();
        params.put("CarPlate", CarPlate);
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        params.put("IsExport", IsExport);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarSignal[] arr = gson.fromJson(response, CarSignal[].class);
                        for (final CarSignal carSignal : arr) {
                            listcar.add(carSignal);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Observable form of listCarSignal with the same path and parameters; the whole list is
     * emitted once, followed by completion. The emitted value is a new ArrayList created inside
     * the callback, empty for a JSON null reply, so subscribers receive a list object even when
     * there are no points.
     */
    public Observable<ArrayList<CarSignal>> listCarSignalObservable(final String CarPlate, final String FromDate, final String ToDate, final boolean IsExport) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<CarSignal>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<CarSignal>> emitter) throws Exception {
                final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
                builder.append(context.getString(R.string.listcarsignal));
                RequestParams params = new RequestParams();
                params.put("CarPlate", CarPlate);
                params.put("FromDate", FromDate);
                params.put("ToDate", ToDate);
                params.put("IsExport", IsExport);

                SyncHttpClient client = new SyncHttpClient();
                client.get(builder.toString(), params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        ArrayList<CarSignal> list = new ArrayList<>();
                        try {
                            String response = result == null ? null : new String(result, getCharset());
                            if (!response.equals("null")) {
                                Gson gson = new Gson();
                                CarSignal[] arr = gson.fromJson(response, CarSignal[].class);
                                // Copies the decoded array in order, keeping the server's point
                                // order.
                                Collections.addAll(list, arr);
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // The decoding error is forwarded to the subscriber without being
                            // printed first, unlike getACarDetail.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of signal points for a plate and date range. Index and Size are passed
     * through unchanged, so their meaning is decided by the server; the reply is a paging wrapper
     * whose rows are emitted once as a list.
     */
    public Observable<ArrayList<CarSignal>> listCarSignalWithPagingObservable(final String CarPlate, final String FromDate, final String ToDate, final boolean IsExport, final int index, final int size) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<CarSignal>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<CarSignal>> emitter) throws Exception {
                final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
                builder.append(context.getString(R.string.listcarsignal_with_paging));
                RequestParams params = new RequestParams();
                params.put("CarPlate", CarPlate);
                params.put("FromDate", FromDate);
                params.put("ToDate", ToDate);
                params.put("IsExport", IsExport);
                params.put("Index", index);
                params.put("Size", size);

                SyncHttpClient client = new SyncHttpClient();
                client.get(builder.toString(), params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        ArrayList<CarSignal> list = new ArrayList<>();
                        try {
                            String response = result == null ? null : new String(result, getCharset());

                            if (!response.equals("null")) {
                                Gson gson = new Gson();
                                // The body is an object, not an array; only its rows are kept, and
                                // the other fields of the wrapper are not passed on to the
                                // subscriber.
                                PagingVehiclePoint report = gson.fromJson(response, PagingVehiclePoint.class);
                                list.addAll(report.getRows());
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        } catch (UnsupportedEncodingException e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads CarImage records for one CarID between FromDate and ToDate, logging the whole reply
     * and then appending the decoded records in server order before onSuccess runs.
     */
    public ArrayList<CarImage> listCarImage(final int CarID, final String FromDate, final String ToDate, final INetworkListener networkListener) {
        final ArrayList<CarImage> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarimage));

        final RequestParams params = new RequestParams();
        params.put("CarID", CarID);
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarImage[] arr = gson.fromJson(response, CarImage[].class);
                        for (CarImage carImage : arr) {
                            listcar.add(carImage);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Loads the full CarInfo list for a user and group. Like getListCar1 it rebuilds the four
     * cache files, but with the filter noted below applied only to the cached strings; the
     * returned list still holds every car the server sent.
     */
    public ArrayList<CarInfo> getListCarInfo(final int UserID, final String GroupID, final int UserType, final INetworkListener networkListener) {
        final ArrayList<CarInfo> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_app_gsht));

        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("Response: ", response);
                    Log.e("Response1: ", "API true");
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarInfo[] arr = gson.fromJson(response, CarInfo[].class);
                        String carid = "";
                        String carplate = "";
                        String caridHaveCam = "";
                        String carplateHaveCam = "";
                        for (CarInfo carInfo : arr) {
                            listcar.add(carInfo);
                            // Only cars with active service go into the cached id/plate lists
                            if(!carInfo.isExpiredService()) {
                                carid += carInfo.getCarID() + ";";
                                carplate += carInfo.getCarPlate() + ";";
                                if (carInfo.isHaveCamera()) {
                                    caridHaveCam += carInfo.getCarID() + ";";
                                    carplateHaveCam += carInfo.getCarPlate() + ";";
                                }
                            }
                        }
                        // Same file names and format as getListCar1, so whichever of the two
                        // replies arrives last decides the cache contents.
                        helper.createCache("listcarid.cache", carid);
                        helper.createCache("listcarplate.cache", carplate);
                        helper.createCache("listcaridhavecam.cache", caridHaveCam);
                        helper.createCache("listcarplatehavecam.cache", carplateHaveCam);
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Server", "Network Error! list car info");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * First-page search call. The decoded CarArr and a new car list are stored on
     * ViTriFragment.Companion, replacing whatever page set was there, and the rows are appended to
     * that shared list. The ArrayList returned here is not filled by this method; the rows are
     * read from ViTriFragment.Companion.getCarList() after onSuccess.
     */
    public ArrayList<CarInfo> getListCarInfoWithSearch(final String Search, final int UserID, final String GroupID, final int UserType, int Index, int Size, final INetworkListener networkListener) {
        final ArrayList<CarInfo> list = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_withsearch));

        final RequestParams params = new RequestParams();
        params.put("Search", Search);
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        params.put("Index", Index);
        params.put("Size", Size);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        // The body is a wrapper object; its rows are taken through getRows, and
                        // the wrapper itself is kept whole on ViTriFragment.Companion.
                        CarArr carArr = gson.fromJson(response, CarArr.class);
                        // Replaced before rows are added so a new search starts from an empty
                        // shared list rather than appending to earlier results.
                        ViTriFragment.Companion.setCarArr(carArr);
                        ViTriFragment.Companion.setCarList(new ArrayList<CarInfo>());
                        CarInfo[] arr = carArr.getRows();
                        String carid = "";
                        String carplate = "";
                        String caridHaveCam = "";
                        String carplateHaveCam = "";
                        for (CarInfo carInfo : arr) {
                            ViTriFragment.Companion.getCarList().add(carInfo);
                            carid += carInfo.getCarID() + ";";
                            carplate += carInfo.getCarPlate() + ";";
                            if(carInfo.isHaveCamera()) {
                                caridHaveCam += carInfo.getCarID() + ";";
                                carplateHaveCam += carInfo.getCarPlate() + ";";
                            }
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server new", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return list;
    }

    /**
     * Next-page call for the same search: rows are appended to the shared ViTriFragment list
     * without resetting it or the stored CarArr, so it must follow getListCarInfoWithSearch, which
     * installs that list. Sending the same Index twice adds that page's rows twice.
     */
    public ArrayList<CarInfo> getListCarInfoWithSearchLoadMore(final String Search, final int UserID, final String GroupID, final int UserType, int Index, int Size, final INetworkListener networkListener) {
        final ArrayList<CarInfo> list = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_withsearch));

        final RequestParams params = new RequestParams();
        params.put("Search", Search);
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        params.put("Index", Index);
        params.put("Size", Size);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarArr carArr = gson.fromJson(response, CarArr.class);
                        CarInfo[] arr = carArr.getRows();
                        for (CarInfo carInfo : arr) {
                            ViTriFragment.Companion.getCarList().add(carInfo);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server new", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return list;
    }

    /**
     * First-page call with an extra Status filter against the listcarinfo_withstatus path; like
     * getListCarInfoWithSearch it replaces the shared CarArr and car list on
     * ViTriFragment.Companion, and the list it returns stays empty.
     */
    public ArrayList<CarInfo> getListCarInfoWithStatus(final String Search, final int UserID, final String GroupID, final int UserType, int Index, int Size, int status, final INetworkListener networkListener) {
        final ArrayList<CarInfo> list = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_withstatus));

        final RequestParams params = new RequestParams();
        params.put("Search", Search);
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        params.put("Index", Index);
        params.put("Size", Size);
        params.put("Status", status);

        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarArr carArr = gson.fromJson(response, CarArr.class);
                        // Resetting both shared values here means a status change starts a new
                        // result set that the load-more call then extends.
                        ViTriFragment.Companion.setCarArr(carArr);
                        ViTriFragment.Companion.setCarList(new ArrayList<CarInfo>());
                        CarInfo[] arr = carArr.getRows();
                        String carid = "";
                        String carplate = "";
                        String caridHaveCam = "";
                        String carplateHaveCam = "";
                        for (CarInfo carInfo : arr) {
                            ViTriFragment.Companion.getCarList().add(carInfo);
                            carid += carInfo.getCarID() + ";";
                            carplate += carInfo.getCarPlate() + ";";
                            if(carInfo.isHaveCamera()) {
                                caridHaveCam += carInfo.getCarID() + ";";
                                carplateHaveCam += carInfo.getCarPlate() + ";";
                            }
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server new", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return list;
    }

    /**
     * Sends the REPORT_CHECK_POINT request for a date range and a Cars string, logging the reply
     * and appending decoded ReportCheckPoint rows before onSuccess runs.
     */
    public ArrayList<ReportCheckPoint> getlistReportCheckPoint(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportCheckPoint> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_CHECK_POINT));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportCheckPoint[] arr = gson.fromJson(response, ReportCheckPoint[].class);
                        for (ReportCheckPoint report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_AIR_COND request for a date range and a Cars string, decoding ReportAirCond
     * rows into the returned list before onSuccess runs.
     */
    public ArrayList<ReportAirCond> getlistReportAirCond(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportAirCond> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_AIR_COND));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportAirCond[] arr = gson.fromJson(response, ReportAirCond[].class);
                        for (ReportAirCond report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_WORKING_TIME request for a date range and a Cars string, decoding
     * ReportWorkingTime rows into the returned list before onSuccess runs.
     */
    public ArrayList<ReportWorkingTime> getlistReportWorkingTime(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportWorkingTime> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_WORKING_TIME));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportWorkingTime[] arr = gson.fromJson(response, ReportWorkingTime[].class);
                        for (ReportWorkingTime report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_LOST_SIGNAL request by group, user type and user id, using the same
     * lowercase keys as getlistReport8; no date range is sent.
     */
    public ArrayList<ReportLostSignal> getlistReportLostSignal(String groupid, final int usertype, final int userid , final INetworkListener networkListener) {
        final ArrayList<ReportLostSignal> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_LOST_SIGNAL));
        final RequestParams params = new RequestParams();
        params.put("groupid", groupid);
        params.put("usertype", usertype);
        params.put("userid", userid);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportLostSignal[] arr = gson.fromJson(response, ReportLostSignal[].class);
                        for (ReportLostSignal report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_CURRENT_FUEL request for a user and a Cars string, with no dates; decoded
     * ReportCurrentFuel rows fill the returned list before onSuccess runs.
     */
    public ArrayList<ReportCurrentFuel> getlistReportCurrentFuel(final int UserID, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportCurrentFuel> listReport = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_CURRENT_FUEL));
        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("Cars", Cars);
        // Only a log line showing the URL and parameters joined by a question mark; the request
        // itself is built by client.get from builder and params.
        Log.d("url", builder.toString() + "?" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportCurrentFuel[] arr = gson.fromJson(response, ReportCurrentFuel[].class);
                        for (ReportCurrentFuel report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_HISTORY_FUEL request for a date range and a Cars string, logging the URL
     * first and filling the returned list with ReportHistoryFuel rows.
     */
    public ArrayList<ReportHistoryFuel> getlistReportHistoryFuel(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportHistoryFuel> listReport = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_HISTORY_FUEL));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        Log.d("URL", builder.toString() + "?" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportHistoryFuel[] arr = gson.fromJson(response, ReportHistoryFuel[].class);
                        for (ReportHistoryFuel report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_DES_FUEL request for a date range and a Cars string, filling the returned
     * list with ReportDesFuel rows before onSuccess runs.
     */
    public ArrayList<ReportDesFuel> getlistReportDesFuel(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportDesFuel> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_DES_FUEL));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportDesFuel[] arr = gson.fromJson(response, ReportDesFuel[].class);
                        for (ReportDesFuel report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_DFM_FUEL request for a date range and a Cars string, filling the returned
     * list with ReportFuelDFM rows before onSuccess runs.
     */
    public ArrayList<ReportFuelDFM> getlistReportDFMFuel(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportFuelDFM> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_DFM_FUEL));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        Log.d("url", builder.toString() + "?" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    // The Gson instance is made before the null check here, but parsing still
                    // happens only for a body other than JSON null.
                    Gson gson = new Gson();
                    if (!response.equals("null")) {
                        ReportFuelDFM[] arr = gson.fromJson(response, ReportFuelDFM[].class);
                        for (ReportFuelDFM report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Sends the REPORT_ADD_FUEL request with a UserID as well as the date range and Cars string,
     * filling the returned list with ReportAddFuel rows.
     */
    public ArrayList<ReportAddFuel> getlistReportAddFuel(final int UserID, String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportAddFuel> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_ADD_FUEL));
        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportAddFuel[] arr = gson.fromJson(response, ReportAddFuel[].class);
                        for (ReportAddFuel report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Records a login with the given IP and From label. The reply is compared with the text true
     * only to choose a log message; the listener gets onSuccess for any successful HTTP reply,
     * whether the server answered true, false or null.
     */
    public void addLoginInfo(int UserID, String IP, String From, final INetworkListener networkListener) {
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.ADD_LOGIN_INFO));
        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("IP", IP);
        params.put("From", From);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        if (response.equals("true")) {
                            Log.d("Notice:", "Add login info success!");
                        } else {
                            Log.d("Notice:", "Add login info fail");
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
    }

    /**
     * Paged login report for a group and date range; PageIndex and PageSize are sent unchanged.
     * The reply is a ReportLoginArr wrapper, and only its rows are copied into the returned list,
     * so the wrapper's other fields are not passed on.
     */
    public ArrayList<ReportLogin> getlistReportLogin(String FromDate, String EndDate, final String GroupID , final int PageIndex, final int PageSize, final INetworkListener networkListener) {
        final ArrayList<ReportLogin> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_LOGIN));
        final RequestParams params = new RequestParams();
        params.put("FromDate", FromDate);
        params.put("EndDate", EndDate);
        params.put("GroupID", GroupID);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportLoginArr reportLoginArr = gson.fromJson(response, ReportLoginArr.class);
                        ReportLogin[] arr = reportLoginArr.getRows();
                        for (ReportLogin report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }

    /**
     * Reads one server option, with the code from the GET_URL_IMAGE resource, from the url_api
     * base, so it does not depend on URLApi.url. The body is emitted as-is, without the JSON null
     * check or the quote stripping that getURLApi applies, so subscribers get the raw reply text.
     */
    public Observable<String> getURLImage() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                final StringBuilder builder = new StringBuilder(context.getString(R.string.url_api));
                builder.append(context.getString(R.string.GET_OPTION));
                final RequestParams params = new RequestParams();
                params.put("code", context.getString(R.string.GET_URL_IMAGE));
                SyncHttpClient client = new SyncHttpClient();
                client.get(builder.toString(), params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        String response;
                        try {
                            response = result == null ? null : new String(result, getCharset());
                            Log.d("Response: ", response);
                            if (!emitter.isDisposed()) {
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                        } catch (UnsupportedEncodingException e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.d("Server", "Network Error!");
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the process-wide base address read by most other methods in this class; until its
     * onSuccess, requests built from URLApi.url use whatever value it held before. It asks the
     * url_api resource base for the option named by GET_URL_API, so it does not depend on its own
     * result.
     */
    public void getURLApi(final INetworkListener networkListener) {
        final StringBuilder builder = new StringBuilder(context.getString(R.string.url_api));
        builder.append(context.getString(R.string.GET_OPTION));
        final RequestParams params = new RequestParams();
        params.put("code", context.getString(R.string.GET_URL_API));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.d("Response: ", response);
                    // For a reply of seven characters, a quote, abcde and a quote, substring(1, 6)
                    // keeps the five inner characters abcde as the new base address.
                    if (!response.equals("null")) {
                        // Strip the surrounding quotes of the returned JSON string
                        URLApi.url = response.substring(1, response.length() - 1);
                        Log.d("URLApi: ", URLApi.url);
                    } else {
                        // A JSON null reply clears the base address, so later calls build URLs
                        // that start with /api/ and no host.
                        URLApi.url = "";
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error! get url api");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
    }

    /**
     * Next-page call paired with getListCarInfoWithStatus: same path and parameters, appending the
     * page's rows to the shared ViTriFragment list without resetting it, so the first-page call
     * must come before it.
     */
    public ArrayList<CarInfo> getListCarInfoWithCarStatusLoadMore(final String Search, final int UserID, final String GroupID, final int UserType, int Index, int Size, int status, final INetworkListener networkListener) {
        final ArrayList<CarInfo> list = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcarinfo_withstatus));

        final RequestParams params = new RequestParams();
        params.put("Search", Search);
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        params.put("Index", Index);
        params.put("Size", Size);
        params.put("Status", status);

        AsyncHttpClient client = new AsyncHttpClient();
        Log.d("Request: ", builder.toString() + params.toString());
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarArr carArr = gson.fromJson(response, CarArr.class);
                        CarInfo[] arr = carArr.getRows();
                        for (CarInfo carInfo : arr) {
                            ViTriFragment.Companion.getCarList().add(carInfo);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server new", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return list;
    }

    /**
     * Observable that asks for the CarDetail records of a user and group within Distance of the
     * point Lat, Lng, emitting them once as a list and then completing. The doubles are sent as
     * decimal text, and an empty list is emitted for a JSON null reply.
     */
    public Observable<ArrayList<CarDetail>> getListCarInfoWithInDistance(final int UserID, final String GroupID, final int UserType, final double Lat, final double Lng, final double Distance) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<CarDetail>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<CarDetail>> emitter) throws Exception {
                // Joined with /api and no trailing slash, unlike most methods, so the resource
                // path is appended directly after it.
                final StringBuilder builder = new StringBuilder(URLApi.url).append("/api");
                builder.append(context.getString(R.string.GetCarWithInDistance));

                final RequestParams params = new RequestParams();
                params.put("UserID", UserID);
                params.put("GroupID", GroupID);
                params.put("UserType", UserType);
                params.put("Distance", Distance);
                params.put("Lat", Lat);
                params.put("Lng", Lng);

                SyncHttpClient client = new SyncHttpClient();
                client.get(builder.toString(), params, new AsyncHttpResponseHandler(true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        try {
                            String response = result == null ? null : new String(result, getCharset());
                            Log.e("Response: ", response);
                            Log.e("Response1: ", "API true");
                            ArrayList<CarDetail> list = new ArrayList<>();
                            if (!response.equals("null")) {
                                Gson gson = new Gson();
                                CarDetail[] arr = gson.fromJson(response, CarDetail[].class);
                                for (CarDetail arrRes : arr) {
                                    list.add(arrRes);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("Server", "Network Error! list car info");
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the ListCarRunningTImeWarning request for a user and group and decodes the reply as
     * CarDetail objects into the returned list; like the distance call, the resource path follows
     * /api with no slash between them.
     */
    public ArrayList<CarDetail> getListCarRunningTimeWarning(final int UserID, final String GroupID, final int UserType, final INetworkListener networkListener) {
        final ArrayList<CarDetail> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api");
        builder.append(context.getString(R.string.ListCarRunningTImeWarning));

        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("Response: ", response);
                    Log.e("Response1: ", "API true");
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarDetail[] arr = gson.fromJson(response, CarDetail[].class);

                        for (CarDetail carInfo : arr) {
                            listcar.add(carInfo);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Server", "Network Error! list car info");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Looks up Driver records of a group whose name matches the name argument, sent under the key
     * Name; decoded drivers are appended in server order before onSuccess runs.
     */
    public ArrayList<Driver> getListDriverBy(final String GroupID, final String name, final INetworkListener networkListener) {
        final ArrayList<Driver> listdriver = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api");
        builder.append(context.getString(R.string.ListDriver));

        final RequestParams params = new RequestParams();
        params.put("Name", name);
        params.put("GroupID", GroupID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("Response: ", response);
                    Log.e("Response1: ", "API true");
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        Driver[] arr = gson.fromJson(response, Driver[].class);

                        for (Driver carInfo : arr) {
                            listdriver.add(carInfo);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Server", "Network Error! list car info");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listdriver;
    }

    /**
     * Sends the listcaroverspeed request for a user and group, decoding CarOverSpeed entries into
     * the returned list before onSuccess runs.
     */
    public ArrayList<CarOverSpeed> getListCarOverSpeed(final int UserID, final String GroupID, final int UserType, final INetworkListener networkListener) {
        final ArrayList<CarOverSpeed> listcar = new ArrayList<>();
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.listcaroverspeed));

        final RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("GroupID", GroupID);
        params.put("UserType", UserType);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());
                    Log.e("Response: ", response);
                    Log.e("Response1: ", "API true");
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        CarOverSpeed[] arr = gson.fromJson(response, CarOverSpeed[].class);

                        for (CarOverSpeed carInfo : arr) {
                            listcar.add(carInfo);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Server", "Network Error! list car info");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listcar;
    }

    /**
     * Sends driver and car details for one card write as query parameters. Nothing is parsed from
     * the reply, so any successful HTTP status calls onSuccess; a refusal the server returns with
     * a 2xx status looks the same as success here.
     */
    public void writeToCard(final int DriverID, final String CarPlate, final String DriverName, final String CarLicenseNo, final String Phone, final int USerID, final INetworkListener networkListener) {
        final StringBuilder builder = new StringBuilder(URLApi.url).append("/api");
        builder.append(context.getString(R.string.WriteToCard));

        final RequestParams params = new RequestParams();
        params.put("UserID", USerID);
        params.put("DriverID", DriverID);
        params.put("CarPlate", CarPlate);
        params.put("DriverName", DriverName);
        params.put("CarLicenseNo", CarLicenseNo);
        params.put("Phone", Phone);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                // Logs the array reference rather than decoded text, so the body content does not
                // appear in this log line.
                Log.e("Response: ", result.toString());
                Log.e("Response1: ", "API true");
                if (networkListener != null) {
                    networkListener.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("Server", "Network Error! list car info");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
    }

    /**
     * Sends the REPORT_TEMP request for a date range and a Cars string, filling the returned list
     * with ReportCarTemp rows before onSuccess runs.
     */
    public ArrayList<ReportCarTemp> getlistReportTemp(String StartDate, String EndDate, final String Cars , final INetworkListener networkListener) {
        final ArrayList<ReportCarTemp> listReport = new ArrayList<>();
        StringBuilder builder = new StringBuilder(URLApi.url).append("/api/");
        builder.append(context.getString(R.string.REPORT_TEMP));
        final RequestParams params = new RequestParams();
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("Cars", Cars);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(builder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    String response = result == null ? null : new String(result, getCharset());

                    Log.d("Response: ", response);
                    if (!response.equals("null")) {
                        Gson gson = new Gson();
                        ReportCarTemp[] arr = gson.fromJson(response, ReportCarTemp[].class);
                        for (ReportCarTemp report : arr) {
                            listReport.add(report);
                        }
                    }
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("Server", "Network Error!");
                if (networkListener != null) {
                    networkListener.onFailure();
                }
            }
        });
        return listReport;
    }
    /**
     * Callback shape that carries the result as a typed argument, instead of through a list or
     * object returned earlier.
     */
    public interface INetworkCallBack<T> {
        void onSuccess(T data);

        void onFailure();
    }

    /**
     * Signals completion only; the data is read from the list or object the request method
     * returned, which is already filled when onSuccess runs.
     */
    public interface INetworkListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * onSucess, spelled this way so implementations must match it, receives the raw reply text and
     * the same Report1 that was passed to getAddressByCoodinates.
     */
    public interface OnDataListener {
        void onSucess(String data, Report1 report);

        void onFailure();
    }

    /**
     * The CarSignal twin of OnDataListener, receiving the raw reply text and the same CarSignal
     * that was passed to the matching getAddressByCoodinates overload.
     */
    public interface OnDataListenerCarSignal {
        void onSucess(String data, CarSignal report);

        void onFailure();
    }
}
