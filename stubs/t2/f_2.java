// Stand-in for Play Billing's SkuDetailsResponseListener under its obfuscated name (t2.f_2; a(..) = onSkuDetailsResponse).
package t2;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface f_2 {
    void a(b_2 billingResult, List<SkuDetails> skuDetails);
}
