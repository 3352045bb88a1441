/*
 * Holds one trainer, either filled by Gson from a list response or built empty with only a
 * belongsTo value. Callers order lists of trainers with the nested DistanceComparator, which
 * compares getDistance on each pair. Setters let a row be filled in or changed after it is built.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * Gson model for one personal trainer in a list response (DetailModal "personal"). belongsTo is
 * local state and is not mapped from JSON: 4 marks a trainer row.
 */
@Keep
public class PersonalModal {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("services")
    @Expose
    private String services;
    /**
     * Starts at 0.0 whichever constructor runs, so a trainer whose JSON has no distance key sorts
     * before every trainer with a positive distance. Only setDistance(null) can make it null here,
     * and the comparator cannot unbox that.
     */
    @SerializedName("distance")
    @Expose
    private Double distance = 0.0;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;
    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Because it is an int, a trainer built by Gson through the no-argument constructor holds 0
     * until setBelongsTo gives it a row kind.
     */
    private int belongsTo;

    /**
     * Builds a placeholder row; only belongsTo is set.
     */
    public PersonalModal(int belongsTo) {
        // The distance initializer runs here too, so a placeholder compares as 0.0 if it is ever
        // sorted.
        this.belongsTo = belongsTo;
    }

    /**
     * Gson calls this one, so the field initializers (distance 0.0) apply to parsed items.
     */
    public PersonalModal() {

    }

    /**
     * Orders trainers by ascending distance.
     */
    public static class DistanceComparator implements Comparator<PersonalModal> {
        @Override
        public int compare(PersonalModal personalModal, PersonalModal t1) {
            // Delegates to the public compareByDistance, which code can call directly without
            // going through the Comparator.
            return compareByDistance(personalModal, t1);
        }

        /**
         * Unboxes both distances, so a null distance throws NullPointerException.
         */
        public int compareByDistance(PersonalModal personalModal, PersonalModal t1) {
            // Example: 2.3 against 0.4 returns 1, so the trainer 0.4 away comes first, and equal
            // distances return 0, so a stable sort keeps their order. A NaN distance fails both
            // tests and compares equal to everything.
            if (personalModal.getDistance() > t1.getDistance()) {
                return 1;
            } else if (personalModal.getDistance() < t1.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServices() {
        return services;
    }

    public Double getDistance() {
        return distance;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getLocality() {
        return locality;
    }

    public String getCity() {
        return city;
    }

    public int getBelongsTo() {
        return belongsTo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBelongsTo(int belongsTo) {
        this.belongsTo = belongsTo;
    }
}
