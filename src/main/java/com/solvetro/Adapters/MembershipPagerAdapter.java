/*
 * Supplies the four tabs of a membership detail screen (about, facilities, services and reviews)
 * to a ViewPager through FragmentStatePagerAdapter. When a MembershipDetailModal was given,
 * getItem passes it to the new fragment, along with the context for some tabs. Without one, it
 * uses each fragment's no-argument constructor.
 */
package com.solvetro.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvetro.Fragments.MembershipAboutFragment;
import com.solvetro.Fragments.MembershipFacilitiesFragment;
import com.solvetro.Fragments.MembershipServicesFragment;
import com.solvetro.Fragments.Membership_ReviewFragment;
import com.solvetro.Modals.MembershipDetailModal;

public class MembershipPagerAdapter extends FragmentStatePagerAdapter {
	private Context context;

	MembershipDetailModal membership=null;

	public MembershipPagerAdapter(Context context,MembershipDetailModal membership, FragmentManager fm) {
		super(fm);
		this.context = context;

		this.membership=membership;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 3 returns null. getCount keeps the pager within that range.
		Fragment fragment = null;
		if (position == 0) {
			if (membership!=null) {
				fragment = new MembershipAboutFragment(membership);
			}else{
				fragment = new MembershipAboutFragment();
			}
		} else if (position == 1) {
			if (membership!=null) {
				fragment = new MembershipFacilitiesFragment(context,membership);
			}else{
				fragment = new MembershipFacilitiesFragment();
			}
		} else if (position == 2) {
			if (membership!=null) {
				fragment = new MembershipServicesFragment(membership,context);
			}else{
				fragment = new MembershipServicesFragment();
			}

		} else if (position == 3) {
			if (membership!=null) {
				fragment = new Membership_ReviewFragment(context,membership);
			}else{
				fragment = new Membership_ReviewFragment();
			}

		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles follow the same position order as getItem. Any other position gives null.
		String title = null;
		if (position == 0) {
			title = "ABOUT";
		} else if (position == 1) {
			title = "FACILITIES";
		} else if (position == 2) {
			title = "SERVICES";
		} else if (position == 3) {
			title = "REVIEWS";
		}
		return title;
	}


}
