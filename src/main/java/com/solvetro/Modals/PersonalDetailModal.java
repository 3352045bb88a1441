/*
 * Holds the full profile of one person as Gson reads it from a JSON object: name, picture,
 * qualification, certificates, services, description, contact details, address, coordinates,
 * working hours and distance. Each JSON key maps to the field with the same name through
 * @SerializedName, and the getters and setters only store and return values. No field has a
 * default, so any key missing from the JSON leaves that field null.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PersonalDetailModal {

    @SerializedName("certificates")
    @Expose
    private String certificates;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * distance is a boxed Double that reads back null when absent, so unbox it only after a null
     * check.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * fromTime and toTime are kept as raw Strings; no format is enforced, and nothing checks that
     * fromTime comes before toTime.
     */
    @SerializedName("fromTime")
    @Expose
    private String fromTime;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Latitude and longitude are text, so they need parsing before use as numbers, and either may
     * be null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * profilePic holds whatever string the JSON carries for the picture, stored as given with no
     * check on its form.
     */
    @SerializedName("profilePic")
    @Expose
    private String profilePic;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    /**
     * services is one String here too, the same shape as in MembershipModal.
     */
    @SerializedName("services")
    @Expose
    private String services;
    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;
    @SerializedName("toTime")
    @Expose
    private String toTime;

    public String getCertificates() {
        return certificates;
    }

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

    public String getEmail() {
        return email;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getQualification() {
        return qualification;
    }

    public String getServices() {
        return services;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getToTime() {
        return toTime;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
