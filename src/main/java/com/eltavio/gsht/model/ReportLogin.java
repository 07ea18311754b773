/*
 * Carries one login entry: user id and name, the IP, the time and the origin of the login. Its
 * private fields are mapped to JSON keys by Gson's SerializedName and exposed through getters and
 * setters.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

public class ReportLogin {

    @SerializedName("UserID")
    private int UserID;
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("LoginIP")
    private String LoginIP;
    /**
     * LoginTime stays the raw string from the JSON, because no date parsing happens in this class.
     */
    @SerializedName("LoginTime")
    private String LoginTime;
    @SerializedName("LoginFrom")
    private String LoginFrom;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginIP() {
        return LoginIP;
    }

    public void setLoginIP(String loginIP) {
        LoginIP = loginIP;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getLoginFrom() {
        return LoginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        LoginFrom = loginFrom;
    }

    /**
     * This is the only constructor, so code that builds a login entry directly must pass all five
     * values in field order; the strings may be null.
     */
    public ReportLogin(int userID, String userName, String loginIP, String loginTime, String loginFrom) {
        UserID = userID;
        UserName = userName;
        LoginIP = loginIP;
        LoginTime = loginTime;
        LoginFrom = loginFrom;
    }
}
