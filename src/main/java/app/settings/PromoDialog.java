/*
 * Builds and shows a bottom-anchored dialog that promotes a fixed list of five apps and a store
 * developer page. showPlayDialog inflates the layout, sizes it from the screen, fills a
 * RecyclerView through AppListAdapter, and wires the dismiss and store buttons. Each row gets an
 * AppLinkClickListener that opens that app's store page. Both store launches clear
 * GreenCode.foregroundDelayElapsed first and set it back only when the launch throws.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.util.GreenCode;

public class PromoDialog {
    public final Context context;
    public SettingsStore premium;

    public int spanCount = 3;
    public int pageSize = 5;

    public PromoDialog(Context context, Context context1) {
        this.context = context;
    }

    /**
     * The context must be an Activity: it is cast for display metrics and used as the dialog's
     * owner, and any other Context throws ClassCastException.
     */
    public void showPlayDialog(final Context context) {

        final Dialog promo = new Dialog(context, R.style.Custom_Dialog_Style);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promoView = inflater.inflate(R.layout.custom_app_play, promo.findViewById(R.id.play_root_view));
        promo.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog frame.
        promo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout rootContainer = (RelativeLayout) promoView.findViewById(R.id.play_root_container);
        Activity activity = (Activity) context;

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        // Width takes the full screen and height 88% of it; on a 1080 by 2000 pixel screen that
        // gives 1080 by 1760.
        int dialogWindowWidth = (int) (displayMetrics.widthPixels);
        int dialogWindowHeight = (int) (displayMetrics.heightPixels * 0.88);

        /* size the root container from the screen size */
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootContainer.getLayoutParams();
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
        // Reassigning the params is what makes the container take the new size.
        rootContainer.setLayoutParams(layoutParams);

        promo.getWindow().setGravity(Gravity.BOTTOM);
        promo.setContentView(promoView);
        promo.setOwnerActivity(activity);
        // With both cancel paths off, the dialog closes only through the dismiss button or the
        // store button.
        promo.setCancelable(false);
        promo.setCanceledOnTouchOutside(false);

        // The last argument is the order key that onBindViewHolder uses to pick icon padding, here
        // 1 to 5.
        AppInfo[] apps = new AppInfo[]{
                new AppInfo("Anti-Theft Security Alarm", "Anti-Theft Security Alarm is designed to prevent your mobile from theft attempts and easy-to-use mobile phone Security App", R.drawable.anti_theft, "com.torrenex.antitheftsecurityalarm", 1),
                new AppInfo("Volume Control", "Volume Control is an amazing app that lets you take control of your device\u2019s volume \u2013 instead of being controlled by it!", R.drawable.vol_con_4, "com.torrenex.volumecontrol", 2),
                new AppInfo("Anti-Theft Smart Alarm", "Anti-Theft Smart Alarm is a must-have security app and designed specially to offer all the best security features available in the android market", R.drawable.ic_mobile_icon_, "com.torrenex.antitheftsmartalarm", 3),
                new AppInfo("Battery Charge & Theft Alarm", "Extend device battery life for every charge! with Battery Charge & Theft Alarm", R.drawable.full_charge_4, "com.torrenex.batterychargealarm", 4),
                new AppInfo("App Manager", "App Manager makes it so easy and straightforward to manage your installed Apps and APK files in phone storage", R.drawable.det_logo_png, "com.torrenex.appmanager", 5),
        };
        RecyclerView recyclerView = (RecyclerView) promoView.findViewById(R.id.play_recycler_view);
        AppListAdapter adapter = new AppListAdapter(context, apps);
        recyclerView.setHasFixedSize(true);
        // A vertical, non-reversed list with one row per AppInfo.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        Button dismiss = (Button) promoView.findViewById(R.id.play_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                promo.dismiss();
            }
        });
        // The check keeps a second show call off a dialog that is already visible.
        if (!promo.isShowing()) {
            promo.show();
        }

        ImageView google_play = promoView.findViewById(R.id.google_play_btn);

        google_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissed before the launch, so the dialog is gone whether or not the store
                // opens.
                promo.dismiss();
                try {
                    GreenCode.foregroundDelayElapsed = false;
                    @SuppressWarnings("SpellCheckingInspection")
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                    // NEW_TASK matches the row listener, so the store opens in its own task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                } catch (Exception e) {
                    GreenCode.foregroundDelayElapsed = true;
                    e.printStackTrace();
                    // Shown after the flag is restored, so the flag is reset even if building the
                    // toast throws.
                    ToastHelper.makeStyledToast(context, "You don't have Google Play installed", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                }
            }
        });
    }

    /**
     * Raw RecyclerView.Adapter type, so bind casts each holder to AppViewHolder;
     * onCreateViewHolder only ever returns that type.
     */
    public static class AppListAdapter extends RecyclerView.Adapter {

        /**
         * Read directly by AppLinkClickListener, which uses apps and context to build and launch
         * the store link.
         */
        public AppInfo[] apps;
        public LayoutInflater inflater;
        public Context context;

        public AppListAdapter(Context context, AppInfo[] apps) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.apps = apps;
        }


        @Override
        public int getItemCount() {
            return apps.length;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            AppViewHolder holder1 = (AppViewHolder) holder;
            ((AppViewHolder) holder1).titleView.setText(apps[position].title);
            holder1.detailsView.setText(apps[position].description);
            holder1.iconView.setImageResource(apps[position].iconRes);


            // Padding is in pixels and keyed by order: order 2 gets 13 on every side, order 3 gets
            // 5 horizontal and 12 vertical, order 5 gets 16, and every other order gets 0.
            switch (apps[position].order){
                case 2:
                    holder1.iconView.setPadding(13, 13, 13, 13);
                    break;
                case 3:
                    holder1.iconView.setPadding(5, 12, 5, 12);
                    break;
                case 5:
                    holder1.iconView.setPadding(16, 16, 16, 16);
                    break;
                default:
                    // Resetting to 0 matters because holders are recycled; a view that last showed
                    // order 5 would otherwise keep its 16-pixel padding.
                    holder1.iconView.setPadding(0, 0, 0, 0);

            }

            // A new listener is attached on each bind and replaces the previous one, so a recycled
            // row opens the app it now shows.
            holder1.itemView.setOnClickListener(new AppLinkClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View itemView = inflater.inflate(R.layout.app_list_view, parent, false);
            return new AppViewHolder(itemView);
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView titleView;
            public TextView detailsView;

            /**
             * Looks up the three row views once, so binds need no further findViewById.
             */
            public AppViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.app_name);
                detailsView = v.findViewById(R.id.app_details);
                iconView = v.findViewById(R.id.app_icon);
            }
        }

    }
}
