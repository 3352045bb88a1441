/*
 * Renders the Facilities tab of a membership detail screen. It puts the facilities string of the
 * membership given at construction into the layout's text view.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.Modals.MembershipDetailModal;
import com.solvetro.R;

/**
 * Shows the membership's facilities (its Facilities tab).
 */
public class MembershipFacilitiesFragment extends Fragment {

    /**
     * Set by the two-argument constructor, which takes context first and membership second.
     * onCreateView reads it each time the view is built.
     */
    MembershipDetailModal membership;
    private Context context;

    /**
     * Leaves membership null, so the tab shows no text.
     */
    public MembershipFacilitiesFragment() {
    }

    @SuppressLint("ValidFragment")
    public MembershipFacilitiesFragment(Context context, MembershipDetailModal membership) {
        this.context = context;
        this.membership = membership;
    }

    /**
     * Inflates with attachToRoot false and returns the view for the fragment manager to attach. A
     * null membership leaves the text unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_facilities, container, false);
        TextView textviewFacilities = view.findViewById(R.id.textview_facilities);
        if (membership != null) {
            textviewFacilities.setText(membership.getFacilities());
        }
        return view;
    }
}
