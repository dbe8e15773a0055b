/*
 * Inflates the permissions sheet and wires its three buttons, each of which builds a settings
 * intent and hands it to openSettings; that method starts the screen and turns a missing handler
 * into a warning toast instead of a crash.
 */
package app.icons;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torrenex.volumecontrol.R;

import app.settings.ToastHelper;

/**
 * The settings screen's permissions sheet: overlay, Do Not Disturb and write-settings access, each
 * button opening its system settings screen. The settings screen passes "Type" 0, the only set.
 */
public class PermissionFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sheetView = inflater.inflate(R.layout.bottom_sheet_permission, container, false);
        // The "package:" URI points the overlay and write-settings screens at this app's own
        // entry; the Do Not Disturb screen takes no data, so its intent carries none.
        final Uri packageUri = Uri.parse("package:" + requireContext().getPackageName());
        sheetView.findViewById(R.id.perm_overlay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
            }
        });
        sheetView.findViewById(R.id.perm_dnd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            }
        });
        sheetView.findViewById(R.id.perm_write_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri));
            }
        });
        return sheetView;
    }

    /**
     * All three buttons go through here, so every launch failure is handled in one place.
     */
    public void openSettings(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.makeStyledToast(requireContext(), "Cannot find the required settings screen", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
        }
    }
}
