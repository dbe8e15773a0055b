/*
 * Builds the support screen, where each row opens an outside target: email, Telegram, the privacy
 * page, YouTube, the Play Store or a promo dialog, the rate dialog, or the open source credits.
 * Hidden paths check VIP status and open an account dialog. onCreateView creates preferences and
 * appContext and attaches every listener, so all click handlers rely on it having run first. The
 * open source and user support dialogs are built on first click and only re-shown afterwards.
 * Building the user support dialog also sets dialogRoot, which showRestartSnackbar needs as its
 * anchor. Helper listener classes receive the fragment itself and work through its public fields.
 */
package app.icons;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.util.GreenCode;
import app.ui2.RateAppDialog;
import app.settings.PromoDialog;
import app.settings.SettingsStore;
import app.settings.ToastHelper;
import auth.FirebaseUser;
import database.DatabaseProvider;

public class SupportFragment extends Fragment {
    /**
     * Initial value for tapCount; the counter also returns to 0 after each triggered VIP check.
     */
    public static final int DEFAULT_VALUE = 0;
    public FirebaseAuth auth;
    public RelativeLayout sendErrorLayout,
                           contactUsLayout,
                           rateUsLayout,
                           policyLayout,
                           openLicenseLayout,
                           otherAppsLayout,
                           youTubeLayout,
                           telegramLayout;
    public String appVersion;
    public FirebaseUser currentUser;
    /**
     * Counts taps on the developer text; the sixth tap starts the VIP check and resets the count
     * to 0.
     */
    public int tapCount;
    public Context appContext;
    /**
     * Created on the first click of the open source row and reused afterwards;
     * DialogDismissListener dismisses it.
     */
    public Dialog openSourceDialog;
    /**
     * Built on the first FAB click; later clicks only show it again.
     */
    public Dialog userSupportDialog;
    public Button loginButton;
    public Button adsFreeButton;
    public Button adsProductButton;
    public Button adsVipButton;
    /**
     * Set in onCreateView; the VIP check, the rate dialog and the restart snackbar read it.
     */
    public SettingsStore preferences;
    /**
     * Set only when the user support dialog is built; showRestartSnackbar anchors its Snackbar
     * here.
     */
    public CoordinatorLayout dialogRoot;

    public SupportFragment() {
        // Required empty public constructor
        tapCount = DEFAULT_VALUE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_support, container, false);
        analytics.AnalyticsTracker.getInstance().setCustomKey("screen_key", "SupportFragment");
        // A fresh SettingsStore for each view creation; every listener below uses this instance.
        preferences = new SettingsStore(getContext());
        sendErrorLayout = view.findViewById(R.id.send_error_lay);
        contactUsLayout = view.findViewById(R.id.con_us_lay);
        rateUsLayout = view.findViewById(R.id.rate_us_lay);
        policyLayout = view.findViewById(R.id.policy_lay);
        RelativeLayout termsLayout = view.findViewById(R.id.terms_lay);
        openLicenseLayout = view.findViewById(R.id.open_lic_lay);
        telegramLayout = view.findViewById(R.id.telegram_us_lay);
        otherAppsLayout = view.findViewById(R.id.other_apps_lay);
        youTubeLayout = view.findViewById(R.id.youTube_lay);
        TextView versionText = view.findViewById(R.id.txt_version);
        /** Initialize app version name */
        appVersion = "1.0.31";
        // Shows for example "Version 1.0.31"; the same appVersion is appended to both email
        // bodies.
        versionText.setText(String.format("Version %s", appVersion));
        /** Initialize context */
        appContext =  getContext();

        /* ---------------------------------------------------------------------------------- */
        /* --------------------------------- ITEM CLICK EVENTS  ----------------------------- */
        /* ---------------------------------------------------------------------------------- */

