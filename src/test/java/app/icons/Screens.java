package app.icons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SwitchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.settings.SettingsStore;

/** What the screen tests of app.icons share: opening a screen as its starter does, idling, reading toasts. */
final class Screens {
    private Screens() {
    }

    /** SwitchActivity opened with the Intent the bottom navigation sends; returns its fragment. */
    static <T extends Fragment> T openSwitch(String action) {
        // The "switchAction" extra selects which fragment SwitchActivity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchActivity.class)
                .putExtra("switchAction", action);
        return shown(Robolectric.buildActivity(SwitchActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.main_container_switch));
    }

    /**
     * Unchecked cast: a wrong type argument fails only where the caller uses the result, as a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(Fragment fragment) {
        // Runs posted work and pending transactions so the fragment's view is settled before the
        // caller inspects it.
        idle(0);
        return (T) fragment;
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SettingsStore store() {
        // Built on each call; tests read through it whatever the screens wrote to preferences.
        return new SettingsStore(RuntimeEnvironment.getApplication());
    }

    /** The text of the latest toast, styled (ToastHelper) or plain. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // ToastHelper toasts carry a custom view holding toast_text; plain toasts lack it and fall
        // back to the shadow's text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
