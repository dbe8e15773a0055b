/*
 * Runs the app's interstitial ads and purchase state from the Application object. It watches every
 * activity through lifecycle callbacks, and when one of four app screens starts after the
 * foreground delay and the ad cooldown, it either loads an interstitial or shows a loading dialog
 * that counts down and then displays whichever interstitial is available. Shared fields hold the
 * ad state: readiness flags, the loaded ads, the cooldown timestamps, and the dialog with its
 * progress timer. The activity callbacks, dialog listeners, ad callbacks and delayed runnables all
 * read and write these fields. ACTION_VIEW_CHANGE broadcasts tell other components to hide or show
 * a floating window around each ad. Separately, it connects to the billing service to query the
 * subscription and keeps the stored ads-free, product and VIP modes in line with their expiry
 * times.
 */
package com.torrenex.volumecontrol.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.torrenex.volumecontrol.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.RequestConfiguration;

import app.settings.InterstitialAdHandler;
import app.settings.PurchaseQueryListener;
import app.settings.SettingsStore;

import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsParams;

import dynamic.ObjectWrapper;

import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

import interstitial.InterstitialAdLoadCallback;

import r5.c00;
import r5.g00;
import r5.g80;
import r5.gr;
import r5.kn;
import r5.mq;
import r5.q3_2;
import r5.wp;
import r5.xp;
import r5.yp;

import s4.z0_2;

import t2.j_2;
import t2.n;
import t2.o_2;

/**
 * Registered in onCreate both as its own activity lifecycle callbacks and as an observer of the
 * process lifecycle, so it sees each activity transition and the app-wide start event.
 */
