/*
 * Holds one blog post parsed from JSON by Gson, with the list response nested as a static class.
 * Fields map to JSON keys through SerializedName. Keep stops code shrinking from removing or
 * renaming them, and Gson's reflection depends on those names.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for one blog post. Serializable, because the whole post is passed to the detail
 * screen as an Intent extra.
 */
@Keep
public class BlogModal implements Serializable {

    /**
     * Gson model for the blogs response: the posts under "data".
     */
    @Keep
    public static class BlogListResponse {

        /**
         * Starts null and stays null when the response has no "data" key, so check it before
         * iterating.
         */
        @SerializedName("data")
        @Expose
        private ArrayList<BlogModal> data = null;

        public ArrayList<BlogModal> getData() {
            return data;
        }

        public void setData(ArrayList<BlogModal> data) {
            this.data = data;
        }
    }

    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * HTML text.
     */
    @SerializedName("detail")
    @Expose
    private String detail;
    /**
     * "yyyy-MM-dd hh:mm:ss".
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Comma-separated image URLs.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getHeading() {
        return heading;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Only date and imageUrl can be changed after parsing. heading and detail have no setters.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
