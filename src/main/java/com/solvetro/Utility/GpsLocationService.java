/*
 * Gives a one-off snapshot of the device's position. getLocation keeps the newest last-known fix
 * of the GPS and network providers and copies its coordinates into fields for getLatitude and
 * getLongitude. Nothing listens for updates, so the values change only when getLocation runs
 * again. isLocationAvailable and showLocationSettingsDialog let a caller ask the user to switch a
 * provider on before reading.
 */
package com.solvetro.Utility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Reads the device's last known position from Android's LocationManager when it is built. Not
 * an Android Service: callers make one with new. Latitude and longitude are 0 when there is no
 * fix (no permission, providers off, or no position known yet).
 */
public class GpsLocationService {

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Cached result; latitude and longitude are copied from it and reset together with it.
     */
    private Location location;
    private double latitude;
    private double longitude;

    public GpsLocationService(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Takes the newest last-known fix of the GPS and network providers.
     */
    public Location getLocation() {
        // Everything is reset first, so a call that finds no fix leaves 0, 0 instead of an older
        // position.
        location = null;
        latitude = 0;
        longitude = 0;
        // Without either location permission getLastKnownLocation would throw, so the method
        // returns early.
        if (locationManager == null || !hasPermission()) {
            return null;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    // The newer fix wins: a GPS fix with time 1000 ms and a network fix with time
                    // 4000 ms give the network fix, even if it is less precise.
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        } catch (SecurityException e) {
            // Permission can be withdrawn between the check and the call, and that case is treated
            // as no fix.
            location = null;
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    private boolean hasPermission() {
        // Either permission is enough to pass.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean isLocationAvailable() {
        // Only the provider switches are checked, not permission or whether a fix exists, so this
        // can be true while the coordinates are 0.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Asks the user to turn location on; "Settings" opens the system's location settings.
     */
    public void showLocationSettingsDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Location is off")
                .setMessage("Turn on location to see what is near you.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK lets the settings screen start from a context that is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
