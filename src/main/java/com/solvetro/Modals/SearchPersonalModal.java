/*
 * Gson fills the four fields from keys of the same names. Unlike PersonalModal, distance has no
 * default, so it is null when the key is absent and has to be checked before it is unboxed or
 * compared.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one personal trainer in a search response (SearchData "data").
 */
@Keep
public class SearchPersonalModal {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Comes from the "name" key, as for search memberships, whereas search events and deals use
     * "header".
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("distance")
    @Expose
    private Double distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocality() {
        return locality;
    }

    public Double getDistance() {
        return distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
