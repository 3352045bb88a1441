/*
 * Shows a splash screen with a fixed version label, then routes the user by saved preferences
 * after two seconds. A logged-in user, or one whose saved login way is "Skip", goes to MainClass,
 * and everyone else goes to GuideViewActivity. Either way the activity finishes, so pressing back
 * does not return to it.
 */
package com.solvetro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.R;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveTextview;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set only inside the delayed task from the saved login way, and stays false when none is
     * saved.
     */
    boolean skipped = false;
    @BindView(R.id.appCompatTextView_app_name)
    ActiveTextview appCompatTextViewAppName;
    @BindView(R.id.appCompatTextView_tag_line)
    ActiveTextview appCompatTextViewTagLine;
    @BindView(R.id.appCompatTextView_version_number)
    ActiveTextview appCompatTextViewVersionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        appCompatTextViewVersionNumber.setText("Version 1.19");
        // The Handler is created on the main thread in onCreate, so the routing runs there 2000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isLoggedIn = PreferenceHelper.isLoggedIn(SplashActivity.this);
                if (PreferenceHelper.getUserLoginWay(SplashActivity.this) != null) {

                    // The match is exact and case-sensitive, so any other saved value counts as
                    // not skipped.
                    if (PreferenceHelper.getUserLoginWay(SplashActivity.this).equals("Skip")) {

                        skipped = true;
                    } else {
                        skipped = false;
                    }


                }
                // Logged-in users and users who skipped login go straight to the main screen
                if (isLoggedIn || skipped) {

                    startActivity(new Intent(SplashActivity.this, MainClass.class));
                    finish();

                } else {
                    startActivity(new Intent(SplashActivity.this, GuideViewActivity.class));
                    finish();

                }

            }
        }, 2000);


        Intent intent = getIntent();
        if (intent != null) {
            intent.getAction();
            intent.getData();
        }
    }


}
