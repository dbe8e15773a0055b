/*
 * Starts the ads-product account check when the button is tapped. Users already flagged
 * ads-product, or owning any product purchase, only get a toast, and logged-out users are asked to
 * log in. Otherwise it starts an asynchronous Firestore read whose result AdsProductCheckCallback
 * applies.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.settings.ToastHelper;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdsProductClickListener implements View.OnClickListener {

    public final SupportFragment owner;

    public AdsProductClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.preferences.getAdsProduct()){
            Toast.makeText(owner.appContext, "You are already a Reward/Product Free Privileged user", Toast.LENGTH_SHORT).show();
        } else if (GreenCode.productPurchases.isEmpty()){

            if (owner.currentUser != null) {
                // The AdsProduct document is looked up by the stored account email, in the same
                // way as the ads-free and VIP checks.
                @SuppressLint("RestrictedApi") DocumentReference adsProductStatus = FirebaseFirestore.getInstance().collection("AdsProduct").document(owner.preferences.getEmail());

                adsProductStatus.get().addOnCompleteListener(new AdsProductCheckCallback(owner));
            } else {
                ToastHelper.makeStyledToast(owner.getContext(), "Login to verify your Ads Product account", Toast.LENGTH_SHORT, 4).show();
            }

        } else {
            Toast.makeText(owner.appContext, "You are already a Premium user", Toast.LENGTH_SHORT).show();
        }
    }
}
