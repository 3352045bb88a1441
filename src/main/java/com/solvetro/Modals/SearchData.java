/*
 * Gson reads the response's "data" object into the nested Data class, which keeps four lists, each
 * with its own element type. Events, deals, memberships and trainers each carry an id, a title
 * field, a locality and a boxed distance.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a search response: the four result lists under "data". A list stays null when
 * its key is missing.
 */
@Keep
public class SearchData {

    /**
     * Static, so Gson can create it without an enclosing SearchData instance, which a non-static
     * inner class would need.
     */
    @Keep
    public static class Data {

        /**
         * The explicit null matches the field default and only spells out that a missing key
         * leaves the list null.
         */
        @SerializedName("events")
        @Expose
        private ArrayList<SearchEventModal> events = null;
        @SerializedName("deals")
        @Expose
        private ArrayList<SearchDealsModal> deals = null;
        @SerializedName("membership")
        @Expose
        private ArrayList<SearchMembershipModal> membership = null;
        @SerializedName("personal")
        @Expose
        private ArrayList<SearchPersonalModal> personal = null;

        public ArrayList<SearchEventModal> getEvents() {
            return events;
        }

        public ArrayList<SearchDealsModal> getDeals() {
            return deals;
        }

        public ArrayList<SearchMembershipModal> getMembership() {
            return membership;
        }

        public ArrayList<SearchPersonalModal> getPersonal() {
            return personal;
        }

        public void setEvents(ArrayList<SearchEventModal> events) {
            this.events = events;
        }

        public void setDeals(ArrayList<SearchDealsModal> deals) {
            this.deals = deals;
        }

        public void setMembership(ArrayList<SearchMembershipModal> membership) {
            this.membership = membership;
        }

        public void setPersonal(ArrayList<SearchPersonalModal> personal) {
            this.personal = personal;
        }
    }

    /**
     * Null when the response has no "data" key, so reading a list needs a null check on getData()
     * and then on the list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
