package app.listeners;

import app.prefs.IntPrefWriter;
import app.ui2.ValueListener;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class IndiTimePickerListener implements ValueListener {
    public final CustomizeActivity activity;

    public IndiTimePickerListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onValueSelected(int iDur_1) {
        // The value is written unchanged and, unlike the width picker, without any
        // ACTION_VIEW_CHANGE broadcast.
        IntPrefWriter.writeInt(iDur_1, activity.settings.prefs.edit(), "indiTime");
    }
}
