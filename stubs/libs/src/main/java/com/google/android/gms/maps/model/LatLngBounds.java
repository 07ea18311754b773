// Stand-in for the Google Maps SDK (play-services-maps), whose host is absent here: plain data.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) { this.southwest = southwest; this.northeast = northeast; }

    private boolean lngIn(double lng) {
        return southwest.longitude <= northeast.longitude ? southwest.longitude <= lng && lng <= northeast.longitude
                : southwest.longitude <= lng || lng <= northeast.longitude;
    }

    public boolean contains(LatLng p) {
        return southwest.latitude <= p.latitude && p.latitude <= northeast.latitude && lngIn(p.longitude);
    }

    public LatLngBounds including(LatLng p) { return new Builder().include(southwest).include(northeast).include(p).build(); }

    @Override public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
    }
    @Override public int hashCode() { return southwest.hashCode() * 31 + northeast.hashCode(); }
    @Override public String toString() { return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}"; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY, west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            if (Double.isNaN(west)) { west = east = p.longitude; }
            else if (!new LatLngBounds(new LatLng(0, west), new LatLng(0, east)).lngIn(p.longitude)) {
                // widen towards the nearer side, as the SDK does
                if (((west - p.longitude) % 360 + 360) % 360 < ((p.longitude - east) % 360 + 360) % 360) west = p.longitude; else east = p.longitude;
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
