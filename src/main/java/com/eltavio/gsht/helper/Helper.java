/*
 * Turns car telemetry snapshots (CarInfo, CarDetail, CarSignal) into numeric status codes and
 * display labels through one ordered ladder of checks: signal loss, GPS loss, stopped, parked,
 * over speed, running. Stop and park labels take their durations from returnEasyViewTime, and the
 * convert methods reshape timestamp strings. createCache and readCache write and read plain text
 * files in the app cache directory, and checkLogin and getUserFromCache build on them. The stored
 * Context supplies string resources, the cache directory, system services and activity launches;
 * the other members probe connectivity and start phone, browser and dialog UI.
 */
package com.eltavio.gsht.helper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.CarInfo;
import com.eltavio.gsht.model.CarInfo2;
import com.eltavio.gsht.model.CarSignal;
import com.eltavio.gsht.model.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public class Helper {
    /**
     * Public static list shared by every Helper and any other class; this class never assigns or
     * reads it.
     */
    public static ArrayList<CarSignal> currentCarSignalList;
    private Context context;

    public Helper(Context context) {
        this.context = context;
    }

    /**
     * The order of checks decides the label. Signal and GPS loss count only at zero speed, so a
     * moving car skips them. A stationary car with both flags clear is stop or park, by engine
     * state, and a moving car is over speed or running. Example: speed 0, engine on and flags
     * clear gives the stop label plus returnEasyViewTime of the seconds count; the count is
     * multiplied by 1000L so the product is a long. A negative speed not above the limit matches
     * nothing and returns an empty string.
     */
    public String getCarStatus(CarInfo carInfo) {
        if (this.isNoSignal(carInfo)) {
            return context.getString(R.string.gprs);
        } else if (isNoGPS(carInfo)) {
            return context.getString(R.string.gps);
        } else if (isStop(carInfo)) {
            return context.getString(R.string.stop) + " " + returnEasyViewTime(carInfo.getSecondNumber() * 1000L);
        } else if (isParking(carInfo)) {
            return context.getString(R.string.park) + " " + returnEasyViewTime(carInfo.getSecondNumber() * 1000L);
        } else if (isOverSpeed(carInfo)) {
            return context.getString(R.string.over_speed);
        } else if (isRunning(carInfo)) {
            return String.valueOf(carInfo.getSpeed()) + context.getString(R.string.running);
        }
        return "";
    }

    // 7 expired, 1 no GPRS, 2 no GPS, 3 stopped, 4 parked, 5 over speed, 6 running, 0 unknown
    public int getStatus(CarInfo carInfo) {
        if(carInfo.isExpiredService()){
            return 7;
        }else if (this.isNoSignal(carInfo)) {
            return 1;
        } else if (isNoGPS(carInfo)) {
            return 2;
        } else if (isStop(carInfo)) {
            return 3;
        } else if (isParking(carInfo)) {
            return 4;
        } else if (isOverSpeed(carInfo)) {
            return 5;
        } else if (isRunning(carInfo)) {
            return 6;
        }
        return 0;
    }

    /**
     * The flag alone is not enough: a car reporting speed while flagged no-signal is classified by
     * its speed instead.
     */
    public boolean isNoSignal(CarInfo carInfo) {
        return carInfo.isNoSignal() && carInfo.getSpeed() == 0;
    }

    public boolean isNoGPS(CarInfo carInfo) {
        return carInfo.isNoGPS() && carInfo.getSpeed() == 0;
    }

    /**
     * Stop and park below differ only in the engine flag; both need zero speed with signal and GPS
     * present.
     */
    public boolean isStop(CarInfo carInfo) {
        return carInfo.getSpeed() == 0 && !carInfo.isNoSignal() && !carInfo.isNoGPS() && carInfo.isOpenEngine();
    }

    public boolean isParking(CarInfo carInfo) {
        return carInfo.getSpeed() == 0 && !carInfo.isNoSignal() && !carInfo.isNoGPS() && !carInfo.isOpenEngine();
    }

    public boolean isRunning(CarInfo carInfo) {
        // The limit is inclusive: with a maximum of 80, speed 80 is running while 81 is over
        // speed.
        return carInfo.getSpeed() > 0 && carInfo.getSpeed() <= carInfo.getMaxSpeed();
    }


    public boolean isOverSpeed(CarInfo carInfo) {
        return carInfo.getSpeed() > carInfo.getMaxSpeed();
    }

    /**
     * CarDetail overloads mirror the CarInfo ones, except that the speed limit comes from a
     * CarInfo2 or an int argument.
     */
    public boolean isNoSignal(CarDetail carInfo) {
        return carInfo.isNoSignal() && carInfo.getSpeed() == 0;
    }

    public boolean isNoGPS(CarDetail carInfo) {
        return carInfo.isNoGPS() && carInfo.getSpeed() == 0;
    }

    public boolean isStop(CarDetail carInfo) {
        return carInfo.getSpeed() == 0 && !carInfo.isNoSignal() && !carInfo.isNoGPS() && carInfo.isOpenEngine();
    }

    public boolean isParking(CarDetail carInfo) {
        return carInfo.getSpeed() == 0 && !carInfo.isNoSignal() && !carInfo.isNoGPS() && !carInfo.isOpenEngine();
    }

    public boolean isRunning(CarDetail carInfo, CarInfo2 carParams) {
        return carInfo.getSpeed() > 0 && carInfo.getSpeed() <= carParams.getMaxSpeed();
    }


    public boolean isOverSpeed(CarDetail carInfo, int carMaxSpeed) {
        return carInfo.getSpeed() > carMaxSpeed;
    }

    public boolean isOverSpeed(CarInfo carInfo, int maxSpeed) {
        return carInfo.getSpeed() > maxSpeed;
    }

    // status 0 moving, 1 stopped/parked, 2 no GPS; sensor bit 0x1 engine on, bit 0x10 SOS
    public String getCarSignalStatus(CarSignal carSignal) {
        String status = "";
        // Status 0 with speed 0 matches no branch and, like any status other than 0, 1 or 2, falls
        // to the final GPRS label.
        if (carSignal.getStatus() == 0 && carSignal.getSpeed() > 0) {
            status = carSignal.getSpeed() + "km/h";
        } else if (carSignal.getStatus() == 1) {
            // The engine bit picks the stop label, otherwise park; the duration comes from the
            // seconds count converted to milliseconds as a long.
            if ((carSignal.getSensor() & 1) == 1) {

                status = context.getString(R.string.stop) + " " + returnEasyViewTime(carSignal.getSecondNumber() * 1000L);
            } else {
                status = context.getString(R.string.park) + " " + returnEasyViewTime(carSignal.getSecondNumber() * 1000L);
            }
            // The SOS prefix is applied only for status 1; sensor 0x11 gives "SOS " followed by
            // the stop label and its duration.
            if ((carSignal.getSensor() & 0x10) == 16) {
                status = "SOS " + status;
            }
        } else if (carSignal.getStatus() == 2) {
            status = context.getString(R.string.gps) + " " + carSignal.getSpeed() + "km/h";
        } else {
            status = context.getString(R.string.gprs);
        }
        return status;
    }

    /**
     * Builds a compact label from whole days, hours and minutes with the suffixes d, h and ',
     * skipping any unit that is zero. Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second
     * and yields "1d1h1'"; 45000 ms yields "45''". A positive value under 1000 ms gives an empty
     * string, and zero gets its own literal.
     */
    public String returnEasyViewTime(long ms) {
        String result = "";
        if (ms == 0) {
            result = "0'' ";
        } else if (ms / (24 * 60 * 60 * 1000) > 0) {
            long d = ms / (24 * 60 * 60 * 1000);
            result += d + "d";
            long h = (ms % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            if (h > 0) {
                result += h + "h";
                long m = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000);
                if (m > 0) {
                    result += m + "'";
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000;
                } else {
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / 1000;
                }
            } else {
                long m = (ms % (24 * 60 * 60 * 1000)) / (60 * 1000);
                if (m > 0) {
                    result += m + "'";
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000;
                } else {
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / 1000;
                }
            }
        } else {
            long h = (ms % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            if (h > 0) {
                result += h + "h";
                long m = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000);
                if (m > 0) {
                    result += m + "'";
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000;
                } else {
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / 1000;
                }
            } else {
                long m = (ms % (24 * 60 * 60 * 1000)) / (60 * 1000);
                if (m > 0) {
                    result += m + "'";
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000;
                } else {
                    // seconds are shown only for durations under one minute
                    long s = (ms % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / 1000;
                    if (s > 0) {
                        result += s + "''";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes the string with the platform default charset into a file of that name in the app
     * cache directory; FileOutputStream without append truncates, so earlier content is replaced.
     * Any IOException is printed and swallowed, so callers get no sign of failure.
     */
    public void createCache(String fileName, String content) {
        try {
            File file = new File(context.getCacheDir(), fileName);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
            fos.write(content.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends "\n" after every line, so a non-empty result always ends in a newline. hasNext looks
     * for a token, so trailing lines of only whitespace are not read. A missing file prints the
     * exception and returns an empty string.
     */
    public String readCache(String fileName) {

        String info = "";
        try {
            File file = new File(context.getCacheDir(), fileName);
            Scanner reader = new Scanner(file);
            while (reader.hasNext()) {
                info += reader.nextLine() + "\n";
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Logged in means the login cache file exists with readable content. A missing or blank file
     * leaves readCache returning its initial "" literal, which the comparison treats as not logged
     * in.
     */
    public boolean checkLogin() {
        String info = readCache("vcsgsht.cache");
        if (info != "") return true;
        return false;
    }

    /**
     * Cache format is eight "/"-separated fields: userID, groupID, userName, groupName, userType,
     * fullName, password, showAirCond ("1" = true). Pieces past eight are taken as a password that
     * holds "/", the one field a person types; fewer return null. A non-numeric ID or type throws
     * NumberFormatException.
     */
    public User getUserFromCache(String fileName) {
        User user = null;
        // Newlines are stripped because readCache adds one after each line, which would otherwise
        // end up in the last field.
        String info = this.readCache(fileName).replace("\n", "");
        Log.e("helper","read cache: "+info.length()+" chars");
        // split drops trailing empty strings, so a record whose last fields are empty can yield
        // fewer than eight pieces and return null.
        String[] result = info.split("/");
        // Example: "1/g/u/gn/2/f/a/b/1" splits into nine pieces. Fields 0-5 are kept, pieces 6 and
        // 7 are rejoined as the password "a/b", and the last piece becomes the showAirCond flag.
        if (result.length > 8) {
            String[] fields = Arrays.copyOf(result, 8);
            fields[6] = TextUtils.join("/", Arrays.copyOfRange(result, 6, result.length - 1));
            fields[7] = result[result.length - 1];
            result = fields;
        }
        if (result.length == 8) {
            user = new User();
            user.setUserID(Integer.parseInt(result[0]));
            user.setGroupID(result[1]);
            user.setUserName(result[2]);
            user.setGroupName(result[3]);
            user.setUserType(Integer.parseInt(result[4]));
            user.setFullName(result[5]);
            user.setPassword(result[6]);
            // Only exactly "1" turns the flag on; "true" or " 1" leave it off.
            if (result[7].equals("1")) {
                user.setShowAirCond(true);
            } else {
                user.setShowAirCond(false);
            }
        }
        return user;
    }

    /**
     * Returns fixed literals rather than string resources. There is no running check, so any case
     * not caught earlier, including a negative speed, gets the final label.
     */
    public String getCarStatus2(CarDetail info, int carMaxSpeed) {
        if (this.isNoSignal(info)) {
            return "GPRS";
        } else if (isNoGPS(info)) {
            return "GPS";
        } else if (isStop(info)) {
            return "Dừng";
        } else if (isParking(info)) {
            return "Đỗ";
        } else if (isOverSpeed(info, carMaxSpeed)) {
            return "Quá tốc độ";
        }
        return "Đang chạy";
    }


    /**
     * Finds the first network in CONNECTED state and decides on one HTTP request to a fixed URL,
     * with 500 ms connect and read timeouts; other connected networks are not tried. Status 200
     * gives true, while another status, an IOException or no connected network gives false. The
     * request blocks, and Android rejects network calls on the main thread, so this belongs on a
     * worker thread, as in checkInternetAsyn.
     */
    public boolean checkNetWork() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] arr = connectivityManager.getAllNetworkInfo();
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].getState() == NetworkInfo.State.CONNECTED) {
                        try {
                            URL url = new URL("http://www.google.com");
                            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                            urlc.setRequestProperty("User-Agent", "Test");
                            urlc.setRequestProperty("Connection", "close");
                            urlc.setConnectTimeout(500);
                            urlc.setReadTimeout(500);
                            urlc.connect();
                            // HttpURLConnection keeps the status after the first call, so the
                            // check below reads it without another request.
                            urlc.getResponseCode();
                            if (urlc.getResponseCode() == 200) {
                                return true;
                            } else {
                                return false;
                            }
                        } catch (IOException e) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Reports the system's view of the active network, connected or still connecting, without
     * making a request; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Mobile and Wi-Fi are looked up by the legacy type numbers 0 (TYPE_MOBILE) and 1 (TYPE_WIFI).
     * If either is connected or connecting, 1 is sent. Otherwise 0 goes out when either is
     * DISCONNECTED; if both sit in another state such as SUSPENDED, no message is sent.
     */
    public void isNetworkAvailable(Handler handler, int timeout) {
        // sends message '0' (not connected) or '1' (connected) on 'handler'

        ConnectivityManager mng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A type the device lacks (a tablet without mobile data) has no info and counts as disconnected.
        NetworkInfo.State mobile = mng.getNetworkInfo(0) == null ? NetworkInfo.State.DISCONNECTED : mng.getNetworkInfo(0).getState();
        NetworkInfo.State wifi = mng.getNetworkInfo(1) == null ? NetworkInfo.State.DISCONNECTED : mng.getNetworkInfo(1).getState();

        if (mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED) {

            Log.e("Connection", "1");

            handler.sendEmptyMessage(1);

        } else if (mobile == NetworkInfo.State.DISCONNECTED ||
                wifi == NetworkInfo.State.DISCONNECTED) {

            Log.e("Connection", "0");

            handler.sendEmptyMessage(0);

        }

    }

    /**
     * Reorders a "yyyy-MM-ddTHH:mm:ss" string into "HH:mm:ss dd/MM/yyyy", and the all-default
     * timestamp maps to the not-updated string resource. Input lacking a "T" or two dashes throws
     * ArrayIndexOutOfBoundsException.
     */
    public String convertTime(String str) {
        String result = "";
        if (str.equals("0001-01-01T00:00:00")) {
            result = context.getString(R.string.chua_cap_nhat);
        } else {
            String[] arr = str.split("T");
            String[] date = arr[0].split("-");
            result = arr[1] + " " + date[2] + "/" + date[1] + "/" + date[0];
        }
        return result;
    }


    /**
     * Keeps only the text after "T", the time of day, with the same sentinel handling as
     * convertTime.
     */
    public String convertTimeT(String str) {
        String result = "";
        if (str.equals("0001-01-01T00:00:00")) {
            result = context.getString(R.string.chua_cap_nhat);
        } else {
            String[] arr = str.split("T");
            result = arr[1];
        }
        return result;
    }

    /**
     * Keeps only the date part, reordered to dd/MM/yyyy, and discards the time.
     */
    public String convertDate(String str) {
        String result = "";
        if (str.equals("0001-01-01T00:00:00")) {
            result = context.getString(R.string.chua_cap_nhat);
        } else {
            String[] arr = str.split("T");
            String[] date = arr[0].split("-");
            result = date[2] + "/" + date[1] + "/" + date[0];
        }
        return result;
    }

    /**
     * Without CALL_PHONE granted it returns silently, neither asking for the permission nor
     * falling back to the dialer. A device with no call handler logs the
     * ActivityNotFoundException.
     */
    public void callPhone(String phone_number) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone_number));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(callIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Log.e("Calling a Phone Number", "Call failed", ex);
        }
    }

    /**
     * Unlike callPhone, this does not catch ActivityNotFoundException, which reaches the caller
     * when no app handles the URL.
     */
    public void callBrowser(String url){
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        context.startActivity(myIntent);
    }

    /**
     * Uses the context argument instead of the stored one; the dialog has a title and message but
     * no buttons.
     */
    public void choseCarIdAlertDialog(Context context) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.chose_car_id);
        builder.setTitle(R.string.title_dialog_chose_car_id);
        builder.show();
    }

    /**
     * Case-insensitive match on 1, yes, true or on; null or anything else gives false.
     */
    private boolean convertToBoolean(String value) {
        return "1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)
                || "on".equalsIgnoreCase(value);
    }

    /**
     * A non-static inner class, so it reaches the enclosing Helper's context. doInBackground runs
     * the same probe as checkNetWork on a worker thread, and onPostExecute reports the result in a
     * long Toast on the UI thread.
     */
    public class checkInternetAsyn extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] arr = connectivityManager.getAllNetworkInfo();
                if (arr != null) {
                    for (int i = 0; i < arr.length; i++) {
                        if (arr[i].getState() == NetworkInfo.State.CONNECTED) {
                            try {
                                URL url = new URL("http://www.google.com");
                                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                                urlc.setRequestProperty("User-Agent", "Test");
                                urlc.setRequestProperty("Connection", "close");
                                urlc.setConnectTimeout(500);
                                urlc.setReadTimeout(500);
                                urlc.connect();
                                urlc.getResponseCode();
                                if (urlc.getResponseCode() == 200) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } catch (IOException e) {
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(context, "có mạng", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "ko có mạng", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Ignores both strings and returns true in every case.
     */
    public boolean kttg(String st1,String st2){
        return true;
    }
}
