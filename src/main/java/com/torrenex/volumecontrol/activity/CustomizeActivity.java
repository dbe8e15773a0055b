/*
 * Settings screen for a floating volume panel. onCreate inflates the layout and reads every stored
 * preference from a SettingsStore into the matching checkbox, seek bar, radio group, picker or
 * color swatch, and only then attaches listener objects, so restoring state does not fire them.
 * Later changes come back through those listeners, through onColorSelected for color dialogs and
 * through onActivityResult for permission screens; most write to the store and then either send an
 * ACTION_VIEW_CHANGE broadcast naming the changed property or restart FloatingWidgetService.
 * Whether the user is pro decides which controls get real listeners and which are blocked by a
 * touch lock that also resets their settings to defaults. A banner ad is loaded after the first
 * layout pass unless ads are turned off, and it is paused, resumed and destroyed along with the
 * activity.
 */
package com.torrenex.volumecontrol.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;
import com.torrenex.volumecontrol.util.GreenCode;
import com.torrenex.volumecontrol.view.CustomLoadingView;
import com.torrenex.volumecontrol.view.NumberPicker;

import app.ui2.StopAppDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import ads.AdRequest2;
import ads.AdSize2;
import ads.AdView2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import analytics.AnalyticsTracker;

import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.settings.ToastHelper;

import app.listeners.AlarmBackListener;
import app.listeners.AlarmCheckListener;
import app.listeners.AlphaSeekListener;
import app.listeners.AlwaysExpandCheckListener;
import app.listeners.AutoTimePickerListener;
import app.listeners.BackIconClickListener;
import app.listeners.BackgroundColorClickListener;
import app.listeners.BrightnessCheckClickListener;
import app.listeners.BrightnessCheckListener;
import app.listeners.IconColorClickListener;
import app.listeners.BtnSizeSeekListener;
import app.listeners.BtnSpaceSeekListener;
import app.listeners.CollapseCheckListener;
import app.listeners.CustomizeAdCallback;
import app.listeners.CustomizeRetryClickListener;
import app.listeners.DarkPanelListener;
import app.listeners.DndToggleListener;
import app.listeners.HangButton2ClickListener;
import app.listeners.InCallCheckListener;
import app.listeners.IndicatorCheckListener;
import app.listeners.IndicatorColorClickListener;
import app.listeners.IndiTimePickerListener;
import app.listeners.IndiWidthPickerListener;
import app.listeners.SetScreenToggleListener;
import app.listeners.ChgVolPanIconsClickListener;
import app.listeners.MediaBackListener;
import app.listeners.NotyBackListener;
import app.listeners.NotyCheckListener;
import app.listeners.OutTouchCheckListener;
import app.listeners.PaddingSeekListener;
import app.listeners.PressColorClickListener;
import app.listeners.ProgColorClickListener;
import app.listeners.ProgTextColorClickListener;
import app.listeners.ViewChangeListener;
import app.listeners.RingBackListener;
import app.listeners.RingScreenToggleListener;
import app.listeners.RingTapListener;
import app.listeners.AutoRotateToggleListener;
import app.listeners.ScaleAnimListener;
import app.listeners.SeekOpaqueCheckListener;
import app.listeners.SeekTypeListener;
import app.listeners.SilentProfileToggleListener;
import app.listeners.SnackbarDismissListener;
import app.listeners.SnackbarIntentClickListener;
import app.listeners.TextCheckListener;
import app.listeners.TxtSizeSeekListener;
import app.listeners.ViewTypeListener;
import app.listeners.VoiceBackListener;
import app.listeners.VolumeMuteListener;
import app.listeners.VolumeObserverListener;
import app.listeners.VolumeLongTapToggleListener;

/**
 * Acts as the ColorPickerDialogListener for its color dialogs, so a picked color arrives in
 * onColorSelected keyed by the dialog id. The listener classes each receive the activity itself,
 * which lets them reach its public views, flags and settings store.
 */
public class CustomizeActivity extends AppCompatActivity implements ColorPickerDialogListener{

    /**
     * Volume types 1 to 6. isVolumeTypeLocked checks membership before switching on the type, so a
     * type in this set is decided by the type alone and its sub type is never read.
     */
    public static final Set<Integer> restrictedVolumeTypes;

    static {
        Integer values[] = {1, 2, 3, 4, 5, 6};
        restrictedVolumeTypes = new HashSet<>(Arrays.asList(values));
    }

    /**
     * Dialog ids for the color pickers. onColorSelected switches on the same values written as
     * literals, so the two must stay equal.
     */
    public static int BTN_COLOR_REQUEST = 2123;
    public static int BG_COLOR_REQUEST = 2133;
    public static int PROG_COLOR_REQUEST = 2134;
    public static int PROG_TEXT_COLOR_REQUEST = 2135;
    public static int INDICATOR_COLOR_REQUEST = 2136;
    public static int PRESS_COLOR_REQUEST = 2137;

    /**
     * Color swatches whose background shows the stored color; onColorSelected repaints the one
     * that matches each picked color.
     */
    public ImageButton btnColorButton;
    public ImageButton progColorButton;
    public ImageButton bgColorButton;
    public ImageButton pressColorButton;
    public ImageButton indicatorColorButton;
    public ImageButton progTextColorButton;

    public CheckBox alwaysExpandCheck;
    public CheckBox removeBgCheck;
    public CheckBox seekOpaqueCheck;
    public CheckBox doubleTapCheck;
    public CheckBox singleTapCheck;
    public CheckBox longTapCheck;
    public CheckBox indicatorCheck;
    public CheckBox silentCheck;
    public CheckBox dndCheck;
    public CheckBox rotationCheck;
    public CheckBox androidSettingsCheck;
    public CheckBox ringSettingCheck;

