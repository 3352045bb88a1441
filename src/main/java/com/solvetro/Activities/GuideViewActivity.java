package com.solvetro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvetro.R;

import java.util.Arrays;
import java.util.List;

/**
 * Onboarding screen with three pages. Both m and n start MainActivity and finish this screen, so
 * Back does not return here.
 */
public class GuideViewActivity extends com.cuneytayyildiz.onboarder.a_2 implements com.cuneytayyildiz.onboarder.a.b {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pages appear in list order: location, trainers, then activities.
        List<com.cuneytayyildiz.onboarder.b> pageList = Arrays.asList(

               createPage(getResources().getString(R.string.location),getResources().getString(R.string.location_help),R.drawable.location,R.color.colorPrimary,R.color.white,R.color.white),

               createPage(getResources().getString(R.string.personal_trainers),getResources().getString(R.string.personal_trainers_help),R.drawable.trainer,R.color.colorPrimary,R.color.white,R.color.white),

               createPage(getResources().getString(R.string.fitness_activities),getResources().getString(R.string.fitness_activities_help),R.drawable.deal,R.color.colorPrimary,R.color.white,R.color.white)


        );


        a(getString(R.string.button_skip));
        b("Get Started");
        a(this);
        f(android.R.color.white);
         b(true);
        a(pageList);


    }

    /**
     * background, title_c and des_c are color resource ids, and image is a drawable id.
     */
    public com.cuneytayyildiz.onboarder.b createPage(String title, String description,int image,int background,int title_c , int des_c) {
        return new com.cuneytayyildiz.onboarder.b.a_2()
                .a(title)

                .b(description)

                .a(image)

                .d(background)

                .b(title_c)

                .a(26.0F)

                .b(16.0F)

                .c(des_c)

                .a(true)

                .a();
    }

    @Override
    public void e(int i) {

        // Only logs the page position; no other action is taken.
        Log.e("position:Tag",""+i);

    }

    @Override
    public void m() {

        startActivity(new Intent(GuideViewActivity.this,MainActivity.class));
        finish();

    }

    @Override
    protected void n() {
        super.n();

        startActivity(new Intent(GuideViewActivity.this,MainActivity.class));
        finish();

    }
}
