package app.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener(DrawerLayout drawerLayout) {
    }

    // Keeps the latest insets on the drawer; it only needs to draw when there is a top inset or a background.
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // The view is cast here and the constructor argument is ignored, so the listener must be
        // set on a DrawerLayout.
        DrawerLayout drawerLayout = (DrawerLayout) v;
        boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
        drawerLayout.setChildInsets(WindowInsetsCompat.toWindowInsetsCompat(insets), hasTopInset);
        // Consuming the system window insets stops them from being passed on to child views.
        return insets.consumeSystemWindowInsets();
    }
}
