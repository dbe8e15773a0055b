/*
 * Runs the main screen of a volume-control app, which starts and stops FloatingWidgetService from
 * the status button and shows that service's state through a broadcast receiver. After the overlay
 * permission is granted, it asks for Do Not Disturb access before toggling the widget. Around that
 * flow it loads banner and interstitial ads, shows a countdown for active reward modes, checks
 * remote config for a newer version, and runs two rate-app prompts and a first-run tutorial.
 * onCreate wires the views and fires these checks once, onResume registers the receiver and
 * refreshes the button tint, and onPause unregisters it. onPostResume re-runs the update check
 * when asked and refreshes the reward label.
 */
package com.torrenex.volumecontrol.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;
import com.torrenex.volumecontrol.util.GreenCode;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import ads.AdContainer;
import ads.AdRequestSpec;
import ads.AdSize2;
import ads.AdView2;
import ads.ScreenCallback;

import config.ConfigClient;
import config.ConfigSettings;
import config.ConfigTask;

import configstore.ConfigSnapshot;
import configstore.FetchTask;
import configstore.ParameterReader;

import app.listeners.AdBannerCallback;
import app.listeners.AdRetryDialogClickListener;
import app.listeners.BottomNavListener;
import app.listeners.ExitButtonListener;
import app.listeners.FloatingWindowCallback;
import app.listeners.InterstitialLoadCallback;
import app.listeners.OverlayPermissionClickListener;
import app.listeners.SoundSettingsLongClickListener;
import app.listeners.UpdateClickListener;
import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.settings.ToastHelper;
import app.ui2.AdDialog;
import app.ui2.DismissClickListener;
import app.ui2.EnableDismissRunnable;
import app.ui2.RateAppDialog;
import app.ui2.StopAppDialog;

import helpers.PlayRatePrompt;

import interstitial.InterstitialLoader;

import java.sql.Timestamp;
import java.util.Date;

import mappers.FetchResultMapper;

import observers.UpdateListener;

import org.json.JSONException;

import review.ReviewController;
import review.ReviewControllerCache;
import review.ReviewRequest;
import review.ReviewSource;

import steps.ActivationStep;
import steps.ResultIgnorer;

import tasks.CompletionHandler;
import tasks.TaskStarter;
import tasks.WorkResult;

import analytics.AnalyticsTracker;

import tutorial.OverlayClickListener;
import tutorial.ScalePreDrawListener;
import tutorial.SkipClickListener;
import tutorial.TutorialOverlay;

public class MainActivity extends AppCompatActivity {

    /**
     * Banner container; loadBannerAd clears its children before each new banner and onDestroy
     * empties it.
     */
    public FrameLayout adPlaceholder;
    /**
     * Its tint tracks the service state: green_500 while FloatingWidgetService runs and
     * colorAccent otherwise, set by toggleFloatingWidget, the receiver and onResume.
     */
    public FloatingActionButton statusButton;
    /**
     * Item 2 is re-checked in onCreate and on every onResume, so coming back here always shows
     * this tab selected.
     */
    public BottomNavigationView bottomNav;
    /**
     * Created in onCreate; every method that reads it needs onCreate to have run first.
     */
    public SettingsStore prefsHelper;
    /**
     * True only during the 3000 ms window after a first back press.
     */
    public Boolean backPressedOnce = Boolean.FALSE;
    /**
     * Current banner; replaced on each loadBannerAd, paused and resumed with the activity and
     * destroyed in onDestroy.
     */
    public AdView2 bannerAd;
    public InterstitialAd interstitialAd;
    public ScreenCallback interstitialListener;
    /**
     * Copied from getAppSubbed in onCreate; when true, toggling the widget skips interstitials and
     * the direct onCreate path skips the banner.
     */
    public Boolean adsDisabled = Boolean.FALSE;
    /**
     * Created only on first run, while DemoOne is false; onClick reads it, so it exists before the
     * next button can fire.
     */
    public TutorialOverlay tutorialView;
    public Dialog loadingDialog;
    public Dialog updateDialog;
    public ImageView updateCloseButton;
    public Button updateButton;
    public ConsentForm consentForm;
    /**
     * Remote value of VC_latest_ver as a string; "0" until a fetch completes, and "" when neither
     * the active nor the default config holds the key.
     */
    public String latestVersion = "0";

    //in app review
    public ReviewRequest reviewInfo;

    /**
     * When true, onPostResume clears it and calls checkForUpdate once.
     */
    public Boolean needsConfigRefresh = Boolean.FALSE;

    public static final int DEFAULT_CODE = 0;


