package app.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrenex.volumecontrol.activity.MainActivity;

/**
 * Holds the main activity reference and declares no methods of its own.
 */
public class BottomNavListener implements BottomNavigationView.b_2{
    public final MainActivity activity;

    public BottomNavListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
