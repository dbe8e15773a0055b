/*
 * Builds the settings screen from a preference XML resource and wires each entry to an action.
 * Check boxes write their own boolean keys through SettingsStore, and other entries open system
 * settings screens, email or link intents, bottom sheets, a reward-ad snackbar or a theme picker.
 * onCreatePreferences does all the setup and stores the context, activity and store in fields that
 * every listener and static helper reads later. Results from the do-not-disturb and write-settings
 * screens return through onActivityResult, matched by the request codes used to start them.
 * Choosing a theme that differs from the current look shows a dialog, and a delayed
 * RestartAppRunnable takes over after it.
 */
package app.icons;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import ads.RewardAdLoader;
import analytics.AnalyticsTracker;
import billing.ConstrictHelper;
import app.ui2.AdDialog;
import app.ui2.RateAppDialog;
import purchase.PurchaseResult;
import purchase.PurchaseUpdateListener;
import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.settings.ToastHelper;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SwitchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing PurchaseUpdateListener lets billing code deliver purchase results to
 * onPurchasesUpdated, which closes the loading dialog on every outcome except a successful
 * response that comes with a list.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements PurchaseUpdateListener

{
    /**
     * Assigned in onCreatePreferences and replaced by a fresh instance each time a check box
     * listener runs. The context and activity fields below are also set there, so they are null
     * until then.
     */
    public SettingsStore settingsStore;
    public Context context;
    public Activity activity;


    //*************COMMON********************
    public int themeMode =0;


    //*************PREFERENCE********************
    public CheckBoxPreference  autoBootPref,touchVibPref,limitVibPref,floatMenuPref;
    /**
     * Each of these is looked up by key in onCreatePreferences, so the XML resource must declare
     * every key. A missing key leaves the field null, and the later setSummary or listener call on
     * it throws.
     */
    public Preference  autoStartPref,saverPref,permissionPref,rotationPref,dndPref,adsUserPref;

    public Preference sendErrorPref,ratePref,contactPref,telegramPref,adsPref,productPref
            ,adRewardPref,restorePref,userLogPref;

    public Preference themePref;


    /**
     * A public no-argument constructor is required so the fragment manager can recreate this
     * fragment after a configuration change or process death.
     */
    public SettingsFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }


    /**
     * This is true only when a bottom sheet with this tag exists and is visible, whichever sheet
     * (permission or login) the tag names.
     */
    public boolean isBottomSheetShown(String tag){
        // findFragmentByTag gives null when nothing has that tag, and null fails the instanceof
        // test, so the method then returns false.
        Fragment tagFragment = requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return tagFragment instanceof BottomSheetDialogFragment && tagFragment.isVisible();
    }

    /**
     * Stays null if the package lookup fails, and the email bodies then print "null" as the
     * version.
     */
    public String appVersionName;



    /**
     * Both branches decide the outcome by querying the live system state and ignore resultCode,
     * which is only logged. Request code 6776, used for the email, link and app-details screens,
     * falls through both branches and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("TAG", "onActivityResult " + requestCode+"/"+resultCode);

        if (requestCode == 7458) {//DND Permission
            try {
                // Any exception in the check is only printed, so the user then sees no toast at
                // all.
                NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (n.isNotificationPolicyAccessGranted()) {
                    ToastHelper.makeStyledToast(context, "DND Permission GRANTED", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                }else{
                    ToastHelper.makeStyledToast(context, "DND Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                }
            }catch (Exception e){
                try{e.printStackTrace();}catch (Exception e2){e2.printStackTrace();}
            }


        }else if (requestCode == 9228) {// WRITE SETTINGS Permission

            try {

                // Checks the same permission that rotationPref requests, so returning from that
                // screen shows either the granted or the denied toast.
                if (Settings.System.canWrite(context)) {
                    ToastHelper.makeStyledToast(context, "Write Settings Permission GRANTED", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
                }else {
                    ToastHelper.makeStyledToast(context, "Write Settings Permission DENIED", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
                }
            }catch (Exception e){
                try{e.printStackTrace();}catch (Exception e2){e2.printStackTrace();}
            }

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The theme is applied to the container's context before super inflates the preference
        // list, so the views pick up the matching style. Any themeMode other than 0 gets the dark
        // style.
        if (themeMode == 0) {
            container.getContext().setTheme(R.style.PreferenceTheme_Light);
        }else{
            container.getContext().setTheme(R.style.PreferenceTheme_Dark);

        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Mark the lifecycle callback as handled
        super.onDestroy();
    }



    /**
     * The order matters here: the XML is inflated, the fields are captured, the values are read
     * from SettingsStore, and only then are listeners attached. The listeners close over the
     * fields, not over local copies.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Inflate the preference XML and install it as the root screen
        addPreferencesFromResource(R.xml.preference_settings);



        //******************************
        context = getContext();
        // These fields are shared with showRestartDialog and openAppSettings, which are static and
        // reach the context and activity through the fragment instance.
        activity = getActivity();
        settingsStore = new SettingsStore(context);

        // Only the values 0 and 1 are handled. Any other value, such as 2, leaves themeMode
        // unchanged, which is 0 on a new fragment.
        int themeChoice = ThemeHelper.getAppTheme(context);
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
        // Tags analytics events from this point with screen_key set to SettingsFragment.
        AnalyticsTracker.getInstance().setCustomKey("screen_key", "SettingsFragment");
        //*************GET APP VERSION NAME********************
        PackageManager packageManager = getContext().getPackageManager();
        // Flag 0 asks for no extra package data, because only versionName is needed. A
        // NameNotFoundException is swallowed and leaves appVersionName null.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            appVersionName = packageInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
        }

        //********************************************************
        //Register Prefs with Values
        autoBootPref = (CheckBoxPreference) findPreference(getString(R.string.auto_boot_key));
        // The casts to CheckBoxPreference throw ClassCastException if the XML declares a different
        // preference type for these keys.
        touchVibPref = (CheckBoxPreference) findPreference(getString(R.string.touch_vib_key));
        limitVibPref = (CheckBoxPreference) findPreference(getString(R.string.limit_vib_key));
        floatMenuPref = (CheckBoxPreference) findPreference(getString(R.string.float_menu_key));
        autoStartPref = findPreference(getString(R.string.auto_start_key));
        saverPref = findPreference(getString(R.string.saver_key));
        permissionPref = findPreference(getString(R.string.permissi_key));
        adsUserPref = findPreference(getString(R.string.ads_user_key));
        sendErrorPref = findPreference(getString(R.string.send_error_key));
        ratePref = findPreference(getString(R.string.rate_key));
        contactPref = findPreference(getString(R.string.contact_key));
        telegramPref = findPreference(getString(R.string.telegram_key));
        adsPref = findPreference(getString(R.string.ads_key));
        productPref = findPreference(getString(R.string.product_key));
        adRewardPref = findPreference(getString(R.string.ad_reward_key));
        restorePref = findPreference(getString(R.string.restore_key));
        userLogPref = findPreference(getString(R.string.user_log_key));

        dndPref = findPreference(getString(R.string.dnd_key));
        rotationPref = findPreference(getString(R.string.rot_key));

        themePref = findPreference(getString(R.string.theme_pref_key));


        // Maps the stored theme to a label: 1 gives Dark, 2 gives System Default, and any other
        // value, including 0, gives Light.
        switch (settingsStore.getAppTheme()) {
            case 1:
                themePref.setSummary("Dark");
                break;
            case 2:
                themePref.setSummary("System Default");
                break;
            default:
                themePref.setSummary("Light");
                break;

        }




        // AutoBoot is read straight from the shared preferences with a default of false, while the
        // other three boxes use SettingsStore getters.
        autoBootPref.setChecked(settingsStore.prefs.getBoolean("AutoBoot", false));
        touchVibPref.setChecked(settingsStore.getTouchVib());
        limitVibPref.setChecked(settingsStore.getLimitVib());
        floatMenuPref.setChecked(settingsStore.getFloatMenu());



        // The listener returns false, so the preference library neither applies nor saves the new
        // value itself. The handler flips the current state instead. Example: if the box is
        // checked, it writes AutoBoot=false, then unchecks the box, so the checked state and the
        // stored key stay in step.
        autoBootPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {

                if(autoBootPref.isChecked()){
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("AutoBoot", false).apply();
                    autoBootPref.setChecked(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("AutoBoot", true).apply();
                    autoBootPref.setChecked(true);
                }


                return false;
            }
        });




        // Same toggle pattern as AutoBoot, writing key TouchVib.
        touchVibPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {

                if(touchVibPref.isChecked()){
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("TouchVib", false).apply();
                    touchVibPref.setChecked(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("TouchVib", true).apply();
                    touchVibPref.setChecked(true);
                }


                return false;
            }
        });

        // Same toggle pattern, writing key LimitVib.
        limitVibPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {

                if(limitVibPref.isChecked()){
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("LimitVib", false).apply();
                    limitVibPref.setChecked(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("LimitVib", true).apply();
                    limitVibPref.setChecked(true);
                }


                return false;
            }
        });
        // Same toggle pattern, writing key FloatMenu.
        floatMenuPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {

                if(floatMenuPref.isChecked()){
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("FloatMenu", false).apply();
                    floatMenuPref.setChecked(false);

                }else{
                    settingsStore = new SettingsStore(context);
                    settingsStore.prefs.edit().putBoolean("FloatMenu", true).apply();
                    floatMenuPref.setChecked(true);
                }


                return false;
            }
        });


        // Opens the permission bottom sheet with argument Type=0. A new fragment is built on every
        // tap, but it is shown only when no visible sheet already holds the tag, so repeated taps
        // do not stack sheets.
        permissionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                Bundle b = new Bundle();
                b.putInt("Type", 0);
                PermissionFragment bottomSheetDialogFragment = new PermissionFragment();
                bottomSheetDialogFragment.setArguments(b);

                androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

                if (!isBottomSheetShown("permissionBottomSheet")) {
                    bottomSheetDialogFragment.show(fragmentManager, "permissionBottomSheet");
                }






                return false;
            }
        });

        adsUserPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Starts SwitchActivity in a new task with switchAction set to "ads", and the
                // animation bundle supplies the slide-left enter and exit animations.
                Intent intent = new Intent(context, SwitchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("switchAction", "ads");

                Bundle animationBundle =
                        ActivityOptions.makeCustomAnimation(context, R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit).toBundle();
                startActivity(intent, animationBundle);


                return false;
            }
        });



        sendErrorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Builds a bug-report mail. The body starts with blank lines for the user's text,
                // followed by the device maker, model, SDK level, release and app version.
                String[] TO = {"support@example.com"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Volume Control App - Bug Report");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n--" +
                        "\nModel  = " + Build.MANUFACTURER + "  " + Build.MODEL +
                        "\nApi Version = " + Build.VERSION.SDK_INT + "  " + Build.VERSION.RELEASE +
                        "\nApp Version= " + appVersionName);

                try {

                    // A specific mail app is tried first. If it is not installed,
                    // startActivityForResult throws ActivityNotFoundException and the catch falls
                    // back to a chooser over all mail clients. If that also fails, a warning toast
                    // is shown.
                    emailIntent.setPackage("com.google.android.gm");
                    startActivityForResult(emailIntent, 6776);


                } catch (ActivityNotFoundException ex) {
                    try {


                        // The chooser offers every mail client, so the package set above is cleared.
                        emailIntent.setPackage(null);
                        startActivityForResult(Intent.createChooser(emailIntent, "Choose an Email client :"), 6776);

                    } catch (ActivityNotFoundException ex2) {
                        ToastHelper.makeStyledToast(context, "There is no email client installed.", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                    }
                }

                return false;
            }
        });

        ratePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Opens the rating dialog with the host activity and the current store.
                RateAppDialog.showRateDialog(getActivity(),settingsStore,true);

                return false;
            }
        });

        contactPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Same mail flow as the bug report, with a different subject line.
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


                        emailIntent.setPackage(null);
                        startActivityForResult(Intent.createChooser(emailIntent, "Choose an Email client :"), 6776);

                    } catch (ActivityNotFoundException ex2) {
                        ToastHelper.makeStyledToast(context, "There is no email client installed.", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                    }
                }


                return false;
            }
        });
        telegramPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {


                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The intent is limited to the messenger app's package, so if that app is missing
                // the start throws ActivityNotFoundException and a warning toast is shown instead
                // of opening a browser.
                intent.setData(Uri.parse("http://telegram.me/example_channel"));
                intent.setPackage("org.telegram.messenger");

                try {
                    startActivityForResult(intent, 6776);


                } catch (ActivityNotFoundException ex) {
                    ToastHelper.makeStyledToast(context, "Install Telegram Messenger to connect with us!", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();

                }

                return false;
            }
        });


        adsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The subscription entry only shows a toast, and its summary comes from stored
                // text.
                ToastHelper.makeStyledToast(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();


                return false;
            }
        });


        // The summary reads the stored AppSubSum string, and the default text is used when the key
        // has never been written.
        adsPref.setSummary(settingsStore.prefs.getString("AppSubSum", "No Subscriptions Found 1"));


        productPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Like the subscription entry, the product entry only shows a toast, and its
                // summary comes from AppPreSum.
                ToastHelper.makeStyledToast(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();

                return false;
            }
        });
        productPref.setSummary(settingsStore.prefs.getString("AppPreSum", "Not Owned Premium Product 1"));



        // Users who are neither premium nor privileged get a custom snackbar offering a reward ad,
        // and everyone else gets a toast. The snackbar attaches to the root_settings_act view in
        // the host activity, uses indefinite length so it stays until the close button dismisses
        // it, and has empty text because an inflated layout replaces its content.
        adRewardPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                //*********************************
                //IN AD REWARD
                //**********************************


                if (!settingsStore.getAppPremium() && !settingsStore.isPrivileged()) {
                    //**************SnackBar**************************
                    final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.root_settings_act),
                            "", Snackbar.LENGTH_INDEFINITE);


                    // These match-parent params make the inflated reward layout fill the snackbar
                    // frame.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                    // The snackbar's root view is a SnackbarLayout, which extends FrameLayout, so
                    // its layout params are cast to FrameLayout.LayoutParams below.
                    final FrameLayout snack = (Snackbar.SnackbarLayout) snackbar.getView();


                    // The bottom margin is 50 minus the navigation bar height. Example: a height
                    // of 126 gives 0 - 126 + 50 = -76, which pushes the snackbar down by 76.
                    int btmNavHeight = settingsStore.getNavBarHeight();
                    int margin = 0 - btmNavHeight;




                    FrameLayout.LayoutParams outer = (FrameLayout.LayoutParams) snack.getLayoutParams();
                    outer.setMargins(0, 0,0, margin + 50);





                    snack.setLayoutParams(outer);


                    // Zero padding and a transparent background leave only the custom layout
                    // visible, with no default snackbar frame around it.
                    snack.setPadding(0, 0, 0, 0);
                    snack.setBackgroundColor(Color.TRANSPARENT);
                    snack.setLayoutParams(outer);


                    final LayoutInflater  inflater2 = getLayoutInflater();






                    //*************Reward View********************

                    View view = inflater2.inflate(R.layout.snackbar_custom_reward_layout, null);
                    // The layout is inflated without a parent, so the explicit params here decide
                    // its size.
                    snack.addView(view, params);

                    snackbar.show();


                    // getView returns the same layout the reward view was added to, so the lookups
                    // below find views inside the inflated layout.
                    final View getReward = snackbar.getView();
                    final FloatingActionButton adRewardClose = getReward.findViewById(R.id.ad_reward_close);




                    // Stored in fields so that RewardClickListener, which receives this fragment,
                    // can switch between the loading view and the ad views and change the button.
                    adRewardActionButton = getReward.findViewById(R.id.ad_reward_action);
                    adRewardActionButton.setEnabled(true);

                    adRewardLoadingView = getReward.findViewById(R.id.ad_reward_loading_view);
                    adRewardAdmobView = getReward.findViewById(R.id.ad_reward_admob);
                    adRewardFanView = getReward.findViewById(R.id.ad_reward_fan);

                    // The snackbar starts with all three status views hidden and the button
                    // reading Watch.
                    adRewardLoadingView.setVisibility(View.GONE);
                    adRewardAdmobView.setVisibility(View.GONE);
                    adRewardFanView.setVisibility(View.GONE);
                    adRewardActionButton.setText("Watch");







                    adRewardActionButton.setOnClickListener(new RewardClickListener(SettingsFragment.this));


                    //*************CLOSE*********************
                    adRewardClose.setOnClickListener(new DismissSnackbarClickListener(SettingsFragment.this, snackbar));






                } else {
                    // Premium or privileged users only get this toast, and no snackbar is built.
                    ToastHelper.makeStyledToast(context, "You are already a Premium/Privileged user", Toast.LENGTH_SHORT, 4).show();


                }
                return false;
            }
        });


        // Uses the stored AdRewardSum text if it exists, and otherwise the default offer text.
        adRewardPref.setSummary(settingsStore.prefs.getString("AdRewardSum", "Watch a Reward Ad to unlock Pro features for a day"));


        restorePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Restoring purchases also shows only the toast.
                ToastHelper.makeStyledToast(context, "Billing, currently unavailable for this version", Toast.LENGTH_SHORT, 3).show();


                return false;
            }
        });




        userLogPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The login sheet is opened with the same guard as the permission sheet but takes
                // no arguments.
                LoginFragment bottomSheetDialogFragment = new LoginFragment();


                androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

                if (!isBottomSheetShown("userBottomSheet")) {

                    bottomSheetDialogFragment.show(fragmentManager, "userBottomSheet");
                }




                return false;
            }
        });







        autoStartPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The info toast appears first, then the app-details screen opens, where the user
                // has to find the auto-start option.
                ToastHelper.makeStyledToast(context, "If the following screen has Auto Start permission kindly Enable it!", Toast.LENGTH_SHORT, ToastHelper.INFO).show();



                openAppSettings(SettingsFragment.this);

                return false;
            }
        });

        saverPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String packageName = getContext().getPackageName();
                PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                // If the app is still subject to battery optimization, the app-details screen
                // opens. Otherwise an info toast is shown.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                    openAppSettings(SettingsFragment.this);

                }else{

                    ToastHelper.makeStyledToast(context, "BATTERY OPTIMIZED", Toast.LENGTH_SHORT, ToastHelper.INFO).show();

                }


                return false;
            }
        });



        dndPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Opens the notification-policy access screen. Request code 7458 ties its return
                // to the DND branch of onActivityResult, and a failure to start is only printed.
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

                try {
                    startActivityForResult(intent, 7458);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return false;
            }
        });




        rotationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {


                // The write-settings screen is requested only when the permission is missing. The
                // package URI opens this app's entry directly, and 9228 routes the return to the
                // write-settings branch of onActivityResult.
                if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    try {
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        startActivityForResult(intent, 9228);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.makeStyledToast(context, "Write Settings Permission GRANTED", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();

                }


                return false;
            }
        });


        themePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {




                // The list order must match the stored theme integers (0 Light, 1 Dark, 2 System
                // Default), because the tapped index is saved unchanged as AppTheme and used as
                // the preselected item.
                final CharSequence[] listAll = {"Light", "Dark", "System Default"};



                final AlertDialog.Builder builder;

                // The dialog style follows ThemeHelper: 0 gives the light style and any other
                // value the dark one.
                int themeChoice = ThemeHelper.getAppTheme(context);
                if (themeChoice == 0) {
                    builder = new AlertDialog.Builder(context, R.style.ThemeDialogAlert_Light);

                } else {
                    builder = new AlertDialog.Builder(context, R.style.ThemeDialogAlert_Dark);

                }

                builder.setTitle("Select Theme");

                int selected = settingsStore.getAppTheme();


                DialogInterface.OnClickListener themeChoiceListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int choice) {

                        // Tapping the current theme does nothing. Otherwise the index is saved
                        // first, then compared with the look in use. Example: with themeMode 0 and
                        // the device in night mode, choosing 2 gives applicationDark=1, which
                        // differs from 0, so the restart dialog opens. With themeMode 1, choosing
                        // 0 makes the stored value differ and also restarts. If no restart is
                        // needed, the choice is still saved and the dialog stays open.
                        if (choice != settingsStore.getAppTheme()) {

                            settingsStore.prefs.edit().putInt("AppTheme", choice).apply();
                            boolean inDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                    == Configuration.UI_MODE_NIGHT_YES;
                            int applicationDark = inDarkMode ? 1 : 0;
                            if (choice == 2) {
                                if (themeMode != applicationDark) {
                                    dialogInterface.dismiss();
                                    showRestartDialog(SettingsFragment.this);
                                }
                            } else {
                                if (themeMode != settingsStore.getAppTheme()) {
                                    dialogInterface.dismiss();
                                    showRestartDialog(SettingsFragment.this);
                                }
                            }
                        }

                    }

                };

                builder.setSingleChoiceItems(listAll, selected, themeChoiceListener);


                // The Dismiss button only closes the dialog, and nothing is saved through it.
                DialogInterface.OnClickListener clickNegativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                builder.setNegativeButton("Dismiss", clickNegativeListener);

                final AlertDialog dialog = builder.create();
                // getButton returns null until the dialog is shown, so styling the Dismiss button
                // has to wait for onShow.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(15);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                });

                dialog.show();

                return false;
            }
        });

    }
    //**********************************AD**********************************



    public RelativeLayout adRewardLoadingView;
    /**
     * The ad views are filled only when the reward snackbar is opened, so they are null before the
     * first tap on that entry.
     */
    public TextView  adRewardAdmobView;
    public TextView adRewardFanView;
    public Button adRewardActionButton;

    /**
     * This single holder is created lazily by showLoadingDialog and reused across calls, and the
     * dismiss branch acts on whatever holder it refers to.
     */
    public AdDialog dialog;
    public ConstrictHelper constrictHelper;
    public RewardAdLoader rewardAdLoader;

    //**********************************AD**********************************

    public final void showLoadingDialog(int status) {
        // Status 1 shows the loading dialog, and any other value dismisses it. A show is skipped
        // unless the fragment is added, not being removed or detached, and has a view, so no
        // dialog is built against a context that is going away.
        if (status == 1) {

            if (dialog == null) {
                dialog = new AdDialog();
            }

            if (!isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null) {

                // A fresh view and Dialog are built into the same holder on every show, replacing
                // the earlier Dialog reference.
                AdDialog loadingDialog = dialog;
                Context dialogContext = getContext();
                View view = LayoutInflater.from(dialogContext).inflate(R.layout.custom_dialog_loading, null);
                RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.dialog_loading_root_view);
                loadingDialog.titleView = (TextView) view.findViewById(R.id.loading_txt_view);
                loadingDialog.progressBar = (ProgressBar) view.findViewById(R.id.loading_prog_view);
                loadingDialog.imageView = (ImageView) view.findViewById(R.id.loading_img_view);
                loadingDialog.messageView = (TextView) view.findViewById(R.id.loading_sub_txt_view);
                loadingDialog.messageView.setVisibility(View.GONE);
                loadingDialog.progressBar.setVisibility(View.VISIBLE);
                loadingDialog.dialog = new Dialog(dialogContext);
                loadingDialog.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.dialog.setContentView(rootView);
                // The cast needs the fragment's context to be an Activity, which holds while the
                // fragment is attached to one.
                loadingDialog.dialog.setOwnerActivity((Activity) dialogContext);
                // Back can cancel the dialog, but a touch outside it cannot.
                loadingDialog.dialog.setCancelable(true);
                loadingDialog.dialog.setCanceledOnTouchOutside(false);
                loadingDialog.titleView.setText("Connecting Google Play");
                loadingDialog.dialog.show();

            }

        } else {


            if (dialog != null) {
                // Dismissing goes through AdDialog and only happens once a holder exists.
                dialog.dismiss();
            }




        }
    }

    /**
     * Static so it can be called from inside the dialog listener, and it reads the activity field,
     * so it needs onCreatePreferences to have run. The dialog cannot be cancelled in any way, and
     * after 1100 ms on the main thread RestartAppRunnable receives the fragment and this dialog.
     */
    public static void showRestartDialog(final SettingsFragment settingsFragment) {
        final  AdDialog  dialog = new AdDialog();
        Activity activity = settingsFragment.activity;
        String getRestartTxt = settingsFragment.getString(R.string.app_name);

        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_loading, null);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.dialog_loading_root_view);
        dialog.titleView = (TextView) view.findViewById(R.id.loading_txt_view);
        dialog.messageView = (TextView) view.findViewById(R.id.loading_sub_txt_view);
        dialog.messageView.setVisibility(View.VISIBLE);
        dialog.progressBar = (ProgressBar) view.findViewById(R.id.loading_prog_view);
        dialog.imageView = (ImageView) view.findViewById(R.id.loading_img_view);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.dialog = new Dialog(activity);
        dialog.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.dialog.setContentView(rootView);
        dialog.dialog.setOwnerActivity(activity);
        dialog.dialog.setCancelable(false);
        dialog.dialog.setCanceledOnTouchOutside(false);
        dialog.titleView.setText(getRestartTxt);
        dialog.messageView.setText("Wait, Restarting App Now!");
        dialog.dialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new RestartAppRunnable(settingsFragment, dialog), 1100);
    }


    /**
     * Opens this app's details screen with request code 6776. Any exception while building or
     * starting the intent becomes a warning toast.
     */
    public static void openAppSettings(final SettingsFragment settingsFragment) {
        try {
            final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + settingsFragment.context.getPackageName()));
            settingsFragment.startActivityForResult(intent, 6776);
        } catch (Exception e) {
            ToastHelper.makeStyledToast(settingsFragment.context, "Cannot find the required package", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
        }
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult a, List<Purchase> list) {
        // When the code is 0 and a list is present, the purchases are looped over and the dialog
        // is left open. A null list with code 0 falls to the last branch, so every other case
        // dismisses the dialog by passing 2.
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
