/*
 * Holds one deal, either filled by Gson from a list response or built empty with only a belongsTo
 * value. Callers sort lists of deals with the nested comparator, which reads getDistance from each
 * pair. Every field except belongsTo has a setter, so a row can be filled or changed after it is
 * built.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * Gson model for one deal in a list response (DetailModal "deals"). belongsTo is local state and is
 * not mapped from JSON: 3 marks a deal row, any other value a loading placeholder.
 */
@Keep
public class DealsModal {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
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
     * Starts at 0.0 whichever constructor runs, so a deal whose JSON has no distance key sorts
     * ahead of every deal with a positive distance. Only setDistance(null) can make it null here,
     * and the comparator cannot unbox that.
     */
    @SerializedName("distance")
    @Expose
    private Double distance = 0.0;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Because it is an int, a deal built by Gson through the no-argument constructor holds 0 until
     * setBelongsTo assigns a row kind.
     */
    private int belongsTo;

    /**
     * Builds a placeholder row; only belongsTo is set.
     */
    public DealsModal(int belongsTo) {
        // The distance initializer runs here too, so a placeholder also compares as 0.0 if it ends
        // up in a sorted list.
        this.belongsTo = belongsTo;
    }

    /**
     * Gson calls this one, so the field initializers (distance 0.0) apply to parsed items.
     */
    public DealsModal() {

    }

    /**
     * Orders deals by ascending distance.
     */
    public static class DealsModalDistanceComparator implements Comparator<DealsModal> {
        @Override
        public int compare(DealsModal dealsModal, DealsModal t1) {
            return compareByDistance(dealsModal, t1);
        }

        /**
         * Unboxes both distances, so a null distance throws NullPointerException.
         */
        public int compareByDistance(DealsModal dealsModal, DealsModal t1) {
            // Example: distances 1.5 and 0.8 return 1, so the 0.8 deal comes first, and equal
            // distances return 0, so a stable sort keeps their input order. A NaN distance fails
            // both tests and compares equal to every other value.
            if (dealsModal.getDistance() > t1.getDistance()) {
                return 1;
            } else if (dealsModal.getDistance() < t1.getDistance()) {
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

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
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

    public Double getDistance() {
        return distance;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public void setService(String service) {
        this.service = service;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBelongsTo(int belongsTo) {
        this.belongsTo = belongsTo;
    }
}
