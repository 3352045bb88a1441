/*
 * Renders the About tab of a trainer detail screen. It puts the description of the
 * PersonalDetailModal given at construction into the layout's text view.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.Modals.PersonalDetailModal;
import com.solvetro.R;

/**
 * Shows the trainer's description (the About tab).
 */
public class PersonalAboutFragment extends Fragment {

    /**
     * Set only by the one-argument constructor. onCreateView reads it every time the view is
     * rebuilt.
     */
    PersonalDetailModal detail;

    /**
     * Leaves detail null, so the tab shows no text.
     */
    public PersonalAboutFragment() {
    }

    @SuppressLint("ValidFragment")
    public PersonalAboutFragment(PersonalDetailModal detail) {
        this.detail = detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_about, container, false);
        TextView textviewAbout = view.findViewById(R.id.textview_about);
        // Checked on each view creation, so a fragment built without a detail still inflates its
        // layout.
        if (detail != null) {
            textviewAbout.setText(detail.getDescription());
        }
        return view;
    }
}
