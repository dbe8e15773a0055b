/*
 * Starts the VIP account check when the button is tapped, and existing VIP users just get a toast.
 * A logged-in user with no subscription or product purchases starts a Firestore read of their
 * AdsVIP document, looked up by stored email, and AdsVipCheckCallback applies the result.
 * Logged-out users are asked to log in, and holders of any purchase get a toast instead.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.settings.ToastHelper;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdsVipClickListener implements View.OnClickListener {

    public final SupportFragment owner;

    public AdsVipClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.preferences.getAdsVIP()){
            Toast.makeText(owner.appContext, "You are already a Privileged VIP user", Toast.LENGTH_SHORT).show();
        } else if (GreenCode.subscriptionPurchases.isEmpty() && GreenCode.productPurchases.isEmpty()){

            if (owner.currentUser != null) {
                @SuppressLint("RestrictedApi") DocumentReference adsVIPStatus = FirebaseFirestore.getInstance().collection("AdsVIP").document(owner.preferences.getEmail());

                adsVIPStatus.get().addOnCompleteListener(new AdsVipCheckCallback(owner));
            } else {
                ToastHelper.makeStyledToast(owner.getContext(), "Login to verify your Ads VIP account", Toast.LENGTH_SHORT, 4).show();
            }

        } else {
            Toast.makeText(owner.appContext, "You are already a Premium user or availed a Products/Subscriptions", Toast.LENGTH_SHORT).show();
        }
    }
}
