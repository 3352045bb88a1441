/*
 * Describes one membership venue in full, as Gson reads it from a JSON object: contact and
 * location text, opening times, terms, a distance, and two nested objects. The deals key becomes a
 * single DealsInMembershipModal and the memberShip key a MemberShipOfferingModal, each parsed from
 * its own nested JSON object by the same annotation rules. Fields are only stored and returned; a
 * missing key leaves the field null, including both nested objects.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MembershipDetailModal {
    @Expose
    @SerializedName("24hours")
    private String _24hours;

    @Expose
    @SerializedName("averageCost")
    private String averageCost;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("contactPerson")
    private String contactPerson;

    /**
     * deals is one object, not a list, unlike the deals array in DetailModal; a JSON array under
     * this key would not fit the field type and Gson would fail to parse it.
     */
    @Expose
    @SerializedName("deals")
    private DealsInMembershipModal deals;

    @Expose
    @SerializedName("details")
    private String details;

    /**
     * distance has no default, so it reads back null when the key is absent; MembershipModal, by
     * contrast, starts it at 0.0.
     */
    @Expose
    @SerializedName("distance")
    private Double distance;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("facilities")
    private String facilities;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Coordinates stay Strings as sent; parse them before numeric use and allow for null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * The key is memberShip with a capital S, differing from the lowercase membership array key in
     * DetailModal; the annotation string must match the JSON's spelling exactly.
     */
    @Expose
    @SerializedName("memberShip")
    private MemberShipOfferingModal memberShip;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Weekday and Sunday hours are separate Strings and are not parsed or checked here.
     */
    @Expose
    @SerializedName("openCloseTime")
    private String openCloseTime;

    @Expose
    @SerializedName("services")
    private String services;

    @Expose
    @SerializedName("streetAddress")
    private String streetAddress;

    @Expose
    @SerializedName("sundayOpenCloseTime")
    private String sundayOpenCloseTime;

    @Expose
    @SerializedName("termsAndConditions")
    private String termsAndConditions;

    /**
     * The getter and setter drop the underscore, so callers use get24hours and set24hours.
     */
    public String get24hours() {
        return _24hours;
    }

    public String getAverageCost() {
        return averageCost;
    }

    public String getCity() {
        return city;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public DealsInMembershipModal getDeals() {
        return deals;
    }

    public String getDetails() {
        return details;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public String getFacilities() {
        return facilities;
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

    public MemberShipOfferingModal getMemberShip() {
        return memberShip;
    }

    public String getName() {
        return name;
    }

    public String getOpenCloseTime() {
        return openCloseTime;
    }

    public String getServices() {
        return services;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getSundayOpenCloseTime() {
        return sundayOpenCloseTime;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void set24hours(String _24hours) {
        this._24hours = _24hours;
    }

    public void setAverageCost(String averageCost) {
        this.averageCost = averageCost;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setDeals(DealsInMembershipModal deals) {
        this.deals = deals;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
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

    public void setMemberShip(MemberShipOfferingModal memberShip) {
        this.memberShip = memberShip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenCloseTime(String openCloseTime) {
        this.openCloseTime = openCloseTime;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setSundayOpenCloseTime(String sundayOpenCloseTime) {
        this.sundayOpenCloseTime = sundayOpenCloseTime;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

}
