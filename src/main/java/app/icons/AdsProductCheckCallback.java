/*
 * Applies the result of a Firestore read of the user's ads-product record, using its productTime
 * field as an expiry in epoch milliseconds. If the record has not expired, it sets the ads-product
 * and premium flags, stores the expiry under AdsProductTime and writes the AppPreSum summary;
 * unlike the ads-free path, it shows no restart prompt. Otherwise it clears the ads-product flag,
 * and resets premium state only when GreenCode's product purchase list exists and is empty.
 */
package app.icons;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.settings.ToastHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdsProductCheckCallback implements OnCompleteListener<DocumentSnapshot> {

    public final SupportFragment owner;

    public AdsProductCheckCallback(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            DocumentSnapshot access = task.getResult();
            String expTime=access.getString("productTime");
            // The comparison is strict. With productTime "5000", a check at 4999 activates and a
            // check at 5000 does not.
            if(access.exists() && expTime != null && System.currentTimeMillis()< Long.parseLong(expTime)){
                owner.preferences.setAdsProduct(true);
                owner.preferences.prefs.edit().putLong("AdsProductTime", Long.parseLong(expTime)).apply();
                owner.preferences.setAppPremium(true);

                ToastHelper.makeStyledToast(owner.getContext(), "Ads Product activated", Toast.LENGTH_SHORT, 2).show();
                owner.preferences.prefs.edit().putString("AppPreSum", "You are in a privileged Ads free Product user mode").apply();
            } else {
                owner.preferences.setAdsProduct(false);

                if (GreenCode.productPurchases != null){
                    if (GreenCode.productPurchases.isEmpty()){
                        owner.preferences.setAppPremium(false);
                        owner.preferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                    }
                }
                ToastHelper.makeStyledToast(owner.getContext(), "Account Expired, try contacting support team", Toast.LENGTH_SHORT, 4).show();
            }
        } else {
            owner.preferences.setAdsProduct(false);

            // Same guard as the expired case, so a failed read does not remove premium state while
            // owned products are listed.
            if (GreenCode.productPurchases != null){
                if (GreenCode.productPurchases.isEmpty()){
                    owner.preferences.setAppPremium(false);
                    owner.preferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                }
            }
            ToastHelper.makeStyledToast(owner.getContext(), "Account not found, try contacting support team", Toast.LENGTH_SHORT, 4).show();
        }
    }

}