        /** Send email to Developer to send him the error got while usng this app */
        sendErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] sendBug = {"support@app.example"};
                Intent bugEmail = new Intent(Intent.ACTION_SEND);
                bugEmail.setData(Uri.parse("mailto:"));
                bugEmail.setType("message/rfc822");
                bugEmail.putExtra(Intent.EXTRA_EMAIL, sendBug);
                bugEmail.putExtra(Intent.EXTRA_SUBJECT, "Volume Control App - Bug Report");
                // The body leaves blank lines for the user's text, then a footer with the
                // manufacturer and model, the SDK level and release, and "App Version= 1.0.31".
                bugEmail.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n--\n" +
                        "Model  = " + Build.MANUFACTURER + "  " + Build.MODEL +
                        "\nApi Version = " + Build.VERSION.SDK_INT +
                        "  " + Build.VERSION.RELEASE + "\nApp Version= " + appVersion);
                /* send email from GMAIL app directly*/
                try {
                    bugEmail.setPackage("com.google.android.gm");
                    // Request code 6776 is used for every launch on this screen, so results cannot
                    // be told apart by their code.
                    startActivityForResult(Intent.createChooser(bugEmail, "Send bug report"), 6776);
                } catch (ActivityNotFoundException e){
                    /* try the chooser once more */
                    try {
                        startActivityForResult(Intent.createChooser(bugEmail, "Send bug report"), 6776);
                    } catch (ActivityNotFoundException error) {
                        // Shown only when both launch attempts throw ActivityNotFoundException.
                        ToastHelper.makeStyledToast(getContext(), "There is no email client installed.",
                                0, 3).show();
                    }
                }
            }
        });

        /* Contact us to developer to send feedback and suggestions  */
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] contactUs = {"support@app.example"};
                Intent feedbackEmail = new Intent(Intent.ACTION_SEND);
                feedbackEmail.setData(Uri.parse("mailto:"));
                feedbackEmail.setType("message/rfc822");
                feedbackEmail.putExtra(Intent.EXTRA_EMAIL, contactUs);
                feedbackEmail.putExtra(Intent.EXTRA_SUBJECT, "Volume Control App");
                feedbackEmail.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n--\n" +
                        "Model  = " + Build.MANUFACTURER + "  " + Build.MODEL +
                        "\nApi Version = " + Build.VERSION.SDK_INT +
                        "  " + Build.VERSION.RELEASE + "\nApp Version= " + appVersion);
                /* send email from GMAIL app directly*/
                try {
                    feedbackEmail.setPackage("com.google.android.gm");
                    // Same flow as the bug report, with a different subject and chooser title.
                    startActivityForResult(Intent.createChooser(feedbackEmail, "Contact us"), 6776);
                } catch (ActivityNotFoundException e){
                    /* try the chooser once more */
                    try {
                        startActivityForResult(Intent.createChooser(feedbackEmail, "Contact us"), 6776);
                    } catch (ActivityNotFoundException error) {
                        ToastHelper.makeStyledToast(getContext(), "There is no email client installed.",
                                0, 3).show();
                    }
                }
            }
        });

        telegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent telegram = new Intent(Intent.ACTION_VIEW);
                telegram.setData(Uri.parse("http://telegram.me/example_channel"));
                // Pinned to the Telegram app with no browser fallback; if the launch throws, the
                // user gets an install hint instead.
                telegram.setPackage("org.telegram.messenger");
                try {
                    startActivityForResult(telegram, 6776);
                } catch (ActivityNotFoundException exception) {
                    ToastHelper.makeStyledToast(getContext(), "Install Telegram Messenger to connect with us!",
                            0, 3).show();
                }
            }
        });

        /** Rate our app */
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateAppDialog.showRateDialog(getActivity(), preferences, true);
            }
        });

        /* redirect to our privacy policy page */
        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same privacy policy URL that the consent form is built with.
                Intent policyURL = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacy-policy.html"));
                policyURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try{
                    /*open it with chrome*/
                    policyURL.setPackage("com.android.chrome");
                    // Chrome is targeted first. On ActivityNotFoundException the chooser is
                    // retried with another title, and a toast follows only if that attempt also
                    // fails.
                    startActivityForResult(Intent.createChooser(policyURL, "Select one"), 6776);
                } catch (ActivityNotFoundException exception){
                    exception.printStackTrace();
                    /*try again with another chooser title*/
                    try{
                        startActivityForResult(Intent.createChooser(policyURL, "Open with"), 6776);
                    } catch (ActivityNotFoundException innerException){
                        innerException.printStackTrace();
                        ToastHelper.makeStyledToast(getContext(), "Install a browser to view our Privacy Policy.",
                                0, 3).show();
                    }
                }
            }
        });

        /** Show open source dialog with each credits */
        openLicenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation: the first click builds and shows the dialog, and later clicks
                // only show it again if it is hidden.
                if (openSourceDialog != null){
                    if(!openSourceDialog.isShowing()){
                        openSourceDialog.show();
                    }
                } else {
                    // API 26 and above use the full-screen dialog theme; older releases use the
                    // custom style.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        openSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog_Frag_Full);
                    } else {
                        openSourceDialog = new Dialog(getActivity(), R.style.Custom_Dialog_Style);
                    }
                    View openDialogView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                                .inflate(R.layout.layout_open_source, openSourceDialog.
                                                        findViewById(R.id.open_source_root));
                    // A transparent window background means only the inflated layout draws its own
                    // background.
                    openSourceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    openSourceDialog.setContentView(openDialogView);
                    openSourceDialog.setOwnerActivity(getActivity());
                    // Children are looked up after setContentView, so the findViewById calls below
                    // can find them.
                    if(!openSourceDialog.isShowing()){
                        openSourceDialog.show();
                    }
                    /* Link styling for each open source credit */
                    final TextView flaticon = openSourceDialog.findViewById(R.id.flaticon);
                    flaticon.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    // Turns web URLs inside each credit text into tappable links in the primary
                    // color.
                    Linkify.addLinks(flaticon, Linkify.WEB_URLS);
                    final TextView iconscout = openSourceDialog.findViewById(R.id.iconscout);
                    iconscout.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    Linkify.addLinks(iconscout, Linkify.WEB_URLS);
                    final Button openDismissBtn = openSourceDialog.findViewById(R.id.open_dismiss_btn);
                    /* Button to dismiss this dialog*/
                    openDismissBtn.setOnClickListener(new DialogDismissListener(SupportFragment.this));
                }
            }
        });

        /** Show Developers more other apps developed by him, Intent to Google Play Store */
        otherAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Any exception from the promo dialog falls back to opening the developer page
                    // on Google Play.
                    final PromoDialog promoDialog = new PromoDialog(appContext,
                            appContext.getApplicationContext());
                    promoDialog.showPlayDialog(appContext);
                } catch (Exception exception){
                    exception.printStackTrace();
                    try {
                        // The flag is cleared before handing off to an outside app and set back to
                        // true if the launch throws.
                        GreenCode.foregroundDelayElapsed = false;
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(linkIntent, null);
                    } catch (Exception googlePlayException) {
                        GreenCode.foregroundDelayElapsed = true;
                        googlePlayException.printStackTrace();
                        ToastHelper.makeStyledToast(getContext(), "You don't have Google Play installed",
                                0, 3).show();
                    }

                }
            }
        });

        /** intent to My YouTube Channel */
        youTubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One animation bundle serves whichever of the three intents below is launched.
                Bundle options = ActivityOptions.makeCustomAnimation(appContext,
                        R.anim.animate_slide_left_enter,
                        R.anim.animate_slide_left_exit).toBundle();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/channel/CHANNEL_ID"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.google.android.youtube");
                final PackageManager packageManager = appContext.getPackageManager();
                try {
                    GreenCode.foregroundDelayElapsed = false;
                    //if the activity that can perform the intent is there, launch it, not just chooser
                    //if there is no package to open it, intent to Browser to open it
                    if (intent.resolveActivity(packageManager) != null){
                        startActivity(intent, options);
                    } else {
                        Intent openYouTube = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/channel/CHANNEL_ID"));
                        openYouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openYouTube.setPackage("com.android.chrome");

                        if (openYouTube.resolveActivity(packageManager) != null) {
                            startActivity(openYouTube, options);
                        }
                        // if Chrome is not installed either, open it without a target package
                        else {
                            Intent YouTube = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.youtube.com/channel/CHANNEL_ID"));
                            YouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(YouTube, options);
                        }
                    }
                } catch (ActivityNotFoundException exception) {
                    // Restores the flag that was cleared before the launch attempt.
                    GreenCode.foregroundDelayElapsed = true;
                    ToastHelper.makeStyledToast(appContext, "No Apps found to perform this action",
                            1, 4).show();
                }
            }
        });


        /** Tapping the developer text more than five times verifies the VIP account
         * of the logged in user */
        final View txtDevelop = view.findViewById(R.id.txt_app_develop);
        txtDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount += 1;
                // Example: taps one to five only increment the count. The sixth tap makes tapCount
                // 6, resets it to 0 and starts the check, so another six taps are needed for the
                // next check.
                if(tapCount > 5){
                    tapCount = 0;
                    ToastHelper.makeStyledToast(getContext(), "Wait, we are working on it",
                            0, 2).show();

                    try {
                        // "NA" marks a missing user id. A null id would throw here and land in the
                        // catch, which clears VIP.
                        if(!preferences.getUserId().equals("NA")){
                            // Reads the document VIPUser/<userId>.
                            final Task<DocumentSnapshot> VIPstatus =
                                    FirebaseFirestore.getInstance().collection("VIPUser").document(preferences.getUserId()).get();

                            VIPstatus.addOnCompleteListener(new VipStatusListener(SupportFragment.this));
                            // On failure this listener runs as well as the unsuccessful branch of
                            // VipStatusListener.
                            VIPstatus.addOnFailureListener(new SupportFailureListener(SupportFragment.this));
                        } else {
                            ToastHelper.makeStyledToast(getContext(), "Login to verify your VIP account",
                                    0, 4).show();
                            preferences.setAppVIP(false);
                        }
                    } catch (Exception exception){
                        exception.printStackTrace();
                        preferences.setAppVIP(false);
                        ToastHelper.makeStyledToast(getContext(), "Unexpected error occurred, Try again later",
                                0, 3).show();
                    }
                }
            }
        });

        final FloatingActionButton fab = view.findViewById(R.id.user_fab_support);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same lazy pattern as the open source dialog.
                if (userSupportDialog != null){
                    if(!userSupportDialog.isShowing()){
                        userSupportDialog.show();
                    }
                } else {
                    userSupportDialog = new Dialog(getContext(), R.style.CustomDialogStyle);
                    View openDialogView = ((LayoutInflater) getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_user_support_dialog,
                            userSupportDialog.findViewById(R.id.user_support_dialog_root));
                    userSupportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    userSupportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    userSupportDialog.setContentView(openDialogView);
                    userSupportDialog.setOwnerActivity(getActivity());
                    if(!userSupportDialog.isShowing()){
                        userSupportDialog.show();
                    }
                    auth = FirebaseAuth.getInstance();
                    // currentUser is read only when the dialog is first built, so the LOGIN/LOGOUT
                    // label below is not refreshed on later shows.
                    currentUser = FirebaseAuth.getInstance().f;
                    if(currentUser != null)
                    auth.f.P();
                    // dialogRoot becomes available here, so showRestartSnackbar cannot be used
                    // before this dialog exists.
                    dialogRoot = userSupportDialog.findViewById(R.id.user_support_dialog_root);
                    loginButton = userSupportDialog.findViewById(R.id.user_support_login_btn);
                    adsFreeButton = userSupportDialog.findViewById(R.id.user_support_ads_free);
                    adsProductButton =
                            userSupportDialog.findViewById(R.id.user_support_ads_product);
                    adsVipButton = userSupportDialog.findViewById(R.id.user_support_ads_vip);

                    if(currentUser == null){
                        loginButton.setText("LOGIN");
                    } else {
                        loginButton.setText("LOGOUT");
                    }

                    FirebaseFirestore.getInstance();
                    DatabaseProvider.getInstance().getReference().child("UsersVolume");

                    /*
                    *  Handle login button events
                    * */
                    loginButton.setOnClickListener(new UserSheetClickListener(SupportFragment.this));
                    // Each button listener receives this fragment instance, not copies of its
                    // fields.
                    adsFreeButton.setOnClickListener(new AdsFreeClickListener(SupportFragment.this));
                    adsProductButton.setOnClickListener(new AdsProductClickListener(SupportFragment.this));
                    adsVipButton.setOnClickListener(new AdsVipClickListener(SupportFragment.this));
                }

            }
        });
        return view;
    }

    /**
     * Shows a 10-second custom Snackbar inside dialogRoot that offers a restart. dialogRoot must
     * already be set by building the user support dialog, and preferences and appContext by
     * onCreateView.
     */
    public static void showRestartSnackbar(final SupportFragment instance){
        final Snackbar snackbar = Snackbar.make(instance.dialogRoot, "", Snackbar.LENGTH_INDEFINITE);
        final LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        /* get the layout view of the snack bar */
        Snackbar.SnackbarLayout snackbarViewGroup = (Snackbar.SnackbarLayout) snackbar.getView();
        /* get the height of the navigation bar height if it is there */
        int navHeight = instance.preferences.getNavBarHeight();
        /* Apply margins to the snack bar layout params */
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) snackbarViewGroup.getLayoutParams();
        /* left, top, right, bottom. The bottom margin is 50 minus the navigation bar height */
        params.setMargins(0, 0, 0,  0 -navHeight + 50);
        // Example: a navigation bar height of 48 gives a bottom margin of 2, no bar gives 50, and
        // any height above 50 gives a negative margin.
        snackbarViewGroup.setLayoutParams(params);
        /* remove all snack bar default layout paddings, so we can scale the content height*/
        snackbarViewGroup.setPadding(0, 0, 0, 0);
        /* make the snack bar view background transparent */
        snackbarViewGroup.setBackgroundColor(Color.TRANSPARENT);
        /* apply the new edited params to snack bar layout*/
        snackbarViewGroup.setLayoutParams(params);
        /* inflate the our custom layout to this snack bar*/
        View snackView = instance.getLayoutInflater().inflate(R.layout.snackbar_custom_layout, null);
        /* add the content */
        snackbarViewGroup.addView(snackView, viewLayoutParams);
        // set duration
        snackbar.setDuration(10000);// 10 seconds
        // The LENGTH_INDEFINITE passed to make is replaced by the 10000 ms duration set above, so
        // the bar hides itself after 10 seconds unless it is dismissed sooner.
        snackbar.show();

        // getView() returns the same layout the custom view was added to, so its children are
        // found here.
        View snackBarView = snackbar.getView();
        FloatingActionButton FABClose = snackBarView.findViewById(R.id.snack_cust_lay_close);
        // Clearing the tint lets the close icon keep its own colors.
        FABClose.setImageTintList(null);
        TextView msg = snackBarView.findViewById(R.id.snack_cust_lay_txt);
        Button RestartButton = snackBarView.findViewById(R.id.snack_cust_lay_action);
        msg.setText("Tap RESTART button to restart the app to initialize user " +
                "privileged advantages");
        RestartButton.setText("RESTART");
        // Both listeners receive the snackbar so they act on this particular bar.
        RestartButton.setOnClickListener(new RestartAppClickListener(instance, snackbar));
        FABClose.setOnClickListener(new DismissSnackbarClickListener(instance, snackbar));
        // Progress bar colors tinting
        ProgressBar progressBar =  snackBarView.findViewById(R.id.snack_cust_progress_bar);
        progressBar.setProgressTintList(ColorStateList.valueOf(
                ContextCompat.getColor(instance.appContext, R.color.colorAccent)));

        // With a single target value, the animator runs from the bar's current progress to 100. It
        // takes the same 10 seconds as the Snackbar, moving fast at first and slowing near the
        // end.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 100);
        animation.setDuration(10000); // 10 second
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }
}
