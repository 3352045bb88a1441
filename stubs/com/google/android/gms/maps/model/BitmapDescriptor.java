// Stand-in for Google Maps' model.BitmapDescriptor (play-services-maps can't be had here): the image
// of a marker, by drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
