/*
 * Renders the Certificate tab of a trainer detail screen. It puts the certificates text of the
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
 * Shows the trainer's certificates (the Certificate tab).
 */
public class PersonalCertificateFragment extends Fragment {

    /**
     * Set only by the one-argument constructor and read on every view creation.
     */
    PersonalDetailModal detail;

    /**
     * Leaves detail null, so the tab shows no text.
     */
    public PersonalCertificateFragment() {
    }

    @SuppressLint("ValidFragment")
    public PersonalCertificateFragment(PersonalDetailModal detail) {
        this.detail = detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_personal_certificate, container, false);
        TextView textviewCertificate = view.findViewById(R.id.textview_certificate);
        // With a null detail, the layout still inflates and the text is left unset.
        if (detail != null) {
            textviewCertificate.setText(detail.getCertificates());
        }
        return view;
    }
}
