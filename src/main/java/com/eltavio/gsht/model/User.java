/*
 * Represents a user account with identity, group, password and map settings. It is read from JSON
 * through Gson's SerializedName keys or built directly with its eight-argument constructor.
 * Because it implements Serializable, a whole User can be written out through Java serialization.
 * toString flattens a subset of the fields into one slash-separated string.
 */
package com.eltavio.gsht.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {


    @SerializedName("UserID")
    private int UserID;
    /**
     * GroupID is stored as a String even though UserID is an int, so group ids are kept as text
     * rather than numbers.
     */
    @SerializedName("GroupID")
    private String GroupID;
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("Email")
    private String Email;
    @SerializedName("FullName")
    private String FullName;
    @SerializedName("GroupName")
    private String GroupName;
    @SerializedName("Lat")
    private double Lat;
    @SerializedName("UserType")
    private int UserType;
    @SerializedName("Password")
    private String Password;

    @SerializedName("Lng")
    private double Lng;

    @SerializedName("Zoom")
    private int Zoom;

    @SerializedName("Type")
    private int Type;


    @Override
    public String toString() {
        // Encodes ShowAirCond as "1" or "0" so the flag fits the slash-joined format.
        String adata = ShowAirCond == true ? "1" : "0";
        // Joins the fields in the same order as the eight-argument constructor's parameters. For
        // user 5 in group G1 with type 2 and the flag set, it gives 5/G1/name/group/2/full/pw/1,
        // and a null string prints as "null". Email, Lat, Lng, Zoom and Type are left out, while
        // the password appears as stored.
        return UserID + "/" + GroupID + "/" + UserName + "/" + GroupName + "/" + UserType + "/" + FullName + "/" + Password + "/" + adata;
    }

    @SerializedName("ShowAirCond")
    private boolean ShowAirCond;

    public boolean isShowAirCond() {
        return ShowAirCond;
    }

    public void setShowAirCond(boolean showAirCond) {
        ShowAirCond = showAirCond;
    }

    /**
     * Sets only the eight fields it takes; Email stays null and Lat, Lng, Zoom and Type stay 0
     * until their setters are called.
     */
    public User(int userID, String groupID, String userName, String groupName, int userType, String fullName, String pass, boolean showairCond) {
        UserID = userID;
        GroupID = groupID;
        UserName = userName;
        GroupName = groupName;
        UserType = userType;
        FullName = fullName;
        Password = pass;
        ShowAirCond = showairCond;
    }

    /**
     * The no-argument constructor leaves every field at its default, ready for Gson or for filling
     * through setters.
     */
    public User() {


    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public int getZoom() {
        return Zoom;
    }

    public void setZoom(int zoom) {
        Zoom = zoom;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
