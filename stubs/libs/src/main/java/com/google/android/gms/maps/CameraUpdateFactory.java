// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, Float.NaN, 0, null); }
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate(latLng, zoom, 0, null); }
    /**
     * Tilt and bearing of the given position are dropped, where the real map applies them.
     */
    public static CameraUpdate newCameraPosition(CameraPosition p) { return new CameraUpdate(p.target, p.zoom, 0, null); }
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(null, Float.NaN, 0, bounds); }
    /**
     * Width, height and padding are ignored here, while the real map frames the bounds inside
     * them.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) { return newLatLngBounds(bounds, padding); }
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, 0, null); }
    public static CameraUpdate zoomBy(float amount) { return new CameraUpdate(null, Float.NaN, amount, null); }
    public static CameraUpdate zoomIn() { return zoomBy(1); }
    public static CameraUpdate zoomOut() { return zoomBy(-1); }
}
