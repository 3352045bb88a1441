/*
 * Screen that only inflates the voucher layout, with no behaviour of its own.
 */
package com.solvetro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvetro.R;

public class VoucherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
    }
}
