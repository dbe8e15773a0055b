/*
 * Hosts one of four fragments in main_container_switch, chosen by the "switchAction" intent extra:
 * "support", "skin", "icon" or "ads". Support and ads get white framing, while skin and icon get
 * black. Without the extra it starts MainActivity and finishes. Subscribed users get no banner.
 * For others, the static loadBannerAd builds a banner sized to the container once it has been laid
 * out. The adView field is shared between loadBannerAd and the lifecycle callbacks, which act on
 * it only when it is non-null.
 */
package com.torrenex.volumecontrol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.util.GreenCode;
import com.torrenex.volumecontrol.view.CustomLoadingView;

import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.ui2.StopAppDialog;
import app.listeners.SwitchAdLoadCallback;
import app.listeners.SwitchRetryClickListener;
import app.icons.AdSettingsFragment;
import app.icons.IconsFragment;
import app.icons.SkinFragment;
import app.icons.SupportFragment;

import l4.f_2;
import l4.g_2;
import l4.h_2;

public class SwitchActivity extends AppCompatActivity {
    public h_2 adView;
    public FrameLayout adContainer;
    public RelativeLayout adaptRootLayout;
    public CustomLoadingView loadingView;
    public RelativeLayout rootLayout;
    public SettingsStore prefs;
    public String switchAction = "NA";
    /**
     * Taken from getAppSubbed in onCreate; true hides the banner area and the loader entirely.
     */
    public Boolean adsHidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so inflated views use the theme. Any value other than 0 or 1
        // keeps the manifest theme.
        switch (ThemeHelper.getAppTheme(getApplicationContext())) {
            case 0:
                setTheme(R.style.AppTheme_Light);
                break;
            case 1:
                setTheme(R.style.AppTheme_Dark);
                break;
        }
        boolean delayElapsed = GreenCode.foregroundDelayElapsed;
        setContentView(R.layout.activity_switch);
        analytics.AnalyticsTracker.getInstance().setCustomKey("screen_key", "SwitchActivity");

