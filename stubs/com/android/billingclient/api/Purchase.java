// Stand-in for Play Billing's Purchase: c = its JSON (purchaseState, purchaseTime), a() = its SKUs.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        c = json;
    }

    public ArrayList<String> a() {
        ArrayList<String> skus = new ArrayList<>();
        if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }
}
