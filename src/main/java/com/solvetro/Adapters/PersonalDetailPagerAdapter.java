/*
 * Supplies two tabs, about and qualification, for a personal detail screen to a ViewPager.
 * Position 0 gets PersonalAboutFragment and position 1 gets PersonalCertificateFragment, each
 * given the PersonalDetailModal when one was provided and built without arguments otherwise.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvetro.Fragments.PersonalAboutFragment;
import com.solvetro.Fragments.PersonalCertificateFragment;
import com.solvetro.Modals.PersonalDetailModal;

public class PersonalDetailPagerAdapter extends FragmentStatePagerAdapter {
	private Context context;

	PersonalDetailModal detail=null;

	public PersonalDetailPagerAdapter(Context context,PersonalDetailModal detail, FragmentManager fm) {
		super(fm);
		this.context = context;

		this.detail=detail;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 returns null. getCount keeps the pager at two pages.
		Fragment fragment = null;
		if (position == 0) {
			if (detail!=null) {
				fragment = new PersonalAboutFragment(detail);
			}else{
				fragment = new PersonalAboutFragment();
			}
		} else if (position == 1) {
			if (detail!=null) {
				fragment = new PersonalCertificateFragment(detail);
			}else{
				fragment = new PersonalCertificateFragment();
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		if (position == 0) {
			title = "ABOUT";
		} else if (position == 1) {
			title = "Qualification";
		}
		return title;
	}


}
