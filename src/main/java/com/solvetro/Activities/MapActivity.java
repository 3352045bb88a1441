/*
 * Shows a destination on a Google map, using the coordinates, address, distance, name and title
 * passed in the starting intent's "value" bundle. onCreate fills the text views and the toolbar,
 * asks for fine-location permission on Android 6 and later, and requests the map asynchronously.
 * When the map is ready and permission is held, onMapReady builds and connects a GoogleApiClient.
 * onConnected then asks for location updates, and the first fix in onLocationChanged places a "You
 * are here" marker and the destination pin, then stops the updates. If permission is granted
 * later, onRequestPermissionsResult builds the client instead, unless one already exists.
 */
package com.solvetro.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Widgets.ActiveTextview;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;

public class MapActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

    private String value = "";
    private String className = getClass().getSimpleName();
    Context context;
    public Dialog dialog = null;
    Toolbar toolbar = null;
    private GoogleMap map;
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    Location location;
    /**
     * Destination coordinates parsed from the extras; onCreate sets them before any marker is
     * drawn.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * The current "You are here" marker, kept so it can be removed before a new one is added.
     */
    Marker marker;
    String latText, lngText;
   private String address,name,title;
    JSONObject json = null;
    AppUtils utility;
    @BindView(R.id.textView_address)
    ActiveTextview textViewAddress;
    @BindView(R.id.textView_distance)
    ActiveTextview textViewDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context =this;
        ButterKnife.bind(this);
        utility=new AppUtils(context);
        // The intent must carry a bundle under "value"; lat and lng default to "0.0" when absent,
        // and otherwise must parse as doubles or parseDouble throws NumberFormatException.
        Bundle b = getIntent().getBundleExtra("value");
        latText = b.getString("lat","0.0");
        lngText = b.getString("lng","0.0");
        latitude = Double.parseDouble(latText);
        longitude = Double.parseDouble(lngText);
        address  = b.getString("address", " ");
        textViewAddress.setText(address);
        // A distance of "12.5" shows "12.5 Km"; "100" or "150" hides the view without setting its
        // text; a missing distance shows "N/A".
        if(b.getString("distance")!=null){
        double distance = Double.parseDouble(b.getString("distance"));

        if(distance >= 100){
            textViewDistance.setVisibility(View.GONE);
        }
        else {
            textViewDistance.setText(b.getString("distance") + " Km");

        }
        }
        else 
        {
            textViewDistance.setText("N/A");
        }
        name = b.getString("name","N/A");
        title = b.getString("title","N/A");
        setupToolbar();

        // Below Android 6 the permission is granted at install, so no request is made; on newer
        // versions the returned flag is not used here, because onMapReady checks the permission
        // again. The map is then requested asynchronously and delivered to onMapReady.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_temp into the options menu.
        getMenuInflater().inflate(R.menu.menu_temp, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This method is used to set up the toolbar.
     */
    public void setupToolbar() {
        // The title comes from the "title" extra, which defaults to "N/A".
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface tf = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        // Assumes the toolbar's first child is its title TextView; setTitle creates that view
        // before setNavigationIcon adds the navigation button.
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) textView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // setMargins takes pixel values, so the 60 on the right is not scaled to screen density.
        params.setMargins(0, 0, 60, 0);
        // Requests a new layout pass so the changed width and margin take effect.
        toolbar.requestLayout();
        textView.setTypeface(tf);

        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Only request code 99 is handled, which is the code checkLocationPermission uses.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // onMapReady may already have built and connected a client, so a second
                        // one is created only when none exists.
                        if (googleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        map.setMyLocationEnabled(true);
                    }

                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts the request and
     * returns false, and the answer arrives later in onRequestPermissionsResult under code 99.
     */
    public boolean checkLocationPermission() {
        boolean permitted = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // The permission is requested whether or not a rationale should be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);


            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
        } else {
            permitted = true;
        }
        return permitted;
    }


    @Override
    public void onConnected(Bundle bundle) {

        // Asks for updates every 1000 ms at most and at balanced power; only the first fix is
        // used.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // requestLocationUpdates needs the permission, so without it no update is requested and
        // onLocationChanged never runs.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, MapActivity.this);
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Stores the map for onLocationChanged and onRequestPermissionsResult, then starts location
     * only when the permission is held on Android 6 or later, or always on older versions.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                map.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * connect() returns at once; onConnected runs when the connection succeeds and
     * onConnectionFailed when it fails.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a client still waiting for its first fix would stay connected and hold this screen
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Uses the fix to draw both markers and set up the map controls, then ends the updates.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // Removing the previous marker keeps at most one "You are here" marker on the map.
        if (marker != null) {
            marker.remove();
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("You are here");
        marker = map.addMarker(markerOptions);
        // moveCamera centres the map on the fix at once, then animateCamera zooms to level 10.
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.zoomTo(10.0F));
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        // The 0.5, 0.5 anchor puts the centre of the pin icon on the destination; its info window
        // shows name as the title and address as the snippet.
        MarkerOptions destinationOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(name)
                .snippet(address )
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
        map.addMarker(destinationOptions);



            // Only the first location fix is needed, so updates stop here.
            if (googleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }

    }
}
