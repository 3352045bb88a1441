/*
 * Models one event in a list of events read from JSON by Gson, and provides two comparators for
 * ordering such lists: by distance, nearest first, and by start date, earliest first. Besides the
 * JSON fields it carries belongsTo, an int set through the constructor or setter that has no
 * @SerializedName key. The class has no no-argument constructor, so Gson creates instances without
 * running any constructor, leaving belongsTo at 0 unless the JSON or a later setBelongsTo call
 * sets it.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.solvetro.Utility.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

@Keep
public class EventsModal {


    /**
     * Orders events by ascending distance, so a sort puts the nearest first.
     */
    public static class DistanceComparator implements Comparator<EventsModal> {
        @Override
        public int compare(EventsModal eventsModal, EventsModal t1) {
            return compareByDistance(eventsModal, t1);
        }

        /**
         * Returns 1 when the first distance is larger, -1 when smaller, else 0; for 2.5 against
         * 1.0 it returns 1, placing the 1.0 event first. Both distances are unboxed, so neither
         * may be null, and a NaN distance compares equal to everything.
         */
        public int compareByDistance(EventsModal eventsModal, EventsModal t1) {
            if (eventsModal.getDistance() > t1.getDistance()) {
                return 1;
            } else if (eventsModal.getDistance() < t1.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders events by start date, earliest first.
     */
    public static class StartDateComparator implements Comparator<EventsModal> {

        @Override
        public int compare(EventsModal eventsModal, EventsModal t1) {
            return compareByStartDate(eventsModal, t1);
        }

        /**
         * Parses both start strings with the pattern yyyy-MM-dd HH:mm:ss and compares the results,
         * so earlier starts sort first; a sort parses each date again on every comparison, and the
         * order relies on every start string following that pattern.
         */
        public int compareByStartDate(EventsModal eventsModal, EventsModal t1) {
            return AppUtils.parseDate(eventsModal.getStartDate(), "yyyy-MM-dd HH:mm:ss").compareTo(AppUtils.parseDate(t1.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("distance")
    @Expose
    private Double distance;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("hostName")
    @Expose
    private String hostName;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("service")
    @Expose
    private String service;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;

    @SerializedName("type")
    @Expose
    private String type;

    private int belongsTo;

    public int getBelongsTo() {
        return belongsTo;
    }

    /**
     * The only constructor takes belongsTo, so code building an event by hand must pass it; Gson
     * does not call this constructor when it creates instances.
     */
    public EventsModal(int belongsTo) {
        this.belongsTo = belongsTo;
    }

    public String getCity() {
        return city;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHeader() {
        return header;
    }

    public String getHostName() {
        return hostName;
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

    public String getService() {
        return service;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getType() {
        return type;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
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

    public void setService(String service) {
        this.service = service;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setType(String type) {
        this.type = type;
    }

}
