// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
// The map keeps what the app gives it (markers, polylines, camera moves, settings) for tests to read;
// nothing is drawn. Camera moves apply at once and call the camera listeners.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<CameraPosition> cameraMoves = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener markerClick;
    private OnCameraMoveListener cameraMove;
    private OnCameraIdleListener cameraIdle;
    private OnCameraChangeListener cameraChange;
    private OnMapClickListener mapClick;

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers); markers.add(m); return m; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines); polylines.add(p); return p; }
    public void clear() { markers.clear(); polylines.clear(); }

    /** The markers and lines on the map now, in the order added. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    /** Every camera position the app moved to, in order. */
    public List<CameraPosition> getCameraMoves() { return new ArrayList<>(cameraMoves); }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        cameraMoves.add(camera);
        if (cameraMove != null) cameraMove.onCameraMove();
        if (cameraChange != null) cameraChange.onCameraChange(camera);
        if (cameraIdle != null) cameraIdle.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }
    public void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(camera); }
    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean setMapStyle(MapStyleOptions style) { mapStyle = style; return true; }
    public MapStyleOptions getMapStyle() { return mapStyle; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { cameraMove = l; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdle = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChange = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }

    /** There are no tiles to wait for: the callback runs on the main looper's next turn. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    /** A tap on a marker, as the map's touch handling would report it; returns the listener's answer. */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClick != null && markerClick.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
        return consumed;
    }

    /** A tap on the map where no marker is. */
    public void clickMap(LatLng latLng) { if (mapClick != null) mapClick.onMapClick(latLng); }
}