    public CheckBox backMediaCheck;
    public CheckBox backRingCheck;
    public CheckBox backAlarmCheck;
    public CheckBox backNotyCheck;
    public CheckBox backCallCheck;

    public CheckBox autoBackCallCheck;
    public CheckBox darknessCheck;
    public CheckBox textCheck;
    public CheckBox notyCheck;
    public CheckBox alarmCheck;
    public CheckBox inCallCheck;

    public CheckBox brightnessCheck;
    public CheckBox collapseCheck;
    public CheckBox outTouchCollapseBox;

    public RadioGroup volTypeGroup;
    public RadioGroup seekTypeGroup;
    public RadioGroup volAnimGroup;

    public SeekBar btnSizeSeek;
    public SeekBar btnSpaceSeek;
    public SeekBar txtSizeSeek;
    public SeekBar paddingSeek;
    public SeekBar alphaSeek;

    public RelativeLayout autoCollapseTimeRow;
    public LinearLayout backControlWrap;
    public LinearLayout brightnessCheckWrap;
    public LinearLayout indicatorView;
    public ImageView volumeOnBackIcon;

    public Button hang1Button;
    public Button hang2Button;
    public Button hang3Button;
    public Button brightnessCheckButton;

    /**
     * Offsets between stored sizes and seek bar progress: progress is the stored value minus the
     * base. A stored view size of 40 becomes progress 15, and an icon padding of 3 becomes
     * progress 1.
     */
    public int btnSizeBase;
    public int paddingBase;

    public TextView changeVolPanIconsText;
    public TextView iconViewText;
    public TextView brightnessCheckText;

    public NumberPicker autoTimePicker;
    public NumberPicker indiTimePicker;
    public NumberPicker indiWidthPicker;

    /**
     * Created in onCreate and null before then, so the static helpers and the listeners depend on
     * onCreate having run.
     */
    public SettingsStore settings;

    public RelativeLayout adRoot;
    public FrameLayout adContainer;
    public CustomLoadingView loadingView;
    public AdView2 adView;

    /**
     * Boxed flags filled in onCreate from the store. adHidden is read later by the posted layout
     * runnable that decides whether to load the banner.
     */
    public Boolean adHidden = false;
    public Boolean isPro = false;

    /**
     * The bases are set at construction, so they are ready before onCreate does the restore
     * arithmetic.
     */
    public CustomizeActivity(){
        btnSizeBase = 25;
        paddingBase = 2;
    }

    /**
     * Loads the banner only when no VPN is active and the network is reachable. With a VPN and a
     * network, the blocking StopAppDialog is shown with a retry listener instead. With a VPN but
     * no network, or with no network at all, nothing happens and the ad area keeps its current
     * visibility.
     */
    public static void loadAdIfAllowed(final CustomizeActivity customizeActivity) {

        if(((GreenCode)customizeActivity.getApplication()).isVpnActive()){
            if(((GreenCode)customizeActivity.getApplication()).checkInternetAvailable()) {
                StopAppDialog dialog = new StopAppDialog(customizeActivity);
                dialog.listener = new CustomizeRetryClickListener(customizeActivity, dialog);
                dialog.show();
            }
        }else if(((GreenCode)customizeActivity.getApplication()).checkInternetAvailable()) {

            // Clears any earlier banner before building a new one, so a retry neither stacks views
            // nor keeps the old AdView alive.
            customizeActivity.adRoot.setVisibility(View.VISIBLE);
            customizeActivity.adContainer.removeAllViews();

            if(customizeActivity.adView!=null){
                customizeActivity.adView.destroy();
                customizeActivity.adView = null;
            }

            // Built with the application context, so the AdView's context is not this activity.
            customizeActivity.adView = new AdView2(customizeActivity.getApplicationContext());
            customizeActivity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            Display display = customizeActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density  = outMetrics.density;
            // Container width in pixels. It is zero before layout, and then the full screen width
            // is used instead. Dividing by density gives dp: 1080 px at density 2.625 gives
            // 411.43, truncated to 411.
            float adWidthPixels = customizeActivity.adContainer.getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
            int adWidth = (int) (adWidthPixels / density);

            // Anchored adaptive size, with a height chosen by the ad library for that dp width.
            AdSize2 adSize = AdSize2.getAnchoredSize(customizeActivity.getApplicationContext(), adWidth);

            customizeActivity.adView.setAdSize(adSize);

            // This runs from a posted runnable or from a retry, so the activity may already be
            // closing. In that case no request is sent, although the AdView has already been
            // created and sized.
            if(!customizeActivity.isDestroyed() && !customizeActivity.isFinishing()){
                AdRequest2 adRequest;
                // Ads type 0 sends a plain request. Any other value adds the npa=1 network extra
                // for the AdMob adapter, which asks for non-personalized ads.
                if(customizeActivity.settings.getAdsType()==0){
                    AdRequest2.RequestBuilder builder = new AdRequest2.RequestBuilder();
                    adRequest = new AdRequest2(builder);
                }else{
                    // Non-personalized ads
                    AdRequest2.RequestBuilder builder = new AdRequest2.RequestBuilder();
                    Bundle extra = new Bundle();
                    extra.putString("npa", "1");
                    builder.addNetworkExtras(AdMobAdapter.class, extra);
                    adRequest = new AdRequest2(builder);
                }
                customizeActivity.adView.loadAd(adRequest);
                // The callback is attached right after loadAd and receives this activity.
                customizeActivity.adView.setAdListener(new CustomizeAdCallback(customizeActivity));

            }
        }
    }