    /**
     * Shows the reward layout only when ads-free, product-free or VIP mode is on, and appends the
     * time left until the chosen end time. VIP wins over the other two; with ads-free and
     * product-free both on, the earlier end time is used. The label is set before the suffix is
     * appended, so repeated calls rebuild it rather than stacking suffixes.
     */
    public final void updateRewardText() {
        RelativeLayout adRewardLayout = findViewById(R.id.ad_reward_layout);
        if (!prefsHelper.getAdsFree()&&
                !prefsHelper.getAdsProduct()&&!prefsHelper.getAdsVIP()) adRewardLayout.setVisibility(View.GONE);
        else{
            adRewardLayout.setVisibility(View.VISIBLE);
            TextView adRewardText = findViewById(R.id.ad_reward_text);
            long adTime = 0;
            if (prefsHelper.getAdsVIP()) {
                adRewardText.setText("VIP MODE");
                adTime = prefsHelper.getAdsVIPTime();
            }
            else if (prefsHelper.getAdsFree()&&prefsHelper.getAdsProduct()){
                adRewardText.setText("AD/PRODUCT FREE MODE");
                try {
                    Timestamp adLife = new Timestamp(prefsHelper.getAdsFreeTime());
                    Timestamp buyLife = new Timestamp(prefsHelper.getAdsProductTime());
                    long adMils = adLife.getTime();
                    long buyMils = buyLife.getTime();
                    Date adDate = new Date(adMils);
                    Date buyDate = new Date(buyMils);
                    // With ads-free ending at 1,000,000 ms and product-free at 2,000,000 ms, the
                    // ads-free time is picked because it comes first.
                    if (adDate.before(buyDate)) {
                        adTime = prefsHelper.getAdsFreeTime();
                    } else {
                        adTime = prefsHelper.getAdsProductTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                adRewardText.setText(prefsHelper.getAdsFree() ? "ADS FREE MODE" : "PRODUCT FREE MODE");
                adTime = prefsHelper.getAdsFree() ? prefsHelper.getAdsFreeTime() : prefsHelper.getAdsProductTime();
            }

            // A zero time, whether unset or left at 0 by an exception above, leaves the label
            // without a countdown.
            if(adTime==0)  return;
            try {
                Timestamp adLife = new Timestamp(adTime);
                long adMills = adLife.getTime();
                Date adDate = new Date(adMills);
                Date currentDate = new Date();
                // Positive while the end time is still ahead and negative once it has passed,
                // which sends control to the reset branch below.
                long difference = adDate.getTime() - currentDate.getTime();
                int daysInMilli = (1000 * 60 * 60 * 24);
                int hoursInMilli = daysInMilli / 24;
                int minutesInMilli = hoursInMilli / 60;
                int secondsInMilli = minutesInMilli / 60;
                long elapsedYears = difference / daysInMilli / 365;
                // Each unit is a truncated division of the same difference, and only the largest
                // non-zero one is shown; 90,000,000 ms gives 1 day, while 5,400,000 ms gives 0
                // days and 1 hour, shown as "~ 1 Hr(s)".
                int elapsedDays = (int) (difference / daysInMilli);
                int elapsedHours = (int) (difference / hoursInMilli);
                int elapsedMinutes = (int) (difference / minutesInMilli);
                int elapsedSeconds = (int) (difference / secondsInMilli);
                if (elapsedDays > 0) {
                    adRewardText.setText(adRewardText.getText() + " ~ " + String.valueOf(elapsedDays) + " Day(s)");
                } else if (elapsedHours > 0) {
                    adRewardText.setText(adRewardText.getText() + " ~ " + String.valueOf(elapsedHours) + " Hr(s)");
                } else if (elapsedMinutes > 0) {
                    adRewardText.setText(adRewardText.getText() + " ~ " + String.valueOf(elapsedMinutes) + " Min(s)");
                } else if (elapsedSeconds > 0) {
                    adRewardText.setText(adRewardText.getText() + " ~ " + String.valueOf(elapsedSeconds) + " Sec(s)");
                } else {
                    //reward time is over: reset the reward flags and refresh
                    ((GreenCode) getApplicationContext()).resetRewardFlags();
                    // The second pass reads the flags from prefsHelper again, so the layout
                    // reflects the state after the reset.
                    updateRewardText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * Fetches remote config and, once a fetch succeeds, reads VC_latest_ver; above 21 it shows a
     * non-cancelable update dialog and prepares an in-app review request. At 21 or below it
     * dismisses an update dialog left from an earlier check.
     */
    public final void checkForUpdate() {

        ConfigClient instance = ConfigClient.getInstance();

        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        // Asks for a 10 second minimum fetch interval; the settings are applied through ConfigTask
        // on the client's executor.
        settingsBuilder.minimumFetchInterval = 10L;
        ConfigSettings configSettings = new ConfigSettings(settingsBuilder, null);

        TaskStarter.call(instance.executor, new ConfigTask(instance, configSettings, 0));

        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = instance.fetchHandler;
        // The first fetch passes 0L as its interval and ResultIgnorer drops its value, so the
        // listener below only sees success or failure.
        fetchHandler.e.b()
                .continueWith(fetchHandler.c, new FetchTask(fetchHandler, 0L))
                .thenApply(ResultIgnorer.INSTANCE)
                .addCompletionListener(new CompletionHandler<Void>() {
            @Override
            public void onComplete(WorkResult<Void> task) {

                // A failed fetch leaves latestVersion and any open dialog as they were.
                if (task.isSuccessful()) {
                    ConfigClient client = instance;
                    com.google.firebase.remoteconfig.internal.a_2 handler = client.fetchHandler;
                    // A second fetch uses the interval stored under
                    // minimum_fetch_interval_in_seconds, and its mapped result goes to
                    // ActivationStep on the client's executor. The read below runs straight after
                    // this chain is built, without waiting on it.
                    long fetchInterval = handler.g.a.getLong("minimum_fetch_interval_in_seconds",
                            com.google.firebase.remoteconfig.internal.a_2.i);
                    handler.e.b()
                            .continueWith(handler.c, new FetchTask(handler, fetchInterval))
                            .thenApply(FetchResultMapper.INSTANCE)
                            .thenApplyOn(client.executor, new ActivationStep(client));

                    ParameterReader reader = ConfigClient.getInstance().reader;
                    // The lookup order is the active snapshot, then the defaults snapshot, then ""
                    // with a warning; a JSONException counts as missing at each level.
                    ConfigSnapshot activeSnapshot = ParameterReader.read(reader.activeCache);
                    String defaultValue = null;
                    String value;
                    if (activeSnapshot != null) {
                        try {
                            value = activeSnapshot.values.getString("VC_latest_ver");
                        } catch (JSONException e) {
                            value = null;
                        }
                    } else {
                        value = null;
                    }
                    // Listeners are notified only when the active value was found, with one task
                    // each on the reader's executor; a default or empty value notifies no one.
                    // Holding the listeners lock keeps the collection stable while the tasks are
                    // queued.
                    if (value != null) {
                        // notify the listeners that the active value was used
                        final ConfigSnapshot usedSnapshot = ParameterReader.read(reader.activeCache);
                        if (usedSnapshot != null) {
                            synchronized (reader.listeners) {
                                for (UpdateListener<String, ConfigSnapshot> listener : reader.listeners) {
                                    reader.executor.execute(() -> listener.accept("VC_latest_ver", usedSnapshot));
                                }
                            }
                        }
                    } else {
                        ConfigSnapshot defaultsSnapshot = ParameterReader.read(reader.defaultsCache);
                        if (defaultsSnapshot != null) {
                            try {
                                defaultValue = defaultsSnapshot.values.getString("VC_latest_ver");
                            } catch (JSONException e) {}
                        }
                        if (defaultValue != null) {
                            value = defaultValue;
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                                    "VC_latest_ver"));
                            value = "";
                        }
                    }
                    latestVersion = value;

                    // An empty value stops here, leaving the dialog state unchanged.
                    if (latestVersion.equals("")) return;
                    // The value is compared as a base-10 integer; "22" opens the dialog, while
                    // "21" or "5" falls to the dismiss branch.
                    if (Integer.parseInt(latestVersion) > 21) {
                        //Show updater
                        updateDialog = new Dialog(MainActivity.this,R.style.CustomDialogStyle);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.custom_update, (ViewGroup) updateDialog.findViewById(R.id.upd_root_view));
                        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        updateDialog.setContentView(layout);
                        updateDialog.setOwnerActivity(MainActivity.this);
                        // Neither back nor an outside tap closes it, so only the two buttons wired
                        // below can act.
                        updateDialog.setCancelable(false);
                        updateDialog.setCanceledOnTouchOutside(false);
                        // The dialog is shown only while the activity is alive, but its buttons
                        // are wired either way.
                        if (!isDestroyed()) updateDialog.show();
                        updateCloseButton = layout.findViewById(R.id.update_close_btn);
                        updateButton = layout.findViewById(R.id.up_update_btn);
                        updateCloseButton.setOnClickListener(new ExitButtonListener(MainActivity.this));
                        updateButton.setOnClickListener(new UpdateClickListener(MainActivity.this));

                        //Review Checker

                        Context context = getApplicationContext();
                        final ReviewController manager;
                        // The ReviewController is built once per process under the class lock,
                        // from the application context when one exists, and is reused by later
                        // checks.
                        synchronized (ReviewControllerCache.class) {
                            if (ReviewControllerCache.instance == null) {
                                Context applicationContext = context.getApplicationContext();
                                if (applicationContext != null) {
                                    context = applicationContext;
                                }
                                ReviewSource source = new ReviewSource(context);
                                ReviewControllerCache.instance = new ReviewController(source);
                            }
                            manager = ReviewControllerCache.instance;
                        }
                        // This method only stores what the source returns; nothing here reads
                        // reviewInfo.
                        reviewInfo = (ReviewRequest) manager.source.obtain();

                    } else {
                        // Closes a dialog left from an earlier check when the newer value no
                        // longer exceeds 21.
                        if (updateDialog != null) updateDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Shows a 15 second custom snackbar asking for Do Not Disturb access. Grant opens the
     * notification-policy settings with request code 999, whose result onActivityResult turns into
     * toggleFloatingWidget. The close button toggles the widget directly, without the permission.
     */
    public final void showDndPermissionSnackbar() {
        final Snackbar snackbar = Snackbar.make(
                findViewById(R.id.main_drawer_lay),
                "",
                Snackbar.LENGTH_INDEFINITE);

        LinearLayout.LayoutParams customParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        final Snackbar.SnackbarLayout snackbarLayout =
                (Snackbar.SnackbarLayout) snackbar.getView();
        int navBarHeight=prefsHelper.getNavBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)snackbarLayout.getLayoutParams();
        // The bottom margin is negative by the nav bar height minus 50 px, so the snackbar is
        // pushed down by that amount.
        params.setMargins(0, 0, 0, 0-navBarHeight+50);
        // For a 120 px nav bar the bottom margin becomes -70 px; for 50 px or less it is zero or
        // positive.
        snackbarLayout.setLayoutParams(params);
        snackbarLayout.setPadding(0, 0, 0, 0);
        // The stock background and padding are cleared so that only the inflated custom view
        // shows.
        snackbarLayout.setBackgroundColor(0x00000000);
        snackbarLayout.setLayoutParams(params);

        View customView = getLayoutInflater().inflate(
                R.layout.snackbar_custom_layout,
                null);
        snackbarLayout.addView(customView, customParams);
        // Replaces LENGTH_INDEFINITE with 15000 ms, the same length as the progress animation
        // below, so the bar fills as the snackbar times out.
        snackbar.setDuration(15 * 1000);
        snackbar.show();

        View snackBarView = snackbar.getView();
        final FloatingActionButton snackButton =
                snackBarView.findViewById(R.id.snack_cust_lay_close);
        TextView snackTitle =
                snackBarView.findViewById(R.id.snack_cust_lay_txt);
        Button snackAction =
                snackBarView.findViewById(R.id.snack_cust_lay_action);

        snackTitle.setText(
                "Switching Audio Profiles/Ringer Volume requires Do Not Disturb access permission, Tap Grant and Enable!");
        snackAction.setText("Grant");
        snackAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                try {
                    // If no activity handles the intent, the exception is caught here and the
                    // widget is not toggled.
                    startActivityForResult(intent, 999);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        snackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                toggleFloatingWidget();
            }
        });
        ProgressBar snackResponseTimer = (ProgressBar) snackBarView.findViewById(R.id.snack_cust_progress_bar);
        // Animates from the bar's current progress up to 100; the decelerate interpolator makes it
        // fill quickly at first and slow toward the end.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(snackResponseTimer, "progress", 100);
        progressAnimator.setDuration(15000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Opens the system write-settings screen for this package through settingsLauncher.
     */
    public void checkClickOne(View view) {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        settingsLauncher.launch(intent);
    }

    public void checkClick(View view) {

    }

    // The launcher is registered during construction, as the contract requires registration before
    // the activity is started. It opens the write-settings screen; the result is not used.
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    result.getResultCode();
                    if (result.getData() != null) {
                        result.getData().getData();
                    }

                });

    /**
     * Handles two request codes. For 888, a granted overlay permission leads to the DND check:
     * without DND access the snackbar is shown, otherwise the widget is toggled; a denied
     * permission only shows a toast. For 999, the widget is toggled whatever the user chose in the
     * DND settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == 888) {
                if (Settings.canDrawOverlays(this)) {
                    ToastHelper.makeStyledToast(
                            getApplicationContext(),
                            "OverLay Permission GRANTED",
                            Toast.LENGTH_SHORT,
                            2).show();
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        showDndPermissionSnackbar();
                    } else {
                        toggleFloatingWidget();
                    }
                } else {
                    ToastHelper.makeStyledToast(
                            getApplicationContext(),
                            "OverLay Permission DENIED",
                            Toast.LENGTH_SHORT,
                            4).show();
                }
            } else if (requestCode == 999) {
                toggleFloatingWidget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-reads the real service state rather than trusting the intent, so the tint ends up right
     * even when broadcasts arrive late or out of order. It is registered in onResume and removed
     * in onPause, so it only runs while the activity is in front.
     */
    public final BroadcastReceiver serviceStateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The filter registered in onResume admits only this action, so the check
                    // repeats it.
                    if (intent.getAction().equals("com.torrenex.volumecontrol.service")) {
                        if (isServiceRunning(FloatingWidgetService.class)) {
                            statusButton.setImageTintList(
                                    ContextCompat.getColorStateList(
                                            getApplicationContext(), R.color.green_500));
                        } else {
                            statusButton.setImageTintList(
                                    ContextCompat.getColorStateList(
                                            getApplicationContext(), R.color.colorAccent));
                        }
                    }
                }
            };

    /**
     * -1 means no pending action. showInterstitialAd stores its action here before showing
     * StopAppDialog, and toggleFloatingWidget passes 2 when starting and 1 when stopping;
     * loadBannerAd stores 2 on the same path.
     */
    public int pendingAdAction = -1;

    @Override
    public void onBackPressed() {
        // A second back press within 3000 ms finishes the activity; the first only shows the hint.
        if (backPressedOnce) {
            this.finish();
        } else {
            Snackbar.make(
                    findViewById(R.id.main_drawer_lay),
                    "Tap back again to exit",
                    Snackbar.LENGTH_SHORT)
                    .show();
            backPressedOnce = Boolean.TRUE;
            // The no-argument Handler posts on the calling thread's looper, here the main thread,
            // so the flag reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = Boolean.FALSE;
                }
            }, 3000);
        }
    }

    /**
     * One AdDialog shared by every loading dialog's close listener and its delayed enable-dismiss
     * task.
     */
    public AdDialog loadingHelper = new AdDialog();

    /**
     * Shows a loading dialog and requests an interstitial ad. If the app should stop,
     * StopAppDialog is shown instead, only when ads may be shown, and the action is kept in
     * pendingAdAction. If ads may not be shown, nothing happens.
     */
    public final void showInterstitialAd(int action) {
        if (((GreenCode) getApplication()).shouldStopApp()) {
            if (((GreenCode) getApplication()).canShowAds()) {
                pendingAdAction = action;
                StopAppDialog stopAppDialog = new StopAppDialog(this);
                stopAppDialog.listener = new AdRetryDialogClickListener(MainActivity.this, stopAppDialog);
                stopAppDialog.show();
            }
            return;
        }


        if (!((GreenCode) getApplication()).canShowAds()) return;


        //Show Interstitial
        AdDialog dialogH = loadingHelper;
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View layout = inflater.inflate(R.layout.custom_dialog_loading, null);
        RelativeLayout loadLayout = layout.findViewById(R.id.dialog_loading_root_view);
        Dialog dialog = new Dialog(MainActivity.this);
        ImageView closeImageView = layout.findViewById(R.id.dialog_loading_circle_close);
        closeImageView.setOnClickListener(new DismissClickListener(dialogH, dialog));
        ProgressBar progressBar = layout.findViewById(R.id.loading_prog_view);
        progressBar.setVisibility(View.VISIBLE);
        // After 5000 ms on the main looper, EnableDismissRunnable receives the close icon, the
        // dialog and loadingHelper; meanwhile setCancelable(false) keeps back from closing the
        // dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new EnableDismissRunnable(dialogH, closeImageView, dialog), (5 * 1000));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(loadLayout);
        dialog.setOwnerActivity(MainActivity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Kept in a field so the dialog outlives this method's scope.
        loadingDialog = dialog;
        loadingDialog.show();

        isDestroyed();
        AdRequestSpec adRequest;
        // Ads type 0 sends a plain request; any other value adds the "npa" = "1" extra for the
        // AdMob adapter, which asks for non-personalized ads. loadBannerAd makes the same choice.
        if (prefsHelper.getAdsType() == 0) {
            adRequest = new AdRequestSpec(new AdRequestSpec.AdRequestBuilder());
        } else {
            AdRequestSpec.AdRequestBuilder builder = new AdRequestSpec.AdRequestBuilder();
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtras(AdMobAdapter.class, extras);
            adRequest = new AdRequestSpec(builder);
        }

        // A fresh FloatingWindowCallback replaces any earlier listener before each load.
        interstitialListener = new FloatingWindowCallback(MainActivity.this);

        // The load result goes to an InterstitialLoadCallback built with this activity.
        InterstitialLoader.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialLoadCallback(MainActivity.this));
    }


    /**
     * Starts FloatingWidgetService when it is not running and stops it otherwise, each time
     * requesting an interstitial first unless adsDisabled is set. The tint is set at once rather
     * than waiting for the service's broadcast.
     */
    public final void toggleFloatingWidget() {
        if (!isServiceRunning(FloatingWidgetService.class)) {
            if (!adsDisabled) {
                showInterstitialAd(2);
            }

            // From API 26 the service is started with startForegroundService, which obliges it to
            // call startForeground soon after; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(MainActivity.this, FloatingWidgetService.class));
            } else {
                startService(new Intent(MainActivity.this, FloatingWidgetService.class));
            }
            statusButton.setImageTintList(
                    ContextCompat.getColorStateList(getApplicationContext(), R.color.green_500));
        } else {
            if (!adsDisabled) {
                showInterstitialAd(1);
            }
            stopService(new Intent(MainActivity.this, FloatingWidgetService.class));
            statusButton.setImageTintList(
                    ContextCompat.getColorStateList(getApplicationContext(), R.color.colorAccent));
        }
    }

