/*
 * Holds an integer value between a minimum and a maximum and shows it in a text view between an
 * increase button and a decrease button. A click goes to the app.ui2 click listeners. A long press
 * sets increasing or decreasing and posts RepeatRunnable, which steps the value every
 * updateInterval milliseconds until both flags are false. Each step goes through setValue, which
 * wraps or clamps at the limits, tints a button red at a limit and notifies the ValueListener.
 * Icons, limits, spacing and text style come from ViewUtils.numberPickerAttrs and resource
 * defaults in the constructor.
 */
package com.torrenex.volumecontrol.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrenex.volumecontrol.R;

import app.ui.ViewUtils;
import app.settings.ThemeHelper;

import app.ui2.IncrementClickListener;
import app.ui2.IncrementTouchListener;
import app.ui2.DecrementClickListener;
import app.ui2.DecrementTouchListener;
import app.ui2.ValueListener;

public class NumberPicker extends LinearLayout {
    public int decreaseIconVertical = R.drawable.ic_arrow_down;
    public int increaseIconVertical = R.drawable.ic_arrow_up;
    public int decreaseIconHorizontal = R.drawable.ic_arrow_left;
    public int increaseIconHorizontal = R.drawable.ic_arrow_right;

    public TextView valueText;
    public ImageView increaseButton;
    public ImageView decreaseButton;

    public int minValue;
    public int maxValue;
    public int value;
    public int stepSize;
    public int updateInterval;
    public int orientation;
    public int gravity;
    public float textSize;
    public int textColor;
    public int textAppearance;
    public boolean wrapSelection = false;
    public ColorStateList buttonTint;
    /**
     * Colour filter for a button that is not at a limit. The constructor sets it from the app
     * theme: black for theme 0 and white otherwise.
     */
    public int normalColor = Color.WHITE;
    public int valueMarginStart;
    public int valueMarginEnd;
    public int buttonPaddingLeft;
    public int buttonPaddingRight;
    public int buttonPaddingTop;
    public int buttonPaddingBottom;
    public float scaleFactor;
    /**
     * When true, stepping past one limit jumps to the other. When false, the value stops at the
     * limit.
     */
    public Boolean wrapEnabled = true;
    /**
     * While true, setValue skips the red tint when the value reaches a limit or is clamped at one.
     * Wrapping below the minimum still tints increase red.
     */
    public boolean buttonHeld = false;
    public ValueListener listener;
    public View rootView;
    public boolean increasing;
    public boolean decreasing;
    public Handler repeatHandler;


    public NumberPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // In the layout editor nothing is inflated or bound, so every view field stays null.
        if (isInEditMode()) return;

        //Inflate xml
        LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = linflater.inflate(R.layout.number_picker, this);

