// Stand-in for Google Maps' GoogleMap (play-services-maps can't be had here): it draws nothing and
// keeps its markers and camera in public fields, which tests read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    /** The markers on the map, in the order they were added. */
    public final List<Marker> markers = new ArrayList<>();
    /** Where the camera points, and its zoom level (the library starts at 0, 0 and zoom 2). */
    public LatLng cameraTarget = new LatLng(0, 0);
    public float cameraZoom = 2.0f;
    public int mapType = MAP_TYPE_NORMAL;
    public boolean myLocationEnabled = false;

    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This stub checks no location permission, unlike the library, which throws
        // SecurityException when no location permission is granted.
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    /** There is nothing to animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
