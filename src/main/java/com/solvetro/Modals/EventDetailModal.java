/*
 * Carries the full record of a single event as Gson reads it from a JSON object, with one field
 * per key and plain getters and setters around them. It shares the city, distance, dates, header,
 * host, id, image, locality, service, address and type keys with EventsModal and adds description,
 * contactNumber, emailId, latitude and longitude. Each field stays null when its key is missing,
 * and nothing is checked or converted when a value is set.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class EventDetailModal {


    @Expose
    @SerializedName("city")
    private String city;

    /**
     * Distance is the only numeric field; it is a boxed Double, so a missing key gives null rather
     * than 0.0, and code that unboxes it must test for null first.
     */
    @Expose
    @SerializedName("distance")
    private Double distance;

    /**
     * Start and end dates arrive as raw text and are stored unparsed, so comparing them needs a
     * parse step such as the one in EventsModal.StartDateComparator.
     */
    @Expose
    @SerializedName("endDate")
    private String endDate;

    @Expose
    @SerializedName("header")
    private String header;

    @Expose
    @SerializedName("hostName")
    private String hostName;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Latitude and longitude are kept as Strings, as the JSON gives them, so any map or distance
     * use must parse them to numbers and handle null or malformed text.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("service")
    private String service;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    @Expose
    @SerializedName("streetAddress")
    private String streetAddress;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("emailId")
    private String emailId;

    @Expose
    @SerializedName("longitude")
    private String longitude;


    public String getCity() {
        return city;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getDescription() {
        return description;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEmailId() {
        return emailId;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public String getLongitude() {
        return longitude;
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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
