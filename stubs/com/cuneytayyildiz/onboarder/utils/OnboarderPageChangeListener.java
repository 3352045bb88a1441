// Stand-in for the onboarder library's utils.OnboarderPageChangeListener (the library can't be had
// here): told the position of each page the user reaches.
package com.cuneytayyildiz.onboarder.utils;

public interface OnboarderPageChangeListener {
    void onPageChanged(int position);
}
