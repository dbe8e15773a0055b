/*
 * Walks the app's screens under Robolectric from a plain main method. main hands the nested Run
 * class to JUnitCore. Run's single test starts the launcher activity, lets looper time pass,
 * records the screen, taps the intro's accept button if present, then starts whatever activity was
 * launched next. The walk stops when nothing explicit was started.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app as Android would, under Robolectric. It starts the
 * manifest's MAIN/LAUNCHER activity, runs the main looper so timers fire, follows each activity the
 * app starts, accepts the privacy choice on the intro, and for each screen prints its visible texts
 * and writes a PNG of it under target/screens. It asserts nothing.
 */
public class AppLauncher {
    /**
     * Running through JUnitCore gives the code Robolectric's runner, which a bare main lacks;
     * failures print their traces and make the exit status 1, success 0.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes View.draw paint real pixels, which the PNG pictures depend on.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        /**
         * A relative path, so the pictures land under the directory the command runs from.
         */
        private final File dir = new File("target/screens");
        /**
         * Counts the screens shown so far; it numbers the headers and prefixes file names, so
         * repeat visits to one activity class don't overwrite a picture.
         */
        private int shown;

        @Test
        public void launch() throws Exception {
            dir.mkdirs();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first match and throws IndexOutOfBoundsException if the package
            // declares no launcher activity.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            // Naming the resolved class gives the intent the explicit component that start needs
            // to load the class.
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity activity = start(launcher);
            while (activity != null) {
                // Four seconds of looper time lets posted and delayed work run before the screen
                // is captured.
                idle(4000);
                show(activity);
                // The accept button is found by resource name; on screens without it the lookup
                // yields null and no click happens.
                int accept = activity.getResources().getIdentifier("intro_accept_btn", "id", activity.getPackageName());
                View acceptButton = activity.findViewById(accept);
                if (acceptButton != null) {
                    System.out.println("  (accepting the privacy policy)");
                    acceptButton.performClick();
                    idle(500);
                }
                // The activity's own started intents are checked first, then the application's,
                // since the next screen may be started from either context.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // The loop ends when nothing was started or the intent has no explicit component,
                // since start needs a class name.
                activity = next == null || next.getComponent() == null ? null : start(next);
            }
        }

        /**
         * Steps the paused main looper in 100 ms slices rather than one jump; a millis value that
         * isn't a multiple of 100 rounds up, for example 150 gives two slices.
         */
        private static void idle(long millis) {
            for (long t = 0; t < millis; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }

        private static Activity start(Intent intent) throws ClassNotFoundException {
            // asSubclass throws ClassCastException if the named class isn't an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        private void show(Activity activity) throws Exception {
            String name = activity.getClass().getSimpleName();
            System.out.println("== Screen " + (++shown) + ": " + name);
            // Starting from the decor view covers everything in the window, both for the printed
            // texts and for the picture.
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Measuring with EXACTLY specs and laying out at the display size gives the root a
            // full-screen size before it is drawn into a bitmap of the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, shown + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect; try-with-resources closes
                // the file even if writing fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        }

        private static void printTexts(View view) {
            // isShown is false when this view or any ancestor isn't visible, so a hidden subtree
            // is skipped as a whole.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank texts are dropped, and each text is trimmed with its newlines turned into
                // spaces, so it prints on one line.
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println("  " + text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
