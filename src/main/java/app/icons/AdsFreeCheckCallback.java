/*
 * Applies the result of a Firestore read of the user's ads-free record and uses its adsTime field
 * as an expiry in epoch milliseconds. If the record has not expired, it sets the ads-free and
 * subscribed flags in the owner's preferences, stores the expiry under adsFreeTime, writes the
 * AppSubSum summary and then offers a restart. If the record is expired or missing, or the read
 * fails, it clears the ads-free flag. It also resets the subscribed state, but only when
 * GreenCode's subscription purchase list exists and is empty.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.settings.ToastHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.torrenex.volumecontrol.util.GreenCode;

import java.text.SimpleDateFormat;

public class AdsFreeCheckCallback implements OnCompleteListener<DocumentSnapshot> {

    public final SupportFragment owner;

    public AdsFreeCheckCallback(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            DocumentSnapshot access = task.getResult();
            String expTime=access.getString("adsTime");

            // Active only when the document exists, has adsTime, and that time is still ahead of
            // now. For example, with adsTime "2000" a check at 1000 activates and a check at 2500
            // does not. The null check runs before parseLong, so a missing field goes to the else
            // branch instead of reaching the parse.
            if(access.exists() && expTime != null && System.currentTimeMillis()< Long.parseLong(expTime)){
                owner.preferences.setAdsFree(true);
                owner.preferences.prefs.edit().putLong("adsFreeTime", Long.parseLong(expTime)).apply();
                owner.preferences.setAppSubbed(true);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' hh:mm:ss a");
                ToastHelper.makeStyledToast(owner.getContext(), "Ads Free Mode activated", Toast.LENGTH_SHORT, 2).show();
                owner.preferences.prefs.edit().putString("AppSubSum", "You are in a privileged Ads free user mode").apply();

                SupportFragment.showRestartSnackbar(owner);

            } else {
                owner.preferences.setAdsFree(false);

                // A null list skips this block, so the subscribed flag and summary are cleared
                // only when the list is present and empty. This leaves them untouched while any
                // subscription purchase is held.
                if (GreenCode.subscriptionPurchases != null){
                    if (GreenCode.subscriptionPurchases.isEmpty()){
                        owner.preferences.setAppSubbed(false);
                        owner.preferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                    }
                }

                ToastHelper.makeStyledToast(owner.getContext(), "Account Expired, try contacting support team", Toast.LENGTH_SHORT, 4).show();
            }
        } else {
            owner.preferences.setAdsFree(false);

            if (GreenCode.subscriptionPurchases != null){
                if (GreenCode.subscriptionPurchases.isEmpty()){
                    owner.preferences.setAppSubbed(false);
                    owner.preferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                }
            }

            ToastHelper.makeStyledToast(owner.getContext(), "Account not found or Expired, Try again later", Toast.LENGTH_SHORT, 3).show();
        }
    }

}
