package com.solvetro.Activities;

import android.os.Bundle;
import android.support.v7.app.e;

/**
 * Adds nothing over e yet; onCreate only calls the parent.
 */
public class BaseActivity extends e {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}
