/*
 * Walks the intro's three pages to the acceptance that records privacy consent and opens the home
 * screen, and checks that back or Exit leave only after the user confirms in a snackbar.
 */
package com.torrenex.volumecontrol.activity;

import static com.torrenex.volumecontrol.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import com.torrenex.volumecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IntroActivity intro() {
        return Robolectric.buildActivity(IntroActivity.class,
                new Intent(app, IntroActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
    }

    @Test
    public void introPagesToTheAcceptanceThatOpensTheHome() {
        IntroActivity intro = intro();
        assertEquals(3, intro.viewPager.getAdapter().getCount());
        intro.nextButton.performClick();
        // Next advances one page, from 0 to 1.
        assertEquals(1, intro.viewPager.getCurrentItem());
        ImageView dot = intro.findViewById(R.id.indicatorView_1);
        // getCreatedFromResId reports which drawable resource the indicator was set from, here the
        // unselected dot.
        assertEquals(R.drawable.indicator_unselected, shadowOf(dot.getDrawable()).getCreatedFromResId());
        intro.skipButton.performClick();
        // Before the last page, skip moves forward a page instead of leaving.
        assertEquals(2, intro.viewPager.getCurrentItem());
        // On the last page the skip button reads Exit and the accept button appears.
        assertEquals("Exit", intro.skipButton.getText().toString());
        assertEquals(View.VISIBLE, intro.acceptButton.getVisibility());

        Spanned policy = (Spanned) intro.policyText.getText();
        // The policy text's first clickable span opens a chooser whose wrapped intent carries the
        // policy address.
        policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(intro.policyText);
        Intent chooser = shadowOf(intro).getNextStartedActivity();
        assertEquals("https://privacy.example/privacy-policy.html",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        long now = System.currentTimeMillis();
        intro.acceptButton.performClick();
        SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);
        assertTrue(prefs.getBoolean("CheckPrivacy", false));
        // TimeLaunch is set at least 120000 ms, two minutes, after the moment taken just before
        // acceptance.
        assertTrue(prefs.getLong("TimeLaunch", 0) >= now + 120_000L);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backOrExitAsksBeforeLeaving() {
        IntroActivity intro = intro();
        intro.onBackPressed();
        // Half a second lets the snackbar appear; the screen stays open until its action is
        // pressed.
        idle(500);
        assertFalse(intro.isFinishing());
        // Back uses the standard snackbar's action, while Exit below uses the custom snackbar
        // layout's action.
        intro.findViewById(R.id.snackbar_action).performClick();
        assertTrue(intro.isFinishing());

        intro = intro();
        intro.skipButton.performClick();
        // The first press moves to the last page and the second, now Exit, asks to leave.
        intro.skipButton.performClick();
        idle(500);
        assertFalse(intro.isFinishing());
        intro.findViewById(R.id.snack_cust_lay_action).performClick();
        assertTrue(intro.isFinishing());
    }
}
