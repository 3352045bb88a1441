/*
 * Shows three onboarding pages with the Onboarder library and then opens MainActivity. onCreate
 * builds the pages through createPage, sets the button titles, divider and listener, and passes
 * the list to initOnboardingPages. Both the finish button and the skip button start MainActivity
 * and finish this activity.
 */
package com.solvetro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cuneytayyildiz.onboarder.OnboarderActivity;
import com.cuneytayyildiz.onboarder.OnboarderPage;
import com.cuneytayyildiz.onboarder.utils.OnboarderPageChangeListener;
import com.solvetro.R;

import java.util.Arrays;
import java.util.List;

/**
 * Onboarding screen with three pages. Both onFinishButtonPressed and onSkipButtonPressed start MainActivity and finish this screen, so
 * Back does not return here.
 */
public class GuideViewActivity extends OnboarderActivity implements OnboarderPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pages appear in list order: location, trainers, then activities. Each uses a title
        // string and a help string, the primary color as background, and white text.
        List<OnboarderPage> pageList = Arrays.asList(

               createPage(getResources().getString(R.string.location),getResources().getString(R.string.location_help),R.drawable.location,R.color.colorPrimary,R.color.white,R.color.white),

               createPage(getResources().getString(R.string.personal_trainers),getResources().getString(R.string.personal_trainers_help),R.drawable.trainer,R.color.colorPrimary,R.color.white,R.color.white),

               createPage(getResources().getString(R.string.fitness_activities),getResources().getString(R.string.fitness_activities_help),R.drawable.deal,R.color.colorPrimary,R.color.white,R.color.white)


        );


        // The skip title comes from resources, while the finish title is a fixed string.
        setSkipButtonTitle(getString(R.string.button_skip));
        setFinishButtonTitle("Get Started");
        // Registers this activity, so onPageChanged receives each new page position.
        setOnboarderPageChangeListener(this);
        setDividerColor(android.R.color.white);
         shouldDarkenButtonsLayout(true);
        // The pages are passed in last, after the button and divider settings.
        initOnboardingPages(pageList);


    }

    /**
     * background, titleColor and descriptionColor are color resource ids, and image is a drawable id.
     */
    public OnboarderPage createPage(String title, String description,int image,int background,int titleColor , int descriptionColor) {
        // Every page uses title size 26 and description size 16, and the description is centered
        // across multiple lines.
        return new OnboarderPage.Builder()
                .title(title)

                .description(description)

                .imageResourceId(image)

                .backgroundColor(background)

                .titleColor(titleColor)

                .titleTextSize(26.0F)

                .descriptionTextSize(16.0F)

                .descriptionColor(descriptionColor)

                .multilineDescriptionCentered(true)

                .build();
    }

    @Override
    public void onPageChanged(int i) {

        // Only logs the new position under a fixed tag; it has no other effect.
        Log.e("position:Tag",""+i);

    }

    @Override
    public void onFinishButtonPressed() {

        startActivity(new Intent(GuideViewActivity.this,MainActivity.class));
        finish();

    }

    @Override
    protected void onSkipButtonPressed() {
        // The library's own skip handling runs first, then MainActivity is started.
        super.onSkipButtonPressed();

        startActivity(new Intent(GuideViewActivity.this,MainActivity.class));
        finish();

    }
}