        // The indices below are positions within ViewUtils.numberPickerAttrs. Each getter returns
        // its default when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, ViewUtils.numberPickerAttrs);
        Resources r = getResources();
        decreaseIconVertical = a.getResourceId(1, decreaseIconVertical);
        increaseIconVertical = a.getResourceId(4, increaseIconVertical);
        decreaseIconHorizontal = a.getResourceId(2, decreaseIconHorizontal);
        increaseIconHorizontal = a.getResourceId(3, increaseIconHorizontal);
        minValue = a.getInt(13, r.getInteger(R.integer.default_minValue));
        maxValue = a.getInt(12, r.getInteger(R.integer.default_maxValue));
        stepSize = a.getInt(16, r.getInteger(R.integer.default_stepSize));
        updateInterval = a.getInt(17, r.getInteger(R.integer.default_updateInterval));
        orientation = a.getInt(14, LinearLayout.HORIZONTAL);
        gravity = a.getInt(11, Gravity.CENTER);
        // The attribute becomes a Gravity constant: 1 gives START, 2 gives END, and anything else
        // gives CENTER, including the default Gravity.CENTER.
        if (gravity == 1)
            gravity = Gravity.START;
        else if (gravity == 2)
            gravity = Gravity.END;
        else
            gravity = Gravity.CENTER;
        value = a.getInt(18, r.getInteger(R.integer.default_value));
        // A value equal to the resource default, whether read from XML or defaulted, is replaced
        // by minValue. With a minimum of 5, leaving the attribute out starts the picker at 5.
        if (value == r.getInteger(R.integer.default_value))
            value = minValue;
        // -1 marks a text size or appearance as not set, and it is checked before either is
        // applied below.
        textSize = a.getDimension(23, -1f);
        textColor = a.getColor(22, Color.RED);
        textAppearance = a.getResourceId(21, -1);
        wrapEnabled = a.getBoolean(15, wrapEnabled);
        buttonTint = ContextCompat.getColorStateList(context, a.getResourceId(0, R.drawable.np_selector));
        if (ThemeHelper.getAppTheme(context) == 0)
            normalColor = Color.BLACK;
        else
            normalColor = Color.WHITE;
        valueMarginStart = (int)a.getDimension(20, r.getDimension(R.dimen.default_value_margin_start));
        valueMarginEnd = (int)a.getDimension(19, r.getDimension(R.dimen.default_value_margin_end));
        buttonPaddingLeft = (int)a.getDimension(6, r.getDimension(R.dimen.default_button_padding_left));
        buttonPaddingRight = (int)a.getDimension(7, r.getDimension(R.dimen.default_button_padding_right));
        buttonPaddingTop = (int)a.getDimension(8, r.getDimension(R.dimen.default_button_padding_top));
        buttonPaddingBottom = (int)a.getDimension(5, r.getDimension(R.dimen.default_button_padding_bottom));
        TypedValue scale = new TypedValue();
        r.getValue(R.dimen.default_button_scale_factor, scale, true);
        scaleFactor = a.getFloat(10, scale.getFloat());
        a.recycle();

        //Setup widget orientation and gravity
        setOrientation(orientation);
        setGravity(gravity);

        valueText = (TextView) findViewById(R.id.text_value);
        increaseButton = (ImageView) findViewById(R.id.button_increase);
        decreaseButton = (ImageView) findViewById(R.id.button_decrease);

        //Setup text appearance
        if (textAppearance != -1)
            valueText.setTextAppearance(textAppearance);
        // A colour of 0 is skipped, so a fully transparent colour from XML is not applied.
        if (textColor != 0)
            valueText.setTextColor(textColor);
        if (textSize != -1f)
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        //Apply spacing rules to textview
        LinearLayout.LayoutParams valuePar = (LayoutParams) valueText.getLayoutParams();
        if (orientation == HORIZONTAL)
            valuePar.setMargins(valueMarginStart, 0, valueMarginEnd, 0);
        else
            valuePar.setMargins(0, valueMarginStart, 0, valueMarginEnd);
        // Layout params take pixels, so the value box is a fixed 70 by 70 pixels whatever the
        // screen density.
        valuePar.width = 70;
        valuePar.height = 70;
        valueText.setGravity(Gravity.CENTER);
        valueText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        valueText.setLayoutParams(valuePar);
        valueText.setText(String.valueOf(value));
        if (listener != null)
            listener.onValueSelected(value);

