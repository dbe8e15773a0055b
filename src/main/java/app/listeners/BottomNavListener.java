package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.CustomizeActivity;
import com.torrenex.volumecontrol.activity.MainActivity;
import com.torrenex.volumecontrol.activity.SettingsActivity;
import com.torrenex.volumecontrol.activity.SwitchActivity;

/**
 * Routes the home screen's bottom navigation: home stays, every other item opens its screen.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            return true;
        }
        Intent intent;
        if (id == R.id.nav_customize) {
            intent = new Intent(activity, CustomizeActivity.class);
        } else if (id == R.id.nav_settings) {
            intent = new Intent(activity, SettingsActivity.class);
        } else {
            // Skins and support share SwitchActivity, which picks its fragment by "switchAction".
            intent = new Intent(activity, SwitchActivity.class);
            intent.putExtra("switchAction", id == R.id.nav_skin ? "skin" : "support");
        }
        activity.startActivity(intent);
        // Home stays the checked item; onResume checks it again on the way back.
        return false;
    }
}