    /**
     * Replaces the banner with a new AdView2 and requests an ad. It first applies the same
     * stop-app and can-show checks as showInterstitialAd, storing 2 in pendingAdAction on the stop
     * path.
     */
    public final void loadBannerAd() {

        if (((GreenCode) getApplication()).shouldStopApp()) {
            if (((GreenCode) getApplication()).canShowAds()) {
                pendingAdAction = 2;
                StopAppDialog stopAppDialog = new StopAppDialog(this);
                stopAppDialog.listener = new AdRetryDialogClickListener(MainActivity.this, stopAppDialog);
                stopAppDialog.show();
            }
            return;
        }

        if (!((GreenCode) getApplication()).canShowAds()) return;


        findViewById(R.id.cont_home_fl_adplaceholder).setVisibility(View.VISIBLE);
        // The old banner is destroyed before a new one is made, so only one banner holds ad
        // resources at a time.
        adPlaceholder.removeAllViews();
        AdContainer adView = bannerAd;
        if (adView != null) {
            adView.destroy();
            bannerAd = null;
        }
        bannerAd = new AdView2(getApplicationContext());
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize2 adSize;
        // The stored screen size is a string parsed as a double; below 6.0 an anchored adaptive
        // size is used, and otherwise the standard size.
        if (Double.parseDouble(prefsHelper.getScreenSize())<6.0) {
            // adaptive banner sized to the placeholder width, or the screen width if not laid out yet
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = adPlaceholder.getWidth();
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels;
            }
            // Pixels are converted to dp; a placeholder width of 0 on a 1080 px screen at density
            // 2.75 gives 392 dp.
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize2.getAnchoredSize(getApplicationContext(), adWidth);
        }else{
            adSize = AdSize2.STANDARD;
        }
        bannerAd.setAdSize(adSize);
        // The request is skipped while the activity is finishing or destroyed, but the new banner
        // stays in bannerAd for onDestroy to release.
        if (!isDestroyed() && !isFinishing()) {
            AdRequestSpec adRequest;
            if (prefsHelper.getAdsType() == 0) {
                adRequest = new AdRequestSpec(new AdRequestSpec.AdRequestBuilder());
            } else {
                AdRequestSpec.AdRequestBuilder builder = new AdRequestSpec.AdRequestBuilder();
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtras(AdMobAdapter.class, extras);
                adRequest = new AdRequestSpec(builder);
            }
            bannerAd.loadAd(adRequest);
            // Banner events go to AdBannerCallback, attached right after loadAd.
            bannerAd.setAdListener(new AdBannerCallback(MainActivity.this));

        }

    }

    /**
     * Applies the stored theme, initializes the ad SDK and binds the views. It then runs, in
     * order, the consent-or-banner step, the status button listeners, the reward label, the update
     * check, the two rate prompts, the first-run tutorial and the ad dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView inflates the layout; 0 selects light, 1 selects
        // dark, and any other value keeps the manifest theme.
        switch (ThemeHelper.getAppTheme(getApplicationContext())) {
            case 0:
                setTheme(R.style.AppTheme_Light);
                break;
            case 1:
                setTheme(R.style.AppTheme_Dark);
                break;
            default:
                break;
        }

        boolean init_ad = GreenCode.initAds;

        //StartApp SDK
        StartAppAd.disableSplash();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);


        setContentView(R.layout.activity_main);
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "MainActivity");


        getWindow().setStatusBarColor(Color.BLACK);

        prefsHelper = new SettingsStore(this);
        // Read before the consent branch below, which uses it to decide whether to load the
        // banner.
        adsDisabled = prefsHelper.getAppSubbed();

        adPlaceholder = findViewById(R.id.cont_home_fl_adplaceholder);
        adPlaceholder.setBackground(null);

        bottomNav = findViewById(R.id.bottom_nav_view);
        bottomNav.getMenu().getItem(2).setChecked(true);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener(this));

        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        // One branch hands the publisher ids to a ConsentUpdateListener; the other loads the
        // banner right away unless the user is subscribed.
        if (consentInformation.f()) {
            ConsentInformation.getInstance(MainActivity.this).i(publisherIds, new ConsentUpdateListener(this));

        } else {
            //if can request ads
            if (!adsDisabled) {
                loadBannerAd();
            }
        }

        statusButton = findViewById(R.id.home_floating_status);
        statusButton.setOnLongClickListener(new SoundSettingsLongClickListener(this));
        statusButton.setOnClickListener(new OverlayPermissionClickListener(this));

        // Both run on every creation; onPostResume repeats the label update on each resume.
        updateRewardText();

        checkForUpdate();

        //Rate App

        Context appContext = getApplicationContext();
        SettingsStore rateStore = new SettingsStore(this);
        // While RateNotShow is set, the counters are cleared once 259,200,000 ms (3 days) have
        // passed since ResetPrompt, which also clears the app-wide rateDialogShown flag. Otherwise
        // each launch increments LaunchCount and records FirstLaunch once.
        if (Boolean.valueOf(rateStore.prefs.getBoolean("RateNotShow", false))) {
            if (System.currentTimeMillis() >= rateStore.prefs.getLong("ResetPrompt", 0L) + 259200000L) {
                rateStore.prefs.edit().putBoolean("RateNotShow", false).apply();
                SharedPreferences.Editor editor = rateStore.prefs.edit();
                editor.putLong("ResetPrompt", 0L);
                editor.apply();
                rateStore.prefs.edit().putInt("LaunchCount", 0).apply();
                ((GreenCode) appContext).rateDialogShown = Boolean.FALSE;
            }
        } else {
            int launchCount = rateStore.prefs.getInt("LaunchCount", 0) + 1;
            rateStore.prefs.edit().putInt("LaunchCount", launchCount).apply();
            long firstLaunch = rateStore.prefs.getLong("FirstLaunch", 0L);
            if (firstLaunch == 0L) {
                firstLaunch = System.currentTimeMillis();
                rateStore.prefs.edit().putLong("FirstLaunch", firstLaunch).apply();
            }
            // The day term is multiplied by 0, so only the count gates the sheet: it shows from
            // the 8th counted launch, at most once per process because of rateDialogShown. Only
            // FirstLaunch moves to now after showing; LaunchCount is not reset here.
            if (launchCount >= 8 && System.currentTimeMillis() >= 0 * 24L * 60L * 60L * 1000L + firstLaunch) {
                GreenCode greenCode = (GreenCode) appContext;
                if (!greenCode.rateDialogShown) {
                    greenCode.rateDialogShown = Boolean.TRUE;
                    RateAppDialog.showRateDialog(this, rateStore, Boolean.FALSE);
                    long currentTimeMillis = System.currentTimeMillis();
                    rateStore.prefs.edit().putLong("FirstLaunch", currentTimeMillis).apply();
                }
            }
        }


        // Play Store rating prompt
        PlayRatePrompt rateApp = new PlayRatePrompt(this, getApplicationContext());
        rateApp.daysUntilPrompt = 7;
        rateApp.launchesUntilPrompt = 7;
        rateApp.store = new SettingsStore(this);
        // The Play prompt keeps its own gate and counters, apart from the custom rate sheet's.
        if (rateApp.store.prefs.getBoolean("PlayNotShow", false)) {
            // Same 3-day reset as the custom sheet, using the Play-prefixed keys.
            if (System.currentTimeMillis() >= rateApp.store.prefs.getLong("PlayResetPrompt", 0L) + 259200000L) {
                rateApp.store.prefs.edit().putBoolean("PlayNotShow", false).apply();
                rateApp.store.prefs.edit().putLong("PlayResetPrompt", 0L).apply();
                rateApp.store.prefs.edit().putInt("PlayLaunchCount", 0).apply();
            }
        } else {
            int playLaunchCount = rateApp.store.prefs.getInt("PlayLaunchCount", 0) + 1;
            rateApp.store.prefs.edit().putInt("PlayLaunchCount", playLaunchCount).apply();
            long playLaunch = rateApp.store.prefs.getLong("PlayLaunch", 0L);
            if (playLaunch == 0L) {
                playLaunch = System.currentTimeMillis();
                rateApp.store.prefs.edit().putLong("PlayLaunch", playLaunch).apply();
            }
            // Both gates apply. With PlayLaunch at time T, the prompt shows on the 7th counted
            // launch or later once now reaches T + 604,800,000 ms (7 days). PlayLaunch then moves
            // to now, so the next prompt needs another 7 days while the count stays satisfied.
            if (playLaunchCount >= rateApp.launchesUntilPrompt
                    && System.currentTimeMillis() >= rateApp.daysUntilPrompt * 24L * 60L * 60L * 1000L + playLaunch) {
                rateApp.showPrompt(this);
                long currentTimeMillis = System.currentTimeMillis();
                rateApp.store.prefs.edit().putLong("PlayLaunch", currentTimeMillis).apply();
            }
        }

        //First run tutorial view
        if (!Boolean.valueOf(prefsHelper.prefs.getBoolean("DemoOne", Boolean.FALSE))) {
            // hide the banner ad view
            findViewById(R.id.home_ad_layout_view).setVisibility(View.INVISIBLE);
            // The overlay is built on this activity, and its container receives the inflated
            // first-run layout.
            tutorialView = new TutorialOverlay(MainActivity.this);
            View view =
                    LayoutInflater
                            .from(tutorialView.parentView.getContext())
                            .inflate(R.layout.custom_first_run_view, tutorialView.container, false);
            tutorialView.container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Both buttons are null-checked, so a layout without them still shows, just without
            // that control.
            View skipView = tutorialView.container.findViewById(R.id.tuto_ok_btn);
            if (skipView != null) {
                skipView.setOnClickListener(new SkipClickListener(tutorialView));
            }
            View nxtView = tutorialView.container.findViewById(R.id.tuto_next_btn);
            if (nxtView != null) {
                // The next button advances to the second tutorial step in onClick below.
                nxtView.setOnClickListener(this::onClick);
            }

            // Dismissed once, the tutorial is not shown again and the ad area comes back.
            tutorialView.dismissListener = new TutorialOverlay.DismissListener() {
                @Override
                public void onDismissed(TutorialOverlay overlay) {
                    prefsHelper.prefs.edit().putBoolean("DemoOne", true).apply();
                    findViewById(R.id.home_ad_layout_view).setVisibility(View.VISIBLE);
                }
            };

            tutorialView.container.setVisibility(View.VISIBLE);

            // Fades the container to full opacity over the platform's long animation time.
            ViewPropertyAnimatorCompat transaction = ViewCompat.animate(tutorialView.container);
            transaction.alpha(1f);
            transaction.setDuration(tutorialView.container.getResources().getInteger(android.R.integer.config_longAnimTime));
            transaction.start();

            // OverlayClickListener handles taps on the overlay background.
            tutorialView.container.setOnClickListener(new OverlayClickListener(tutorialView));

        } else {
            // This branch runs only once DemoOne has been stored, which happens when the tutorial
            // is dismissed.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.a.b(null, "main_activity", null, false, true, null);
        }

        //Show Ad dialog

        if (!Boolean.valueOf(prefsHelper.prefs.getBoolean("AdViewTime", Boolean.FALSE)) && (System.currentTimeMillis() >= prefsHelper.prefs.getLong("TimeLaunch", 0x0))) {
            // Shown while AdViewTime is false and now has reached TimeLaunch; TimeLaunch defaults
            // to 0, so with no stored value the check passes on first run.
            AdDialog.showAd(this, prefsHelper, Boolean.FALSE);
        }


    }

    /**
     * Second tutorial step: it hides the next button and the first text, shows the second text and
     * the OK button, then highlights the status button at 1.5 scale through a pre-draw listener on
     * its view tree. The status view is found through the overlay's parent context, which must be
     * an Activity for the lookup to return a view.
     */
    private void onClick(View callingView) {
        callingView.setVisibility(View.GONE);
        findViewById(R.id.run_first_tuto).setVisibility(View.GONE);
        findViewById(R.id.run_sec_tuto).setVisibility(View.VISIBLE);
        findViewById(R.id.tuto_ok_btn).setVisibility(View.VISIBLE);
        TutorialOverlay overlay = tutorialView;
        Context context = overlay.parentView.getContext();
        View statusView = context instanceof Activity
                ? ((Activity) context).findViewById(R.id.home_floating_status) : null;
        TutorialOverlay.Target target = new TutorialOverlay.Target(overlay, statusView, overlay.settings);
        statusView.getViewTreeObserver().addOnPreDrawListener(new ScalePreDrawListener(target, 1.5F));
        // Marks the shared overlay settings active after the listener is attached.
        target.settings.active = true;
    }


    /**
     * Releases ads before super.onDestroy. The banner's listener is cleared before destroy, so no
     * callback reaches this finishing activity, and the placeholder is emptied. The interstitial's
     * destroy is wrapped in a try block, so a failure there still lets super.onDestroy run.
     */
    @Override
    public void onDestroy() {
        AdContainer adView = bannerAd;
        if (adView != null) {
            adView.setAdListener(null);
            bannerAd.destroy();
        }
        FrameLayout frameLayout = adPlaceholder;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        try {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Pauses the banner and drops the receiver registered in onResume. The two calls must stay
     * paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onPause() {
        AdContainer adView = bannerAd;
        if (adView!= null) {
            adView.pause();
        }

        unregisterReceiver(serviceStateReceiver);
        super.onPause();
    }

    /**
     * Registers the receiver before reading the state, then sets the tint from the real service
     * state, since broadcasts sent while paused were not received. After super.onResume it
     * re-checks bottom-nav item 2 and resumes the banner.
     */
    @Override
    public void onResume() {
        // Only this app's service sends the state, so the receiver is not exported (API 33+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(serviceStateReceiver, new IntentFilter("com.torrenex.volumecontrol.service"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(serviceStateReceiver, new IntentFilter("com.torrenex.volumecontrol.service"));
        }
        if (isServiceRunning(FloatingWidgetService.class)) {
            statusButton.setImageTintList(
                    ContextCompat.getColorStateList(
                            getApplicationContext(), R.color.green_500));
        } else {
            statusButton.setImageTintList(
                    ContextCompat.getColorStateList(
                            getApplicationContext(), R.color.colorAccent));
        }
        super.onResume();
        bottomNav.getMenu().getItem(2).setChecked(true);
        AdContainer adView = bannerAd;
        if (adView!= null) {
            adView.resume();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // The flag is cleared before the call, so each request triggers exactly one update check.
        if (needsConfigRefresh) {
            needsConfigRefresh = Boolean.FALSE;
            checkForUpdate();
        }
        GreenCode gc = ((GreenCode) getApplicationContext());
        // An exception from the billing client calls is logged, so updateRewardText below still
        // runs.
        try {
            if (gc.billingClient!= null && gc.billingClient.b()) {
                gc.billingClient.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshes the countdown each time the activity returns to the front.
        updateRewardText();
    }


    /**
     * Scans the running services for one whose class name equals the fully qualified name of
     * serviceClass, and Integer.MAX_VALUE removes the list cap. getRunningServices is deprecated;
     * from API 26 it returns only the caller's own services, which still include this app's
     * FloatingWidgetService.
     */
    @SuppressWarnings("deprecation")
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
