/*
 * Renders the About tab of a membership detail screen. It inflates one layout and sets its text
 * view to the details string of the membership given at construction.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.Modals.MembershipDetailModal;
import com.solvetro.R;

/**
 * Shows the membership's details (its About tab).
 */
public class MembershipAboutFragment extends Fragment {

    /**
     * Set only by the one-argument constructor and read once each time the view is created.
     */
    MembershipDetailModal membership;

    /**
     * Leaves membership null, so the tab shows no text.
     */
    public MembershipAboutFragment() {
    }

    @SuppressLint("ValidFragment")
    public MembershipAboutFragment(MembershipDetailModal membership) {
        this.membership = membership;
    }

    /**
     * Builds a new view on each call. When membership is null, the text view is left as inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_about, container, false);
        TextView textviewAbout = view.findViewById(R.id.textview_about);
        if (membership != null) {
            textviewAbout.setText(membership.getDetails());
        }
        return view;
    }
}
