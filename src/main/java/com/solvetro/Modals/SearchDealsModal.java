/*
 * Gson fills the four fields from keys of the same names. Unlike DealsModal, distance has no
 * default, so it is null when the key is absent and must be checked before unboxing or sorting.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one deal in a search response (SearchData "data").
 */
@Keep
public class SearchDealsModal {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Comes from the "header" key, as for search events, whereas search memberships and trainers
     * use "name".
     */
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("distance")
    @Expose
    private Double distance;

    public String getId() {
        return id;
    }

    public String getHeader() {
        return header;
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

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
