// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: plain data.
// A marker the map keeps (GoogleMap.getMarkers()) until remove() or clear().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private static int nextId;
    private final String id = "m" + nextId++;
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU, anchorV, rotation;
    private boolean visible, infoWindowShown;
    private Object tag;

    public Marker(MarkerOptions o, List<Marker> owner) {
        this.owner = owner;
        position = o.getPosition(); title = o.getTitle(); icon = o.getIcon();
        anchorU = o.getAnchorU(); anchorV = o.getAnchorV(); rotation = o.getRotation(); visible = o.isVisible();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public String getTitle() { return title; }
    public void setTitle(String t) { title = t; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    public void showInfoWindow() { infoWindowShown = true; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { owner.remove(this); }
}
