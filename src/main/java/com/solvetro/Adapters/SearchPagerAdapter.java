/*
 * Supplies the two tabs of a search view pager: the location/name search at index 0 and the
 * activities/services search at index 1. getPageTitle gives the label for the same index, and both
 * fragments receive the stored context.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvetro.Fragments.SearchActivitiesFragment;
import com.solvetro.Fragments.SearchLocationFragment;
import com.solvetro.Modals.PersonalDetailModal;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    PersonalDetailModal personalDetail = null;

    public SearchPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * getCount returns 2, so only indexes 0 and 1 are requested; any other index returns null.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SearchLocationFragment(context);
        } else if (position == 1) {
            return new SearchActivitiesFragment(context);
        }
        return null;

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "Location/Name";
                break;
            case 1:
                title = "Activities/Services";
                break;

        }

        return title;
    }

}
