/*
 * Keeps a title and a date exactly as the JSON strings give them, and nothing here parses the
 * date. Both fields are null when their keys are missing, and the setters let an entry be built in
 * code as well.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one stored quote or notification (ItemListResponse "items"): its text and date.
 */
@Keep
public class ItemModal {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
