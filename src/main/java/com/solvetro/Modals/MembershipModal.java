/*
 * Models one membership entry in a list read from JSON by Gson, with a nested comparator that
 * orders such entries by distance, nearest first. Along with the JSON fields it keeps belongsTo,
 * an int given by the constructor or setter. The no-argument constructor lets Gson build instances
 * through it, so field initializers run during parsing.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

@Keep
public class MembershipModal {

    @SerializedName("averageCost")
    @Expose
    private String averageCost;
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * distance starts at 0.0, so an entry whose JSON lacks the key still has a number and sorts as
     * nearest rather than failing to unbox; a later setDistance(null) still makes it null.
     */
    @SerializedName("distance")
    @Expose
    private Double distance = 0.0;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("services")
    @Expose
    private String services;
    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;


    private int belongsTo;

    public MembershipModal(int belongsTo) {
        this.belongsTo = belongsTo;
    }

    /**
     * Besides Gson, code can use this constructor to build an entry with belongsTo left at 0.
     */
    public MembershipModal() {

    }

    public static class DistanceComparator implements Comparator<MembershipModal> {
        @Override
        public int compare(MembershipModal membershipModal, MembershipModal t1) {
            return compareByDistance(membershipModal, t1);
        }

        /**
         * Returns 1, -1 or 0 as the first distance is greater, less or equal; entries at 3.0 and
         * 0.5 give 1, so the 0.5 entry comes first. Two entries with the default 0.0 tie at 0, and
         * the unboxing throws NullPointerException if either distance was set to null.
         */
        public int compareByDistance(MembershipModal membershipModal, MembershipModal t1) {
            if (membershipModal.getDistance() > t1.getDistance()) {
                return 1;
            } else if (membershipModal.getDistance() < t1.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public int getBelongsTo() {
        return belongsTo;
    }

    public String getAverageCost() {
        return averageCost;
    }

    public String getCity() {
        return city;
    }

    public Double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    public String getServices() {
        return services;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setAverageCost(String averageCost) {
        this.averageCost = averageCost;
    }

    public void setBelongsTo(int belongsTo) {
        this.belongsTo = belongsTo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
