// Stand-in for Paytm's pgsdk PaytmOrder (the SDK can't be had here): the order's request parameters.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> inRequestParamMap) {
        requestParamMap = new HashMap<>(inRequestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
