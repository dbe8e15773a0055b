/*
 * Subclass of d_2 whose three overrides become broadcasts to MainActivity's receivers. a and c
 * both send floating_window_show, while e sends floating_window_hide. Each intent carries only the
 * KEY_STRING extra.
 */
package app.listeners;

import android.content.Intent;

import com.torrenex.volumecontrol.activity.MainActivity;

import l4.a_2;
import l4.d_2;

/**
 * Each callback sends an ACTION_VIEW_CHANGE intent tagged as a floating-window show or hide.
 */
public class FloatingWindowCallback extends d_2 {
    public final MainActivity activity;

    public FloatingWindowCallback(MainActivity activity) {
        this.activity = activity;
    }



    @Override
    public void a() {
        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_STRING", "floating_window_show");
        activity.sendBroadcast(e);
    }

    @Override
    public void e() {
        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_STRING", "floating_window_hide");
        activity.sendBroadcast(e);
    }

    /**
     * Sends the same tag as a, so receivers cannot tell which of the two overrides fired.
     */
    @Override
    public void c(a_2 fw) {
        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_STRING", "floating_window_show");
        activity.sendBroadcast(e);
    }
}
