/*
 * Builds a Toast with a custom layout whose background and icon are chosen by an int type. It
 * returns the toast unshown, so the caller must call show().
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrenex.volumecontrol.R;

public class ToastHelper extends Toast {

    /**
     * Type codes for makeStyledToast; any other value, such as 0 or 1, takes the default branch.
     */
    public final static int SUCCESS = 2;
    public final static int WARNING = 3;
    public final static int ERROR = 4;
    public final static int INFO = 5;
    public final static int CONFUSING = 6;
    /**
     * The suppressions cover the deprecated setView and null-check warnings on the view lookups.
     */
    @SuppressWarnings({"deprecation", "ConstantConditions"})
    public static Toast makeStyledToast(Context context, CharSequence text, int duration, int type) {


        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // Inflated with no parent because the toast hosts the view through setView.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null, false);



        TextView textView = layout.findViewById(R.id.toast_text);
        LinearLayout toastContainer = layout.findViewById(R.id.toast_type);
        ImageView leftImage = layout.findViewById(R.id.toast_icon);
        // Text is applied before the type switch; the switch only changes the background and icon.
        textView.setText(text);


        switch (type){
            case SUCCESS:
                toastContainer.setBackgroundResource(R.drawable.toast_success);
                leftImage.setImageResource(R.drawable.ic_success_24);
                break;
            case WARNING:
                toastContainer.setBackgroundResource(R.drawable.toast_warning);
                leftImage.setImageResource(R.drawable.ic_warning_24);
                break;
            case ERROR:
                toastContainer.setBackgroundResource(R.drawable.toast_error);
                leftImage.setImageResource(R.drawable.ic_error_24);
                break;
            case INFO:
                toastContainer.setBackgroundResource(R.drawable.toast_info);
                leftImage.setImageResource(R.drawable.ic_info_24);
                break;
            case CONFUSING:
                toastContainer.setBackgroundResource(R.drawable.toast_confusing);
                leftImage.setImageResource(R.drawable.ic_refresh_24);
                break;
            // The default style hides the icon entirely instead of leaving a blank slot, so only
            // the text shows on the default background.
            default:
                toastContainer.setBackgroundResource(R.drawable.toast_default);
                leftImage.setVisibility(View.GONE);
                break;
        }
        toast.setView(layout);
        return toast;
    }

    protected ToastHelper() {
        super(null);
    }

}
