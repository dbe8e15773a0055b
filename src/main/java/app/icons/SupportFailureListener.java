package app.icons;

import app.util.ToastHelper;

/**
 * A failed VIP lookup clears the VIP flag, so the stored state never stays true after an error.
 */
public class SupportFailureListener implements h6.e_2 {
    public final SupportFragment instance;
    public SupportFailureListener(SupportFragment instance) {
        this.instance = instance;
    }
    @Override
    public void d(Exception e) {
        instance.preferences.setVip(false);
        ToastHelper.makeToast(instance.p(), "Network Error, Try again later",
                0, 3).show();
    }
}
