// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: plain data.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10f;
    private boolean visible = true;

    public PolylineOptions add(LatLng... ps) { Collections.addAll(points, ps); return this; }
    public PolylineOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions visible(boolean v) { visible = v; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public boolean isVisible() { return visible; }
}
