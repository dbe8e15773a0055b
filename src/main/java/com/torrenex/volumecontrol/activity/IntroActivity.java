/*
 * Shows a three-page intro pager whose last page asks the user to agree before MainActivity opens.
 * onCreate wires the pager, the policy link text and three buttons. From then on,
 * pageChangeListener updates the indicators, button visibility and labels as pages change, and the
 * button handlers rely on that state. Skip jumps to the last page and, once there, becomes an exit
 * prompt. Next advances one page, and Accept stores agreement and a launch time in the shared
 * settings before opening MainActivity. Back asks for confirmation through a snackbar instead of
 * closing.
 */
package com.torrenex.volumecontrol.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.R;

import app.settings.SettingsStore;
import app.settings.ToastHelper;
import analytics.AnalyticsTracker;

public class IntroActivity extends AppCompatActivity {

    /**
     * Page layouts in pager order; their count of three matches the hard-coded last index 2 and
     * the loop bound 3 in the listener, so adding a page means changing those too.
     */
    public int layoutIds[];
    public static final int DEFAULT_PAGE = 0;
    public ViewPager viewPager;
    public SettingsStore prefs;
    public Button acceptButton,skipButton;
    public TextView policyText;
    public ImageView nextButton;


    /**
     * Back never leaves directly: it shows a long snackbar, only its Exit action finishes the
     * activity, and the default back handling is never called.
     */
    @Override
    public void onBackPressed() {

        final Snackbar snackbarExit= Snackbar
                .make(findViewById(R.id.intro_bot_cont), "Are you sure you want to exit?", Snackbar.LENGTH_LONG);
        View.OnClickListener exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        // attach the exit action to the snackbar
        snackbarExit.setAction("Exit", exitListener);
        snackbarExit.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        AnalyticsTracker.getInstance().setCustomKey("screen_key","IntroActivity");

        // The skip handler reads the nav bar height from this store, and the accept handler writes
        // through its inner prefs field.
        prefs = new SettingsStore(getApplicationContext());

        // Page 0 is current on start, so its indicator gets the drawable that onPageSelected gives to
        // the index equal to its argument.
        ImageView indicatorView=findViewById(R.id.indicatorView_0);
        indicatorView.setImageResource(R.drawable.indicator_unselected);

        viewPager=findViewById(R.id.intro_view_pager);
        layoutIds=new int[]{R.layout.intro_one_view,R.layout.intro_second_view,R.layout.intro_thrid_view};
        IntroPagerAdapter introPagerAdapter=new IntroPagerAdapter();
        viewPager.setAdapter(introPagerAdapter);
        // register the page change listener
        viewPager.addOnPageChangeListener(pageChangeListener);

        policyText=findViewById(R.id.intro_policy_btn);
        // The span offsets below index into this exact string: the newline is at 39, so "Terms of
        // Use" covers 40 to 51 (end 52) and "Privacy Policy" covers 55 to 68 (end 69); editing the
        // text means recomputing them.
        String text1 = "By clicking Agree you accepts Acme Inc.\nTerms of Use & Privacy Policy.";
        SpannableString spannableString = new SpannableString(text1);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy(IntroActivity.this);
            }
        };
        // Both spans open the same page; this one draws in blue without an underline, while the
        // other keeps the default link look.
        ClickableSpan termsOfUseClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy(IntroActivity.this);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(termsOfUseClick, 40, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClick, 55, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        policyText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        skipButton=findViewById(R.id.intro_btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page, where onPageSelected has relabelled this button Exit, it shows
                // a custom exit prompt; on any other page it jumps straight to the last page.
                if (viewPager.getCurrentItem() == 2) {
                    final Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_LONG);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                    int px = prefs.getNavBarHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                    // The bottom margin is 50 minus the stored nav bar height, so a height of 120
                    // gives -70.
                    params.setMargins(0, 0, 0, 0 - px + 50);
                    snackbarLayout.setLayoutParams(params);
                    snackbarLayout.setPadding(0, 0, 0, 0);
                    snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
                    snackbarLayout.setLayoutParams(params);
                    View snackView = getLayoutInflater().inflate(R.layout.snackbar_custom_layout, null);
                    snackbarLayout.addView(snackView, layoutParams);
                    // The snackbar stays 4000 ms, the same length as the progress animation below,
                    // so the bar reaches 100 as the snackbar times out.
                    snackbar.setDuration(4000);
                    FloatingActionButton exitButton = (FloatingActionButton) snackbarLayout.findViewById(R.id.snack_cust_lay_close);
                    TextView quitAppText = (TextView) snackbarLayout.findViewById(R.id.snack_cust_lay_txt);
                    Button quitAppButton = (Button) snackbarLayout.findViewById(R.id.snack_cust_lay_action);
                    quitAppText.setText("Are you sure you want to exit?");
                    quitAppButton.setText("Exit");
                    quitAppButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                            finish();
                        }
                    });
                    // The close button only dismisses the prompt, leaving the user on the last
                    // page.
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    });
                    ProgressBar pb = snackbarLayout.findViewById(R.id.snack_cust_progress_bar);
                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(pb, "progress", 100);
                    progressAnimator.setDuration(4000L);
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.start();
                    snackbar.show();
                }else{
                    viewPager.setCurrentItem(2);
                }
            }
        });
        nextButton=findViewById(R.id.intro_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden on page 2 by onPageSelected, so it is only tapped on pages 0 and 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });

        acceptButton=findViewById(R.id.intro_accept_btn);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is stored under CheckPrivacy, and TimeLaunch is set two minutes ahead,
                // so a tap at 1,000,000 ms stores 1,120,000.
                prefs.prefs.edit().putBoolean("CheckPrivacy", true).apply();
                long launchTime = System.currentTimeMillis() + 120000L;
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putLong("TimeLaunch", launchTime);
                editor.apply();
                Intent mainIntent = new Intent(IntroActivity.this, MainActivity.class);
                // NEW_TASK is needed because the start goes through the application context rather
                // than this activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle animationBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                        R.anim.animate_fade_enter, R.anim.animate_fade_exit).toBundle();
                getApplicationContext().startActivity(mainIntent, animationBundle);
                // Finishing destroys the intro, so going back from MainActivity does not return
                // here.
                finish();
            }
        });
    }

    /**
     * Opens the policy URL through a chooser for an intent limited to one package. If that throws
     * ActivityNotFoundException, it tries once more with a chooser of another title, and if that
     * also throws it shows a warning toast.
     */
    public static void openPrivacyPolicy(IntroActivity introActivity) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://privacy.example/privacy-policy.html"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            i.setPackage("com.android.chrome");
            introActivity.startActivity(Intent.createChooser(i, "Select one"));
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
            try {
                introActivity.startActivity(Intent.createChooser(i, "Open with"));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
                ToastHelper.makeStyledToast(introActivity.getApplicationContext(), "Install a browser to view our Privacy Policy.", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
            }
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This applies only while the current item is 2 and the scroll sits between pages 1
            // and 2. The policy text is hidden up to offset 0.9 and shown from there, so it
            // appears only once page 2 is nearly in view; exactly 0.9 falls in the hiding branch.
            if (viewPager.getCurrentItem() == 2 && position == 1 && positionOffset <= 0.9) {
                policyText.setVisibility(View.INVISIBLE);
            } else if (viewPager.getCurrentItem() == 2 && position == 1 && positionOffset >= 0.9) {
                policyText.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
        @Override
        public void onPageSelected(int position) {
            int imageId;
            int currentPosition = position;
            // Indicator views are found by building the names indicatorView_0 to indicatorView_2
            // and resolving them at run time, so the layout must define all three ids. The
            // drawable given to the index equal to position is the same one onCreate sets for page
            // 0.
            for (int i = 0; i < 3; i++) {
                String indicatorRes = "indicatorView_" + i;
                imageId = getResources().getIdentifier(indicatorRes, "id",
                        getPackageName());
                ImageView imageView = findViewById(imageId);
                if (i == currentPosition) {
                    imageView.setImageResource(R.drawable.indicator_unselected);
                } else {
                    imageView.setImageResource(R.drawable.indicator_selected);
                }
            }
            // On the last page, Accept replaces Next and Skip becomes an accent-tinted Exit. The
            // else branch restores Next, Skip and the primary tint and hides Accept and the policy
            // text, so leaving page 2 undoes this branch.
            if (position == 2) {
                nextButton.setVisibility(View.INVISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                skipButton.setText("Exit");
                skipButton.setBackgroundTintList(ContextCompat.getColorStateList(IntroActivity.this, R.color.colorAccent));
            } else {
                policyText.setVisibility(View.INVISIBLE);
                acceptButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setImageResource(R.drawable.ic_next);
                skipButton.setText("Skip");
                skipButton.setBackgroundTintList(ContextCompat.getColorStateList(IntroActivity.this, R.color.colorPrimary));
            }
        }
    };

    /**
     * Each page is inflated fresh from layoutIds when the pager asks for it, and the view itself
     * is the key object. That makes isViewFromObject a plain identity check and lets destroyItem
     * remove that same view.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false so that the next line adds the view exactly once.
            View page = getLayoutInflater().inflate(layoutIds[position], container, false);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