        this.prefs = new SettingsStore(getApplicationContext());
        this.adsHidden = this.prefs.getAppSubbed();
        this.adaptRootLayout = (RelativeLayout) findViewById(R.id.swt_adview_adapt_root);
        this.loadingView = (CustomLoadingView) findViewById(R.id.custom_loading_view);
        // The loader shows, the container is INVISIBLE so it still takes layout space, and
        // GONE hides both views when no ads are shown.
        this.loadingView.setVisibility(View.VISIBLE);
        this.adContainer = (FrameLayout) findViewById(R.id.swt_adapt_view_container);
        this.adContainer.setVisibility(View.INVISIBLE);
        // Posting defers the check until after layout, so adContainer.getWidth() is measured when
        // loadBannerAd reads it.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!SwitchActivity.this.adsHidden) {
                    SwitchActivity.loadBannerAd(SwitchActivity.this);
                } else {
                    SwitchActivity.this.adaptRootLayout.setVisibility(View.GONE);
                    SwitchActivity.this.loadingView.setVisibility(View.GONE);
                }
            }
        });
        this.rootLayout = (RelativeLayout) findViewById(R.id.activity_swt_root);
        Intent intent = getIntent();
        // finish() does not end onCreate. With no extra, switchAction stays "NA", matches no
        // branch below, and no fragment is added.
        if (intent.hasExtra("switchAction")) {
            this.switchAction = intent.getStringExtra("switchAction");
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if (this.switchAction.equals("support")) {
            this.adaptRootLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gnt_outline_shape));
            this.rootLayout.setBackgroundColor(-1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new SupportFragment();
            Bundle args = new Bundle();
            // The support, skin and icon fragments each get an empty "param1"; the ads fragment
            // gets no arguments.
            args.putString("param1", "");
            fragment.setArguments(args);
            transaction.replace( R.id.main_container_switch, fragment);
            transaction.commit();
        } else if (this.switchAction.equals("skin")) {
            this.adaptRootLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gnt_outline_black_shape));
            this.rootLayout.setBackgroundColor(-16777216);
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
            Fragment fragment2 = new SkinFragment();
            Bundle args2 = new Bundle();
            args2.putString("param1", "");
            fragment2.setArguments(args2);
            transaction2.replace( R.id.main_container_switch, fragment2);
            transaction2.commit();
        } else if (this.switchAction.equals("icon")) {
            this.adaptRootLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gnt_outline_black_shape));
            this.rootLayout.setBackgroundColor(-16777216);
            FragmentManager fragmentManager3 = getSupportFragmentManager();
            FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
            Fragment fragment3 = new IconsFragment();
            Bundle args3 = new Bundle();
            args3.putString("param1", "");
            fragment3.setArguments(args3);
            transaction3.replace( R.id.main_container_switch, fragment3);
            transaction3.commit();
        } else if (this.switchAction.equals("ads")) {
            this.adaptRootLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gnt_outline_shape));
            this.rootLayout.setBackgroundColor(-1);
            FragmentManager fragmentManager4 = getSupportFragmentManager();
            FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
            transaction4.replace( R.id.main_container_switch, new AdSettingsFragment());
            transaction4.commit();
        }
    }

    public static void loadBannerAd(SwitchActivity activity) {
        // With a VPN active, no banner is loaded. If internet is also available, a StopAppDialog
        // with a retry listener is shown; otherwise it returns silently.
        if (((GreenCode) activity.getApplication()).isVpnActive()) {
            if (((GreenCode) activity.getApplication()).checkInternetAvailable()) {
                StopAppDialog sad = new StopAppDialog(activity);
                sad.listener = new SwitchRetryClickListener(activity, sad);
                sad.show();
                return;
            }
            return;
        }
        if (((GreenCode) activity.getApplication()).checkInternetAvailable()) {
            activity.adaptRootLayout.setVisibility(View.VISIBLE);
            // Clears the container and releases any previous adView through a before a new
            // instance replaces it.
            activity.adContainer.removeAllViews();
            if (activity.adView != null) {
                activity.adView.a();
                activity.adView = null;
            }
            activity.adView = new h_2(activity.getApplicationContext());
            activity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adViewWidthPixels = (float) activity.adContainer.getWidth();
            // Width is 0 if the container has not been measured, so the full screen width is used
            // instead.
            if (adViewWidthPixels == 0.0f) {
                adViewWidthPixels = (float) outMetrics.widthPixels;
            }
            // Converts pixels to dp by truncation. For example, 1080 px at density 2.75 gives 392.
            int adWidth = (int) (adViewWidthPixels / density);
            Context context = activity.getApplicationContext();
            g_2 adSize = g_2.a(context, adWidth);
            activity.adView.setAdSize(adSize);
            // The request is built and sent only while the activity is still alive; otherwise the
            // sized adView is left unloaded.
            if (!(activity.isDestroyed() || activity.isFinishing())) {
                f_2 adRequest;
                // Ads type 0, stored for a personalized consent, sends a plain request. Any other
                // value adds the "npa" = "1" extras for AdMobAdapter.
                if (activity.prefs.getAdsType().intValue() == 0) {
                    f_2.a_2 builder = new f_2.a_2();
                    adRequest = new f_2(builder);
                } else {
                    f_2.a_2 builder2 = new f_2.a_2();
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder2.a(AdMobAdapter.class, extras);
                    adRequest = new f_2(builder2);
                }
                activity.adView.b(adRequest);
                // The listener is attached after b is called with the request.
                activity.adView.setAdListener(new SwitchAdLoadCallback(activity));
            }
        }
    }

    @Override
    public void onPause() {
        // c is called on adView before the superclass pause runs.
        if (this.adView != null) {
            this.adView.c();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Overrides the back transition with a slide in from the left and out to the right.
        overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.d();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            // The listener is detached before a is called. Then both adView and the container are
            // emptied; adContainer is assumed set whenever adView exists.
            this.adView.setAdListener(null);
            this.adView.a();
            this.adView.removeAllViews();
            this.adContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
