/*
 * Turns the styled attributes into fixed colours, radii and angles once, at construction; after
 * that only progress, max and the primary colour can change. Drawing and touch share one angle
 * mapping: startAngle fixes where min sits on the canvas, angleOf spreads min..max over the sweep
 * for drawing, and onTouchEvent inverts that mapping to turn a finger position into a value. Every
 * value change goes through setProgress, which clamps it, tells the listener only when the value
 * differs, and redraws. Between those updates, touches report the start and stop of tracking.
 */
package com.torrenex.volumecontrol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;


import app.ui.ViewUtils;
import app.ui2.CrollerListener;

/**
 * A round knob (skin 7, sub-type 3 "KNOB VIEW"): a back circle, a main circle, the progress round
 * them over sweep_angle degrees from start_offset (measured from the bottom), an indicator line at
 * the progress, a label and an optional centre image. Dragging round the centre sets the progress
 * between c_min and c_max and reports it to a CrollerListener.
 */
public class Croller extends View {

    /**
     * One Paint serves every shape, so onDraw sets style, colour and stroke width before each
     * draw; a step that skips a setter inherits whatever the previous shape left, such as the FILL
     * style the dots rely on.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The arcs' bounding square, refilled on each continuous draw from the centre and the arc
     * radius.
     */
    private final RectF oval = new RectF();
    private final boolean anticlockwise, continuous, imageEnabled;
    private final int backColor, backDisabledColor, indicatorColor, indicatorDisabledColor;
    private final int labelColor, labelDisabledColor, mainColor, mainDisabledColor;
    private final int primaryDisabledColor, secondaryColor, secondaryDisabledColor;
    private int primaryColor;
    // A radius of -1 (the default) is worked out from the view's size.
    private final float backRadius, mainRadius, progressRadius, indicatorWidth;
    private final float primaryCircleSize, primaryStrokeWidth, secondaryCircleSize, secondaryStrokeWidth;
    private final String label;
    private final Drawable defaultImage, maxImage, minImage;
    private final int min, startOffset, sweepAngle;
    private int max, progress;
    private CrollerListener listener;

