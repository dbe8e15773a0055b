package com.torrenex.volumecontrol.smileyrating;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five faces, from a frown (1) to a smile (5). The face nearest currentRating grows and
 * takes the colour; a tap selects the face under it, and the listener hears the selection once the
 * face has slid into place.
 */
public class SmileyRating extends View {

    /**
     * Ordinals match ratings, NONE at 0, so Type.values()[rating] maps 1..5 to TERRIBLE..GREAT.
     */
    public enum Type {
        NONE, TERRIBLE, BAD, OKAY, GOOD, GREAT
    }

    public interface OnSmileySelectedListener {
        void onSmileySelected(Type type);
    }

    public OnSmileySelectedListener smileySelectedListener;
    public Type selectedSmiley = Type.NONE;
    /** The rating shown, 0 for none; it moves between whole ratings while an animation runs. */
    public float currentRating;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private ValueAnimator animator;

    public SmileyRating(Context context) {
        this(context, null);
    }

    public SmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Selects rating 1 to 5; animate slides the faces there before the listener hears of it.
     */
    public void setRating(int rating, boolean animate) {
        // Type.values()[0] would give NONE, and 6 or more would throw
        // ArrayIndexOutOfBoundsException.
        if (rating < 1 || rating > 5) {
            throw new IllegalArgumentException("Rating must be between 1 and 5, not " + rating);
        }
        selectedSmiley = Type.values()[rating];
        if (animate) {
            slideTo(rating, new RatingAnimatorListener(this));
        } else {
            // A running slide would otherwise overwrite currentRating on its next frame.
            stopAnimation();
            currentRating = rating;
            invalidate();
            if (smileySelectedListener != null) {
                smileySelectedListener.onSmileySelected(selectedSmiley);
            }
        }
    }

    /** A newer selection replaces a running animation, whose end is then not reported. */
    private void stopAnimation() {
        if (animator != null) {
            // Listeners are removed first because cancel() also calls onAnimationEnd.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private void slideTo(int rating, Animator.AnimatorListener endListener) {
        stopAnimation();
        // Starting from currentRating lets an interrupted slide carry on from where the faces are,
        // e.g. from 2.6 to 5.
        animator = ValueAnimator.ofFloat(currentRating, rating);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRating = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(endListener);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would make every cell 0 wide. Returning false when disabled lets the touch
        // pass on.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With width 500, each cell is 100 wide, so x = 250 gives 2 + 1 = 3. The clamp keeps
            // an ACTION_UP left of or past the view at 1 or 5.
            int rating = Math.max(1, Math.min(5, (int) (event.getX() / (getWidth() / 5f)) + 1));
            // The selection changes at once; only the listener waits for the slide.
            selectedSmiley = Type.values()[rating];
            slideTo(rating, new RatingAnimationEndListener(this));
            // Calling performClick() keeps click listeners and accessibility in step with the
            // touch handling.
            performClick();
        }
        // The view has to claim ACTION_DOWN to be sent the later ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 5f;
        float cy = getHeight() / 2f;
        // Taking the smaller of cell width and height makes each face fit both ways.
        float size = Math.min(cell, getHeight()) * 0.42f;
        for (int i = 1; i <= 5; i++) {
            float cx = cell * (i - 0.5f);
            // A face is 1 at currentRating and falls to 0 one step away. At 2.3, face 2 is 0.7 and
            // face 3 is 0.3. Only a face past 0.5 is coloured, so at 0 none is.
            float near = Math.max(0f, 1f - Math.abs(currentRating - i));
            // The radius runs from 0.8 of size, when far, to 1.0 at the rating.
            float r = size * (0.8f + 0.2f * near);
            facePaint.setColor(near > 0.5f ? 0xFFFFC107 : 0xFFE0E0E0);
            canvas.drawCircle(cx, cy, r, facePaint);
            // linePaint serves both the filled eyes and the stroked mouth, so its style is set
            // again on every pass.
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - r * 0.35f, cy - r * 0.25f, r * 0.1f, linePaint);
            canvas.drawCircle(cx + r * 0.35f, cy - r * 0.25f, r * 0.1f, linePaint);
            // The mouth bends down for 1 and 2, is flat for 3 and bends up for 4 and 5.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(r * 0.1f);
            mouth.reset();
            mouth.moveTo(cx - r * 0.45f, cy + r * 0.35f);
            // The control point sits 0.4r above the corners for 1 and 0.4r below them for 5. For 3
            // it is level with them.
            mouth.quadTo(cx, cy + r * 0.35f + (i - 3) * r * 0.2f, cx + r * 0.45f, cy + r * 0.35f);
            canvas.drawPath(mouth, linePaint);
        }
    }
}
