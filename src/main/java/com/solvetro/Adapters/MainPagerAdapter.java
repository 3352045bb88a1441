/*
 * Supplies the five tabs of a view pager. getItem builds a fresh fragment for each index from 0 to
 * 4, getCount keeps the pager within that range, and getPageTitle returns the label for the same
 * index. As a FragmentStatePagerAdapter it hosts the pages in the given fragment manager and may
 * call getItem again whenever a page is rebuilt.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvetro.Fragments.DealsFragment;
import com.solvetro.Fragments.EventsFragment;
import com.solvetro.Fragments.MembershipFragment;
import com.solvetro.Fragments.PersonalFragment;
import com.solvetro.Fragments.TodayFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * The index order must match getPageTitle, so index 3 yields the deals page with the label
     * "DEALS". Only the deals fragment receives the stored context, and indexes outside 0 to 4
     * return null.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TodayFragment();
        } else if (position == 1) {
            return new MembershipFragment();
        } else if (position == 2) {
            return new PersonalFragment();
        } else if (position == 3) {
            return new DealsFragment(context);
        } else if (position == 4) {
            return new EventsFragment();
        }

        return null;

    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "TODAY";
                break;
            case 1:
                title = "MEMBERSHIP";
                break;
            case 2:
                title = "PERSONAL";
                break;
            case 3:
                title = "DEALS";
                break;
            case 4:
                title = "EVENTS";
                break;

        }

        return title;
    }

}
