package com.solvetro.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Adds nothing over AppCompatActivity yet; onCreate only calls the parent.
 */
public class BaseActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}
