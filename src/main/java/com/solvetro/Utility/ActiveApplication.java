/*
 * Android creates this application object when the process starts, and its onCreate sets up state
 * that other code reads through public static fields. It publishes itself and its context, gets
 * the Firebase Analytics instance and gives each shared item list a new empty list. It then seeds
 * Firebase Remote Config with defaults, starts an asynchronous fetch, and sets the default
 * Calligraphy font. Until onCreate has run, the instance, the analytics object and the lists are
 * all null.
 */
package com.solvetro.Utility;

import android.content.Context;
import android.util.Log;

import com.solvetro.Modals.CommonPojo;
import com.solvetro.Modals.DealsModal;
import com.solvetro.Modals.EventsModal;
import com.solvetro.Modals.MembershipModal;
import com.solvetro.Modals.PersonalModal;
import com.solvetro.R;
import com.solvetro.app.PedometerApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Custom application.
 */
public class ActiveApplication extends PedometerApplication {

    public static final String TAG = ActiveApplication.class.getSimpleName();

    public static boolean forceUpdateRequired = false;

    public static boolean flagE = false;

    public static double valueF = 0.0;

    public static double valueG = 0.0;

    public static String textH = "";

    public static ArrayList<CommonPojo> commonItems = null;

    public static ArrayList<DealsModal> dealsItems = null;

    public static ArrayList<EventsModal> eventsItems = null;

    public static ArrayList<MembershipModal> membershipItems = null;

    public static ArrayList<PersonalModal> personalItems = null;

    private static Context appContext;

    public static final BigInteger bigInteger = null;
    public static String textN = "";
    public static int counterO = 0;
    /**
     * FilterActivity's chosen sort order and its comma-separated chosen services.
     */
    public static int sortType;
    public static String selectedServices = "";
    private static FirebaseAnalytics analytics;
    public static ActiveApplication instance;

    /**
     * Returns null if called before onCreate has assigned the field.
     */
    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }


    @Override
    public void onCreate() {
        // The parent's setup runs before any of the statics below are assigned.
        super.onCreate();

        instance = this;
        appContext = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);

        // Each process start replaces these shared lists with new empty ones, so code that reads
        // them after onCreate never sees null.
        commonItems = new ArrayList<CommonPojo>();
        dealsItems = new ArrayList<DealsModal>();
        eventsItems = new ArrayList<EventsModal>();
        membershipItems = new ArrayList<MembershipModal>();
        personalItems = new ArrayList<PersonalModal>();


        /*Load Remote Configuration*/
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // create Map of default configuration
        Map<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put("force_update_required", false);
        defaultConfig.put("force_update_current_version", "1.19");
        defaultConfig.put("force_update_store_url",
                "https://play.google.com/store/apps/details?id="
                        + "com.solvetro" + "&hl=en");

        // Getters return these defaults until a fetched set has been activated.
        remoteConfig.setDefaults(defaultConfig);

        long cacheExpiration = 60; // 1 minute, in seconds.
        // With a 60-second cache expiration, a fetched result younger than that is reused instead
        // of going to the network. The listener runs later, after onCreate has already returned.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "remote config is fetched.");
                            // Activation makes the fetched values visible to getters. When the
                            // fetch fails nothing is activated, and the defaults above stay in
                            // force.
                            remoteConfig.activateFetched();
                        }
                    }
                });


        // This font applies to Calligraphy-wrapped views that set no fontPath attribute of their
        // own.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSansRegular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );


    }


}
