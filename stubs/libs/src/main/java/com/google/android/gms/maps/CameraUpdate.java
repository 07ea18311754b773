// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here.
// A camera change, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom, zoomBy;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds) {
        this.target = target; this.zoom = zoom; this.zoomBy = zoomBy; this.bounds = bounds;
    }

    CameraPosition apply(CameraPosition cur) {
        if (bounds != null) {
            double lat = bounds.northeast.latitude - bounds.southwest.latitude;
            double lng = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360;
            double span = Math.max(Math.max(lat * 2, lng), 1e-6);
            // The stub fits the bounds by their degree span alone and ignores the view size and
            // padding, which the real map uses to frame the bounds; for example, 10° of latitude
            // by 10° of longitude gives span 20, log2(18) ≈ 4.17, so zoom 4.
            float z = (float) Math.max(2, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, bounds.southwest.longitude + lng / 2);
            return new CameraPosition(center, z, cur.tilt, cur.bearing);
        }
        float z = Float.isNaN(zoom) ? cur.zoom + zoomBy : zoom;
        return new CameraPosition(target != null ? target : cur.target, Math.max(2, Math.min(21, z)), cur.tilt, cur.bearing);
    }
}
