// Stand-in store for Play Billing (com.android.billingclient.api, billing.*, t2.*): no purchases unless a test adds one; kept in memory.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();
    private static final Map<String, String> subscriptionPeriods = new HashMap<>();

    private BillingStandIn() {
    }

    /**
     * A test's own call: the account owns this product from now on. type is "subs" or "inapp"; a pending
     * purchase is not yet paid.
     */
    public static void addPurchase(String type, String sku, long purchaseTime, boolean pending) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", sku);
            json.put("purchaseTime", purchaseTime);
            // The readers take state 4 as pending and any other as purchased.
            json.put("purchaseState", pending ? 4 : 1);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        List<Purchase> owned = purchases.get(type);
        if (owned == null) {
            owned = new ArrayList<>();
            purchases.put(type, owned);
        }
        owned.add(new Purchase(json));
    }

    /** A test's own call: the ISO 8601 period (e.g. "P6M") the SKU details give for a subscription. */
    public static void setSubscriptionPeriod(String sku, String period) {
        subscriptionPeriods.put(sku, period);
    }

    /** Back to the start: no purchases, no periods. */
    public static void reset() {
        purchases.clear();
        subscriptionPeriods.clear();
    }

    /** A copy of the purchases of one type. */
    public static List<Purchase> purchases(String type) {
        List<Purchase> owned = purchases.get(type);
        return owned == null ? new ArrayList<Purchase>() : new ArrayList<>(owned);
    }

    /** A copy of every purchase. */
    public static List<Purchase> allPurchases() {
        List<Purchase> all = new ArrayList<>();
        for (List<Purchase> owned : purchases.values()) {
            all.addAll(owned);
        }
        return all;
    }

    /** The details of a SKU as asked: its id, its type and any period a test set. */
    static SkuDetails skuDetails(String type, String sku) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", sku);
            json.put("type", type);
            String period = subscriptionPeriods.get(sku);
            if (period != null) {
                json.put("subscriptionPeriod", period);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new SkuDetails(json);
    }

    /** Callbacks arrive on the main looper, as the library's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
