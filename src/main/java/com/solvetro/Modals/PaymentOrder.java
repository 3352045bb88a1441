/*
 * Read-only holder for the two strings Gson maps from the uppercase keys CHECKSUMHASH and
 * ORDER_ID. There are no setters, so only deserialization fills them, and each stays null when its
 * key is missing.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the checksum service for one order: the checksum of the posted order fields and the
 * order id they were computed for.
 */
@Keep
public class PaymentOrder {

    @Expose
    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    @Expose
    @SerializedName("ORDER_ID")
    private String orderId;

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getOrderId() {
        return orderId;
    }
}
