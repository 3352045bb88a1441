/*
 * Renders the Services tab of a membership detail screen. It puts the services string of the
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
 * Shows the membership's services (its Services tab).
 */
public class MembershipServicesFragment extends Fragment {

    /**
     * Set by the two-argument constructor, which takes membership first and context second, the
     * reverse order of the facilities tab.
     */
    MembershipDetailModal membership;
    private Context context;

    /**
     * Leaves membership null, so the tab shows no text.
     */
    public MembershipServicesFragment() {
    }

    @SuppressLint("ValidFragment")
    public MembershipServicesFragment(MembershipDetailModal membership, Context context) {
        this.context = context;
        this.membership = membership;
    }

    /**
     * Inflates without attaching to container. The fragment manager adds the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_services, container, false);
        TextView textviewServices = view.findViewById(R.id.textview_services);
        if (membership != null) {
            textviewServices.setText(membership.getServices());
        }
        return view;
    }
}
