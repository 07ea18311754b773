// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
// An empty view that holds the GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Runs the callback at once, before returning. The SDK hands the map over later, on the main
     * thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) { callback.onMapReady(map); }
    public GoogleMap getMap() { return map; }
    /**
     * These do nothing. The SDK needs them forwarded to run the map.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}
}