public class GreenCode extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public SettingsStore appPreferences;
    /**
     * Cooldown between ads in milliseconds (230 s), used when the stored AdsTime preference is
     * nonzero.
     */
    private static final int MIN_ADS_DURATION_EXTENDED = 230000;
    /**
     * Cooldown of 170 s, used when AdsTime is 0 or unset.
     */
    private static final int MIN_ADS_DURATION = 170000;
    private static final String ACTION_VIEW_CHANGE = "ACTION_VIEW_CHANGE";
    private static final String KEY_STRING = "KEY_STRING";
    private static final String FLOATING_WINDOW_SHOW = "floating_window_show";
    private static final String FLOATING_WINDOW_HIDE = "floating_window_hide";
    /**
     * Wait after the first process start on a tracked screen before foregroundDelayElapsed turns
     * true; until then no ad is offered.
     */
    private static final int FOREGROUND_DELAY_MS = 750;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String FACEBOOK_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    public int loadingDurationMs;
    /**
     * Chooses which of the four loading animations the next dialog plays; it cycles 1, 2, 3, 4 and
     * back to 1.
     */
    public int animationIndex = 1;
    /**
     * Base time the ad cooldown counts from: onActivityStarted allows an ad only once now minus
     * this value reaches the cooldown. Showing an ad sets it 10 s ahead, and closing the ad
     * activity resets it to the close time. For example, with AdsTime 0, an ad closed at time t
     * permits the next one from t + 170000 ms.
     */
    public long adCooldownUntil = 0;
    public long adTimestamp = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Boolean connectivityFlag = Boolean.FALSE;
    public interstitial.InterstitialAd interstitialAd;
    public InterstitialAdLoadCallback adLoadCallback;
    /**
     * Static and set only by foregroundDelayRunnable; nothing in this class sets it back to false,
     * so once true it stays true for the process.
     */
    public static boolean foregroundDelayElapsed = false;
    public static List<Purchase> subscriptionPurchases = new ArrayList<>();
    public static List<Purchase> productPurchases = new ArrayList<>();
    /**
     * Starts as MainActivity's local name, so the first process start on that screen counts as
     * returning to the same screen in onMoveToForeground.
     */
    public String lastActivityName = "activity.MainActivity";
    /**
     * Makes onActivityStarted build a placeholder dialog once, so the later isShowing checks have
     * a dialog to ask.
     */
    public boolean firstStart = true;
    /**
     * Time of the last ad display request; showAdAfterDelay uses the gap since then to pick a
     * short or long delay.
     */
    public long lastAdRequestTime;
    /**
     * True once an AdMob interstitial has loaded, or when a failed load finds the fallback already
     * started; onActivityStarted then opens the loading dialog instead of loading again.
     */
    public boolean interstitialAdReady = false;
    /**
     * Set when a failed AdMob load starts the Audience Network fallback and cleared after an ad is
     * shown, so each cycle starts the fallback at most once.
     */
    public boolean adIsOpening = false;
    /**
     * True while the dialog's countdown toward showing an ad is live; the delayed show runnable
     * checks it and does nothing if the dialog was dismissed or the activity paused meanwhile.
     */
    public boolean loadingDialogActive = false;
    public Dialog loadingDialog;
    public CountDownTimer progressTimer;
    public com.airbnb.lottie.LottieAnimationView loadingAnimationView;
    public com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    public ObjectAnimator progressAnimator;
    public boolean internetConnected;
    public FullScreenContentCallback fullScreenCallback;
    public InterstitialAd facebookInterstitial;
    public ImageView closeButton;
    public Activity currentActivity;
    /**
     * Set after an ad is shown, so the ad activity's destruction resets the cooldown only for ads
     * this class showed.
     */
    public boolean adJustShown = false;
    public static boolean initAds;
    /** The custom rate sheet shows at most once per process. */
    public Boolean rateDialogShown = Boolean.FALSE;
    /**
     * Purchase updates passed to h are ignored here; purchase state comes from the subscription
     * query instead.
     */
    public final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void h(@NonNull BillingResult billingResult, List<Purchase> list) {
        }
    };
    public String premiumSkuId = "volume_premium";
    public String dummySkuId = "volume_dummy_1";
    public BillingClient billingClient;
    public List<String> subscriptionSkuIds = new ArrayList<>();
    public List<String> productSkuIds = new ArrayList<>();
    public String sixMonthSkuId = "volume_6_month";
    /**
     * Posted by onMoveToForeground with FOREGROUND_DELAY_MS; removing it before each post keeps at
     * most one pending.
     */
    public final Runnable foregroundDelayRunnable = new Runnable() {
        @Override
        public void run() {
            foregroundDelayElapsed = true;
        }
    };

    /**
     * Ad SDK activities live outside the app package, so getLocalClassName returns their full
     * names. That is why they are matched in full here while app screens are matched by short
     * names.
     */
    public static boolean isAdActivity(String activityName) {
        return Arrays.asList(
                "com.google.android.gms.ads.AdActivity",
                "com.facebook.ads.AudienceNetworkActivity",
                "com.startapp.sdk.ads.interstitials.OverlayActivity"
        ).contains(activityName);
    }

    /**
     * For example, 4 wraps to 1, and any other value grows by one.
     */
    public final void advanceAnimationIndex() {
        if (animationIndex == 4) {
            animationIndex = 1;
        } else {
            animationIndex++;
        }
    }

    /**
     * Needs currentActivity set, since it is both the dialog's context and its owner. Dismissing
     * any previous dialog first runs that dialog's dismiss listener, which stops its progress.
     */
    public final void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(currentActivity, R.style.Custom_Dialog_Style);
        View rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_ad_loading_dialog, null);
        RelativeLayout loadingView = rootView.findViewById(R.id.ad_lottie_root);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(loadingView);
        loadingDialog.setOwnerActivity(currentActivity);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView titleView = rootView.findViewById(R.id.ad_lottie_title);
        TextView subtitleView = rootView.findViewById(R.id.ad_lottie_sub_title);
        loadingAnimationView = rootView.findViewById(R.id.ad_lottie_animation_view);
        loadingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The animation follows animationIndex before it advances, so index 3 plays ad_load_3 and
        // leaves 4 for the next dialog.
        if (animationIndex != 1) {
            if (animationIndex != 2) {
                if (animationIndex != 3) {
                    if (animationIndex == 4) {
                        advanceAnimationIndex();
                        loadingAnimationView.setAnimation(R.raw.ad_load_4);
                    }
                } else {
                    advanceAnimationIndex();
                    loadingAnimationView.setAnimation(R.raw.ad_load_3);
                }
            } else {
                advanceAnimationIndex();
                loadingAnimationView.setAnimation(R.raw.ad_load_2);
            }
        } else {
            advanceAnimationIndex();
            loadingAnimationView.setAnimation(R.raw.ad_load_1);
        }
        progressIndicator = rootView.findViewById(R.id.ad_lottie_circle_progress);
        ObjectAnimator progressAnim = ObjectAnimator.ofInt(progressIndicator, "progress", 0, 100);
        progressAnim.setDuration(10000L);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        // Stays hidden until the 10 s countdown in setProgressState ends; tapping it stops the
        // animation and dismisses the dialog, which in turn runs the dismiss listener below.
        closeButton = rootView.findViewById(R.id.ad_lottie_circle_close);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingAnimationView.cancelAnimation();
                loadingDialog.dismiss();
            }
        });
        // Showing the dialog is what starts the countdown and schedules the ad, so the ad is
        // requested while this dialog is on screen.
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showAdAfterDelay();
            }
        });
        // Clearing loadingDialogActive makes any pending show runnable exit; setProgressState(1)
        // stops the countdown and the progress animation.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialogActive = false;
                setProgressState(1);
            }
        });
        loadingDialog.show();
    }

    /**
     * Requests an AdMob interstitial and, if that load fails, starts an Audience Network fallback;
     * adLoadCallback stores whatever loads for the next showAdAfterDelay.
     */
    public final void loadInterstitialAd() {
        // checkInternetAvailable blocks the caller until its socket check ends, up to the 1500 ms
        // timeout. The VPN check runs only when the device reports online, and when both are true
        // no ad is loaded.
        if (checkInternetAvailable() && isVpnActive()) {
            return;
        }
        // Both c and a broadcast that the floating window may show again; e does nothing.
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void c(@NonNull AdError adError) {
                Intent intent = new Intent(ACTION_VIEW_CHANGE).putExtra(KEY_STRING, FLOATING_WINDOW_SHOW);
                sendBroadcast(intent);
            }

            @Override
            public void a() {
                Intent intent = new Intent(ACTION_VIEW_CHANGE).putExtra(KEY_STRING, FLOATING_WINDOW_SHOW);
                sendBroadcast(intent);
            }

            @Override
            public void e() {
            }
        };
        adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void b(@NonNull LoadAdError loadAdError) {
                interstitialAdReady = false;
                interstitialAd = null;
                // If the fallback was already started in this cycle, the ready flag is set again,
                // so the next tracked start opens the loading dialog and shows the Audience
                // Network ad or the last resort. Otherwise the fallback starts, but only when no
                // Audience Network ad object exists; onActivityDestroyed drops that object after
                // its ad closes.
                if (adIsOpening) {
                    interstitialAdReady = true;
                } else {
                    adIsOpening = true;
                    if (facebookInterstitial == null) {
                        InterstitialAd facebookAd = new InterstitialAd(GreenCode.this, FACEBOOK_PLACEMENT_ID);
                        facebookInterstitial = facebookAd;
                        facebookAd.loadAd(facebookAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdHandler(GreenCode.this)).build());
                    }
                }
            }

            @Override
            public void d(@NonNull Object o) {
                interstitial.InterstitialAd loadedAd = (interstitial.InterstitialAd) o;
                interstitial.InterstitialAd previousAd = interstitialAd;
                // Makes this ad the first choice in showAdAfterDelay and attaches
                // fullScreenCallback; if attaching throws, the error is logged and the ad stays
                // stored.
                interstitialAdReady = true;
                interstitialAd = loadedAd;
                try {
                    loadedAd.b(fullScreenCallback);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        };
        AdRequest admobRequest;
        // Ads type 0 sends a plain request; any other value adds the npa=1 extra through the AdMob
        // adapter, the flag for non-personalized ads.
        if (appPreferences.getAdsType() == 0) {
            admobRequest = new AdRequest(new AdRequest.Builder());
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.a(AdMobAdapter.class, extras);
            admobRequest = new AdRequest(builder);
        }
        interstitial.InterstitialAd.a(this, ADMOB_AD_UNIT_ID, admobRequest, adLoadCallback);
    }

    /**
     * State 0 starts a 10 s progress sweep and a countdown; during it the dialog cannot be
     * cancelled and the close button is hidden. When the countdown ends, the button appears and
     * the dialog becomes cancellable. State 1 stops both, state 2 stops and restarts them, and
     * other values do nothing. Exceptions, such as a null closeButton before any dialog was built,
     * are logged and swallowed.
     */
    public void setProgressState(int state) {
        try {
            loadingDurationMs = 10000;
            if (state == 0) {
                progressAnimator = ObjectAnimator.ofInt(progressIndicator, "progress", 0, 100);
                progressAnimator.setDuration(loadingDurationMs);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();
                closeButton.setVisibility(View.GONE);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                // Ticks every 1000 ms, but onTick is empty; only onFinish has an effect.
                progressTimer = new CountDownTimer(loadingDurationMs, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        closeButton.setVisibility(View.VISIBLE);
                        loadingDialog.setCancelable(true);
                        loadingDialog.setCanceledOnTouchOutside(true);
                    }
                };
                progressTimer.start();
            } else if (state == 1) {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
            } else if (state == 2) {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                setProgressState(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the billing connection by hand on the client implementation. A connected client, a
     * client already connecting (state 1) and a closed client (state 3) each report straight to
     * the listener; only otherwise is a bind attempted. The listener queries subscriptions when
     * the result code a is 0.
     */
    public final void startBillingConnection() {
        BillingClient client = billingClient;
        BillingClientStateListener listener = new BillingClientStateListener() {
            public void a(BillingResult result) {
                try {
                    if (result.a == 0) {
                        querySubscriptions(GreenCode.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        BillingClientImpl clientImpl = (BillingClientImpl) client;
        if (clientImpl.b()) {
            z5.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.a(t2.k_2.h);
        } else if (clientImpl.a == 1) {
            z5.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.a(t2.k_2.c);
        } else if (clientImpl.a == 3) {
            z5.i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            listener.a(t2.k_2.i);
        } else {
            // State 1 is set before binding, so a second call in the meantime takes the "already
            // connecting" branch; it goes back to 0 below whenever no bind succeeds.
            clientImpl.a = 1;
            o_2 broadcastManager = clientImpl.d;
            n receiver = (n) broadcastManager.c;
            Context context = (Context) broadcastManager.b;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The purchase-update receiver is registered only once, guarded by the receiver's b
            // flag.
            if (!receiver.b) {
                context.registerReceiver((n) receiver.c.c, filter);
                receiver.b = true;
            }
            z5.i_2.e("BillingClient", "Starting in-app billing setup.");
            // g holds the listener together with the client and is the connection handed to
            // bindService below.
            clientImpl.g = new j_2(clientImpl, listener);
            // Bind to the Play Store billing service if a valid Play Store is installed
            Intent intent2 = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent2.setPackage("com.android.vending");
            List<ResolveInfo> intentServices = clientImpl.e.getPackageManager().queryIntentServices(intent2, 0);
            if (intentServices != null && !intentServices.isEmpty()) {
                // Only the first resolved service is used, and only if it belongs to
                // com.android.vending and has a name.
                ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent intent3 = new Intent(intent2);
                        intent3.setComponent(componentName);
                        intent3.putExtra("playBillingLibraryVersion", clientImpl.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns with
                        // state still 1.
                        if (clientImpl.e.bindService(intent3, clientImpl.g, 1)) {
                            z5.i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        z5.i_2.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        z5.i_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Reached when no service resolves, the service is not the Play Store's, or binding is
            // refused; resetting the state to 0 lets a later call try again.
            clientImpl.a = 0;
            z5.i_2.e("BillingClient", "Billing service unavailable on device.");
            listener.a(t2.k_2.b);
        }
    }

    /**
     * Runs ConnectivityCheckTask and waits on get(), so the calling thread blocks until the socket
     * attempt ends. An ExecutionException or an interruption leaves the result false.
     */
    public Boolean checkInternetAvailable() {
        internetConnected = false;
        try {
            ConnectivityCheckTask task = new ConnectivityCheckTask();
            internetConnected = task.execute().get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return internetConnected;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            // Only an ad this class showed resets the cooldown base, to the moment its activity
            // closes.
            if (isAdActivity(activity.getLocalClassName()) && adJustShown) {
                Log.d("TAG G", "onActivityDestroyed Ads " + activity.getLocalClassName());
                adCooldownUntil = System.currentTimeMillis();
                adJustShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The Audience Network ad is destroyed and dropped once its activity closes, so a
            // later failed AdMob load can build a fresh one. When no ad object exists, the
            // resulting NullPointerException is caught.
            if (activity.getLocalClassName().equals("com.facebook.ads.AudienceNetworkActivity")) {
                facebookInterstitial.destroy();
                facebookInterstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        try {
            // Pausing mid-countdown clears loadingDialogActive, so the pending show runnable exits
            // instead of showing over another screen.
            if (loadingDialog.isShowing()) {
                loadingDialogActive = false;
                setProgressState(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaving an ad activity lets the floating window show again.
        if (isAdActivity(activity.getLocalClassName())) {
            Intent intent = new Intent(ACTION_VIEW_CHANGE).putExtra(KEY_STRING, FLOATING_WINDOW_SHOW);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {
        // Pre-start callbacks exist only from API 29 on; on older versions onActivityStarted sets
        // currentActivity instead, so the field is set before onActivityStarted reads it on every
        // version.
        currentActivity = activity;
    }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) {
        // Records the screen being left on API 29 and later; onActivityStopped does the same on
        // API 28 and earlier.
        lastActivityName = activity.getLocalClassName();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            // An ad activity coming to the front hides the floating window.
            if (isAdActivity(activity.getLocalClassName())) {
                Log.d("TAG G", "onActivityResumed Ads " + activity.getLocalClassName());
                Intent intent = new Intent(ACTION_VIEW_CHANGE);
                intent.putExtra(KEY_STRING, FLOATING_WINDOW_HIDE);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            currentActivity = activity;
        }
        boolean showAd = false;
        // A bare dialog is built only on the very first start, so loadingDialog is not null for
        // the isShowing checks; showLoadingDialog later replaces it.
        if (firstStart) {
            firstStart = false;
            loadingDialog = new Dialog(currentActivity, R.style.Custom_Dialog_Style);
        }
        try {
            // Returning to an activity while the loading dialog is still up marks it live again
            // and restarts the 10 s countdown.
            if (loadingDialog.isShowing()) {
                loadingDialogActive = true;
                setProgressState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String activityName = currentActivity.getLocalClassName();
        if (Arrays.asList(
                "activity.MainActivity",
                "activity.SettingsActivity",
                "activity.CustomizeActivity",
                "activity.SwitchActivity"
        ).contains(activityName)) {
            // No ad before foregroundDelayElapsed. For example, with AdsTime 0 and adCooldownUntil
            // at t, a start at t + 169999 ms shows nothing and one at t + 170000 ms qualifies; a
            // nonzero AdsTime needs 230000 ms.
            if (foregroundDelayElapsed) {
                Boolean cooldownElapsed = Boolean.valueOf(System.currentTimeMillis() - adCooldownUntil
                        >= (Integer.valueOf(appPreferences.prefs.getInt("AdsTime",
                        0)) == 0 ? MIN_ADS_DURATION : MIN_ADS_DURATION_EXTENDED));
                showAd = cooldownElapsed;
            }
            // Ads-free users skip ads. A live dialog goes straight to the show step, and a ready
            // ad opens the loading dialog, whose show listener schedules it. With no ad yet, this
            // start only loads one for a later start.
            if (showAd && !appPreferences.getAdsFree()) {
                try {
                    if (loadingDialogActive) {
                        showAdAfterDelay();
                    } else {
                        try {
                            if (interstitialAdReady) {
                                showLoadingDialog();
                            } else {
                                loadInterstitialAd();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            lastActivityName = activity.getLocalClassName();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Context context = this;
        // Activity callbacks fire only after onCreate returns, by which time appPreferences below
        // is set.
        registerActivityLifecycleCallbacks(this);

        // Initialize AdMob
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void a(InitializationStatus initializationStatus) {
            }
        };

        // Under lock b there are three cases. If flag d is already set, the listener is only
        // queued; if e is set, a() runs. Otherwise d is set before setup, so a concurrent call
        // takes the queue branch. The listener is empty, so nothing waits for initialization, and
        // a RemoteException is logged while startup continues.
        yp mobileAds = yp.b();
        synchronized (mobileAds.b) {
            if (mobileAds.d) {
                yp.b().a.add(listener);
            } else if (mobileAds.e) {
                mobileAds.a();
            } else {
                mobileAds.d = true;
                yp.b().a.add(listener);
                try {
                    if (c00.b == null) {
                        c00.b = new c00();
                    }
                    c00.b.a(context, null);
                    mobileAds.d(context);
                    mobileAds.c.C3(new xp(mobileAds));
                    mobileAds.c.e4(new g00());
                    mobileAds.c.S();
                    mobileAds.c.b1(null, new ObjectWrapper<>(null));
                    RequestConfiguration requestConfiguration = mobileAds.f;
                    if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
                        try {
                            mobileAds.c.o3(new mq(requestConfiguration));
                        } catch (RemoteException e) {
                            z0_2.h("Unable to set request configuration parcel.", e);
                        }
                    }
                    gr.c(context);
                    if (!((Boolean) kn.d.c.a(gr.n3)).booleanValue() && !mobileAds.c().endsWith("0")) {
                        z0_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g = new wp(mobileAds, 0);
                        g80.b.post(new q3_2(mobileAds, listener, 3, null));
                    }
                } catch (RemoteException e2) {
                    z0_2.k("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }

        // Copy the current request configuration and set the max ad content rating to "MA"
        RequestConfiguration configuration = yp.b().f;
        // The builder starts as a copy of the current configuration, test device ids included, so
        // only the three values set below change.
        Objects.requireNonNull(configuration);
        RequestConfiguration.Builder configBuilder = new RequestConfiguration.Builder();
        configBuilder.b(configuration.a);
        configBuilder.c(configuration.b);
        configBuilder.a(configuration.c);
        List<String> testDeviceIds = configuration.d;
        configBuilder.d.clear();
        if (testDeviceIds != null) {
            configBuilder.d.addAll(testDeviceIds);
        }
        configBuilder.b(-1);
        configBuilder.c(0);
        configBuilder.a("MA");
        RequestConfiguration newConfiguration = new RequestConfiguration(configBuilder.a, configBuilder.b, configBuilder.c, configBuilder.d);
        yp mobileAds2 = yp.b();
        Objects.requireNonNull(mobileAds2);
        synchronized (mobileAds2.b) {
            RequestConfiguration previousConfiguration = mobileAds2.f;
            mobileAds2.f = newConfiguration;
            // The new configuration is always stored, but it is pushed to c only when c exists and
            // a or b differs from the previous configuration.
            if (mobileAds2.c != null
                    && !(previousConfiguration.a == newConfiguration.a && previousConfiguration.b == newConfiguration.b)) {
                try {
                    mobileAds2.c.o3(new mq(newConfiguration));
                } catch (RemoteException e3) {
                    z0_2.h("Unable to set request configuration parcel.", e3);
                }
            }
        }

        appPreferences = new SettingsStore(getApplicationContext());
        // Lets onMoveToForeground receive the app-wide start event.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Sets the baseline for showAdAfterDelay's delay choice, so a request within 4.5 s of
        // process creation waits the longer 3 s.
        lastAdRequestTime = System.currentTimeMillis();
        AudienceNetworkAds.initialize(getApplicationContext());

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        try {
            // Once foregroundDelayElapsed is true this returns at once, and a start on a screen
            // other than the last one stopped schedules nothing. A null currentActivity throws,
            // and the exception is caught below.
            if (foregroundDelayElapsed || !currentActivity.getLocalClassName().equals(lastActivityName)) {
                return;
            }
            String activityName = currentActivity.getLocalClassName();
            if (Arrays.asList(
                    "activity.MainActivity",
                    "activity.SettingsActivity",
                    "activity.CustomizeActivity",
                    "activity.SwitchActivity"
            ).contains(activityName)) {
                try {
                    mainHandler.removeCallbacks(foregroundDelayRunnable);
                    mainHandler.postDelayed(foregroundDelayRunnable, FOREGROUND_DELAY_MS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
    }

    /** Ads give way to the stop-app dialog while a VPN is up. */
    public boolean shouldStopApp() {
        return isVpnActive();
    }

    public Boolean canShowAds() {
        return checkInternetAvailable();
    }

    /**
     * Each interface that is up has its name checked for tun, ppp or pptp; an up tun0, for
     * example, returns true. A SocketException counts as no VPN.
     */
    public boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> enumInterfaces = NetworkInterface.getNetworkInterfaces();
            String interfaceName = "";
            for (NetworkInterface networkInterface : Collections.list(enumInterfaces)) {
                if (networkInterface.isUp()) {
                    interfaceName = networkInterface.getName();
                }
                if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                    return true;
                }
            }
            return false;
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Acts only when at least one of the three modes is on. Each mode ends once its stored time
     * has passed, clearing the flag and the status and summary it grants. The VIP check runs last,
     * so it sees the two checks above: it clears the subscribed or premium status only if the
     * ads-free or product mode, respectively, is no longer on. A VIP mode still in time sets both
     * statuses true with the VIP summary text.
     */
    public void refreshPurchaseStatus() {
        if (appPreferences.getAdsFree() || appPreferences.getAdsProduct() || appPreferences.getAdsVIP()) {
            if (appPreferences.getAdsFree()
                    && appPreferences.getAdsFreeTime() < System.currentTimeMillis()) {
                appPreferences.setAdsFree(Boolean.FALSE);
                appPreferences.setAppSubbed(Boolean.FALSE);
                appPreferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
            }
            if (appPreferences.getAdsProduct()
                    && appPreferences.getAdsProductTime() < System.currentTimeMillis()) {
                appPreferences.setAdsProduct(Boolean.FALSE);
                appPreferences.setAppPremium(Boolean.FALSE);
                appPreferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
            }
            if (appPreferences.getAdsVIP()) {
                if (appPreferences.getAdsVIPTime() < System.currentTimeMillis()) {
                    appPreferences.setAdsVIP(Boolean.FALSE);
                    if (!appPreferences.getAdsFree()) {
                        appPreferences.setAppSubbed(Boolean.FALSE);
                        appPreferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                    }
                    if (!appPreferences.getAdsProduct()) {
                        appPreferences.setAppPremium(Boolean.FALSE);
                        appPreferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                    }
                } else {
                    appPreferences.setAppSubbed(Boolean.TRUE);
                    appPreferences.setAppPremium(Boolean.TRUE);
                    appPreferences.prefs.edit().putString("AppSubSum", "You are in a privileged VIP user mode").apply();
                    appPreferences.prefs.edit().putString("AppPreSum", "You are in a privileged VIP user mode").apply();
                }
            }
        }
    }

    /**
     * Ends the reward modes the home screen's label has counted down, which it does once less than
     * a second is left: their times are cleared, so refreshPurchaseStatus turns them off together
     * with the status each one granted.
     */
    public void resetRewardFlags() {
        // One second of margin, so a mode due to end within the next 1000 ms, for example 400 ms
        // ahead, counts as ended.
        long end = System.currentTimeMillis() + 1000;
        SharedPreferences.Editor editor = appPreferences.prefs.edit();
        if (appPreferences.getAdsFreeTime() < end) {
            editor.remove("adsFreeTime");
        }
        if (appPreferences.getAdsProductTime() < end) {
            editor.remove("AdsProductTime");
        }
        if (appPreferences.getAdsVIPTime() < end) {
            editor.remove("adsVIPTime");
        }
        // apply updates the in-memory preferences at once, so refreshPurchaseStatus below already
        // reads the removals.
        editor.apply();
        refreshPurchaseStatus();
    }

    /**
     * Rebuilds both id lists on every call. Only the subscription list is queried, as type "subs"
     * with its own copy of the ids, and only while the client reports b() true. Results go to
     * PurchaseQueryListener; exceptions are logged.
     */
    public static void querySubscriptions(GreenCode appInstance) {
        appInstance.subscriptionSkuIds = new ArrayList<>();
        appInstance.subscriptionSkuIds.add(appInstance.sixMonthSkuId);
        appInstance.productSkuIds = new ArrayList<>();
        appInstance.productSkuIds.add(appInstance.premiumSkuId);
        appInstance.productSkuIds.add(appInstance.dummySkuId);
        try {
            if (appInstance.billingClient.b()) {
                SkuDetailsParams queryParams = new SkuDetailsParams();
                queryParams.a = "subs";
                queryParams.b = new ArrayList<>(appInstance.subscriptionSkuIds);
                appInstance.billingClient.d(queryParams, new PurchaseQueryListener(appInstance));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The day a subscription bought at purchaseTime runs out, for an ISO-8601 period such as P1W,
     * P6M or P1Y, written like "05 Mar 2025".
     */
    public String calculateExpirationDate(long purchaseTime, String isoPeriod) {
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(purchaseTime);
        // Each number-and-unit pair is applied in order: P1Y6M adds a year and then six months,
        // P1W adds seven days through WEEK_OF_YEAR, and D takes the default branch. A period with
        // no matching pair returns the purchase day itself.
        Matcher part = Pattern.compile("(\\d+)([YMWD])").matcher(isoPeriod);
        while (part.find()) {
            int amount = Integer.parseInt(part.group(1));
            switch (part.group(2)) {
                case "Y":
                    expiry.add(Calendar.YEAR, amount);
                    break;
                case "M":
                    expiry.add(Calendar.MONTH, amount);
                    break;
                case "W":
                    expiry.add(Calendar.WEEK_OF_YEAR, amount);
                    break;
                default:
                    expiry.add(Calendar.DAY_OF_MONTH, amount);
                    break;
            }
        }
        // Locale.US keeps the month abbreviation in English whatever the device language; the day
        // itself follows the default time zone of Calendar.getInstance.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(expiry.getTime());
    }

    public static class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {

        public ConnectivityCheckTask() {
        }

        /**
         * Returns true or false and never null, so the unboxing in checkInternetAvailable always
         * has a value; try-with-resources closes the socket on both paths.
         */
        @Override
        public Boolean doInBackground(Void[] voids) {
            boolean reachable;
            try (Socket sock = new Socket()) {
                // Reachability means a TCP connection to port 53 of this public DNS address opens
                // within 1500 ms. Any IOException counts as offline. The system properties
                // connectivity.check.host and .port point the check elsewhere (tests, local runs).
                SocketAddress sockaddr = new InetSocketAddress(System.getProperty("connectivity.check.host", "8.8.8.8"),
                        Integer.getInteger("connectivity.check.port", 53));
                sock.connect(sockaddr, 1500);
                reachable = true;
                return reachable;
            } catch (IOException e) {
                reachable = false;
                return reachable;
            }
        }
    }

    /**
     * Called from the dialog's show listener or straight from onActivityStarted. It starts the
     * countdown, marks the dialog live and shows the ad after 100 ms if more than 4500 ms have
     * passed since the last request, otherwise after 3000 ms. For example, a request 2 s after the
     * previous one waits 3 s.
     */
    public final void showAdAfterDelay() {
        setProgressState(0);
        loadingDialogActive = true;
        long delay = System.currentTimeMillis() - lastAdRequestTime > 4500L ? 100 : 3000;
        lastAdRequestTime = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissal or a pause in the meantime cleared the flag, so no ad opens over a
                // closed dialog.
                if (!loadingDialogActive) {
                    return;
                }
                Intent intent = new Intent(ACTION_VIEW_CHANGE).putExtra(KEY_STRING, FLOATING_WINDOW_HIDE);
                sendBroadcast(intent);
                try {
                    // Tries the AdMob ad first, then the Audience Network ad, and calls
                    // StartAppAd.onBackPressed only when neither exists.
                    if (interstitialAd != null) {
                        interstitialAd.d(currentActivity);
                    } else if (facebookInterstitial != null) {
                        facebookInterstitial.show();
                    } else {
                        StartAppAd.onBackPressed(currentActivity);
                    }
                    // Reached only if showing did not throw. The cooldown base moves 10 s ahead,
                    // so the next ad needs the cooldown plus 10 s unless the ad activity's
                    // destruction resets it first. Clearing adIsOpening allows the fallback again
                    // on the next failed load.
                    adJustShown = true;
                    interstitialAdReady = false;
                    adIsOpening = false;
                    adCooldownUntil = System.currentTimeMillis() + 10000L;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed whether or not the show worked, which runs its dismiss
                // listener and stops the countdown.
                closeButton.setVisibility(View.VISIBLE);
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, delay);
    }
}
