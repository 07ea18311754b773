// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
// The android.app Fragment form, as the old SDK had it (getMap()).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class MapFragment extends android.app.Fragment {
    private final GoogleMap map = new GoogleMap();

    public static MapFragment newInstance() { return new MapFragment(); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) { callback.onMapReady(map); }
    public GoogleMap getMap() { return map; }
}
