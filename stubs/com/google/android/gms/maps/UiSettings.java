// Stand-in for Google Maps' UiSettings (play-services-maps can't be had here): keeps which map
// controls are on.
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * The library reads these through is…Enabled getters; this stub has fields.
     */
    public boolean zoomControlsEnabled = false;
    public boolean compassEnabled = true;
    public boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
