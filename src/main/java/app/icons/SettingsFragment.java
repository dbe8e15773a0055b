package app.icons;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.u0_2;
import androidx.fragment.app.d1_2;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import ads.RewardAdLoader;
import analytics.AnalyticsTracker;
import billing.ConstrictHelper;
import compat.ResourceHelper;
import app.ui2.AdDialog;
import app.ui2.RateAppDialog;
import inflater.PreferenceXmlInflater;
import purchase.PurchaseResult;
import purchase.PurchaseUpdateListener;
import util.SettingsStore;
import util.ThemeHelper;
import util.ToastHelper;

import com.android.billingclient.api.Purchase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SwitchActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends androidx.preference.b_2 implements PurchaseUpdateListener

{
    public SettingsStore settingsStore;
    public Context context;
    public Activity activity;


    //*************COMMON********************
    public int themeMode =0;


    //*************PREFERENCE********************
    public CheckBoxPreference  autoBootPref,touchVibPref,limitVibPref,floatMenuPref;
    public Preference  autoStartPref,saverPref,permissionPref,rotationPref,dndPref,adsUserPref;

    public Preference sendErrorPref,ratePref,contactPref,telegramPref,adsPref,productPref
            ,adRewardPref,restorePref,userLogPref;

    public Preference themePref;


    public SettingsFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }


    /**
     * This is true only when a fragment with this tag exists, is a LoginFragment, and passes its
     * own check. A PermissionFragment under the same tag therefore never counts as shown.
     */
    public boolean isBottomSheetShown(String tag){
        androidx.fragment.app.n tagFragment = i0().v().I(tag);
        return tagFragment instanceof LoginFragment && tagFragment.M();
    }

    public String appVersionName;



    @Override
    public void N(int requestCode, int resultCode, Intent data) {
        super.N(requestCode, resultCode, data);

        Log.d("TAG", "onActivityResult " + requestCode+"/"+resultCode);

        // Each branch rechecks the permission itself rather than trusting resultCode, since these
        // settings screens do not report the grant through it.
        if (requestCode == 7458) {//DND Permission
            try {
                NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (n.isNotificationPolicyAccessGranted()) {
                    ToastHelper.makeText(context, "DND Permission GRANTED", Toast.LENGTH_SHORT, 2).show();
                }else{
                    ToastHelper.makeText(context, "DND Permission DENIED", Toast.LENGTH_SHORT, 4).show();
                }
            }catch (Exception e){
                try{e.printStackTrace();}catch (Exception e2){e2.printStackTrace();}
            }


        }else if (requestCode == 9228) {// WRITE SETTINGS Permission

            try {

                if (Settings.System.canWrite(context)) {
                    ToastHelper.makeText(context, "Write Settings Permission GRANTED", Toast.LENGTH_SHORT, 2).show();
                }else {
                    ToastHelper.makeText(context, "Write Settings Permission DENIED", Toast.LENGTH_SHORT, 4).show();
                }
            }catch (Exception e){
                try{e.printStackTrace();}catch (Exception e2){e2.printStackTrace();}
            }

        }

    }


    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The theme is applied to the container's context before the parent inflates the views, so
        // the styles take effect. Any themeMode other than 0 uses the dark style.
        if (themeMode == 0) {
            container.getContext().setTheme(R.style.PreferenceTheme_Light);
        }else{
            container.getContext().setTheme(R.style.PreferenceTheme_Dark);

        }


        return super.Q(inflater, container, savedInstanceState);
    }


    @Override
    public void R() {
        // Mark the lifecycle callback as handled
        I = true;
    }



    @Override
    public void x0(Bundle savedInstanceState, String rootKey) {

        // Inflate the preference XML and install it as the root screen
        androidx.preference.e_2 manager = this.o0;
        // The preference manager must exist before the XML can be inflated against it, so this
        // fails fast instead of inflating with nothing to attach to.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context themedContext = k0();
        PreferenceScreen oldScreen = this.o0.g;
        manager.e = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(themedContext, manager);
        XmlResourceParser parser = themedContext.getResources().getXml(R.xml.preference_settings);
        Preference inflatedRoot;
        try {
            // The old screen is passed in so the inflater can merge into it; the parser is closed
            // in the finally block even when inflation throws.
            inflatedRoot = inflater.inflate(parser,  oldScreen);
        } finally {
            parser.close();
        }
        PreferenceScreen screen = (PreferenceScreen) inflatedRoot;
        screen.F(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        // This flag is set only for the duration of inflation and cleared once pending edits are
        // applied.
        manager.e = false;
        androidx.preference.e_2 manager2 = this.o0;
        PreferenceGroup oldRoot = manager2.g;
        // The new root is installed only when it differs from the current one, and the old root is
        // detached first.
        boolean result = screen != oldRoot;
        if (result) {
            if (oldRoot != null) {
                oldRoot.K();
            }
            manager2.g = screen;
        }

        if (result) {
            q0 = true;
            // A message is posted only if none of type 1 is already queued, so repeated root
            // changes within one loop pass bind the list only once.
            if (r0 && !t0.hasMessages(1)) {
                t0.obtainMessage(1).sendToTarget();
            }
        }



        //******************************
        context = p();
        // These are captured here and reused by every handler below, so they reflect the host at
        // creation time.
        activity = l();
        settingsStore = new SettingsStore(context);

        int themeChoice = ThemeHelper.getAppTheme(context);
        // Only 0 and 1 are mapped; any other value leaves themeMode at its field default of 0, so
        // the light styles are used.
        switch (themeChoice) {
            case 0: {
                themeMode=0;
                break;
            }

            case 1: {
                themeMode=1;
                break;
            }
        }
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "SettingsFragment");
        //*************GET APP VERSION NAME********************
        PackageManager packageManager = p().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(p().getPackageName(), 0);
            appVersionName = packageInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
        }

        //********************************************************
        //Register Prefs with Values
        autoBootPref = (CheckBoxPreference) u0_2.a(this, R.string.auto_boot_key);
        touchVibPref = (CheckBoxPreference) u0_2.a(this, R.string.touch_vib_key);
        limitVibPref = (CheckBoxPreference) u0_2.a(this, R.string.limit_vib_key);
        floatMenuPref = (CheckBoxPreference) u0_2.a(this, R.string.float_menu_key);
        autoStartPref = u0_2.a(this, R.string.auto_start_key);
        saverPref = u0_2.a(this, R.string.saver_key);
        permissionPref = u0_2.a(this, R.string.permissi_key);
        adsUserPref = u0_2.a(this, R.string.ads_user_key);
        sendErrorPref = u0_2.a(this, R.string.send_error_key);
        ratePref = u0_2.a(this, R.string.rate_key);
        contactPref = u0_2.a(this, R.string.contact_key);
        telegramPref = u0_2.a(this, R.string.telegram_key);
        adsPref = u0_2.a(this, R.string.ads_key);
        productPref = u0_2.a(this, R.string.product_key);
        adRewardPref = u0_2.a(this, R.string.ad_reward_key);
        restorePref = u0_2.a(this, R.string.restore_key);
        userLogPref = u0_2.a(this, R.string.user_log_key);

        dndPref = u0_2.a(this, R.string.dnd_key);
        rotationPref = u0_2.a(this, R.string.rot_key);

        themePref = u0_2.a(this, R.string.theme_pref_key);


        // The summary mapping is 1 to Dark, 2 to System Default, and anything else, including
        // unset, to Light. This matches the order of listAll in the theme dialog.
        switch (settingsStore.getThemeMode()) {
            case 1:
                themePref.V("Dark");
                break;
            case 2:
                themePref.V("System Default");
                break;
            default:
                themePref.V("Light");
                break;

        }




        autoBootPref.Y(settingsStore.prefs.getBoolean("AutoBoot", false));
        touchVibPref.Y(settingsStore.isTouchVibEnabled());
        limitVibPref.Y(settingsStore.isLimitVibEnabled());
        floatMenuPref.Y(settingsStore.isFloatMenuEnabled());



        autoBootPref.e = (new Preference.d_2() {
            @Override
            public boolean a(Preference preference, Object o) {

                // The new value is taken from the current checked state and inverted, not from the
                // value passed in. Returning false leaves the stored value and the checkbox as
                // written here.
                if(autoBootPref.g0){
                    // A fresh store is created on each toggle and replaces the field, so later
                    // handlers read through the new instance.
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "AutoBoot", false);
                    autoBootPref.Y(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "AutoBoot", true);
                    autoBootPref.Y(true);
                }


                return false;
            }
        });




        touchVibPref.e = (new Preference.d_2() {
            @Override
            public boolean a(Preference preference, Object o) {

                // This follows the same invert-and-store pattern as AutoBoot, under the "TouchVib"
                // key.
                if(touchVibPref.g0){
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "TouchVib", false);
                    touchVibPref.Y(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "TouchVib", true);
                    touchVibPref.Y(true);
                }


                return false;
            }
        });

        limitVibPref.e = (new Preference.d_2() {
            @Override
            public boolean a(Preference preference, Object o) {

                // This follows the same invert-and-store pattern, under the "LimitVib" key.
                if(limitVibPref.g0){
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "LimitVib", false);
                    limitVibPref.Y(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "LimitVib", true);
                    limitVibPref.Y(true);
                }


                return false;
            }
        });
        floatMenuPref.e = (new Preference.d_2() {
            @Override
            public boolean a(Preference preference, Object o) {

                // This follows the same invert-and-store pattern, under the "FloatMenu" key.
                if(floatMenuPref.g0){
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "FloatMenu", false);
                    floatMenuPref.Y(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    d1_2.i(settingsStore.prefs, "FloatMenu", true);
                    floatMenuPref.Y(true);
                }


                return false;
            }
        });


        permissionPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                Bundle b = new Bundle();
                b.putInt("Type", 0);
                PermissionFragment bottomSheetDialogFragment = new PermissionFragment();
                bottomSheetDialogFragment.q0(b);

                androidx.fragment.app.d0_2 tabFragTransaction = i0().v();

                // The tag check stops a second permission sheet from stacking on top of one
                // already visible.
                if (!isBottomSheetShown("permissionBottomSheet")) {
                    bottomSheetDialogFragment.B0(tabFragTransaction, "permissionBottomSheet");
                }






                return false;
            }
        };

        adsUserPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                Intent intent = new Intent(context, SwitchActivity.class);
                // NEW_TASK is set because the intent is built from the stored context, which may
                // not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("switchAction", "ads");

                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(context, R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit).toBundle();
                w0(intent, bndlanimation);


                return false;
            }
        };



        sendErrorPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                String[] TO = {"support@example.com"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Volume Control App - Bug Report");
                // The blank lines leave room for the user's message above the device and version
                // footer. appVersionName stays null if the package lookup failed.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n--" +
                        "\nModel  = " + Build.MANUFACTURER + "  " + Build.MODEL +
                        "\nApi Version = " + Build.VERSION.SDK_INT + "  " + Build.VERSION.RELEASE +
                        "\nApp Version= " + appVersionName);

                try {

                    // The intent is first pinned to one mail app. If that app is missing, the
                    // catch falls back to a chooser, and finally to a toast when no handler exists
                    // at all.
                    emailIntent.setPackage("com.google.android.gm");
                    startActivityForResult(emailIntent, 6776);


                } catch (ActivityNotFoundException ex) {
                    try {


                        // The chooser reuses the same intent, which still carries the package set
                        // above.
                        startActivityForResult(Intent.createChooser(emailIntent, "Choose an Email client :"), 6776);

                    } catch (ActivityNotFoundException ex2) {
                        ToastHelper.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT, 3).show();
                    }
                }

                return false;
            }
        };

        ratePref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                RateAppDialog.showRateDialog(l(),settingsStore,true);

                return false;
            }
        };

        contactPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                // This is the same flow as the bug report, with a different subject line.
                String[] TO = {"support@example.com"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Volume Control App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n--" +
                        "\nModel  = " + Build.MANUFACTURER + "  " + Build.MODEL +
                        "\nApi Version = " + Build.VERSION.SDK_INT + "  " + Build.VERSION.RELEASE +
                        "\nApp Version= " + appVersionName);
                try {

                    emailIntent.setPackage("com.google.android.gm");

                    startActivityForResult(emailIntent, 6776);


                } catch (ActivityNotFoundException ex) {
                    try {


                        startActivityForResult(Intent.createChooser(emailIntent, "Choose an Email client :"), 6776);

                    } catch (ActivityNotFoundException ex2) {
                        ToastHelper.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT, 3).show();
                    }
                }


                return false;
            }
        };
        telegramPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {


                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("http://telegram.me/example_channel"));
                // The intent is limited to one package, so a missing app raises
                // ActivityNotFoundException and shows the install hint instead of opening a
                // browser.
                intent.setPackage("org.telegram.messenger");

                try {
                    startActivityForResult(intent, 6776);


                } catch (ActivityNotFoundException ex) {
                    ToastHelper.makeText(context, "Install Telegram Messenger to connect with us!", Toast.LENGTH_SHORT, 3).show();

                }

                return false;
            }
        };


        adsPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                ToastHelper.makeText(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();


                return false;
            }
        };


        // The stored summary text is shown as-is; the default string appears until a value has
        // been saved under this key.
        adsPref.V(settingsStore.prefs.getString("AppSubSum", "No Subscriptions Found 1"));


        productPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                ToastHelper.makeText(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();

                return false;
            }
        };
        productPref.V(settingsStore.prefs.getString("AppPreSum", "Not Owned Premium Product 1"));



        adRewardPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                //*********************************
                //IN AD REWARD
                //**********************************


                if (!settingsStore.isPremium() && !settingsStore.isPrivileged()) {
                    //**************SnackBar**************************
                    final Snackbar snackbar = Snackbar.j(l().findViewById(R.id.root_settings_act),
                            "", Snackbar.LENGTH_INDEFINITE);


                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                    final FrameLayout snack = (Snackbar.SnackbarLayout) snackbar.c;


                    int btmNavHeight = settingsStore.getBottomNavHeight();
                    // The bottom-nav height is negated and then offset by 50. For example, a
                    // height of 150 gives a margin of -150 and a bottom margin of -100.
                    int margin = 0 - btmNavHeight;




                    FrameLayout.LayoutParams outer = (FrameLayout.LayoutParams) snack.getLayoutParams();
                    outer.setMargins(0, 0,0, margin + 50);





                    snack.setLayoutParams(outer);


                    // Padding and background are cleared so that only the inflated reward layout
                    // is visible inside the snackbar.
                    snack.setPadding(0, 0, 0, 0);
                    snack.setBackgroundColor(Color.TRANSPARENT);
                    snack.setLayoutParams(outer);


                    final LayoutInflater  inflater2 = w();






                    //*************Reward View********************

                    View view = inflater2.inflate(R.layout.snackbar_custom_reward_layout, null);
                    snack.addView(view, params);

                    // The snackbar is shown before the child views are looked up. Those views are
                    // stored in fields so the click listener can update them later.
                    snackbar.k();


                    final View getReward = snackbar.c;
                    final FloatingActionButton adRewardClose = getReward.findViewById(R.id.ad_reward_close);




                    adRewardActionButton = getReward.findViewById(R.id.ad_reward_action);
                    adRewardActionButton.setEnabled(true);

                    adRewardLoadingView = getReward.findViewById(R.id.ad_reward_loading_view);
                    adRewardAdmobView = getReward.findViewById(R.id.ad_reward_admob);
                    adRewardFanView = getReward.findViewById(R.id.ad_reward_fan);

                    // All three status views start hidden, and the action button starts enabled
                    // with the text "Watch".
                    adRewardLoadingView.setVisibility(View.GONE);
                    adRewardAdmobView.setVisibility(View.GONE);
                    adRewardFanView.setVisibility(View.GONE);
                    adRewardActionButton.setText("Watch");







                    adRewardActionButton.setOnClickListener(new RewardClickListener(SettingsFragment.this));


                    //*************CLOSE*********************
                    adRewardClose.setOnClickListener(new SnackbarDismissListener(SettingsFragment.this, snackbar));






                } else {
                    ToastHelper.makeText(context, "You are already a Premium/Privileged user", Toast.LENGTH_SHORT, 4).show();


                }
                return false;
            }
        };


        adRewardPref.V(settingsStore.prefs.getString("AdRewardSum", "Watch a Reward Ad to unlock Pro features for a day"));


        restorePref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                ToastHelper.makeText(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();


                return false;
            }
        };




        userLogPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                LoginFragment bottomSheetDialogFragment = new LoginFragment();


                androidx.fragment.app.d0_2 tabFragTransaction = i0().v();

                if (!isBottomSheetShown("userBottomSheet")) {

                    bottomSheetDialogFragment.B0(tabFragTransaction, "userBottomSheet");
                }




                return false;
            }
        };







        autoStartPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                ToastHelper.makeText(context, "If the following screen has Auto Start permission kindly Enable it!", Toast.LENGTH_SHORT, 5).show();



                openAppSettings(SettingsFragment.this);

                return false;
            }
        };

        saverPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {
                String packageName = p().getPackageName();
                PowerManager pm = (PowerManager) p().getSystemService(Context.POWER_SERVICE);
                // Settings are opened only while the app is still subject to battery optimization;
                // otherwise only a toast is shown.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                    openAppSettings(SettingsFragment.this);

                }else{

                    ToastHelper.makeText(context, "BATTERY OPTIMIZED", Toast.LENGTH_SHORT, 5).show();

                }


                return false;
            }
        };



        dndPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {

                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

                try {
                    // Request code 7458 is matched in the result handler, which then reports
                    // whether policy access was granted.
                    startActivityForResult(intent, 7458);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return false;
            }
        };




        rotationPref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {


                // The write-settings screen is opened only when permission is missing. Request
                // code 9228 is matched in the result handler.
                if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    try {
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        startActivityForResult(intent, 9228);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.makeText(context, "Write Settings Permission GRANTED", Toast.LENGTH_SHORT, 2).show();

                }


                return false;
            }
        };


        themePref.f = new Preference.e_2() {
            @Override
            public boolean a(Preference preference) {




                final CharSequence[] listAll = {"Light", "Dark", "System Default"};



                final androidx.appcompat.app.d_2.a_2 builder;

                int themeChoice = ThemeHelper.getAppTheme(context);
                if (themeChoice == 0) {
                    builder = new androidx.appcompat.app.d_2.a_2(context, R.style.ThemeDialogAlert_Light);

                } else {
                    builder = new androidx.appcompat.app.d_2.a_2(context, R.style.ThemeDialogAlert_Dark);

                }

                builder.a.d = "Select Theme";

                // The index stored in settings is passed as the preselected item, so it must stay
                // in step with the order of listAll.
                int selected = settingsStore.getThemeMode();


                DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int choice) {

                        // Choosing the item that is already stored does nothing: nothing is
                        // written and there is no restart.
                        if (choice != settingsStore.getThemeMode()) {

                            settingsStore.prefs.edit().putInt("AppTheme", choice).apply();
                            // This checks whether the current configuration is in night mode,
                            // giving 1 for dark and 0 for light so it can be compared with
                            // themeMode.
                            boolean inDarkMode = (D().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                    == Configuration.UI_MODE_NIGHT_YES;
                            int applicationDark = inDarkMode ? 1 : 0;
                            // With System Default, a restart happens only if the running theme
                            // differs from the system's. For example, themeMode 0 with the system
                            // in night mode gives 1, so the app restarts.
                            if (choice == 2) {
                                if (themeMode != applicationDark) {
                                    dialogInterface.dismiss();
                                    showRestartDialog(SettingsFragment.this);
                                }
                            } else {
                                // Here the stored mode equals the choice just written, so the app
                                // restarts only when the choice differs from the running theme.
                                // For example, running 0 and choosing 1 restarts.
                                if (themeMode != settingsStore.getThemeMode()) {
                                    dialogInterface.dismiss();
                                    showRestartDialog(SettingsFragment.this);
                                }
                            }
                        }

                    }

                };

                AlertController.b_2 alertParams = builder.a;
                alertParams.n = listAll;
                alertParams.p = listener2;
                alertParams.u = selected;
                alertParams.t = true;


                DialogInterface.OnClickListener clickNegativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                alertParams.g = "Dismiss";
                alertParams.h = clickNegativeListener;

                final androidx.appcompat.app.d_2 dialog = builder.a();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.d(-1).setTextSize(15);
                        dialog.d(-1).setTextColor(ResourceHelper.ColorHelper.getColor(context, R.color.colorAccent));
                    }
                });

                dialog.show();

                return false;
            }
        };

    }
    //**********************************AD**********************************



    public RelativeLayout adRewardLoadingView;
    public TextView  adRewardAdmobView;
    public TextView adRewardFanView;
    public Button adRewardActionButton;

    public AdDialog dialog;
    public ConstrictHelper constrictHelper;
    public RewardAdLoader rewardAdLoader;

    //**********************************AD**********************************

    public final void showLoadingDialog(int status) {
        // Status 1 creates the dialog if needed and shows it; any other status dismisses an
        // existing dialog.
        if (status == 1) {

            if (dialog == null) {
                dialog = new AdDialog();
            }

            // A new view and window are built on every show, but only while all the fragment state
            // checks pass. Otherwise the dialog object is created but nothing is shown.
            if (!r && l() != null && !F && J() && K != null) {

                AdDialog loadingDialog = dialog;
                Context dialogContext = p();
                View view = LayoutInflater.from(dialogContext).inflate(R.layout.custom_dialog_loading, null);
                RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.dialog_loading_root_view);
                loadingDialog.titleView = (TextView) view.findViewById(R.id.loading_txt_view);
                loadingDialog.progressBar = (ProgressBar) view.findViewById(R.id.loading_prog_view);
                loadingDialog.imageView = (ImageView) view.findViewById(R.id.loading_img_view);
                loadingDialog.subTitleView = (TextView) view.findViewById(R.id.loading_sub_txt_view);
                loadingDialog.subTitleView.setVisibility(View.GONE);
                loadingDialog.progressBar.setVisibility(View.VISIBLE);
                loadingDialog.loadingDialog = new Dialog(dialogContext);
                loadingDialog.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.loadingDialog.setContentView(rootView);
                loadingDialog.loadingDialog.setOwnerActivity((Activity) dialogContext);
                // The user can cancel with back, but not by tapping outside the dialog.
                loadingDialog.loadingDialog.setCancelable(true);
                loadingDialog.loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.titleView.setText("Connecting Google Play");
                loadingDialog.loadingDialog.show();

            }

        } else {


            if (dialog != null) {
                dialog.dismiss();
            }




        }
    }

    public static void showRestartDialog(final SettingsFragment settingsFragment) {
        final  AdDialog  dialog = new AdDialog();
        Activity activity = settingsFragment.activity;
        String getRestartTxt = settingsFragment.H(R.string.app_name);

        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_loading, null);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.dialog_loading_root_view);
        dialog.titleView = (TextView) view.findViewById(R.id.loading_txt_view);
        dialog.subTitleView = (TextView) view.findViewById(R.id.loading_sub_txt_view);
        dialog.subTitleView.setVisibility(View.VISIBLE);
        dialog.progressBar = (ProgressBar) view.findViewById(R.id.loading_prog_view);
        dialog.imageView = (ImageView) view.findViewById(R.id.loading_img_view);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.loadingDialog = new Dialog(activity);
        dialog.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.loadingDialog.setContentView(rootView);
        dialog.loadingDialog.setOwnerActivity(activity);
        // This dialog cannot be cancelled, so it stays up until the delayed restart task runs.
        dialog.loadingDialog.setCancelable(false);
        dialog.loadingDialog.setCanceledOnTouchOutside(false);
        dialog.titleView.setText(getRestartTxt);
        dialog.subTitleView.setText("Wait, Restarting App Now!");
        dialog.loadingDialog.show();

        // The restart runs about 1.1 seconds later on the main thread, which gives the dialog time
        // to appear first.
        new Handler(Looper.getMainLooper()).postDelayed(new RestartAppRunnable(settingsFragment, dialog), 1100);
    }


    public static void openAppSettings(final SettingsFragment settingsFragment) {
        try {
            final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + settingsFragment.context.getPackageName()));
            // Request code 6776 has no branch in the result handler, so the result of this screen
            // is ignored.
            settingsFragment.startActivityForResult(intent, 6776);
        } catch (Exception e) {
            ToastHelper.makeText(settingsFragment.context, "Cannot find the required package", Toast.LENGTH_SHORT, 3).show();
        }
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult a, List<Purchase> list) {
        // On success with a list, each purchase is visited but nothing is done with it. Every
        // other outcome dismisses the loading dialog.
        if (a.responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
            }

        }else if (a.responseCode == 1) {
            showLoadingDialog(2);

        } else {
            showLoadingDialog(2);

        }
    }


}
