/*
 * Starts the ads-free account check when the button is tapped. Users already flagged ads-free, or
 * holding any subscription purchase, only get a toast, and logged-out users are asked to log in.
 * Otherwise it starts a Firestore read whose result AdsFreeCheckCallback applies.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.settings.ToastHelper;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdsFreeClickListener implements View.OnClickListener {

    public final SupportFragment owner;

    public AdsFreeClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.preferences.getAdsFree()){
            Toast.makeText(owner.appContext, "You are already a Ads Free Privileged user", Toast.LENGTH_SHORT).show();
        } else if (GreenCode.subscriptionPurchases.isEmpty()){

            if (owner.currentUser != null) {
                // The document id is the stored email, so the record is looked up by account email
                // in the AdsFree collection. The read is asynchronous, and the callback runs
                // later.
                @SuppressLint("RestrictedApi") DocumentReference adsFreeStatus = FirebaseFirestore.getInstance().collection("AdsFree").document(owner.preferences.getEmail());

                adsFreeStatus.get().addOnCompleteListener(new AdsFreeCheckCallback(owner));
            } else {
                ToastHelper.makeStyledToast(owner.getContext(), "Login to verify your Ads Free account", Toast.LENGTH_SHORT, 4).show();
            }

        } else {
            Toast.makeText(owner.appContext, "You are already a Premium user", Toast.LENGTH_SHORT).show();
        }
    }
}
