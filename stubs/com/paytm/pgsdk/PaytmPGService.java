// Stand-in for Paytm's pgsdk PaytmPGService (the SDK can't be had here). A billing stand-in: no
// payment can be made, so every transaction answers unpaid (onTransactionResponse with STATUS
// "TXN_FAILURE"), or clientAuthenticationFailed when the order lacks a required parameter. Only a
// test's own call to payNextTransactionForTest() makes the next transaction answer paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PaytmPGService {

    private static final String[] REQUIRED_PARAMS = {"MID", "ORDER_ID", "TXN_AMOUNT", "CHECKSUMHASH"};

    private static PaytmPGService stagingService;
    private static boolean payNextForTest = false;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getStagingService() {
        if (stagingService == null) {
            stagingService = new PaytmPGService();
        }
        return stagingService;
    }

    /**
     * Test hook (no such member in the SDK, and the app never calls it): the next transaction
     * started answers paid; later ones answer unpaid again.
     */
    public static synchronized void payNextTransactionForTest() {
        payNextForTest = true;
    }

    public synchronized void initialize(PaytmOrder inOrder, PaytmClientCertificate inCertificate) {
        order = inOrder;
    }

    /**
     * The answer comes later on the main thread, as it does when the SDK's payment page closes.
     */
    public synchronized void startPaymentTransaction(Context inCtx, boolean inIsHideHeader,
            boolean inIsSendAllChecksumResponseParametersToPGServer,
            final PaytmPaymentTransactionCallback inPaymentTransactionCallback) {
        final PaytmOrder paidOrder = order;
        final boolean paid;
        synchronized (PaytmPGService.class) {
            paid = payNextForTest;
            payNextForTest = false;
        }
        // The context and both flags are ignored and no page opens here; the SDK starts its
        // payment activity from the context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only clientAuthenticationFailed or onTransactionResponse answer here; the SDK
                // also calls the other callbacks on network, page-load and cancel events.
                String missing = missingParam(paidOrder);
                if (missing != null) {
                    inPaymentTransactionCallback.clientAuthenticationFailed(
                            "Invalid order: " + missing + " is missing");
                } else {
                    inPaymentTransactionCallback.onTransactionResponse(response(paidOrder, paid));
                }
            }
        });
    }

    private static String missingParam(PaytmOrder order) {
        if (order == null) {
            return "the order";
        }
        for (String name : REQUIRED_PARAMS) {
            String value = order.getRequestParamMap().get(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static Bundle response(PaytmOrder order, boolean paid) {
        Bundle response = new Bundle();
        response.putString("MID", order.getRequestParamMap().get("MID"));
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", UUID.randomUUID().toString());
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Not paid: no payment can be made in this build");
        }
        return response;
    }
}
