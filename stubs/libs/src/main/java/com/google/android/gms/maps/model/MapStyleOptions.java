// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: a map style (JSON).
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) { this.json = json; }

    public String getJson() { return json; }
}