    public Croller(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read by index from ViewUtils.arcAttrs, so each index must match that array's
     * order; a missing attribute falls back to the default shown. Dimension defaults are scaled by
     * density, so 2 * dp is 6 px on a 3x screen.
     */
    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ViewUtils.arcAttrs);
        anticlockwise = a.getBoolean(0, false);
        backColor = a.getColor(1, 0xFFDDDDDD);
        backDisabledColor = a.getColor(2, 0xFFEEEEEE);
        backRadius = a.getDimension(3, -1);
        setEnabled(a.getBoolean(4, true));
        // max stays mutable for setMax, while min is fixed here.
        max = a.getInt(5, 100);
        min = a.getInt(6, 0);
        indicatorColor = a.getColor(7, 0xFFD81B60);
        indicatorDisabledColor = a.getColor(8, Color.GRAY);
        indicatorWidth = a.getDimension(9, 2 * dp);
        continuous = a.getBoolean(10, true);
        String text = a.getString(11);
        label = text == null ? "" : text;
        labelColor = a.getColor(12, Color.BLACK);
        labelDisabledColor = a.getColor(13, Color.GRAY);
        int font = a.getResourceId(14, 0);
        paint.setTextSize(a.getDimension(15, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        // label_style's enum values are Typeface's NORMAL, BOLD, ITALIC and BOLD_ITALIC.
        paint.setTypeface(Typeface.create(font == 0 ? Typeface.DEFAULT
                : ResourcesCompat.getFont(context, font), a.getInt(16, Typeface.NORMAL)));
        mainColor = a.getColor(17, Color.WHITE);
        mainDisabledColor = a.getColor(18, 0xFFF5F5F5);
        mainRadius = a.getDimension(19, -1);
        primaryCircleSize = a.getDimension(20, 4 * dp);
        primaryColor = a.getColor(21, 0xFFD81B60);
        primaryDisabledColor = a.getColor(22, Color.GRAY);
        primaryStrokeWidth = a.getDimension(23, 4 * dp);
        progressRadius = a.getDimension(24, -1);
        secondaryCircleSize = a.getDimension(25, 2 * dp);
        secondaryColor = a.getColor(26, 0xFFDDDDDD);
        secondaryDisabledColor = a.getColor(27, 0xFFEEEEEE);
        secondaryStrokeWidth = a.getDimension(28, 2 * dp);
        defaultImage = a.getDrawable(29);
        imageEnabled = a.getBoolean(30, false);
        int imgColor = a.getColor(31, 0);
        maxImage = a.getDrawable(32);
        minImage = a.getDrawable(33);
        startOffset = a.getInt(34, 30);
        // The initial progress defaults to min and is stored as given, without clamping and
        // without telling any listener.
        progress = a.getInt(35, min);
        sweepAngle = a.getInt(36, 300);
        a.recycle();
        // A tint is applied only when a non-zero colour was given; mutate gives each drawable its
        // own state, so the tint does not reach other users of the same resource.
        for (Drawable image : new Drawable[] {defaultImage, maxImage, minImage}) {
            if (image != null && imgColor != 0) {
                image.mutate().setTint(imgColor);
            }
        }
    }

    public void setOnCrollerChangeListener(CrollerListener listener) {
        this.listener = listener;
    }

    /**
     * The current progress is re-clamped against the new max: with progress 80, setMax(50) lowers
     * it to 50 and the listener hears 50.
     */
    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    /** Clamps to c_min..max, redraws, and reports a change to the listener. */
    public void setProgress(int value) {
        // With min 0 and max 100, 150 becomes 100 and -5 becomes 0; the redraw below happens even
        // when the value is unchanged.
        value = Math.max(min, Math.min(max, value));
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
        invalidate();
    }

    public void setProgressPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /** The canvas angle (0 = 3 o'clock, clockwise) at which the sweep starts. */
    private float startAngle() {
        // With the default offset of 30, a clockwise knob starts at 120° (lower left) and an
        // anticlockwise knob at 60° (lower right).
        return anticlockwise ? 90 - startOffset : 90 + startOffset;
    }

    /** The canvas angle of a value in c_min..max. */
    private double angleOf(int value) {
        // An empty or inverted range gives a share of 0. With min 0, max 100, value 25, a sweep of
        // 300 and a clockwise knob, the angle is 120 + 75 = 195°.
        float share = max > min ? (value - min) / (float) (max - min) : 0;
        return Math.toRadians(startAngle() + (anticlockwise ? -1 : 1) * sweepAngle * share);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each colour pair below is picked by the enabled state on every draw.
        boolean on = isEnabled();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // This is the largest radius that keeps the thicker of the stroke and the dot inside the
        // view: a 200 x 300 px view with 12 px strokes gives 100 - 12 = 88.
        float edge = Math.min(cx, cy) - Math.max(primaryStrokeWidth, primaryCircleSize);
        float arc = progressRadius > 0 ? progressRadius : edge;
        // With no sizes set, the main circle is 70% of the arc radius and the back circle 85%, so
        // the back shows as a ring round the main circle.
        float main = mainRadius > 0 ? mainRadius : arc * 0.7f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? backColor : backDisabledColor);
        canvas.drawCircle(cx, cy, backRadius > 0 ? backRadius : arc * 0.85f, paint);
        paint.setColor(on ? mainColor : mainDisabledColor);
        canvas.drawCircle(cx, cy, main, paint);
        int primary = on ? primaryColor : primaryDisabledColor;
        int secondary = on ? secondaryColor : secondaryDisabledColor;
        if (continuous) {
            // A negative sweep makes drawArc run anticlockwise. The secondary arc covers the whole
            // sweep and the primary arc covers its share: progress 50 of 0..100 paints 150 of 300
            // degrees.
            float sweep = anticlockwise ? -sweepAngle : sweepAngle;
            float share = max > min ? (progress - min) / (float) (max - min) : 0;
            oval.set(cx - arc, cy - arc, cx + arc, cy + arc);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(secondary);
            paint.setStrokeWidth(secondaryStrokeWidth);
            canvas.drawArc(oval, startAngle(), sweep, false, paint);
            paint.setColor(primary);
            paint.setStrokeWidth(primaryStrokeWidth);
            canvas.drawArc(oval, startAngle(), sweep * share, false, paint);
        } else {
            // One dot per step, in the primary colour up to the progress.
            for (int step = min; step <= max; step++) {
                // There is one dot per integer value, so 0..100 draws 101 dots, and dots up to the
                // progress use the larger primary size.
                double angle = angleOf(step);
                paint.setColor(step <= progress ? primary : secondary);
                canvas.drawCircle(cx + arc * (float) Math.cos(angle), cy + arc * (float) Math.sin(angle),
                        step <= progress ? primaryCircleSize : secondaryCircleSize, paint);
            }
        }
        // The indicator runs along the progress angle from half to nine tenths of the main radius.
        double angle = angleOf(progress);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(on ? indicatorColor : indicatorDisabledColor);
        paint.setStrokeWidth(indicatorWidth);
        canvas.drawLine(cx + main * 0.5f * (float) Math.cos(angle), cy + main * 0.5f * (float) Math.sin(angle),
                cx + main * 0.9f * (float) Math.cos(angle), cy + main * 0.9f * (float) Math.sin(angle), paint);
        // At or below min the min image is used, at or above max the max image, and otherwise, or
        // when that image is absent, the default image.
        Drawable image = progress <= min && minImage != null ? minImage
                : progress >= max && maxImage != null ? maxImage : defaultImage;
        if (imageEnabled && image != null) {
            // The image fills a centred square whose side is 80% of the main radius.
            int half = (int) (main * 0.4f);
            image.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            image.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? labelColor : labelDisabledColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is centred horizontally, with its baseline on the bottom of the arc circle.
        canvas.drawText(label, cx, cy + arc, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled knob declines the event, so no tracking callbacks fire.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTracking(this);
        }
        // DOWN sets the value too, so a tap jumps straight to the touched point.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // This is the touch angle in canvas degrees, from -180 to 180, measured from the
            // view's centre.
            float touch = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            // This is how far the touch lies past the start, in the sweep direction, folded into
            // 0..360: clockwise with start 120, a touch at -90 (the top) gives (-210 % 360 + 360)
            // % 360 = 150.
            float turned = ((anticlockwise ? startAngle() - touch : touch - startAngle()) % 360 + 360) % 360;
            // A touch in the gap goes to the nearer end of the sweep.
            if (turned > sweepAngle) {
                // With a sweep of 300, turned 340 is 40 past the end but 20 from the start, so it
                // becomes 0, while 310 becomes 300.
                turned = turned - sweepAngle < 360 - turned ? sweepAngle : 0;
            }
            // This maps the angle back to a value: 150 / 300 * 100 rounds to 50 on a 0..100 knob.
            setProgress(min + Math.round(turned / sweepAngle * (max - min)));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTracking(this);
        }
        // Returning true keeps the MOVE and UP events coming after DOWN.
        return true;
    }
}
