/*
 * Forwards a checkbox's checked change to the owning ExpandableView's check-click listener only
 * while that view's userTouched flag is set. It clears the flag first, so each touch forwards at
 * most one change.
 */
package com.torrenex.volumecontrol.view;

import android.widget.CompoundButton;

public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    public final ExpandableView expandable;

    public CheckBoxListener(ExpandableView expandable){
        this.expandable = expandable;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (expandable.userTouched) {
            expandable.userTouched = false;
            if (expandable.checkClickListener != null)
                expandable.checkClickListener.onCheckClicked(checkBox, isChecked);
        }
    }
}
