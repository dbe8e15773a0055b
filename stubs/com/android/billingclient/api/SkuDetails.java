// Stand-in for Play Billing's SkuDetails: b = its JSON (productId, type, subscriptionPeriod).
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        b = json;
    }
}
