/*
 * Holds the membership offering for each period, daily, monthly, quarterly, half-yearly and
 * yearly, as one nested JSON object that Gson maps by the keys in @SerializedName. Every value is
 * a String exactly as received, so any arithmetic or comparison needs parsing first, and a period
 * whose key is missing reads back as null.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MemberShipOfferingModal {

    @SerializedName("daily")
    @Expose
    private String daily;
    @SerializedName("halfYearly")
    @Expose
    private String halfYearly;
    @SerializedName("monthly")
    @Expose
    private String monthly;
    @SerializedName("quarterly")
    @Expose
    private String quarterly;
    @SerializedName("yearly")
    @Expose
    private String yearly;

    public String getDaily() {
        return daily;
    }

    public String getHalfYearly() {
        return halfYearly;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getQuarterly() {
        return quarterly;
    }

    public String getYearly() {
        return yearly;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public void setHalfYearly(String halfYearly) {
        this.halfYearly = halfYearly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public void setQuarterly(String quarterly) {
        this.quarterly = quarterly;
    }

    public void setYearly(String yearly) {
        this.yearly = yearly;
    }

}
