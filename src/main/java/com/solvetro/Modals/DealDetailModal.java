/*
 * Holds one deal's full detail as Gson fills it from JSON, with each field bound to the key of the
 * same name through SerializedName. The getters return the parsed values unchanged and the setters
 * replace them one at a time. Nothing is converted or checked. Expose marks every field for Gson
 * setups that include only exposed fields. Keep protects the fields from being stripped or renamed
 * by shrinking, and the name-based mapping relies on that.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a deal detail response. distance is boxed and null when absent; latitude and
 * longitude arrive as strings.
 */
@Keep
public class DealDetailModal {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * Dates are kept as raw strings. This class does no parsing and no range check, so a startDate
     * later than endDate is stored as given.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("redeemCode")
    @Expose
    private String redeemCode;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * A string, so leading zeros and a plus sign survive parsing.
     */
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;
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
     * Assigning getDistance() to a primitive double when the key was absent throws
     * NullPointerException on unboxing.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    /**
     * Double.parseDouble turns "12.97" into 12.97 but throws on null or non-numeric text. Check
     * the value before parsing latitude or longitude.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * Each getter returns the parsed value as is, and null when its key was missing.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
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

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContactNumber() {
        return contactNumber;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The setters let callers patch a detail or build one without JSON. Gson itself writes the
     * fields directly, not through these methods.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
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

    /**
     * Accepts null, which restores the absent-distance state.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
