/*
 * Flat row model for the Today list, with a distance comparator for nearest-first sorting. Every
 * field is filled through setters, and any field left unset stays null. belongsTo is the only
 * value that tells a reader which source a row came from.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import java.util.Comparator;

/**
 * One row of the Today list, copied by hand from a deal (belongsTo 3), an event (2) or a
 * membership (1); any other value is the loading placeholder. Not mapped from JSON.
 */
@Keep
public class CommonPojo {

    private String name_header;
    private String services;
    private String id;
    private String startDate;
    private String endDate;
    private String imgUrl;
    private String value;
    /**
     * Boxed, so it is null until setDistance is called. The comparator needs it set on every row
     * it sorts.
     */
    private Double distance;
    private String type;
    private String streetAddress;
    private String city;
    private String locality;
    /**
     * Can only be set. No getter returns it.
     */
    private String address;

    /**
     * The no-argument constructor leaves this at 0, which matches none of 1, 2 or 3. Such a row
     * counts as a placeholder until setBelongsTo is called.
     */
    private int belongsTo;

    /**
     * Leaves every reference field null and belongsTo at 0. Callers fill the row through the
     * setters.
     */
    public CommonPojo() {

    }

    /**
     * Builds a placeholder row; only belongsTo is set.
     */
    public CommonPojo(int belongsTo) {
        this.belongsTo = belongsTo;
    }

    /**
     * Orders rows by ascending distance.
     */
    public static class CommonPojoDistanceComparator implements Comparator<CommonPojo> {
        /**
         * Delegates to compareByDistance, so the same ordering can also be called directly on the
         * comparator.
         */
        @Override
        public int compare(CommonPojo commonPojo, CommonPojo t1) {
            return compareByDistance(commonPojo, t1);
        }

        /**
         * Unboxes both distances, so a null distance throws NullPointerException.
         */
        public int compareByDistance(CommonPojo commonPojo, CommonPojo t1) {
            // For example, distances 1.5 and 2.0 give -1, so the nearer row sorts first. Equal
            // distances give 0, and a stable sort such as Collections.sort then keeps their
            // original order.
            if (commonPojo.getDistance() > t1.getDistance()) {
                return 1;
            } else if (commonPojo.getDistance() < t1.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public String getName_header() {
        return name_header;
    }

    public String getServices() {
        return services;
    }

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getValue() {
        return value;
    }

    public Double getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public int getBelongsTo() {
        return belongsTo;
    }

    public void setName_header(String name_header) {
        this.name_header = name_header;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The row's type is read only from this value, so changing it reclassifies the row, for
     * example from a placeholder to a membership.
     */
    public void setBelongsTo(int belongsTo) {
        this.belongsTo = belongsTo;
    }
}
