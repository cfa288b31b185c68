// Stand-in for Google Play Billing's Purchase: a plain value holding what the store reported.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final ArrayList<String> skus;
    private final String originalJson;
    private final String signature;

    /**
     * Play Billing's Purchase is built from the purchase JSON and signature and reads the order id
     * and skus from that JSON; this stub takes them separately and never parses originalJson.
     */
    public Purchase(String orderId, List<String> skus, String originalJson, String signature) {
        this.orderId = orderId;
        this.skus = new ArrayList<>(skus);
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
