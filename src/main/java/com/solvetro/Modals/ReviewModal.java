/*
 * Every value is kept as the raw JSON string, so callers parse the rating, split the image list
 * and read the date themselves. Only name can be changed after parsing, and the other four fields
 * come from Gson alone.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one review: reviewer name and picture URLs (comma-separated), remark, rating and
 * ISO creation date.
 */
@Keep
public class ReviewModal {

    /**
     * Text in a form that AppUtils.parseIsoDate turns into a Date.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("image")
    @Expose
    private String image;

    public String getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRating() {
        return rating;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
