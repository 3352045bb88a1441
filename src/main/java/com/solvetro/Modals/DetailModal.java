/*
 * Holds one response whose JSON object carries four arrays, deals, events, membership and
 * personal, which Gson fills into typed lists by the names in @SerializedName; @Keep stops the
 * shrinker from removing or renaming the class that Gson builds by reflection.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DetailModal {

    /**
     * Each list stays null when its key is absent from the JSON, so check for null before
     * iterating any getter's result.
     */
    @SerializedName("deals")
    @Expose
    private ArrayList<DealsModal> deals = null;
    @SerializedName("events")
    @Expose
    private ArrayList<EventsModal> events = null;
    @SerializedName("membership")
    @Expose
    private ArrayList<MembershipModal> membership = null;
    @SerializedName("personal")
    @Expose
    private ArrayList<PersonalModal> personal = null;

    public ArrayList<DealsModal> getDeals() {
        return deals;
    }

    public ArrayList<EventsModal> getEvents() {
        return events;
    }

    public ArrayList<MembershipModal> getMembership() {
        return membership;
    }

    public ArrayList<PersonalModal> getPersonal() {
        return personal;
    }

    public void setDeals(ArrayList<DealsModal> deals) {
        this.deals = deals;
    }

    public void setEvents(ArrayList<EventsModal> events) {
        this.events = events;
    }

    public void setMembership(ArrayList<MembershipModal> membership) {
        this.membership = membership;
    }

    public void setPersonal(ArrayList<PersonalModal> personal) {
        this.personal = personal;
    }
}
