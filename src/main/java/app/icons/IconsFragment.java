/*
 * Lets the user pick one icon for each of twelve icon categories and saves the chosen icon number
 * per category in SettingsStore. onCreateView builds a horizontal row of tinted icons for every
 * category from drawables named by a prefix plus a number. It then reads each saved number back,
 * highlights the matching icon, records that icon's position in its row, and posts a delayed
 * scroll task for the row. Each view id joins a category prefix to the icon number, which is how
 * the click listeners turn a tapped view back into the number they store. Picking icons and
 * restarting the widget service only work while proUser is true; otherwise every saved number is
 * reset to 10 and taps only show a toast.
 */
package app.icons;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import analytics.AnalyticsTracker;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;
import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.settings.ToastHelper;

/**
 * One fragment instance owns all twelve rows. The click listeners are fields, so they exist before
 * onCreateView attaches them to the icons it creates.
 */
public class IconsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Loaded from the store each time the view is created. It gates every click listener and the
     * restart button, so a premium change only takes effect once the view is rebuilt.
     */
    public Boolean proUser = false;
    // Icon view ids: category prefix followed by the icon number (10 and up)
    public int[] mediaIds = {110,111,112,113,114,115,116,117,118,119,120,121},
            ringIds = {210,211,212,213,214,215,216,217,218,219,220,221},
            alarmIds = {310,311,312,313,314,315,316,317,318},
            incallIds = {410,411,412,413,414,415,416,417,418,419,420,421,422},
            brightnessIds = {510,511,512,513,514,515,516,517,518,519},
            homeIds = {610,611,612,613,614,615,616,617,618,619,620},
            volumeIds = {710,711,712,713,714,715,716,717,718,719,720,721,722},
            settingsIds = {810,811,812,813,814,815,816,817,818,819},
            ringSettingsIds = {910,911,912,913,914,915,916,917},
            dndIds =  {1010,1011,1012,1013,1014,1015,1016,1017},
            rotateIds = {1110, 1111, 1112, 1113, 1114, 1115, 1116},
            notyIds = {1210,1211,1212,1213,1214,1215};
    /**
     * idOffset is both the first icon number in every row and the value stored for non-pro users.
     * Padding is in pixels, and selectionDelay is the postDelayed wait in milliseconds. Each
     * *SelectedIndex holds the child position of the highlighted icon in its row; only
     * onCreateView sets it, and it stays 0 if no stored number matches.
     */
    public int idOffset = 10,
    iconColor =0, iconPadding = 20, selectionDelay = 500,
    volumeSelectedIndex = 0, homeSelectedIndex = 0, settingsSelectedIndex = 0,
            ringSettingsSelectedIndex = 0, dndSelectedIndex = 0, rotateSelectedIndex = 0, mediaSelectedIndex = 0,
            ringSelectedIndex = 0, notySelectedIndex = 0, alarmSelectedIndex = 0, incallSelectedIndex = 0,
            brightnessSelectedIndex = 0;
    /**
     * Assigned in onCreateView and returned to the framework; every lookup below searches inside
     * it.
     */
    public View rootView;
    /**
     * Kept in a field because the listeners and the restart button use it after onCreateView has
     * returned.
     */
    public Context context;
    public Button restartButton;
    /**
     * Each scroll view is paired with the icon row of the same category and receives exactly one
     * delayed scroll task per view creation.
     */
    public HorizontalScrollView mediaScroll, ringScroll, notyScroll, alarmScroll, incallScroll,
            brightnessScroll, homeScroll, volumeScroll, settingsScroll, ringSetsScroll, dndScroll, rotateScroll;
    /**
     * Filled with generated ImageViews in onCreateView; the listeners clear highlights by looking
     * up ids inside these rows.
     */
    public LinearLayout mediaIconLayout, ringIconLayout, notyIconLayout, alarmIconLayout, incallIconLayout,
            brightnessIconLayout, homeIconLayout, volumeIconLayout, settingsIconLayout, ringSettingsIconLayout,
            dndIconLayout, rotateIconLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the current screen name as a custom key with the analytics tracker whenever the
        // fragment is created.
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "IconsFragment");

        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
        }
    }
    /**
     * Created in onCreateView, so the listeners and the button must not run before the view
     * exists; every selection is read and written through it.
     */
    public SettingsStore iconStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_icon, container, false);
        context = getContext();
        // A fresh store is built for every view creation and bound to the current context.
        iconStore = new SettingsStore(context);
        // Theme 0 gives black icons and any other value gives white; this single colour tints
        // every icon in every row.
        if (ThemeHelper.getAppTheme(context) == 0) {
            iconColor = ContextCompat.getColor(context, android.R.color.black);
        } else {
            iconColor = ContextCompat.getColor(context, android.R.color.white);
        }
        // Read once here; the listeners and the restart button check this cached value, not the
        // store.
        proUser = iconStore.getAppPremium();
        // Non-pro users always get the default icons
        if (!proUser) {
            // The stored value 10 maps to the first icon of each row, for example volume 10
            // becomes id 710, so non-pro users always see the first icon highlighted.
            iconStore.setMedVId(idOffset);
            iconStore.setRinVId(idOffset);
            iconStore.setNotVId(idOffset);
            iconStore.setAlaVId(idOffset);
            iconStore.setVoiVId(idOffset);
            iconStore.setBrtVId(idOffset);
            iconStore.setHomVId(idOffset);
            iconStore.setVolVId(idOffset);
            iconStore.setSetsVId(idOffset);
            iconStore.setSetsMuVId(idOffset);
            iconStore.setDndVId(idOffset);
            iconStore.setRotateVId(idOffset);
        }
        // Every view below must exist in fragment_icon, or later calls on these fields fail with a
        // null reference.
        restartButton = rootView.findViewById(R.id.chg_icon_restart);
        mediaScroll = rootView.findViewById(R.id.media_wrap_lay);
        ringScroll = rootView.findViewById(R.id.ring_wrap_lay);
        notyScroll = rootView.findViewById(R.id.noty_wrap_lay);
        alarmScroll = rootView.findViewById(R.id.alarm_wrap_lay);
        incallScroll = rootView.findViewById(R.id.incall_wrap_lay);
        brightnessScroll = rootView.findViewById(R.id.brightness_wrap_lay);
        homeScroll = rootView.findViewById(R.id.home_wrap_lay);
        volumeScroll = rootView.findViewById(R.id.volume_wrap_lay);
        settingsScroll = rootView.findViewById(R.id.sets_wrap_lay);
        ringSetsScroll = rootView.findViewById(R.id.ring_sets_wrap_lay);
        dndScroll = rootView.findViewById(R.id.dnd_wrap_lay);
        rotateScroll = rootView.findViewById(R.id.rotate_wrap_lay);

        mediaIconLayout = rootView.findViewById(R.id.med_ico_lay);
        ringIconLayout = rootView.findViewById(R.id.ring_ico_lay);
        notyIconLayout = rootView.findViewById(R.id.noty_ico_lay);
        alarmIconLayout = rootView.findViewById(R.id.alarm_ico_lay);
        incallIconLayout = rootView.findViewById(R.id.incall_ico_lay);
        brightnessIconLayout = rootView.findViewById(R.id.brightness_ico_lay);
        homeIconLayout = rootView.findViewById(R.id.home_ico_lay);
        volumeIconLayout = rootView.findViewById(R.id.volume_ico_lay);
        settingsIconLayout = rootView.findViewById(R.id.sets_ico_lay);
        ringSettingsIconLayout = rootView.findViewById(R.id.ring_sets_ico_lay);
        dndIconLayout = rootView.findViewById(R.id.dnd_ico_lay);
        rotateIconLayout = rootView.findViewById(R.id.rotate_ico_lay);

        // One LayoutParams instance is shared by all icons in all rows: 100 by 100 pixels,
        // centred, with margins of 10, 10, 10 and 15 pixels for left, top, right and bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(10, 10, 10, 15);
        // mincnt runs from 10 to 10 + 12 - 1 = 21, giving drawables media_10 to media_21 and ids
        // 110 to 121, exactly the entries of mediaIds. The array length therefore decides how many
        // drawables must exist.
        for (int mincnt = idOffset; mincnt< mediaIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            // getIdentifier returns 0 for a name that does not exist, and getDrawable then throws,
            // so every name in the loop's range must be a real drawable.
            int iconResId = getResources().getIdentifier("media_" + mincnt, "drawable", context.getPackageName());
            // mutate gives this view its own drawable state, so changes made through one icon do
            // not spread to other users of the same resource.
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            // Concatenation, not addition: "1" + 15 gives 115. Because mincnt always has two
            // digits, the last two digits of an id are the icon number.
            imageView.setId(Integer.parseInt("1" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // All icons in a row share one listener, which tells them apart by view id.
            imageView.setOnClickListener(mediaClickListener);
            mediaIconLayout.addView(imageView);
        }
        // Twelve ring icons: ring_10 to ring_21 become ids 210 to 221, the entries of ringIds.
        for (int mincnt = idOffset; mincnt< ringIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("ring_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("2" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(ringClickListener);
            ringIconLayout.addView(imageView);
        }
        // The two-digit prefix "12" makes four-digit ids, so icons noty_10 to noty_15 become 1210
        // to 1215. Their last two digits are still the icon number.
        for (int mincnt = idOffset; mincnt< notyIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("noty_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("12" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(notyClickListener);
            notyIconLayout.addView(imageView);
        }
        // Nine alarm icons: alarm_10 to alarm_18 become ids 310 to 318.
        for (int mincnt = idOffset; mincnt< alarmIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("alarm_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("3" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(alarmClickListener);
            alarmIconLayout.addView(imageView);
        }
        // Thirteen icons named voice_10 to voice_22 become ids 410 to 422, the entries of
        // incallIds.
        for (int mincnt = idOffset; mincnt< incallIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("voice_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("4" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(incallClickListener);
            incallIconLayout.addView(imageView);
        }
        // Ten brightness icons: bright_10 to bright_19 become ids 510 to 519.
        for (int mincnt = idOffset; mincnt< brightnessIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("bright_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("5" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(brightnessClickListener);
            brightnessIconLayout.addView(imageView);
        }
        // Eleven home icons: home_10 to home_20 become ids 610 to 620.
        for (int mincnt = idOffset; mincnt< homeIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("home_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("6" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(homeClickListener);
            homeIconLayout.addView(imageView);
        }
        // Thirteen icons named main_10 to main_22 become ids 710 to 722, the entries of volumeIds.
        for (int mincnt = idOffset; mincnt< volumeIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("main_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("7" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(volumeClickListener);
            volumeIconLayout.addView(imageView);
        }
        // Ten settings icons: settings_10 to settings_19 become ids 810 to 819.
        for (int mincnt = idOffset; mincnt< settingsIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("settings_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("8" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(settingsClickListener);
            settingsIconLayout.addView(imageView);
        }
        // Eight icons named settings_mus_10 to settings_mus_17 become ids 910 to 917, the entries
        // of ringSettingsIds.
        for (int mincnt = idOffset; mincnt< ringSettingsIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("settings_mus_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("9" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(ringSettingsClickListener);
            ringSettingsIconLayout.addView(imageView);
        }
        // Prefix "10" with dnd_off_10 to dnd_off_17 gives ids 1010 to 1017. This row shows the off
        // variants of the drawables.
        for (int mincnt = idOffset; mincnt< dndIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("dnd_off_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("10" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(dndClickListener);
            dndIconLayout.addView(imageView);
        }
        // Prefix "11" with rotate_off_10 to rotate_off_16 gives ids 1110 to 1116.
        for (int mincnt = idOffset; mincnt< rotateIds.length + idOffset; mincnt++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
            imageView.setLayoutParams(lp);
            imageView.setColorFilter(iconColor);
            int iconResId = getResources().getIdentifier("rotate_off_" + mincnt, "drawable", context.getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId).mutate());
            imageView.setId(Integer.parseInt("11" + mincnt));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(rotateClickListener);
            rotateIconLayout.addView(imageView);
        }
        // Rebuilds the id from the stored number, for example 15 becomes "7" + "15" = 715. The
        // matching icon is highlighted and its child position is kept, and every other icon is
        // cleared. A stored number outside 10 to 22 matches nothing, so no icon is highlighted and
        // the index keeps its previous value.
        for (int viewId: volumeIds) {
            if (viewId == Integer.parseInt("7"+String.valueOf(iconStore.getVolVId()))) {
                View iconView = volumeIconLayout.findViewById(viewId);
                volumeSelectedIndex = volumeIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                volumeIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        // The task receives this fragment, whose public scroll views and selected-index fields are
        // visible to it. It runs selectionDelay milliseconds later on the view's message queue.
        volumeScroll.postDelayed(new VolumeScrollTask(this), selectionDelay);
        for (int viewId: homeIds) {
            // Reads the preference key directly with a default of 10, so a missing key selects
            // home_10, which is id 610.
            if (viewId == Integer.parseInt("6"+String.valueOf(iconStore.prefs.getInt("HomVId", 10)))) {
                View iconView = homeIconLayout.findViewById(viewId);
                homeSelectedIndex = homeIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                homeIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        homeScroll.postDelayed(new HomeScrollTask(this), selectionDelay);
        for (int viewId: settingsIds) {
            // Same direct read for the "SetsVId" key; with no stored value the default 10 gives id
            // 810.
            if (viewId == Integer.parseInt("8"+String.valueOf(iconStore.prefs.getInt("SetsVId", 10)))) {
                View iconView = settingsIconLayout.findViewById(viewId);
                settingsSelectedIndex = settingsIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                settingsIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        settingsScroll.postDelayed(new SettingsScrollTask(this), selectionDelay);
        for (int viewId: ringSettingsIds) {
            // Direct read of "SetsMuVId"; with the default 10 the rebuilt id is 910, the first
            // ring-settings icon.
            if (viewId == Integer.parseInt("9"+String.valueOf(iconStore.prefs.getInt("SetsMuVId", 10)))) {
                View iconView = ringSettingsIconLayout.findViewById(viewId);
                ringSettingsSelectedIndex = ringSettingsIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                ringSettingsIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        ringSetsScroll.postDelayed(new RingSettingsScrollTask(this), selectionDelay);
        for (int viewId: dndIds) {
            // With the two-digit prefix, a stored 12 becomes "10" + "12" = 1012, the third dnd
            // icon.
            if (viewId == Integer.parseInt("10"+String.valueOf(iconStore.getDndVId()))) {
                View iconView = dndIconLayout.findViewById(viewId);
                dndSelectedIndex = dndIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                dndIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        dndScroll.postDelayed(new DndScrollTask(this), selectionDelay);
        for (int viewId: rotateIds) {
            // A stored 11 becomes "11" + "11" = 1111, the second rotate icon at child position 1
            // when the row holds only the generated icons.
            if (viewId == Integer.parseInt("11"+String.valueOf(iconStore.getRotateVId()))) {
                View iconView = rotateIconLayout.findViewById(viewId);
                rotateSelectedIndex = rotateIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                rotateIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        rotateScroll.postDelayed(new RotateScrollTask(this), selectionDelay);
        for (int viewId: mediaIds) {
            // Here the highlight is set before the index is read. The second lookup returns the
            // same view, so the recorded index equals that of the other rows.
            if (viewId == Integer.parseInt("1"+String.valueOf(iconStore.getMedVId()))) {
                View iconView = mediaIconLayout.findViewById(viewId);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                iconView = mediaIconLayout.findViewById(viewId);
                mediaSelectedIndex = mediaIconLayout.indexOfChild(iconView);
            } else {
                mediaIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        mediaScroll.postDelayed(new MediaScrollTask(this), selectionDelay);
        for (int viewId: ringIds) {
            // A stored 20 becomes 220, the eleventh ring icon.
            if (viewId == Integer.parseInt("2"+String.valueOf(iconStore.getRinVId()))) {
                View iconView = ringIconLayout.findViewById(viewId);
                ringSelectedIndex = ringIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                ringIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        ringScroll.postDelayed(new RingScrollTask(this), selectionDelay);
        for (int viewId: notyIds) {
            // A stored 13 becomes "12" + "13" = 1213. As with media, the highlight is applied
            // before the index is taken.
            if (viewId == Integer.parseInt("12"+String.valueOf(iconStore.getNotVId()))) {
                View iconView = notyIconLayout.findViewById(viewId);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                iconView = notyIconLayout.findViewById(viewId);
                notySelectedIndex = notyIconLayout.indexOfChild(iconView);
            } else {
                notyIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        // This row's task is ScrollToChildTask; like the other tasks it receives the fragment and
        // is posted after the same delay.
        notyScroll.postDelayed(new ScrollToChildTask(this), selectionDelay);
        for (int viewId: alarmIds) {
            // A stored 18 becomes 318, the last alarm icon, because alarmIds ends at 318.
            if (viewId == Integer.parseInt("3"+String.valueOf(iconStore.getAlaVId()))) {
                View iconView = alarmIconLayout.findViewById(viewId);
                alarmSelectedIndex = alarmIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                alarmIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        alarmScroll.postDelayed(new AlarmScrollTask(this), selectionDelay);
        for (int viewId: incallIds) {
            // A stored 22 becomes 422, the last of the thirteen incall icons.
            if (viewId == Integer.parseInt("4"+String.valueOf(iconStore.getVoiVId()))) {
                View iconView = incallIconLayout.findViewById(viewId);
                incallSelectedIndex = incallIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                incallIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        incallScroll.postDelayed(new IncallScrollTask(this), selectionDelay);
        for (int viewId: brightnessIds) {
            // A stored 10 becomes 510, the first brightness icon, which is also the value non-pro
            // users always have.
            if (viewId == Integer.parseInt("5"+String.valueOf(iconStore.getBrtVId()))) {
                View iconView = brightnessIconLayout.findViewById(viewId);
                brightnessSelectedIndex = brightnessIconLayout.indexOfChild(iconView);
                iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
            } else {
                brightnessIconLayout.findViewById(viewId).setBackground(null);
            }
        }
        brightnessScroll.postDelayed(new BrightnessScrollTask(this), selectionDelay);
        // The restart button applies the saved choices by restarting the widget service, but only
        // when that service is already running.
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(proUser) {
                    // Without overlay permission the tap does nothing, not even a message.
                    if (Settings.canDrawOverlays(context)) {
                        boolean isServiceRunning = false;
                        // Scans the running services for FloatingWidgetService by class name.
                        // Integer.MAX_VALUE asks for as many entries as the system will return.
                        ActivityManager manager = (ActivityManager) context.getSystemService(
                                Context.ACTIVITY_SERVICE);
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                                Integer.MAX_VALUE)) {
                            if (FloatingWidgetService.class.getName().equals(
                                    service.service.getClassName())) {
                                isServiceRunning = true;
                                break;
                            }
                        }
                        // Restart the running widget service so it picks up the new icons
                        if (isServiceRunning) {
                            // Stops the service and then starts it again. Any exception from
                            // either call is printed and swallowed, so a failure in startService
                            // after a successful stop leaves the service stopped. A service that
                            // was not running is not started.
                            try {
                                context.stopService(new Intent(context,
                                        FloatingWidgetService.class));
                                context.startService(new Intent(context,
                                        FloatingWidgetService.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Non-pro users only get this toast; no service is touched.
                    ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
                }
            }
        });
        return rootView;
    }
    /**
     * On a tap, walks mediaIds: the tapped view gets the highlight and its id modulo 100 is saved,
     * for example 117 % 100 = 17, while all other icons are cleared. onCreateView rebuilds 17 into
     * 117 next time. mediaSelectedIndex is not updated here.
     */
    public View.OnClickListener mediaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : mediaIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        // The modulo keeps the last two digits, which the id scheme reserves for
                        // the icon number.
                        iconStore.setMedVId((viewId % 100));
                    } else {
                        mediaIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * Same walk for the ring row. A tap on 213 saves 213 % 100 = 13 with setRinVId, which
     * getRinVId later rebuilds into 213.
     */
    public View.OnClickListener ringClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : ringIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setRinVId((viewId % 100));
                    } else {
                        ringIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * Modulo 100 also works for these four-digit ids: a tap on 1214 saves 14, and onCreateView
     * prefixes "12" again.
     */
    public View.OnClickListener notyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : notyIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setNotVId((viewId % 100));
                    } else {
                        notyIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on alarm icon 316 saves 16 through setAlaVId and clears the other eight icons.
     */
    public View.OnClickListener alarmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : alarmIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setAlaVId((viewId % 100));
                    } else {
                        alarmIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 420 saves 20 through setVoiVId; onCreateView reads it with getVoiVId and prefixes
     * "4".
     */
    public View.OnClickListener incallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : incallIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setVoiVId((viewId % 100));
                    } else {
                        incallIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 519 saves 19 through setBrtVId, the highest number this ten-icon row produces.
     */
    public View.OnClickListener brightnessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : brightnessIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setBrtVId((viewId % 100));
                    } else {
                        brightnessIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 615 saves 15 through setHomVId. onCreateView reads this row from the "HomVId"
     * preference key with a default of 10.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : homeIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setHomVId((viewId % 100));
                    } else {
                        homeIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 722 saves 22 through setVolVId, the last of the thirteen volume icons.
     */
    public View.OnClickListener volumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : volumeIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setVolVId((viewId % 100));
                    } else {
                        volumeIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 812 saves 12 through setSetsVId; the row is restored from the "SetsVId" key.
     */
    public View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : settingsIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setSetsVId((viewId % 100));
                    } else {
                        settingsIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 917 saves 17 through setSetsMuVId, the last icon in this eight-icon row.
     */
    public View.OnClickListener ringSettingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : ringSettingsIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setSetsMuVId((viewId % 100));
                    } else {
                        ringSettingsIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 1016 saves 16 through setDndVId; onCreateView adds the prefix "10" to rebuild 1016.
     */
    public View.OnClickListener dndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : dndIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setDndVId((viewId % 100));
                    } else {
                        dndIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
    /**
     * A tap on 1113 saves 13 through setRotateVId and clears the other six rotate icons.
     */
    public View.OnClickListener rotateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(proUser) {
                for (int viewId : rotateIds) {
                    if (viewId == view.getId()) {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner));
                        iconStore.setRotateVId((viewId % 100));
                    } else {
                        rotateIconLayout.findViewById(viewId).setBackground(null);
                    }
                }
            } else {
                ToastHelper.makeStyledToast(context, "Upgrade to Pro user to use this feature", Toast.LENGTH_SHORT, 3).show();
            }
        }

    };
}
