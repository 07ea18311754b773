// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
