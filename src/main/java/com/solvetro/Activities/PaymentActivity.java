/*
 * Shows the payment layout and does nothing else.
 */
package com.solvetro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvetro.R;

public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }



}
