package com.torrenex.volumecontrol.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.ColorUtils;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.MainActivity;
import com.torrenex.volumecontrol.util.InterceptTouchRelativeLayout;
import com.torrenex.volumecontrol.view.Croller;

import java.util.Arrays;

import app.settings.SettingsStore;
import app.touch.ExpandedTouchListener;
import app.ui2.CrollerListener;

/**
 * The floating panel: a foreground service that shows the volume panel as an overlay window, built
 * from the panel settings. A handle (the "volume" icon) opens and closes a list of level controls,
 * one per stream (media and ring always; notification, alarm, in-call, brightness and dim as their
 * settings say), and the buttons the settings turn on. Each ACTION_VIEW_CHANGE broadcast of the
 * customize screen is applied at once. The service broadcasts "com.torrenex.volumecontrol.service"
 * when it starts and when it stops.
 */
public class FloatingWidgetService extends Service {

    /**
     * Carries no extras, so a receiver gets the same broadcast on start and on stop.
     */
    public static final String ACTION_STATE = "com.torrenex.volumecontrol.service";
    /**
     * Channel of the foreground notification; created only on Android 8 and above, where channels
     * exist.
     */
    static final String CHANNEL_ID = "floating_panel";
    // Level controls by kind: media, ring, notification, alarm, in-call, brightness, dim. Each icon
    // is the drawable named by its prefix and the icon number IconsFragment stores.
    static final int BRIGHTNESS = 5, DIM = 6;
    /**
     * Indexed by kind. Brightness and dim share the bright_ icons and, in buildPanel, the same
     * icon number (getBrtVId).
     */
    static final String[] ICONS = {"media_", "ring_", "noty_", "alarm_", "voice_", "bright_", "bright_"};
    /**
     * Only the five audio kinds, so BRIGHTNESS or DIM as an index would run past the end; every
     * use checks the kind first.
     */
    static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL};
    // Where each stream's level last chosen on the panel is stored.
    static final String[] USER_VOLUMES = {"MediaUserVolume", "RingUserVolume", "NotyUserVolume",
            "AlarmUserVolume", "InCallUserVolume"};
    // The dim overlay's alpha is level / 10. Android passes touches through another app's overlay
    // only up to an alpha of 0.8, so the dim level stops at 8.
    static final int DIM_MAX = 8;

    public SettingsStore settings;
    public WindowManager windowManager;
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    public Vibrator vibrator;
    public InterceptTouchRelativeLayout rootView;
    public LinearLayout panel, controlList, buttonRow;
    public View indicator, dimView;
    // The level control of each kind, null while that kind is not shown.
    public final View[] controls = new View[7];
    /**
     * Indexed like controls, null for kinds not shown; followVolumes skips those.
     */
    final Level[] levels = new Level[7];
    /**
     * Starts open, so the first buildPanel shows the list without animating.
     */
    public boolean expanded = true;
    /**
     * True between a touch down and its up or cancel on the panel root.
     */
    boolean touched;
    int iconSize, iconPadding, iconColor;
    WindowManager.LayoutParams params, dimParams;
    /**
     * On the main looper, so the posted tasks and the observer's onChange run on the thread that
     * owns the views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as fields so removeCallbacks removes exactly these instances.
     */
    final Runnable collapseTask = () -> setExpanded(false);
    final Runnable indicatorTask = () -> indicator.setVisibility(View.GONE);

    // Volume changes made elsewhere (the keys, other apps) are written to Settings.System.
    public final ContentObserver volumeObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            followVolumes();
        }
    };

    public final BroadcastReceiver viewChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("KEY_STRING");
            // A missing KEY_ID reads as 0, which matches no branch by itself.
            int id = intent.getIntExtra("KEY_ID", 0);
            // KEY_ID 12: an interstitial ad is about to show.
            if ("floating_window_hide".equals(key) || id == 12) {
                rootView.setVisibility(View.GONE);
            } else if ("floating_window_show".equals(key)) {
                rootView.setVisibility(View.VISIBLE);
            } else if (key != null || id == 1 || id == 2) {
                // Every other KEY_STRING names a panel setting just stored (colours, sizes, spacing,
                // text, padding, alpha, sliders and buttons shown, indicator, collapse, alignment,
                // taps); KEY_ID 1 is background removal and 2 seek opacity. All are re-read at once.
                buildPanel();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new SettingsStore(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        vibrator = getSystemService(Vibrator.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Floating panel", NotificationManager.IMPORTANCE_LOW));
        }
        // Started with startForegroundService, so this comes first.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_silent_mode_off)
                .setContentTitle("Volume Control")
                .setContentText("The floating panel is on")
                .setOngoing(true)
                .build());
        // BootReceiver starts the panel without checking the overlay permission.
        if (!Settings.canDrawOverlays(this)) {
            // startForeground has already run, so the start request is met before stopping.
            // onDestroy then skips the window removals because rootView is still null.
            stopSelf();
            return;
        }
        // Android 8 and above require TYPE_APPLICATION_OVERLAY for another app's overlay;
        // TYPE_PHONE is for older versions.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        dimView = new View(this);
        dimView.setBackgroundColor(Color.BLACK);
        // Full screen and FLAG_NOT_TOUCHABLE, so every touch passes through to the apps below the
        // dim layer.
        dimParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // Added before rootView, so the panel's window lies above the dim layer.
        windowManager.addView(dimView, dimParams);
        rootView = new InterceptTouchRelativeLayout(this, null);
        rootView.setOnDispatchTouchListener(new ExpandedTouchListener(this));
        // ACTION_OUTSIDE arrives only because of FLAG_WATCH_OUTSIDE_TOUCH. Returning false leaves
        // the event unconsumed.
        rootView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    && settings.prefs.getBoolean("FloatingOutTouch", false)) {
                setExpanded(false);
            }
            return false;
        });
        // FLAG_NOT_FOCUSABLE leaves keys and the keyboard to the app below; the window wraps the
        // panel rather than covering the screen.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        windowManager.addView(rootView, params);
        // Must come after both windows are added and both params are set, since buildPanel calls
        // updateViewLayout on them.
        buildPanel();
        IntentFilter filter = new IntentFilter("ACTION_VIEW_CHANGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver can be marked not exported, so only this app's
            // broadcasts reach it.
            registerReceiver(viewChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(viewChangeReceiver, filter);
        }
        // notifyForDescendants is true, so any change under Settings.System runs followVolumes,
        // brightness included.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        sendBroadcast(new Intent(ACTION_STATE));
    }

    @Override
    public void onDestroy() {
        // Removes the collapse and indicator tasks, so neither runs after the windows are gone.
        handler.removeCallbacksAndMessages(null);
        // rootView is null only when onCreate stopped before registering anything, so the
        // receiver, observer and windows go together.
        if (rootView != null) {
            unregisterReceiver(viewChangeReceiver);
            getContentResolver().unregisterContentObserver(volumeObserver);
            windowManager.removeView(rootView);
            windowManager.removeView(dimView);
        }
        sendBroadcast(new Intent(ACTION_STATE));
        super.onDestroy();
    }

    /** Builds the panel from the settings, then aligns the window and sets the dim level. */
    public void buildPanel() {
        // Cleared first, so a rebuild drops the old views and their Level listeners; kinds no
        // longer shown stay null.
        rootView.removeAllViews();
        Arrays.fill(controls, null);
        Arrays.fill(levels, null);
        iconSize = dp(settings.getViewSize());
        iconPadding = dp(settings.prefs.getInt("IconPadding", 3));
        // The stored colour must be a string Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; anything else throws. This is set before icon() tints with it.
        iconColor = Color.parseColor(settings.getBtnColor());
        panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!settings.getBGRemove()) {
            // ViewType 0 has square corners, 1 rounded ones, 2 fully round ends (GradientDrawable
            // caps a radius at half the shorter side).
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(settings.getBGColor()));
            int type = settings.getViewType();
            // Example at density 2.75: ViewType 1 gives dp(8) = 22 px.
            background.setCornerRadius(type == 0 ? 0 : dp(type == 1 ? 8 : 1000));
            panel.setBackground(background);
        }
        ImageView handle = icon("main_", settings.getVolVId());
        // A tap opens or closes the panel; while VolumeMute is on, a double tap mutes or unmutes
        // the media stream instead, so a single tap waits to be sure no second one follows.
        GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Returning true on down keeps the detector receiving the rest of the gesture;
                // without it no tap is reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (!doubleTapMutes()) {
                    tapHandle(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (doubleTapMutes()) {
                    tapHandle(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // With VolumeMute off, this is one more open-or-close tap.
                tapHandle(doubleTapMutes());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (settings.getVolumeLongTap()) {
                    openSoundSettings();
                }
            }
        });
        // Returns the detector's result, so the handle consumes the touches it recognises.
        handle.setOnTouchListener((view, event) -> taps.onTouchEvent(event));
        panel.addView(handle);
        controlList = new LinearLayout(this);
        // VolVOri 1 stacks the controls in a column, 2 sets them side by side.
        controlList.setOrientation(settings.prefs.getInt("VolVOri", 1) == 2
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Indexed by kind. Media and ring are always shown.
        boolean[] shown = {true, true, settings.getNotyView(), settings.getAlarmView(),
                settings.getInCallView(), settings.getBrightView(), settings.getDarkView()};
        int[] icons = {settings.getMedVId(), settings.getRinVId(), settings.getNotVId(),
                settings.getAlaVId(), settings.getVoiVId(), settings.getBrtVId(), settings.getBrtVId()};
        // Only skin 7 has sub-types: 0 full, 1 seek bar, 2 colour, 3 knob, 4 on/off ("IO").
        int subType = settings.getVolVType() == 7 ? settings.getVolVSubType() : 0;
        // Kinds run in index order, so the list always reads media, ring, notification, alarm,
        // in-call, brightness, dim.
        for (int kind = 0; kind < controls.length; kind++) {
            if (shown[kind]) {
                addControl(kind, icons[kind], subType);
            }
        }
        panel.addView(controlList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonRow = new LinearLayout(this);
        if (settings.getVolumeSilent()) {
            // Any mode other than silent goes to silent, vibrate included. On Android 7 and above,
            // changing silent mode needs Do Not Disturb access.
            addButton("ring_", settings.getRinVId(), view -> audioManager.setRingerMode(
                    audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                            ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT));
        }
        if (settings.getDndBtn()) {
            // Only ALL goes to PRIORITY; every other filter goes to ALL. This needs Do Not Disturb
            // access.
            addButton("dnd_off_", settings.getDndVId(), view -> notificationManager.setInterruptionFilter(
                    notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL
                            ? NotificationManager.INTERRUPTION_FILTER_PRIORITY
                            : NotificationManager.INTERRUPTION_FILTER_ALL));
        }
        if (settings.getRotBtn()) {
            // 1 means auto-rotate; a missing value reads 0, so the first tap turns it on. Writing
            // needs write-settings access.
            addButton("rotate_off_", settings.getRotateVId(), view -> Settings.System.putInt(
                    getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, Settings.System.getInt(
                            getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1 ? 0 : 1));
        }
        if (settings.getSetScreen()) {
            addButton("settings_", settings.prefs.getInt("SetsVId", 10), view -> openSoundSettings());
        }
        // Android has no public screen for the ringtone alone; it is chosen in the sound settings.
        if (settings.getRingScreen()) {
            addButton("settings_mus_", settings.prefs.getInt("SetsMuVId", 10), view -> openSoundSettings());
        }
        if (settings.getFloatMenu()) {
            // A service has no task of its own, so starting an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            addButton("home_", settings.prefs.getInt("HomVId", 10), view -> startActivity(
                    new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        }
        panel.addView(buttonRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new View(this);
        indicator.setBackgroundColor(Color.parseColor(settings.getIndiColor()));
        // The indicator marks the edge the panel hangs on: VolumeAlign 1 left, 2 right, 3 centre.
        int align = settings.getVolumeAlign();
        LinearLayout row = new LinearLayout(this);
        row.addView(panel);
        // Index 0 puts the indicator before the panel, on the left; 1 puts it after, which centre
        // alignment uses as well.
        row.addView(indicator, align == 1 ? 0 : 1, new LinearLayout.LayoutParams(
                dp(settings.getIndiWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(row);
        // ViewAlpha is in tenths: 7 gives 0.7.
        rootView.setAlpha(settings.getViewAlpha() / 10f);
        // Any value other than 1 or 3 hangs the panel on the right.
        params.gravity = align == 1 ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                : align == 3 ? Gravity.CENTER : Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        windowManager.updateViewLayout(rootView, params);
        // Alpha 0 when the dim view is off; dim level 5 gives 0.5.
        dimParams.alpha = settings.getDarkView() ? settings.getDarkUserLevel() / 10f : 0;
        windowManager.updateViewLayout(dimView, dimParams);
        // A rebuilt panel starts as open or closed as the last one was, so nothing animates.
        controlList.setVisibility(expanded ? View.VISIBLE : View.GONE);
        buttonRow.setVisibility(controlList.getVisibility());
        // The visibility already matches, so show() only resets the pose. This still applies
        // VolAlways and restarts the indicator and collapse timers.
        setExpanded(expanded);
    }

    /** Adds one kind's row: icon, level control (seek bar, knob or on/off) and level label. */
    void addControl(int kind, int iconNumber, int subType) {
        int max;
        int level;
        if (kind == BRIGHTNESS) {
            max = 100;
            // Scaled to 0 to 100, multiplying first so the integer division keeps precision: raw
            // 128 with maximum 255 gives 128 * 100 / 255 = 50.
            level = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)
                    * 100 / settings.getMaxBrightnessValue();
        } else if (kind == DIM) {
            max = DIM_MAX;
            level = settings.getDarkUserLevel();
        } else {
            // Each stream's own range, so the label shows the raw step, not a percentage.
            max = audioManager.getStreamMaxVolume(STREAMS[kind]);
            level = audioManager.getStreamVolume(STREAMS[kind]);
        }
        LinearLayout item = new LinearLayout(this);
        // Each item runs across the list: in a column the items are rows.
        item.setOrientation(controlList.getOrientation() == LinearLayout.VERTICAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Half on each side, so neighbouring items end up ViewSpace apart: 10 dp gives 5 dp a
        // side.
        int space = dp(settings.getViewSpace()) / 2;
        item.setPadding(space, space, space, space);
        TextView label = new TextView(this);
        label.setText(String.valueOf(level));
        label.setTextColor(Color.parseColor(settings.getTxtColor()));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTxtSize());
        label.setVisibility(settings.getTxtVisibility() ? View.VISIBLE : View.GONE);
        Level listener = new Level(kind, max, label);
        ColorStateList progress = ColorStateList.valueOf(Color.parseColor(settings.getProgColor()));
        View control;
        ViewGroup.LayoutParams size;
        if (subType == 3) {
            Croller knob = new Croller(this);
            knob.setMax(max);
            knob.setProgress(level);
            knob.setProgressPrimaryColor(progress.getDefaultColor());
            knob.setOnCrollerChangeListener(listener);
            control = knob;
            size = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.panel_knob_size),
                    getResources().getDimensionPixelSize(R.dimen.panel_knob_size));
        } else if (subType == 4) {
            CheckBox onOff = new CheckBox(this);
            // Any level above 0 shows as on; toggling sets the level to max or 0.
            onOff.setChecked(level > 0);
            onOff.setButtonTintList(progress);
            onOff.setOnCheckedChangeListener(listener);
            control = onOff;
            size = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            SeekBar seek = new SeekBar(this);
            seek.setMax(max);
            seek.setProgress(level);
            seek.setProgressTintList(progress);
            seek.setThumbTintList(progress);
            // SeekType 1 is a thick bar, its progress drawn in the progress colour of the moment
            // the panel is built, on a paler track.
            if (settings.getSeekType() == 1) {
                LayerDrawable bar = new LayerDrawable(new Drawable[] {
                        new ColorDrawable(ColorUtils.setAlphaComponent(progress.getDefaultColor(), 0x40)),
                        new ClipDrawable(new ColorDrawable(progress.getDefaultColor()), Gravity.START,
                                ClipDrawable.HORIZONTAL)});
                // SeekBar finds its track and progress layers by these ids; the ClipDrawable is
                // clipped to the progress.
                bar.setId(0, android.R.id.background);
                bar.setId(1, android.R.id.progress);
                seek.setProgressDrawable(bar);
            }
            // The colour view, and SeekType 2, show the level as a bar without a thumb.
            if (subType == 2 || settings.getSeekType() == 2) {
                seek.setThumb(null);
            }
            seek.setAlpha(settings.prefs.getBoolean("SeekOpq", true) ? 1f : 0.5f);
            seek.setOnSeekBarChangeListener(listener);
            control = seek;
            size = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                    R.dimen.panel_slider_length), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Icons and labels appear only in the full (0) and knob (3) views. The Level still writes
        // to the unattached label.
        if (subType == 0 || subType == 3) {
            ImageView streamIcon = icon(ICONS[kind], iconNumber);
            // VolumeSingleTap: a tap on a stream's icon mutes or unmutes that stream.
            if (kind < BRIGHTNESS && settings.getVolumeSingleTap()) {
                streamIcon.setOnClickListener(view -> toggleMute(STREAMS[kind]));
            }
            item.addView(streamIcon);
        }
        item.addView(control, size);
        if (subType == 0 || subType == 3) {
            item.addView(label);
        }
        // follow() reads the control back from here.
        controls[kind] = control;
        levels[kind] = listener;
        controlList.addView(item);
    }

    void addButton(String prefix, int number, View.OnClickListener action) {
        ImageView button = icon(prefix, number);
        StateListDrawable background = new StateListDrawable();
        // Only the pressed state has a drawable, so the button shows no background otherwise.
        background.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor(settings.getPressColor())));
        button.setBackground(background);
        button.setOnClickListener(view -> {
            vibrate(settings.getTouchVib());
            action.onClick(view);
        });
        buttonRow.addView(button);
    }

    ImageView icon(String prefix, int number) {
        ImageView icon = new ImageView(this);
        // A prefix and number with no matching drawable give id 0 and an empty icon.
        icon.setImageResource(getResources().getIdentifier(prefix + number, "drawable", getPackageName()));
        icon.setColorFilter(iconColor);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        return icon;
    }

    int dp(int value) {
        // Rounded: dp(3) at density 2.625 is 7.875, so 8 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    void openSoundSettings() {
        // Started from the service, so it needs FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    boolean doubleTapMutes() {
        return settings.prefs.getBoolean("VolumeMute", false);
    }

    /** A tap on the handle, felt when TouchVib is on: mutes or unmutes the media stream, or opens or closes. */
    void tapHandle(boolean mute) {
        vibrate(settings.getTouchVib());
        if (mute) {
            toggleMute(AudioManager.STREAM_MUSIC);
        } else {
            setExpanded(!expanded);
        }
    }

    void toggleMute(int stream) {
        // Flags 0: no system volume UI and no sound.
        audioManager.adjustStreamVolume(stream, audioManager.isStreamMute(stream)
                ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
    }

    /** A short vibration, when the setting asked about is on. */
    void vibrate(boolean on) {
        if (!on) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 30 ms one-shot at the default amplitude.
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30);
        }
    }

    /**
     * VolumeObserver: after a volume change made elsewhere, a stream whose "Back" box is ticked is
     * set back to the level last chosen on its panel slider, once one is stored; the sliders and
     * labels of the others follow the new level.
     */
    void followVolumes() {
        if (!settings.prefs.getBoolean("VolumeObserver", true)) {
            return;
        }
        boolean[] back = {settings.getMediaBack(), settings.getRingBack(), settings.getNotyBack(),
                settings.getAlarmBack(), settings.getVoiceBack()};
        for (int kind = 0; kind < STREAMS.length; kind++) {
            int level = audioManager.getStreamVolume(STREAMS[kind]);
            // Defaults to the current level, so until a choice is stored nothing is set back.
            int chosen = settings.prefs.getInt(USER_VOLUMES[kind], level);
            if (back[kind] && chosen != level) {
                // This write changes Settings.System and runs the observer again. By then the
                // level equals the chosen one, so the second pass sets nothing.
                audioManager.setStreamVolume(STREAMS[kind], chosen, 0);
            } else if (levels[kind] != null) {
                // Brightness and dim are not followed; the loop covers only the audio streams.
                levels[kind].follow(level);
            }
        }
    }

    /**
     * Opens or closes the panel; VolAlways keeps it open. On closing, the indicator (VolumeIndi)
     * shows for indiTime seconds.
     */
    public void setExpanded(boolean open) {
        // With VolAlways on, a close request still leaves the panel open.
        expanded = open || settings.getVolAlways();
        show(controlList, expanded);
        show(buttonRow, expanded);
        // Removed before deciding, so an earlier timer cannot hide a new indicator early.
        handler.removeCallbacks(indicatorTask);
        boolean mark = !expanded && settings.getVolumeIndi();
        indicator.setVisibility(mark ? View.VISIBLE : View.GONE);
        if (mark) {
            // indiTime 3 gives 3000 ms.
            handler.postDelayed(indicatorTask, settings.prefs.getInt("indiTime", 3) * 1000L);
        }
        scheduleCollapse();
    }

    /** Shows or hides a part of the panel as ScaleAnim says: 0 at once, 1 fade, 2 scale, 3 slide. */
    void show(View part, boolean visible) {
        int style = settings.getScaleAnim();
        // A cancelled ViewPropertyAnimator skips its withEndAction, so an earlier hide cannot land
        // after this call.
        part.animate().cancel();
        // Style 0, or a part already in the asked-for state, is set at once with its pose reset.
        if (style == 0 || visible == (part.getVisibility() == View.VISIBLE)) {
            pose(part, 1, 1, 0);
            part.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // Only a fade starts or ends at alpha 0, only a scale at size 0; a slide keeps both at 1.
        float alpha = style == 1 ? 0 : 1;
        float scale = style == 2 ? 0 : 1;
        // A slide goes out towards the edge the panel hangs on (VolumeAlign 2 is the right).
        float slide = style == 3 ? getResources().getDimensionPixelSize(R.dimen.panel_slider_length)
                * (settings.getVolumeAlign() == 2 ? 1 : -1) : 0;
        ViewPropertyAnimator animator = part.animate()
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        if (visible) {
            // Made visible and posed at the hidden end first, then animated to the full pose.
            part.setVisibility(View.VISIBLE);
            pose(part, alpha, scale, slide);
            animator.alpha(1).scaleX(1).scaleY(1).translationX(0);
        } else {
            // The pose is reset after hiding, so the next style 0 show starts from the full pose.
            animator.alpha(alpha).scaleX(scale).scaleY(scale).translationX(slide).withEndAction(() -> {
                pose(part, 1, 1, 0);
                part.setVisibility(View.GONE);
            });
        }
    }

    static void pose(View part, float alpha, float scale, float slide) {
        part.setAlpha(alpha);
        part.setScaleX(scale);
        part.setScaleY(scale);
        part.setTranslationX(slide);
    }

    /** Restarts the auto-collapse timer (FloatingInactive, CollapseFloatingTime s) unless touched. */
    void scheduleCollapse() {
        handler.removeCallbacks(collapseTask);
        if (expanded && !touched && settings.getFloatingInactive()) {
            // CollapseFloatingTime 6 gives 6000 ms. A release restarts the full delay.
            handler.postDelayed(collapseTask, settings.prefs.getInt("CollapseFloatingTime", 6) * 1000L);
        }
    }

    /** From the panel root, through ExpandedTouchListener: 1 touch down, 2 up or cancel. */
    public void setTouchState(int state) {
        // Every state other than 1 counts as released.
        touched = state == 1;
        scheduleCollapse();
    }

    /** Sets one kind's level from its seek bar, knob or on/off switch, and stores it. */
    class Level implements SeekBar.OnSeekBarChangeListener, CrollerListener,
            CompoundButton.OnCheckedChangeListener {
        final int kind;
        final int max;
        final TextView label;
        // While set, the control only shows a level set elsewhere.
        boolean following;

        Level(int kind, int max, TextView label) {
            this.kind = kind;
            this.max = max;
            this.label = label;
        }

        void set(int level) {
            label.setText(String.valueOf(level));
            // follow() sets this while it moves the control. The change listener fires at once,
            // and returning here keeps the level from being written back or vibrated.
            if (following) {
                return;
            }
            // LimitVib: a short vibration as a slider reaches either end.
            vibrate(settings.getLimitVib() && (level == 0 || level == max));
            if (kind == BRIGHTNESS) {
                // Rounds down on the way back: 50 * 255 / 100 = 127, so a raw 128 read as 50 is
                // stored as 127.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                        level * settings.getMaxBrightnessValue() / 100);
                settings.setBrightnessUserLevel(level);
                return;
            }
            if (kind == DIM) {
                // At most 8 / 10 = 0.8, the DIM_MAX limit.
                dimParams.alpha = level / 10f;
                windowManager.updateViewLayout(dimView, dimParams);
                settings.setDarkUserLevel(level);
                return;
            }
            // Flags 0: no system volume UI and no sound.
            audioManager.setStreamVolume(STREAMS[kind], level, 0);
            switch (kind) {
                case 0:
                    settings.setMediaUserVolume(level);
                    break;
                case 1:
                    settings.setRingUserVolume(level);
                    break;
                case 2:
                    settings.setNotyUserVolume(level);
                    break;
                case 3:
                    settings.setAlarmUserVolume(level);
                    break;
                // Kind 4, in-call; brightness and dim returned above.
                default:
                    settings.setInCallUserVolume(level);
            }
        }

        void follow(int level) {
            following = true;
            View control = controls[kind];
            // Only SeekBar, Croller and CheckBox controls are built, so the last branch is the
            // CheckBox.
            if (control instanceof SeekBar) {
                ((SeekBar) control).setProgress(level);
            } else if (control instanceof Croller) {
                ((Croller) control).setProgress(level);
            } else {
                ((CheckBox) control).setChecked(level > 0);
            }
            // Cleared only after the control is set, so every callback it caused was skipped.
            following = false;
            label.setText(String.valueOf(level));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            set(progress);
        }

        @Override
        public void onProgressChanged(Croller croller, int progress) {
            set(progress);
        }

        /**
         * On maps to the kind's maximum, off to 0.
         */
        @Override
        public void onCheckedChanged(CompoundButton button, boolean on) {
            set(on ? max : 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTracking(Croller croller) {
        }

        @Override
        public void onStopTracking(Croller croller) {
        }
    }
}
