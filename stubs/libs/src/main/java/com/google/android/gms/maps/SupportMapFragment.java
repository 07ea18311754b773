// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
// An androidx Fragment showing an empty MapView; getMapAsync hands the map over on the main looper's next turn, as the SDK does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) { new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map)); }
    /** The map, as the old SDK's getMap() gave it. */
    public GoogleMap getMap() { return map; }
}
