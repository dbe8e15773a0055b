/*
 * Click handler that dismisses the fragment's open source dialog, keeping the Dialog object so it
 * can be shown again.
 */
package app.icons;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final SupportFragment instance;

    public DialogDismissListener(SupportFragment instance){
        this.instance = instance;
    }

    @Override
    public void onClick(View v) {
        instance.openSourceDialog.dismiss();
    }
}
