// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: plain data.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override public boolean equals(Object o) {
        return o instanceof LatLng && Double.compare(((LatLng) o).latitude, latitude) == 0 && Double.compare(((LatLng) o).longitude, longitude) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }
    @Override public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeDouble(latitude); dest.writeDouble(longitude); }
    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override public LatLng createFromParcel(Parcel in) { return new LatLng(in.readDouble(), in.readDouble()); }
        @Override public LatLng[] newArray(int size) { return new LatLng[size]; }
    };
}
