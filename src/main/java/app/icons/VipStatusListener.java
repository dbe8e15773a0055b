package app.icons;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;

import app.util.ToastHelper;

/**
 * Handles the VIPUser lookup result. Only a successful task whose document exists enables VIP
 * and pro status.
 */
public class VipStatusListener implements OnCompleteListener<DocumentSnapshot> {
    public final SupportFragment instance;
    public VipStatusListener(SupportFragment instance) {
        this.instance = instance;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed task clears VIP, just as a missing account does, and only the message differs.
        if(task.isSuccessful()){
            if(task.getResult().exists()){
                instance.preferences.setVip(true);
                instance.preferences.setProStatus(true);
                ToastHelper.makeToast(instance.p(), "VIP Mode activated",
                        0, 2).show();
                // The analytics property records how the check came out for this user.
                FirebaseAnalytics.getInstance(instance.preferences.context).
                        setUserProperty("AppSubSum", "Short fall VIP");
            } else {
                instance.preferences.setVip(false);
                ToastHelper.makeToast(instance.p(), "Account not found, try contacting support team",
                        0, 4).show();
                FirebaseAnalytics.getInstance(instance.preferences.context).
                        setUserProperty("AppSubSum", "No Subscriptions Found");
            }
        } else {
            instance.preferences.setVip(false);
            ToastHelper.makeToast(instance.p(), "Network Error, Try again later",
                    0, 3).show();
        }
    }
}
