package app.settings;

/**
 * One row of the "other apps" list: its name, description, icon, Play package and place in the
 * list.
 */
public class AppInfo {
    public final String title;
    public final String description;
    public final int iconRes;
    /**
     * The Play package name, used to reach the app's store listing.
     */
    public final String packageName;
    /**
     * Rows are placed by order, not by their position in the source list.
     */
    public final int order;

    public AppInfo(String title, String description, int iconRes, String packageName, int order) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.packageName = packageName;
        this.order = order;
    }
}
