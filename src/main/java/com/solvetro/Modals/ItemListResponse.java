/*
 * Gson fills items from the "items" key and leaves it null when the key is missing, so callers
 * check for null before reading it. setItems replaces the whole list.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the quotes response, also stored in the notification_data preference.
 */
@Keep
public class ItemListResponse {

    @SerializedName("items")
    @Expose
    private ArrayList<ItemModal> items;

    public ArrayList<ItemModal> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemModal> items) {
        this.items = items;
    }
}
