package app.icons;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.ToastHelper;

/**
 * A failed VIP lookup clears the VIP flag, so the stored state never stays true after an error.
 */
public class SupportFailureListener implements OnFailureListener {
    public final SupportFragment instance;
    public SupportFailureListener(SupportFragment instance) {
        this.instance = instance;
    }
    @Override
    public void onFailure(Exception e) {
        instance.preferences.setVip(false);
        ToastHelper.makeToast(instance.p(), "Network Error, Try again later",
                0, 3).show();
    }
}
