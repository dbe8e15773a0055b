/*
 * Prepares app state behind a three-second splash and then hands off to the next screen. On first
 * run it caches the screen diagonal and navigation bar height in SettingsStore and seeds the
 * application's two ad timestamps. For non-VIP users, when the stored day differs, it expires paid
 * states whose end time has passed and reconnects billing. It animates the background and status
 * bar from black to white and greets a stored user by name and round avatar, or shows the app
 * name. A frame animation starts after 500 ms. After 3 s it opens MainActivity if privacy was
 * agreed, otherwise IntroActivity, and finishes.
 */
package com.torrenex.volumecontrol.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.ConnectionReceiver;
import com.torrenex.volumecontrol.util.GreenCode;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Calendar;

import analytics.AnalyticsTracker;

import app.settings.SettingsStore;

/**
 * An activity that shows the splash screen
 */
public class SplashScreen extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public ImageView userImage;
    public SettingsStore prefs;
    /**
     * Read from animateImage's background, started by the 500 ms runnable and stopped by the 3 s
     * navigation runnable.
     */
    public AnimationDrawable frameAnimation;
    public ImageView animateImage;
    public TextView userNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean delayElapsed = GreenCode.foregroundDelayElapsed;
        // Turns off the StartApp SDK's own splash while this screen is shown.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_splash_screen);
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "SplashScreen");

        this.prefs = new SettingsStore(getApplicationContext());
        // A stored size of 0 marks the diagonal as not yet measured. Double.parseDouble throws
        // NumberFormatException if the stored string is not a number.
        if (Double.parseDouble(this.prefs.getScreenSize()) == 0.0d) {
            SettingsStore settingsStore = this.prefs;
            // Diagonal screen size in inches, rounded to one decimal
            Point point = new Point();
            ((WindowManager) getSystemService("window")).getDefaultDisplay().getRealSize(point);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            double widthInches = (double) point.x / displayMetrics.xdpi;
            double heightInches = (double) point.y / displayMetrics.ydpi;
            // Example: 1080x2340 px at 400 dpi on both axes gives 2.7 by 5.85 inches. The diagonal
            // is about 6.443, times 10 is 64.43, which rounds to 64, and divided by 10 the stored
            // value is "6.4".
            String screenSize = String.valueOf(Math.round(Math.sqrt(Math.pow(heightInches, 2.0) + Math.pow(widthInches, 2.0)) * 10.0) / 10.0);
            settingsStore.prefs.edit().putString("ScreenSize", screenSize).apply();
        }
        // 9999 marks the height as not yet stored. getIdentifier returns 0 when the platform has
        // no such dimen, and then 0 is stored.
        if (this.prefs.getNavBarHeight() == 9999) {
            SettingsStore settingsStore2 = this.prefs;
            int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            settingsStore2.prefs.edit().putInt("NavBarHeight", navBarResId > 0 ? getResources().getDimensionPixelSize(navBarResId) : 0).apply();
        }
        // Both timestamps are set only while still 0, so values set earlier in the process survive
        // later splash launches.
        if (((GreenCode) getApplicationContext()).adCooldownUntil == 0) {
            ((GreenCode) getApplicationContext()).adCooldownUntil = System.currentTimeMillis();
        }
        if (((GreenCode) getApplicationContext()).adTimestamp == 0) {
            ((GreenCode) getApplicationContext()).adTimestamp = System.currentTimeMillis();
        }
        // Calendar.DATE is the day of the month (1 to 31). The pass below runs when it differs
        // from ProTime. For example, stored 14 and today 15 runs it, while the 14th of any month
        // matches a stored 14.
        int today = Calendar.getInstance().get(Calendar.DATE);
        Boolean vipUser = Boolean.valueOf(this.prefs.prefs.getBoolean("AppVIP", false));
        // Users with AppVIP set skip both the expiry pass and the billing reconnect.
        if (!vipUser.booleanValue() && this.prefs.prefs.getInt("ProTime", 0) != today) {
            GreenCode app = (GreenCode) getApplicationContext();
            // Expire subscription, product and VIP states whose time has run out
            if (app.appPreferences.getAdsFree() || app.appPreferences.getAdsProduct() || app.appPreferences.getAdsVIP()) {
                // Times are compared as epoch milliseconds, so a subscription ends once its stored
                // time is earlier than now.
                if (app.appPreferences.getAdsFree() && app.appPreferences.getAdsFreeTime() < System.currentTimeMillis()) {
                    app.appPreferences.setAdsFree(Boolean.FALSE);
                    app.appPreferences.setAppSubbed(Boolean.FALSE);
                    app.appPreferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                }
                if (app.appPreferences.getAdsProduct() && app.appPreferences.getAdsProductTime() < System.currentTimeMillis()) {
                    app.appPreferences.setAdsProduct(Boolean.FALSE);
                    app.appPreferences.setAppPremium(Boolean.FALSE);
                    app.appPreferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                }
                if (app.appPreferences.getAdsVIP()) {
                    app.appPreferences.getAdsVIPTime();
                    System.currentTimeMillis();
                }
                // An expired VIP clears the subscribed and premium flags only when the separate
                // ads-free or product flag is not still set. A VIP that has not expired forces
                // both flags on and writes the VIP summaries.
                if (app.appPreferences.getAdsVIP()) {
                    if (app.appPreferences.getAdsVIPTime() < System.currentTimeMillis()) {
                        app.appPreferences.setAdsVIP(Boolean.FALSE);
                        if (!app.appPreferences.getAdsFree()) {
                            app.appPreferences.setAppSubbed(Boolean.FALSE);
                            app.appPreferences.prefs.edit().putString("AppSubSum", "No Subscriptions Found").apply();
                        }
                        if (!app.appPreferences.getAdsProduct()) {
                            app.appPreferences.setAppPremium(Boolean.FALSE);
                            app.appPreferences.prefs.edit().putString("AppPreSum", "No Products Owned").apply();
                        }
                    } else {
                        SettingsStore vipStore = app.appPreferences;
                        Boolean enabled = Boolean.TRUE;
                        vipStore.setAppSubbed(enabled);
                        app.appPreferences.setAppPremium(enabled);
                        app.appPreferences.prefs.edit().putString("AppSubSum", "You are in a privileged VIP user mode").apply();
                        app.appPreferences.prefs.edit().putString("AppPreSum", "You are in a privileged VIP user mode").apply();
                    }
                }
            }
            // Builds a new billing client and connects it
            try {
                // A null listener throws here. The catch turns that into a printed stack trace, so
                // billing is skipped but ProTime is still written.
                t2.d_2 purchasesListener = app.purchaseListener;
                if (purchasesListener == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                }
                // The new client replaces app.billingClient before startBillingConnection runs on
                // the application.
                app.billingClient = new com.android.billingclient.api.b_2(true, app, purchasesListener);
                app.startBillingConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SettingsStore settingsStore3 = this.prefs;
            // Stores today's day of month, so the pass above does not repeat until the day
            // changes.
            settingsStore3.prefs.edit().putInt("ProTime", today).apply();
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.splash_root_view);
        // -16777216 is opaque black (0xFF000000) and -1 is opaque white. Both animators wait 250
        // ms and then run for the default ObjectAnimator duration.
        ObjectAnimator bgAnim = ObjectAnimator.ofArgb(this.rootLayout, "backgroundColor", -16777216, -1);
        bgAnim.setStartDelay(250);
        bgAnim.start();
        // The "statusBarColor" property animates through the Window's status bar colour setter.
        ObjectAnimator statusBarAnim = ObjectAnimator.ofArgb(getWindow(), "statusBarColor", -16777216, -1);
        statusBarAnim.setStartDelay(250);
        statusBarAnim.start();

        this.animateImage = (ImageView) findViewById(R.id.frame_animate_img);
        userNameText = (TextView) findViewById(R.id.splash_user_name);
        userImage = (ImageView) findViewById(R.id.splash_user_img);
        // "NA" is the stored name meaning no user profile, which selects the plain app-name
        // branch.
        if (!this.prefs.getName().equals("NA")) {
            // 0 is View.VISIBLE.
            userImage.setVisibility(0);
            // DiskCacheStrategy.DATA keeps the fetched source data on disk, so later launches can
            // decode the avatar without refetching it.
            Glide.with(this).asBitmap().load(this.prefs.getImage()).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = resource;
                    if (bitmap != null) {
                        Resources res = SplashScreen.this.getResources();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
                        // Half the view width rounds a square view into a circle; integer division
                        // gives 75 for a width of 151. If the view has not been laid out, the
                        // width is 0 and the corners stay square.
                        float radius = SplashScreen.this.userImage.getWidth() / 2;
                        imageDrawable.setCornerRadius(radius);
                        imageDrawable.setAntiAlias(true);
                        SplashScreen.this.userImage.setImageDrawable(imageDrawable);
                    } else {
                        // Falls back to the bundled user drawable when no bitmap arrives.
                        SplashScreen.this.userImage.setImageDrawable(ContextCompat.getDrawable(SplashScreen.this.getApplicationContext(), R.drawable.user));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }
            });
            // Builds a two-colour greeting: "Welcome back" in black on the first line and the
            // user's name in colorPrimaryDark below it.
            SpannableStringBuilder buf = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("Welcome back\n");
            str1.setSpan(new ForegroundColorSpan(-16777216), 0, str1.length(), 0);
            buf.append(str1);

            String userName = this.prefs.getName();

            SpannableString str2 = new SpannableString(userName);
            str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimaryDark)), 0, str2.length(), 0);
            buf.append(str2);
            userNameText.setText(buf,  TextView.BufferType.SPANNABLE);

        } else {
            this.userNameText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            this.userNameText.setText(getString(R.string.app_name));
        }
        // The cast needs the layout to give frame_animate_img an AnimationDrawable background; any
        // other background throws ClassCastException.
        this.frameAnimation = (AnimationDrawable) this.animateImage.getBackground();
        this.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashScreen.this.frameAnimation.start();
            }
        }, 500);
        for (int frame = 0; frame < this.frameAnimation.getNumberOfFrames(); frame++) {
            this.frameAnimation.getDuration(frame);
        }
        // Handler() binds to the main looper here, so the runnable runs on the UI thread after
        // 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash the user already left starts nothing.
                if (SplashScreen.this.isFinishing()) return;
                // CheckPrivacy decides the destination: MainActivity once agreed, IntroActivity
                // before that.
                boolean privacyAgreed = SplashScreen.this.prefs.prefs.getBoolean("CheckPrivacy", false);
                Bundle bundle;
                if (privacyAgreed) {
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes
                    // through the application context rather than this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Both branches use the same fade enter and exit animations for the handoff.
                    bundle = ActivityOptions.makeCustomAnimation(SplashScreen.this.getApplicationContext(), R.anim.animate_fade_enter, R.anim.animate_fade_exit).toBundle();
                    SplashScreen.this.getApplicationContext().startActivity(intent, bundle);
                    SplashScreen.this.finish();
                } else {
                    Intent intent2 = new Intent(SplashScreen.this, IntroActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle = ActivityOptions.makeCustomAnimation(SplashScreen.this.getApplicationContext(), R.anim.animate_fade_enter, R.anim.animate_fade_exit).toBundle();
                    SplashScreen.this.getApplicationContext().startActivity(intent2, bundle);
                    SplashScreen.this.finish();
                }
                SplashScreen.this.animateImage.clearAnimation();
                SplashScreen.this.frameAnimation.stop();
                // COMPLEX_UNIT_DIP means a dimension already in pixels is scaled by
                // density again. For example, 100 px at density 2.75 gives 275.
                int den = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) ((int) SplashScreen.this.getResources().getDimension(R.dimen.d_yy)), SplashScreen.this.getResources().getDisplayMetrics());
                SplashScreen.this.animateImage.getLayoutParams().height = den;
                SplashScreen.this.animateImage.getLayoutParams().width = den;
                // Centres the image in the root layout at d_xxx by d_xxx pixels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) SplashScreen.this.getResources().getDimension(R.dimen.d_xxx), (int) SplashScreen.this.getResources().getDimension(R.dimen.d_xxx));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                SplashScreen.this.animateImage.setLayoutParams(lp);
                // Swaps the stopped animation for the static vol_con_4 drawable while the activity
                // finishes.
                SplashScreen.this.animateImage.setBackgroundResource(R.drawable.vol_con_4);
            }
        }, 3000L);

        // Each onCreate creates and registers another ConnectionReceiver instance on the
        // application context.
        ConnectionReceiver conChecker = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("APP_CONNECTIVITY_ACTION");
        // Registered for the app's lifetime; only the system and this app send these (API 33+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(conChecker, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(conChecker, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Static flag on GreenCode. Once any splash instance is destroyed, it stays true for the
        // rest of the process.
        GreenCode.foregroundDelayElapsed = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int width = this.animateImage.getWidth();
        int height = this.animateImage.getHeight();

        Rect rect = new Rect();

        Window win = getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;
        int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;

        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);

        int resourceId2 = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = getResources().getDimensionPixelSize(resourceId2);

        Context context = getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float idp = metrics.density;

        // getRootWindowInsets can return null while the decor view is not attached; the inset
        // calls below dereference it directly.
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();

        int dummyWidth = (int) getResources().getDimension(R.dimen.d_xxx);
        int dnHeight = (int) getResources().getDimension(R.dimen.d_xxx);

        // The dummy layout is d_xxx tall plus both system insets. For example, 300 + 63 top + 126
        // bottom gives 489 px.
        dnHeight += insets.getSystemWindowInsetTop();
        dnHeight += insets.getSystemWindowInsetBottom();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dummyWidth, dnHeight);
        int yy = (int) getResources().getDimension(R.dimen.d_yy);
        // A negative top margin pulls the layout up by d_yy plus the top inset. For example, d_yy
        // 200 and inset 63 give -263.
        int pushDown = -yy -insets.getSystemWindowInsetTop();
        lp.setMargins(0, pushDown, 0, 0);
        lp.addRule(RelativeLayout.BELOW, R.id.dummy_splash_view);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Runs on every focus change, whether focus is gained or lost, so the layout is recomputed
        // each time.
        findViewById(R.id.dummy_splash_lay).setLayoutParams(lp);
    }
}