        //Setup up/down button icons
        if (orientation == VERTICAL)
        {
            increaseButton.setImageResource(increaseIconVertical);
            increaseButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if (orientation == HORIZONTAL)
        {
            increaseButton.setImageResource(increaseIconHorizontal);
            increaseButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The tint goes on the drawable the button holds after setImageResource, so this must come
        // after the icon is chosen.
        Drawable increaseDrawable = increaseButton.getDrawable();
        increaseDrawable.setTintList(buttonTint);
        increaseButton.setImageDrawable(increaseDrawable);
        setButtonLayoutParams(increaseButton);
        increaseButton.setOnClickListener(new IncrementClickListener(this));
        increaseButton.setOnLongClickListener(new IncreaseLongClickListener(this));
        increaseButton.setOnTouchListener(new IncrementTouchListener(this));

        if (orientation == VERTICAL)
        {
            decreaseButton.setImageResource(decreaseIconVertical);
            decreaseButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if (orientation == HORIZONTAL)
        {
            decreaseButton.setImageResource(decreaseIconHorizontal);
            decreaseButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Drawable decreaseDrawable = decreaseButton.getDrawable();
        decreaseDrawable.setTintList(buttonTint);
        decreaseButton.setImageDrawable(decreaseDrawable);
        setButtonLayoutParams(decreaseButton);
        decreaseButton.setOnClickListener(new DecrementClickListener(this));
        decreaseButton.setOnLongClickListener(new DecreaseLongClickListener(this));
        decreaseButton.setOnTouchListener(new DecrementTouchListener(this));
        increasing = false;
        decreasing = false;
        // Created last and bound to the looper of the thread running the constructor.
        // RepeatRunnable posts every step on it.
        repeatHandler = new Handler();
    }

    /**
     * Shrinks the view's current scale by scaleFactor, and scaleUp adds it back, so calls must
     * pair up or the scale drifts. With scale 1.0 and factor 0.1, scaleDown gives 0.9 and scaleUp
     * returns it to 1.0.
     */
    public static void scaleDown(NumberPicker np, View v)
    {
        v.setScaleX(v.getScaleX() - np.scaleFactor);
        v.setScaleY(v.getScaleY() - np.scaleFactor);
    }

    public static void scaleUp(NumberPicker np, View v)
    {
        v.setScaleX(v.getScaleX() + np.scaleFactor);
        v.setScaleY(v.getScaleY() + np.scaleFactor);
    }

    private void setButtonLayoutParams(ImageView button)
    {
        LinearLayout.LayoutParams bparams = (LayoutParams) button.getLayoutParams();
        // Each button gets a fixed 100 by 100 pixel size with no margins, and the padding then
        // insets the icon inside it.
        bparams.width = 100;
        bparams.height = 100;
        bparams.setMargins(0, 0, 0, 0);
        button.setLayoutParams(bparams);
        setButtonPadding(button);

    }


    private void setButtonPadding(ImageView button) {
        button.setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingRight, buttonPaddingBottom);
    }

    public void setListener(ValueListener valueListener) {

        listener = valueListener;
    }

    /**
     * The maximum check runs first and may replace newValue, and the minimum check then sees the
     * replaced value. Wrapping jumps to the opposite limit rather than carrying the overshoot.
     * With min 0, max 10, wrapping on and step 5, 8 becomes 13 and then 0, and the minimum check
     * tints decrease red unless a button is held.
     */
    public void setValue(int newValue) {
        // If wrapping is turned on, wrap the value to the correct min/max
        if (newValue > maxValue) {
            if (wrapEnabled) {
                newValue = minValue;
                increaseButton.setColorFilter(normalColor);
            } else {
                newValue = maxValue;
                if (!buttonHeld)
                    increaseButton.setColorFilter(Color.RED);
            }
        } else if (newValue == maxValue) {
            if (wrapEnabled && !buttonHeld)
                increaseButton.setColorFilter(Color.RED);
        } else {
            increaseButton.setColorFilter(normalColor);
        }
        if (newValue < minValue) {
            if (wrapEnabled) {
                newValue = maxValue;
                decreaseButton.setColorFilter(normalColor);
                increaseButton.setColorFilter(Color.RED);
            } else {
                newValue = minValue;
                if (!buttonHeld)
                    decreaseButton.setColorFilter(Color.RED);
            }
        } else if (newValue == minValue) {
            if (wrapEnabled && !buttonHeld)
                decreaseButton.setColorFilter(Color.RED);
        } else {
            decreaseButton.setColorFilter(normalColor);
        }

        // The listener is called on every call, even when the value did not change, as when a held
        // repeat stays clamped at a limit.
        value = newValue;
        valueText.setText(String.valueOf(newValue));
        if (listener != null)
            listener.onValueSelected(value);
    }

    /**
     * Each run steps once and posts a fresh RepeatRunnable after updateInterval milliseconds,
     * forming a chain. If both flags are set, increasing wins. The chain ends at the first run
     * that finds both flags false.
     */
    public class RepeatRunnable implements Runnable {
        @Override
        public void run() {
            if (increasing) {
                setValue(value + stepSize);
                repeatHandler.postDelayed(new RepeatRunnable(), updateInterval);
            } else if (decreasing) {
                setValue(value - stepSize);
                repeatHandler.postDelayed(new RepeatRunnable(), updateInterval);
            }
        }
    }
}
