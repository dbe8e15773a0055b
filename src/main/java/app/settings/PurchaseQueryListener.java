/*
 * Reacts to a list of SkuDetails by refreshing the stored subscription and premium-product state
 * in greenCode.appPreferences. When the result passes its guard and neither the ads-free nor the
 * VIP flag is set, a six-month SKU match starts a "subs" lookup through billingClient.c. That
 * lookup's callback writes the subscribed flag and an expiry summary. The code then builds an
 * "inapp" request from productSkuIds for billingClient.d, whose callback repeats the pattern for
 * premiumSkuId. The nested callbacks also publish the raw purchase lists to static fields on
 * GreenCode.
 */
package app.settings;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.torrenex.volumecontrol.util.GreenCode;

import java.util.ArrayList;
import java.util.List;

public class PurchaseQueryListener implements t2.f_2 {

    /**
     * Shared state holder that supplies the billing client, SKU ids, preferences and expiration
     * helper used by every nested callback.
     */
    public final GreenCode greenCode;

    public PurchaseQueryListener(GreenCode greenCode) {
        this.greenCode = greenCode;
    }

    @Override
    public void a(t2.b_2 billingResult, List<SkuDetails> list) {
        // Nothing runs, including the product request below, unless the list is non-null and
        // non-empty and billingResult.a is 0.
        if (list != null && !list.isEmpty() && billingResult.a == 0) {
            // Users already flagged ads-free or VIP skip the subscription lookup but still reach
            // the product request.
            if (!greenCode.appPreferences.getAdsFree() && !greenCode.appPreferences.getAdsVIP()) {
                for (SkuDetails skuDetails : list) {
                    // Only the entry whose productId equals sixMonthSkuId starts a lookup; the
                    // inner callback captures its subscriptionPeriod for the expiry text.
                    if (skuDetails.b.optString("productId")
                            .equals(greenCode.sixMonthSkuId)) {
                        try {
                            greenCode.billingClient
                                    .c("subs", new t2.c_2() {
                                        @Override
                                        public void a(t2.b_2 billingResult, List<Purchase> list) {
                                            // The list is published to the static field before any
                                            // checks, so the field is replaced even when the list
                                            // is empty.
                                            GreenCode.subscriptionPurchases = list;

                                            if (!list.isEmpty()) {
                                                for (Purchase purchase : list) {
                                                    // The first purchase whose a() contains
                                                    // sixMonthSkuId decides the outcome; purchases after
                                                    // it are never examined.
                                                    if (purchase.a()
                                                            .contains(
                                                                    greenCode.sixMonthSkuId)) {
                                                        // purchaseState defaults to 1 when absent; any value
                                                        // other than 4 maps to state 1, and 4 maps to 2. A
                                                        // missing field or a 1 counts as state 1, while 4
                                                        // writes nothing before the return.
                                                        int state = purchase.c.optInt("purchaseState", 1) !=
                                                                4 ? 1 : 2;
                                                        if (state == 1) {
                                                            greenCode.appPreferences
                                                                    .setAppSubbed(Boolean.TRUE);
                                                            // The summary reads "Expires on : " followed by the
                                                            // result of calculateExpirationDate, given
                                                            // purchaseTime and the SKU's subscriptionPeriod.
                                                            greenCode.appPreferences
                                                                    .setAppSubSum(""
                                                                            + "Expires on : "
                                                                            + greenCode
                                                                            .calculateExpirationDate(
                                                                                    purchase.c.optLong(
                                                                                            "purchaseTime"),
                                                                                    skuDetails.b
                                                                                            .optString(
                                                                                                    "subscriptionPeriod")));
                                                        }
                                                        // Returning here also ends the loop, so false values
                                                        // written by earlier non-matching purchases are
                                                        // overwritten only when state is 1.
                                                        return;
                                                    } else {
                                                        // Each non-matching purchase writes false and the
                                                        // no-subscription text; if a later purchase matches,
                                                        // its branch overrides these values.
                                                        greenCode.appPreferences
                                                                .setAppSubbed(Boolean.FALSE);
                                                        // The summary is written through prefs directly,
                                                        // while the flag goes through setAppSubbed.
                                                        greenCode.appPreferences.prefs
                                                                .edit()
                                                                .putString("AppSubSum",
                                                                        "No Subscriptions Found")
                                                                .apply();
                                                    }
                                                }
                                            } else {
                                                // An empty purchase list clears the subscription
                                                // flag and summary in the same way.
                                                greenCode.appPreferences
                                                        .setAppSubbed(Boolean.FALSE);
                                                greenCode.appPreferences.prefs
                                                        .edit()
                                                        .putString("AppSubSum",
                                                                "No Subscriptions Found")
                                                        .apply();
                                            }

                                        }

                                    });
                        } catch (Exception e) {
                            // A throw from starting the lookup is logged, and the loop moves on to
                            // the next SkuDetails.
                            e.printStackTrace();
                        }
                    }
                }

            }

            List<String> skuList = greenCode.productSkuIds;
            // Copied so the request holds its own list; later changes to productSkuIds do not
            // reach it.
            ArrayList<String> mSkuList = new ArrayList<>(skuList);
            t2.e_2 params = new t2.e_2();
            // params.a and params.b carry the "inapp" type string and the SKU list into
            // billingClient.d.
            params.a = "inapp";
            params.b = mSkuList;
            greenCode.billingClient.d(
                    params,
                    new t2.f_2() {
                        @Override
                        public void a(t2.b_2 billingResult, List<SkuDetails> list) {
                            // The same guard as the outer callback, applied to the product details
                            // result.
                            if (list != null && !list.isEmpty() && billingResult.a == 0) {
                                // This stage checks getAdsProduct instead of getAdsFree, so
                                // different flags skip the subscription and product checks; VIP
                                // skips both.
                                if (!greenCode.appPreferences.getAdsProduct() && !greenCode.appPreferences.getAdsVIP()) {
                                    for (SkuDetails skuDetails : list) {
                                        if (skuDetails.b.optString("productId").equals(
                                                greenCode.premiumSkuId)) {
                                            try {
                                                greenCode.billingClient
                                                        .c("inapp", new t2.c_2() {
                                                            @Override
                                                            public void a(t2.b_2 billingResult, List<Purchase> list) {
                                                                // Stored to productPurchases before any checks, as
                                                                // in the subscription branch.
                                                                GreenCode.productPurchases = list;

                                                                if (!list.isEmpty()) {
                                                                    for (Purchase purchase : list) {
                                                                        if (purchase.a()
                                                                                .contains(
                                                                                        greenCode.premiumSkuId)) {
                                                                            // The same mapping applies: a missing purchaseState
                                                                            // or any value other than 4 gives 1 and sets
                                                                            // premium; 4 gives 2 and returns without writing.
                                                                            int state =
                                                                                    purchase.c.optInt(
                                                                                            "purchaseState",
                                                                                            1) != 4 ? 1 : 2;
                                                                            if (state == 1) {
                                                                                greenCode.appPreferences
                                                                                        .setAppPremium(Boolean.TRUE);
                                                                                // The lifetime text is written only here; nothing in
                                                                                // this branch writes an expiry.
                                                                                greenCode.appPreferences.prefs
                                                                                        .edit()
                                                                                        .putString(
                                                                                                "AppPreSum",
                                                                                                ""
                                                                                                        + "Premium Product Owned Lifetime")
                                                                                        .apply();
                                                                            }
                                                                            return;
                                                                        } else {
                                                                            // Non-matching products clear premium and set "No
                                                                            // Products Owned" until a later match overrides
                                                                            // them.
                                                                            greenCode.appPreferences
                                                                                    .setAppPremium(Boolean.FALSE);
                                                                            greenCode.appPreferences.prefs
                                                                                    .edit()
                                                                                    .putString(
                                                                                            "AppPreSum",
                                                                                            "No Products Owned")
                                                                                    .apply();
                                                                        }
                                                                    }
                                                                } else {
                                                                    // An empty product list clears premium and its
                                                                    // summary.
                                                                    greenCode.appPreferences
                                                                            .setAppPremium(Boolean.FALSE);
                                                                    greenCode.appPreferences.prefs
                                                                            .edit()
                                                                            .putString("AppPreSum",
                                                                                    "No Products Owned")
                                                                            .apply();
                                                                }

                                                            }

                                                        });
                                            } catch (Exception e) {
                                                // Failures are only logged; stored premium state is
                                                // left as it was.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

}