    /**
     * Shows a snackbar whose default content is replaced by a custom layout with a message, a
     * Grant button and a close button. Grant hands the snackbar, intent and request code to
     * SnackbarIntentClickListener. That request code is what later selects a branch in
     * onActivityResult.
     */
    public static void showGrantSnackbar(final CustomizeActivity customizeActivity,
                                  String message,
                                  Intent intent,
                                  int requestCode){
        // The text is empty because the message goes into the custom layout's own TextView. The
        // snackbar is made indefinite here and given a 10000 ms duration before it is shown.
        Snackbar mSnackBar = Snackbar.make(customizeActivity.findViewById(R.id.activity_custom_root), "", Snackbar.LENGTH_INDEFINITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        int navBarHeight = customizeActivity.settings.getNavBarHeight();


        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackBar.getView();
        FrameLayout.LayoutParams snackParams =
                (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        // The bottom margin is 50 minus the stored nav bar height, in pixels. With a height of 126
        // it is -76, which pushes the bar's bottom edge 76 px below its parent's bottom.
        snackParams.setMargins(0, 0, 0, 0 - navBarHeight + 50);
        snackbarLayout.setLayoutParams(snackParams);
        snackbarLayout.setPadding(0, 0, 0, 0);
        // A transparent background and zero padding leave only the inflated custom layout visible.
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
        snackbarLayout.setLayoutParams(snackParams);

        // The layout is inflated with a null parent, so the MATCH_PARENT params passed here are
        // what size it.
        snackbarLayout.addView(
                customizeActivity.getLayoutInflater().inflate(
                        R.layout.snackbar_custom_layout, null),
                params);

        mSnackBar.setDuration(10000);

        mSnackBar.show();

        // The custom views are looked up inside the snackbar's own view, where the layout was
        // added above.
        View snackLayout = mSnackBar.getView();

        FloatingActionButton customSnackImage = (FloatingActionButton)snackLayout.findViewById(R.id.snack_cust_lay_close);
        TextView snackTxt = (TextView) snackLayout.findViewById(R.id.snack_cust_lay_txt);
        Button snackAction = (Button) snackLayout.findViewById(R.id.snack_cust_lay_action);

        snackTxt.setText(message);
        snackAction.setText("Grant");
        snackAction.setOnClickListener(new SnackbarIntentClickListener(customizeActivity,mSnackBar, intent, requestCode));
        customSnackImage.setOnClickListener(new SnackbarDismissListener(customizeActivity, mSnackBar));

        ProgressBar progrees = (ProgressBar)snackLayout.findViewById(R.id.snack_cust_progress_bar);
        // Animates the bar from its current progress to 100 over the same 10000 ms as the
        // snackbar, so it fills as the time runs out. The decelerate interpolator makes it move
        // fast at first and slow near the end.
        ObjectAnimator anim = ObjectAnimator.ofInt(progrees,"progress",100);
        anim.setDuration(10000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    /**
     * Gives the button_bg drawable to whichever of hang_1, hang_2 and hang_3 has the same id as
     * the given view, and clears the background of the other two. The ids are resolved by name on
     * each call, so all three must exist in this layout.
     */
    public final void highlightHangButton(View view) {
        Button hang;
        for (int i = 1; i < 4; i++) {
            String hang_id = "hang_" + i;
            int iden = getResources().getIdentifier(hang_id, "id", getPackageName());
            hang = (Button) findViewById(iden);
            if (hang.getId() == view.getId()) {
                hang.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.button_bg));
            } else {
                hang.setBackground(null);
            }
        }
    }

    /**
     * Does nothing unless overlayStatus is true and overlay permission is held. It restarts
     * FloatingWidgetService only if it is already running: a stop followed by a start recreates
     * it, while a stopped service stays stopped. Errors from stop or start are printed and
     * swallowed.
     */
    public final void restartOverlayService(Boolean overlayStatus) {
        if(overlayStatus && Settings.canDrawOverlays(getApplicationContext())) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            Boolean serviceRunning = false;
            // On current Android versions getRunningServices returns only the caller's own
            // services, which is enough here because the class compared belongs to this app.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (FloatingWidgetService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }

            }
            if (serviceRunning) {
                try {
                    stopService(new Intent(getApplicationContext(), FloatingWidgetService.class));
                    startService(new Intent(getApplicationContext(), FloatingWidgetService.class));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Worked cases: types 1 to 4 give false, type 5 gives true and type 6 gives the inverse of
     * allow. Any other type falls through to the sub type, where 3 gives true, 4 gives the inverse
     * of allow and anything else gives false. So with allow true, only type 5 or sub type 3 counts
     * as locked.
     */
    public final boolean isVolumeTypeLocked(boolean allow) {
        if (restrictedVolumeTypes.contains(settings.getVolVType())) {
            switch (settings.getVolVType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    return false;
                case 5:
                    return true;
                case 6:
                    return !allow;
                default:
                    break;
            }
        }
        switch (settings.getVolVSubType()) {
            case 3:
                return true;
            case 4:
                return !allow;
            default:
                break;
        }
        return false;
    }

    /**
     * True once the user has granted notification policy access, which the system requires before
     * an app may change Do Not Disturb.
     */
    public final boolean isDndAccessGranted(){
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return mNotificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * Each branch ignores resultCode and checks the permission itself. On success it checks the
     * box and stores true; on denial it unchecks the box and stores false. The listeners were
     * attached in onCreate, so setChecked here also fires the checkbox's listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 7671: notification policy access, applied to the silent checkbox and the
            // VolumeSilent setting.
            case 7671:
                try {
                    if (isDndAccessGranted()) {
                        ToastHelper.makeStyledToast(getApplicationContext(), "DND Permission GRANTED, Feature Enabled!", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                        silentCheck.setChecked(true);
                        settings.setVolumeSilent(true);
                    } else {
                        ToastHelper.makeStyledToast(getApplicationContext(), "DND Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                        silentCheck.setChecked(false);
                        settings.setVolumeSilent(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // 7672: write-settings permission, applied to the rotation checkbox and the RotBtn
            // setting.
            case 7672:
                try {
                    if (Settings.System.canWrite(this)) {
                        ToastHelper.makeStyledToast(getApplicationContext(), "Write Settings Permission GRANTED, Tap the option again to Enable!", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                        rotationCheck.setChecked(true);
                        settings.setRotBtn(true);
                    } else {
                        ToastHelper.makeStyledToast(getApplicationContext(), "Write Settings Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                        rotationCheck.setChecked(false);
                        settings.setRotBtn(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 7673: the same write-settings check, but it only shows a toast and changes no
            // checkbox or setting.
            case 7673:
                try {
                    if (Settings.System.canWrite(this)) {
                        ToastHelper.makeStyledToast(getApplicationContext(), "Write Settings Permission GRANTED, Tap the option again to Enable!", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                    } else {
                        ToastHelper.makeStyledToast(getApplicationContext(), "Write Settings Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 7674: notification policy access again, this time applied to the DND checkbox and
            // the DndBtn setting.
            case 7674:
                try {
                    if (isDndAccessGranted()) {
                        ToastHelper.makeStyledToast(getApplicationContext(), "DND Permission GRANTED, Feature Enabled!", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                        dndCheck.setChecked(true);
                        settings.setDndBtn(true);
                    } else {
                        ToastHelper.makeStyledToast(getApplicationContext(), "DND Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                        dndCheck.setChecked(false);
                        settings.setDndBtn(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The slide transition is set after super has begun finishing the activity, so it applies to
     * this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView inflates the layout, or the views will not
        // pick it up. Any value other than 0 or 1 keeps the theme declared for the activity.
        switch (ThemeHelper.getAppTheme(getApplicationContext())) {

            case 0:
                setTheme(R.style.AppTheme_Light);
                break;
            case 1:
                setTheme(R.style.AppTheme_Dark);
                break;

        }

        setContentView(R.layout.activity_customize);

        AnalyticsTracker.getInstance().setCustomKey("screen_key", "CustomizeActivity");

        // The store must exist before the posted runnable runs and before the restore below, since
        // every read and write in this class goes through it.
        settings = new SettingsStore(this);
        adHidden = settings.getAdsFree();

        adRoot = (RelativeLayout)findViewById(R.id.cust_adview_adapt_root);
        loadingView = (CustomLoadingView)findViewById(R.id.custom_loading_view);
        adContainer =(FrameLayout)findViewById(R.id.cust_adapt_view_container);
        // INVISIBLE, unlike GONE, still lays the container out, so the posted runnable can read
        // its real width.
        adContainer.setVisibility(View.INVISIBLE);
        // Load the banner once the container has been laid out, so its width is known
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // adHidden comes from getAdsFree. When it is set, the whole ad area and the
                // loading view are removed from the layout and no request is made.
                if(!adHidden) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadAdIfAllowed(CustomizeActivity.this);
                }
                else {
                    adRoot.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

        // Read after the ad runnable is queued but before it runs. It drives both pro branches
        // below.
        isPro = settings.getAppPremium();

        alwaysExpandCheck = (CheckBox) findViewById(R.id.always_expand_btn);
        removeBgCheck = (CheckBox) findViewById(R.id.volume_remove_BG);
        progColorButton = (ImageButton) findViewById(R.id.volume_prog_color);
        paddingSeek = (SeekBar) findViewById(R.id.volume_btn_padding);
        alphaSeek = (SeekBar) findViewById(R.id.volume_btn_alpha);
        seekOpaqueCheck = (CheckBox) findViewById(R.id.vol_seek_bar_opq);
        hang2Button = (Button) findViewById(R.id.hang_2);
        collapseCheck = (CheckBox) findViewById(R.id.volume_collapse_btn);
        outTouchCollapseBox = (CheckBox) findViewById(R.id.out_touch_collapse_btn);
        autoCollapseTimeRow = (RelativeLayout) findViewById(R.id.auto_coll_time_txt);

        textCheck = (CheckBox) findViewById(R.id.text_check_box);
        notyCheck = (CheckBox) findViewById(R.id.noty_check_box);
        alarmCheck = (CheckBox) findViewById(R.id.alarm_check_box);
        inCallCheck = (CheckBox) findViewById(R.id.inCall_check_box);

        darknessCheck = (CheckBox) findViewById(R.id.darkness_check_box);
        brightnessCheck = (CheckBox) findViewById(R.id.bright_check_box);

        backMediaCheck = (CheckBox) findViewById(R.id.volume_back_media);
        backRingCheck = (CheckBox) findViewById(R.id.volume_back_ring);
        backNotyCheck = (CheckBox) findViewById(R.id.volume_back_noty);
        backAlarmCheck = (CheckBox) findViewById(R.id.volume_back_alarm);
        backCallCheck = (CheckBox) findViewById(R.id.volume_back_call);
        autoBackCallCheck = (CheckBox) findViewById(R.id.automatic_back_call);
        volumeOnBackIcon = (ImageView) findViewById(R.id.volume_on_back);

        backControlWrap = (LinearLayout)findViewById(R.id.back_control_wrap);
        backControlWrap.setVisibility(View.GONE);

        pressColorButton = (ImageButton) findViewById(R.id.volume_press_color);
        indicatorCheck = (CheckBox) findViewById(R.id.volume_indicator_btn);
        indicatorColorButton = (ImageButton) findViewById(R.id.indicator_btn_color);
        indicatorView = (LinearLayout) findViewById(R.id.cust_indicator_view);

        iconViewText = (TextView) findViewById(R.id.icon_view_txt);

        progTextColorButton = (ImageButton) findViewById(R.id.volume_prog_txt_color);

        // For pro users, the hint text and the ImageViews skin_pro_1 to skin_pro_17 are hidden.
        // Their ids are resolved by name, so all seventeen must exist in the layout.
        if(isPro){
            iconViewText.setVisibility(View.GONE);
            ImageView itemBack;
            for(int i=1; i<18; i++) {
                String id_back = "skin_pro_" + i;
                int identifier = getResources().getIdentifier(id_back, "id", getPackageName());
                itemBack = (ImageView) findViewById(identifier);
                itemBack.setVisibility(View.GONE);
            }
        }else{
            // For non-pro users, each pro-only control gets the touch lock, which consumes every
            // touch so the control never changes. None of these controls gets a change listener
            // further down.
            removeBgCheck.setOnTouchListener(proLockListener);
            progColorButton.setOnTouchListener(proLockListener);
            pressColorButton.setOnTouchListener(proLockListener);
            progTextColorButton.setOnTouchListener(proLockListener);
            paddingSeek.setOnTouchListener(proLockListener);
            alphaSeek.setOnTouchListener(proLockListener);
            seekOpaqueCheck.setOnTouchListener(proLockListener);
            textCheck.setOnTouchListener(proLockListener);
            notyCheck.setOnTouchListener(proLockListener);
            alarmCheck.setOnTouchListener(proLockListener);
            inCallCheck.setOnTouchListener(proLockListener);
            darknessCheck.setOnTouchListener(proLockListener);

            alwaysExpandCheck.setOnTouchListener(proLockListener);
            hang2Button.setOnTouchListener(proLockListener);
            outTouchCollapseBox.setOnTouchListener(proLockListener);
            collapseCheck.setOnTouchListener(proLockListener);

            indicatorColorButton.setOnTouchListener(proLockListener);

            // Reset pro-only options to their defaults for non-pro users
            settings.setBGRemove(false);

            // Default colors and alpha are written to the preferences by key, each with its own
            // editor and apply().
            settings.prefs.edit().putString("PressColor", "#03DAC5").apply();
            settings.prefs.edit().putString("ProgColor", "#D81B60").apply();

            // For non-pro users the text color follows the icon color; onColorSelected keeps the
            // two in step when the icon color is picked later.
            settings.setTxtColor(settings.getBtnColor());
            settings.setIconPadding(3);

            settings.prefs.edit().putInt("ViewAlpha", 10).apply();
            settings.setSeekOpq(false);
            settings.setTxtVisibility(true);
            settings.setNotyView(true);
            settings.setAlarmView(true);
            settings.setInCallView(true);
            settings.setDarkView(true);
            settings.setVolAlways(false);
            settings.setFloatingOutTouch(false);
            // Turns auto-collapse off, so the restore below hides the collapse time row and
            // picker.
            settings.setFloatingInactive(false);
            settings.prefs.edit().putString("IndiColor", "#F44336").apply();
        }

        volTypeGroup = (RadioGroup) findViewById(R.id.vol_type_radioGroup);
        seekTypeGroup = (RadioGroup) findViewById(R.id.seek_type_radioGroup);
        volAnimGroup = (RadioGroup) findViewById(R.id.vol_anim_radioGroup);

        doubleTapCheck = (CheckBox) findViewById(R.id.volume_dob_tap);
        singleTapCheck = (CheckBox) findViewById(R.id.volume_single_tap);
        longTapCheck = (CheckBox) findViewById(R.id.volume_long_tap);

        silentCheck = (CheckBox) findViewById(R.id.volume_silent_btn);
        dndCheck = (CheckBox) findViewById(R.id.volume_dnd_btn);
        rotationCheck = (CheckBox) findViewById(R.id.screen_rot_btn);
        androidSettingsCheck = (CheckBox) findViewById(R.id.volume_android_settings);
        ringSettingCheck = (CheckBox) findViewById(R.id.volume_ring_setting);

        btnColorButton = (ImageButton) findViewById(R.id.volume_btn_color);
        bgColorButton = (ImageButton) findViewById(R.id.volume_bg_color);
        btnSizeSeek = (SeekBar) findViewById(R.id.volume_btn_size);
        btnSpaceSeek = (SeekBar) findViewById(R.id.volume_btn_space);
        txtSizeSeek = (SeekBar) findViewById(R.id.volume_btn_txt_size);
        hang1Button = (Button) findViewById(R.id.hang_1);
        hang2Button = (Button) findViewById(R.id.hang_2);
        hang3Button = (Button) findViewById(R.id.hang_3);
        changeVolPanIconsText = (TextView) findViewById(R.id.chg_vol_pan_icons);

        autoTimePicker = (NumberPicker) findViewById(R.id.auto_time_picker);
        indiWidthPicker = (NumberPicker) findViewById(R.id.indi_width_picker);
        indiTimePicker = (NumberPicker) findViewById(R.id.indi_time_picker);

        brightnessCheckWrap = (LinearLayout) findViewById(R.id.brightness_check_wrap);
        brightnessCheckButton = (Button) findViewById(R.id.brightness_check_btn);
        brightnessCheckText = (TextView) findViewById(R.id.brightness_check_text);

        // From here on, stored values are pushed into the controls. Listeners are attached only
        // afterwards, so these setChecked and setProgress calls trigger nothing.
        if(settings.getVolAlways()){
            alwaysExpandCheck.setChecked(true);
        }else{
            alwaysExpandCheck.setChecked(false);
        }

        if(settings.getBGRemove()){
            removeBgCheck.setChecked(true);
        }else{
            removeBgCheck.setChecked(false);
        }

        // Color.parseColor throws on a malformed string, so each stored color must be in #RRGGBB
        // or #AARRGGBB form, which is the form onColorSelected writes.
        progColorButton.setBackgroundColor(Color.parseColor(settings.getProgColor()));

        // With the default padding of 3 and a base of 2, the progress is 1.
        paddingSeek.setProgress(Integer.valueOf(settings.prefs.getInt("IconPadding", 3)) - paddingBase);

        alphaSeek.setProgress(settings.getViewAlpha());

        // SeekOpq, and later FloatingOutTouch, VolumeMute and VolumeObserver, are read by key with
        // the default given inline, so a missing key yields that default.
        if(Boolean.valueOf(settings.prefs.getBoolean("SeekOpq",true)).booleanValue()){
            seekOpaqueCheck.setChecked(true);
        }else{
            seekOpaqueCheck.setChecked(false);
        }

        // A stored alignment of 1 highlights hang_1, 3 highlights hang_2, and anything else
        // highlights hang_3; hang_3's click stores 2. Value 3 is pro-only, so for a non-pro user
        // it is rewritten to 1 and hang_1 is highlighted.
        if(settings.getVolumeAlign() == 1){
            highlightHangButton(hang1Button);
        }else if(settings.getVolumeAlign() == 3){
            if(isPro) {
                highlightHangButton(hang2Button);
            }else{
                settings.setVolumeAlign(1);
                highlightHangButton(hang1Button);
            }
        }else {
            highlightHangButton(hang3Button);
        }

        if(Boolean.valueOf(settings.prefs.getBoolean("FloatingOutTouch",false)).booleanValue()){
            outTouchCollapseBox.setChecked(true);
        }else{
            outTouchCollapseBox.setChecked(false);
        }

        // Auto-collapse also decides whether its time row and picker are shown. The radio group
        // lines after this block use the stored view type, seek type and scale animation as child
        // indexes, so each value must be below its group's child count and point to a RadioButton.
        if(settings.getFloatingInactive()){
            collapseCheck.setChecked(true);
            autoCollapseTimeRow.setVisibility(View.VISIBLE);
            autoTimePicker.setVisibility(View.VISIBLE);
        }else {
            collapseCheck.setChecked(false);
            autoCollapseTimeRow.setVisibility(View.GONE);
            autoTimePicker.setVisibility(View.GONE);
        }


         ((RadioButton)volTypeGroup.getChildAt(settings.getViewType())).setChecked(true);
        ((RadioButton)seekTypeGroup.getChildAt(settings.getSeekType())).setChecked(true);
        ((RadioButton)volAnimGroup.getChildAt(settings.getScaleAnim())).setChecked(true);

        if(Boolean.valueOf(settings.prefs.getBoolean("VolumeMute", false)).booleanValue()){
            doubleTapCheck.setChecked(true);
        }else{
            doubleTapCheck.setChecked(false);
        }

        if(settings.getVolumeSingleTap()){
            singleTapCheck.setChecked(true);
        }else{
            singleTapCheck.setChecked(false);
        }

        if(settings.getVolumeLongTap()){
            longTapCheck.setChecked(true);
        }else{
            longTapCheck.setChecked(false);
        }

        // The indicator options view is shown only while the indicator is on.
        if(settings.getVolumeIndi()){
            indicatorCheck.setChecked(true);
            indicatorView.setVisibility(View.VISIBLE);
        }else{
            indicatorCheck.setChecked(false);
            indicatorView.setVisibility(View.GONE);
        }

        if(settings.getVolumeSilent()){
            silentCheck.setChecked(true);
        }else{
            silentCheck.setChecked(false);
        }

        if(settings.getDndBtn()){
            dndCheck.setChecked(true);
        }else{
            dndCheck.setChecked(false);
        }

        if(settings.getRotBtn()){
            rotationCheck.setChecked(true);
        }else{
            rotationCheck.setChecked(false);
        }

        if(settings.getSetScreen()){
            androidSettingsCheck.setChecked(true);
        }else{
            androidSettingsCheck.setChecked(false);
        }

        if(settings.getRingScreen()){
            ringSettingCheck.setChecked(true);
        }else{
            ringSettingCheck.setChecked(false);
        }

        // The back-control boxes are restored even though their wrapper was hidden earlier.
        backMediaCheck.setChecked(settings.getMediaBack());
        backRingCheck.setChecked(settings.getRingBack());
        backNotyCheck.setChecked(settings.getNotyBack());
        backAlarmCheck.setChecked(settings.getAlarmBack());
        backCallCheck.setChecked(settings.getVoiceBack());

        autoBackCallCheck.setChecked(Boolean.valueOf(settings.prefs.getBoolean("VolumeObserver", true)).booleanValue());

        btnColorButton.setBackgroundColor(Color.parseColor(settings.getBtnColor()));
        bgColorButton.setBackgroundColor(Color.parseColor(settings.getBGColor()));
        progTextColorButton.setBackgroundColor(Color.parseColor(settings.getTxtColor()));
        indicatorColorButton.setBackgroundColor(Color.parseColor(settings.getIndiColor()));
        pressColorButton.setBackgroundColor(Color.parseColor(settings.getPressColor()));

        btnSizeSeek.incrementProgressBy(1);
        // A stored view size of 40 gives progress 15.
        btnSizeSeek.setProgress(settings.getViewSize() - btnSizeBase);

        // The space bar runs from 0 to 50 above a base of 18, so a stored space of 28 gives
        // progress 10. A stored value below 18 gives a negative progress, which SeekBar clamps to
        // 0.
        btnSpaceSeek.setMax(50);
        btnSpaceSeek.incrementProgressBy(5);
        int space = settings.getViewSpace() - 18;
        btnSpaceSeek.setProgress(space);

        // Text size has a base of 13, so a stored size of 16 gives progress 3.
        int textsize = settings.getTxtSize() - 13;
        txtSizeSeek.setProgress(textsize);

        textCheck.setChecked(settings.getTxtVisibility());
        notyCheck.setChecked(settings.getNotyView());
        alarmCheck.setChecked(settings.getAlarmView());
        inCallCheck.setChecked(settings.getInCallView());
        darknessCheck.setChecked(settings.getDarkView());

        // Brightness stays on only while write-settings permission is held. Otherwise the stored
        // flag is cleared, so a revoked permission turns the feature off and hides its controls.
        if(settings.getBrightView() && Settings.System.canWrite(this)){
            brightnessCheck.setChecked(true);
            brightnessCheckWrap.setVisibility(View.VISIBLE);
        }else{
            settings.setBrightView(false);
            brightnessCheck.setChecked(false);
            brightnessCheckWrap.setVisibility(View.GONE);
        }

        brightnessCheckText.setText("Current Maximum Brightness Level is "+settings.getMaxBrightnessValue());
        brightnessCheckButton.setOnClickListener(new BrightnessCheckClickListener(this));

        // Change listeners for pro-only controls are attached only for pro users, and only pro
        // users get the stored collapse time. Everyone else is blocked by the touch lock set
        // earlier.
        if(isPro){
            removeBgCheck.setOnCheckedChangeListener(new ViewChangeListener(this));
            progColorButton.setOnClickListener(new ProgColorClickListener(this));
            pressColorButton.setOnClickListener(new PressColorClickListener(this));
            progTextColorButton.setOnClickListener(new ProgTextColorClickListener(this));
            paddingSeek.setOnSeekBarChangeListener(new PaddingSeekListener(this));
            alphaSeek.setOnSeekBarChangeListener(new AlphaSeekListener(this));
            seekOpaqueCheck.setOnCheckedChangeListener(new SeekOpaqueCheckListener(this));

            // CollapseFloatingTime defaults to 6 when it has never been set.
            int collapseFloatTime = Integer.valueOf(settings.prefs.getInt("CollapseFloatingTime", 6));
            autoTimePicker.setValue(collapseFloatTime);
            collapseCheck .setOnCheckedChangeListener(new CollapseCheckListener(this));
            outTouchCollapseBox .setOnCheckedChangeListener(new OutTouchCheckListener(this));
            autoTimePicker.setListener(new AutoTimePickerListener(this));
            indicatorColorButton.setOnClickListener(new IndicatorColorClickListener(this));
            alwaysExpandCheck.setOnCheckedChangeListener(new AlwaysExpandCheckListener(this));
            hang2Button.setOnClickListener(new HangButton2ClickListener(this));
            textCheck.setOnCheckedChangeListener(new TextCheckListener(this));
            notyCheck.setOnCheckedChangeListener(new NotyCheckListener(this));
            alarmCheck.setOnCheckedChangeListener(new AlarmCheckListener(this));
            inCallCheck.setOnCheckedChangeListener(new InCallCheckListener(this));
            darknessCheck.setOnCheckedChangeListener(new DarkPanelListener(this));
        }

        // Listeners for the controls every user can change, each given this activity.
        volTypeGroup.setOnCheckedChangeListener(new ViewTypeListener(this));
        seekTypeGroup.setOnCheckedChangeListener(new SeekTypeListener(this));
        volAnimGroup.setOnCheckedChangeListener(new ScaleAnimListener(this));

        doubleTapCheck.setOnCheckedChangeListener(new VolumeMuteListener(this));
        singleTapCheck.setOnCheckedChangeListener(new RingTapListener(this));
        longTapCheck.setOnCheckedChangeListener(new VolumeLongTapToggleListener(this));

        silentCheck.setOnCheckedChangeListener(new SilentProfileToggleListener(this));
        androidSettingsCheck.setOnCheckedChangeListener(new SetScreenToggleListener(this));
        ringSettingCheck.setOnCheckedChangeListener(new RingScreenToggleListener(this));
        dndCheck.setOnCheckedChangeListener(new DndToggleListener(this));
        rotationCheck.setOnCheckedChangeListener(new AutoRotateToggleListener(this));
        btnColorButton.setOnClickListener(new IconColorClickListener(this));
        bgColorButton.setOnClickListener(new BackgroundColorClickListener(this));
        btnSizeSeek.setOnSeekBarChangeListener(new BtnSizeSeekListener(this));
        btnSpaceSeek.setOnSeekBarChangeListener(new BtnSpaceSeekListener(this));
        txtSizeSeek.setOnSeekBarChangeListener(new TxtSizeSeekListener(this));

        changeVolPanIconsText.setOnClickListener(new ChgVolPanIconsClickListener(this));
        indicatorCheck.setOnCheckedChangeListener(new IndicatorCheckListener(this));

        // The indicator pickers get their values before their listeners, like the rest of the
        // restore.
        indiWidthPicker.setValue(settings.getIndiWidth());
        indiWidthPicker.setListener(new IndiWidthPickerListener(this));

        indiTimePicker.setValue(Integer.valueOf(settings.prefs.getInt("indiTime", 3)));
        indiTimePicker.setListener(new IndiTimePickerListener(this));

        brightnessCheck.setOnCheckedChangeListener(new BrightnessCheckListener(this));

        volumeOnBackIcon.setOnClickListener(new BackIconClickListener(this));

        backMediaCheck.setOnCheckedChangeListener(new MediaBackListener(this));
        backRingCheck.setOnCheckedChangeListener(new RingBackListener(this));
        backNotyCheck.setOnCheckedChangeListener(new NotyBackListener(this));
        backAlarmCheck.setOnCheckedChangeListener(new AlarmBackListener(this));
        backCallCheck.setOnCheckedChangeListener(new VoiceBackListener(this));
        autoBackCallCheck.setOnCheckedChangeListener(new VolumeObserverListener(this));

        // Each align button stores its value, moves the highlight to itself, and broadcasts
        // ACTION_VIEW_CHANGE naming btn_align_position.
        hang1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    settings.setVolumeAlign(1);
                    highlightHangButton(v);
                Intent intent = new Intent("ACTION_VIEW_CHANGE");
                intent.putExtra("KEY_STRING", "btn_align_position");
                sendBroadcast(intent);
            }
        });
        // hang_3 stores 2, which the restore above maps back to hang_3 through its else branch.
        hang3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    settings.setVolumeAlign(2);
                    highlightHangButton(v);
                Intent intent = new Intent("ACTION_VIEW_CHANGE");
                intent.putExtra("KEY_STRING", "btn_align_position");
                sendBroadcast(intent);
            }
        });
    }


    /**
     * The ad listener is detached before destroy, so no ad callback reaches an activity being torn
     * down. Then the AdView and its container are emptied.
     */
    @Override
    public void onDestroy() {
        if(adView!=null){
            adView.setAdListener(null);
            adView.destroy();
            adView.removeAllViews();
            adContainer.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the activity pauses; onResume resumes it after super, in the mirror
     * order.
     */
    @Override
    public void onPause() {
        if(adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null){
            adView.resume();
        }
    }

    // Consumes touches on pro-only controls and shows an upgrade hint on release
    public View.OnTouchListener proLockListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The toast appears only on ACTION_UP, giving one message per tap rather than one per
            // move event. The 0 is Toast.LENGTH_SHORT.
            if(event.getAction()==MotionEvent.ACTION_UP){
                ToastHelper.makeStyledToast(getApplicationContext(), "Upgrade to Pro user to use this feature", 0, 5).show();
            }
            // Returning true for every event consumes the touch, so the control's own handling
            // (toggling, dragging, clicking) never runs.
            return true;
        }
    };


    /**
     * Nothing is needed when a color dialog closes without a pick; the stored color and its swatch
     * stay as they were.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * The dialogId values match the *_COLOR_REQUEST constants, for example 2123 for the button
     * color. Colors are stored as "#" plus the eight-digit hex of the ARGB int, so an opaque red
     * becomes "#ffff0000" and a transparent one "#00ff0000".
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
       // Each case stores the picked color and repaints its swatch. Most then either broadcast
       // ACTION_VIEW_CHANGE with the property name or restart the overlay service.
       switch (dialogId){
           case 2123:
           settings.prefs.edit().putString("BtnColor", String.format("#%08x", color)).apply();
           btnColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));
           // Non-pro users cannot pick a text color, so it follows the icon color, as it was set
           // in onCreate.
           if(!isPro) {
               settings.setTxtColor(String.format("#%08x", color));
               progTextColorButton.setBackgroundColor(Color.parseColor(settings.getTxtColor()));
           }

           Intent intent = new Intent("ACTION_VIEW_CHANGE");
           intent.putExtra("KEY_STRING", "btn_icon_color");
           sendBroadcast(intent);

           break;

           case 2133:
               settings.prefs.edit().putString("BGColor", String.format("#%08x", color)).apply();
               bgColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));

               // Volume type 2 restarts the floating service instead of broadcasting.
               // restartOverlayService does nothing if that service is not running.
               if(settings.getVolVType()!=2){
                   Intent intent2 = new Intent("ACTION_VIEW_CHANGE");
                   intent2.putExtra("KEY_STRING", "btn_background_color");
                   sendBroadcast(intent2);
               }else {
                   restartOverlayService(true);
               }

               break;

           case 2134:
               settings.prefs.edit().putString("ProgColor", String.format("#%08x", color)).apply();
               progColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));

               // Broadcasts when the type is locked (with allow true, that means type 5 or sub
               // type 3) or when the seek type is not 1; only seek type 1 on an unlocked type
               // restarts the service. For example, type 6 with seek type 1 restarts, and type 5
               // with seek type 1 broadcasts.
               if (isVolumeTypeLocked(true) || !(settings.getSeekType() == 1)) {
                   Intent intent3 = new Intent("ACTION_VIEW_CHANGE");
                   intent3.putExtra("KEY_STRING", "seekbar_progress_color");
                   sendBroadcast(intent3);
               }else {
                   restartOverlayService(true);
               }

               break;

           case 2135:
               settings.setTxtColor(String.format("#%08x", color));
               progTextColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));

               Intent intent4 = new Intent("ACTION_VIEW_CHANGE");
               intent4.putExtra("KEY_STRING", "progress_text_color");
               sendBroadcast(intent4);

               break;

           case 2136:
               settings.setIndiColor(String.format("#%08x", color));
               indicatorColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));
               Intent intent5 = new Intent("ACTION_VIEW_CHANGE");
               intent5.putExtra("KEY_STRING", "panel_indicator_parameters");
               sendBroadcast(intent5);

               break;

           // The press color is only stored and shown on its swatch; no broadcast is sent.
           case 2137:
               settings.setPressColor(String.format("#%08x", color));
               pressColorButton.setBackgroundColor(Color.parseColor(String.format("#%08x", color)));

               break;

       }
    }

}
