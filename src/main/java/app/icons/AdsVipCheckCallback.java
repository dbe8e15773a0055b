/*
 * Applies the result of a Firestore read of the user's VIP record, whose vipTime field is an
 * expiry in epoch milliseconds. VIP covers both tiers, so an unexpired record sets the VIP,
 * subscribed and premium flags, stores the expiry under adsVIPTime, writes both summary strings
 * and offers a restart. If the record is expired or missing, or the read fails, it clears the VIP
 * flag and resets each tier on its own. A tier is reset only when its purchase list in GreenCode
 * exists and is empty.
 */
package app.icons;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.settings.ToastHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdsVipCheckCallback implements OnCompleteListener<DocumentSnapshot> {

    public final SupportFragment owner;

    public AdsVipCheckCallback(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            DocumentSnapshot access = task.getResult();
            String expTime=access.getString("vipTime");

            // Requires an existing document with vipTime set and still ahead of the current time.
            // For example, vipTime "3000" read at 2000 activates VIP.
            if(access.exists() && expTime != null && System.currentTimeMillis()< Long.parseLong(expTime)){
                owner.preferences.setAdsVIP(true);
                owner.preferences.prefs.edit().putLong("adsVIPTime", Long.parseLong(expTime)).apply();
                owner.preferences.setAppSubbed(true);
                owner.preferences.setAppPremium(true);

                ToastHelper.makeStyledToast(owner.getContext(), "VIP Mode activated", Toast.LENGTH_SHORT, 2).show();
                owner.preferences.prefs.edit().putString("AppSubSum", "You are in a privileged VIP user mode").apply();
                owner.preferences.prefs.edit().putString("AppPreSum", "You are in a privileged VIP user mode").apply();

                // Reached only on activation, after the preference writes have been queued.
                SupportFragment.showRestartSnackbar(owner);

            } else {
                owner.preferences.setAdsVIP(false);

                // The two tiers are checked separately, so a user who holds products but no
                // subscriptions loses only the subscribed state here.
                if (GreenCode.subscriptionPurchases != null){
                    if (GreenCode.subscriptionPurchases.isEmpty()){
                        owner.preferences.setAppSubbed(false);
                        owner.preferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                    }
                }
                if (GreenCode.productPurchases != null){
                    if (GreenCode.productPurchases.isEmpty()){
                        owner.preferences.setAppPremium(false);
                        owner.preferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                    }
                }

                ToastHelper.makeStyledToast(owner.getContext(), "Account Expired, try contacting support team", Toast.LENGTH_SHORT, 4).show();
            }
        } else {
            // A failed read resets state the same way as an expired record; only the toast text
            // differs.
            owner.preferences.setAdsVIP(false);

            if (GreenCode.subscriptionPurchases != null){
                if (GreenCode.subscriptionPurchases.isEmpty()){
                    owner.preferences.setAppSubbed(false);
                    owner.preferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                }
            }
            if (GreenCode.productPurchases != null){
                if (GreenCode.productPurchases.isEmpty()){
                    owner.preferences.setAppPremium(false);
                    owner.preferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                }
            }

            ToastHelper.makeStyledToast(owner.getContext(), "Account not found or Expired, try contacting support team", Toast.LENGTH_SHORT, 4).show();
        }
    }

}
