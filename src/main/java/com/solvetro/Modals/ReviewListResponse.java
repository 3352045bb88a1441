/*
 * There is only a getter, so Gson alone sets the list from the "reviews" key, and it stays null
 * when that key is absent.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the reviews response of one membership.
 */
@Keep
public class ReviewListResponse {

    @SerializedName("reviews")
    @Expose
    private ArrayList<ReviewModal> reviews;

    public ArrayList<ReviewModal> getReviews() {
        return reviews;
    }
}
