// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: plain data.
// A line the map keeps (GoogleMap.getPolylines()) until remove() or clear().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean visible;
    private Object tag;

    public Polyline(PolylineOptions o, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(o.getPoints()); color = o.getColor(); width = o.getWidth(); visible = o.isVisible();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> ps) { points = new ArrayList<>(ps); }
    public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    public void remove() { owner.remove(this); }
}
