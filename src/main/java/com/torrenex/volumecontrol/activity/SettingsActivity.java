/*
 * Hosts the settings fragment and, below it, a banner sized to the ad container width unless the
 * stored subscription flag turns ads off. onCreate applies the stored theme, inflates the layout
 * and swaps in the fragment. It then posts the ad decision so that it runs after layout. loadAds
 * works through the activity's public fields and replaces any earlier adView, and the lifecycle
 * overrides touch adView only when one exists.
 */
package com.torrenex.volumecontrol.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.util.GreenCode;
import com.torrenex.volumecontrol.view.CustomLoadingView;

import app.ui2.StopAppDialog;
import app.icons.SettingsFragment;
import app.listeners.AdbDialogClickListener;
import app.listeners.SettingsAdLoadCallback;
import app.settings.SettingsStore;
import app.settings.ThemeHelper;

import l4.f_2;
import l4.g_2;
import l4.h_2;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Read once from the settings in onCreate; when true, the ad area and loading view are hidden
     * instead of loading an ad.
     */
    public Boolean adsDisabled = false;
    public SettingsStore prefs;
    public h_2 adView;
    public RelativeLayout adRoot;
    public FrameLayout adContainer;
    public CustomLoadingView loadingView;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Must follow the dispatch so the slide animation applies to the transition it starts.
        overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use it; values other
        // than 0 or 1 keep the manifest theme.
        int appTheme = ThemeHelper.getAppTheme(getApplicationContext());
        if (appTheme == 0) {
            setTheme(R.style.AppTheme_Light);
        }else if(appTheme == 1){
            setTheme(R.style.AppTheme_Dark);
        }
        setContentView(R.layout.activity_settings);

        analytics.AnalyticsTracker.getInstance().setCustomKey("screen_key","SettingsActivity");
        prefs = new SettingsStore(getApplicationContext());
        adsDisabled = prefs.getAppSubbed();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, new SettingsFragment());
        transaction.commit();

        adRoot=findViewById(R.id.adview_adapt_root);
        loadingView=findViewById(R.id.custom_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        adContainer=findViewById(R.id.adapt_view_container);
        adContainer.setVisibility(View.INVISIBLE);
        // Posting defers this until after the first layout pass, so adContainer.getWidth() in
        // loadAds is usually measured rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!adsDisabled) {
                    loadAds(SettingsActivity.this);
                } else {
                    adRoot.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * With a VPN active and internet available, it shows a StopAppDialog instead of an ad. Without
     * a VPN and with internet, it builds a new banner. With no internet it does nothing, which
     * leaves the loading view as onCreate set it.
     */
    public static void loadAds(SettingsActivity settingsActivity) {
        if(((GreenCode)settingsActivity.getApplication()).isVpnActive()){
            if(((GreenCode)settingsActivity.getApplication()).checkInternetAvailable()) {
                final StopAppDialog stopAppDialog = new StopAppDialog(settingsActivity);
                stopAppDialog.listener = new AdbDialogClickListener(settingsActivity, stopAppDialog);
                stopAppDialog.show();
            }
        }else{
            if(((GreenCode)settingsActivity.getApplication()).checkInternetAvailable()) {
                settingsActivity.adRoot.setVisibility(View.VISIBLE);
                settingsActivity.adContainer.removeAllViews();
                // Any earlier adView is handled and dropped before a new one is made, so repeated
                // calls do not stack banners in the container.
                if (settingsActivity.adView != null) {
                    settingsActivity.adView.a();
                    settingsActivity.adView = null;
                }
                settingsActivity.adView = new h_2(settingsActivity.getApplicationContext());
                settingsActivity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                Display display = settingsActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = settingsActivity.adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The width is converted to dp for the size: a 1080 px container at density 2.75
                // gives 392 after truncation, and a 0 width falls back to the screen width.
                int adw = (int) (adWidthPixels / density);
                g_2 adSize = g_2.a(settingsActivity.getApplicationContext(),adw);
                settingsActivity.adView.setAdSize(adSize);
                f_2 adRequest;
                // Checked before the request is built, since the activity may have closed while
                // the posted runnable was pending.
                if (settingsActivity.isDestroyed() || settingsActivity.isFinishing()) {
                    return;
                }
                // An ads type of 0 sends a plain request; any other value adds an npa extra of "1"
                // through AdMobAdapter.
                if(settingsActivity.prefs.getAdsType() == 0) {
                    f_2.a_2 builder = new f_2.a_2();
                    adRequest = new f_2(builder);
                }else{
                    f_2.a_2 builder = new f_2.a_2();
                    Bundle npa = new Bundle();
                    npa.putString("npa", "1");
                    builder.a(AdMobAdapter.class, npa);
                    adRequest = new f_2(builder);
                }
                settingsActivity.adView.b(adRequest);
                settingsActivity.adView.setAdListener(new SettingsAdLoadCallback(settingsActivity));
            }
        }
    }
    /**
     * Pause calls into adView before super and resume after super, each only when an adView was
     * created by loadAds.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
    }
    /**
     * Teardown clears the listener, then empties both adView and the container before super, and
     * only when an adView exists.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.setAdListener(null);
            adView.a();
            adView.removeAllViews();
            adContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
