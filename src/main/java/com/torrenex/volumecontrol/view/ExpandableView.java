/*
 * Builds a collapsible panel: a header with title, summary, start and end icons and a checkbox,
 * above a content layout that starts hidden. Text, colours, sizes and icons come from
 * ViewUtils.expandableViewAttrs, read in the constructor. createHeightAnimator produces the
 * animation that sets the content height frame by frame, and any registered outside layouts grow
 * by the same amount. The header click listener, the checkbox touch and checked-change listeners
 * and the content pre-draw listener each receive this view. CheckBoxListener uses the public
 * userTouched flag to decide whether a checked change reaches checkClickListener.
 */
package com.torrenex.volumecontrol.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrenex.volumecontrol.R;

import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui2.ExpandClickListener;
import app.ui2.ExpandTouchListener;
import app.ui2.ExpandPreDrawListener;

public class ExpandableView extends RelativeLayout
{

    public TextView titleView;
    public TextView summaryView;
    public CheckBox checkBox;
    public RelativeLayout headerWrap;

    /**
     * Height the outside layouts had before any growth. 0 means not yet captured, and
     * createHeightAnimator fills it on its first frame.
     */
    public int baseOutsideHeight = 0;
    public List<ViewGroup> outsideContentLayouts;
    public float expandAngle;
    public String titleText;
    public int titleColor;
    public float titleSize;
    public String summaryText;
    public int summaryColor;
    public float summarySize;
    public Drawable startIconDrawable;
    public Drawable endIconDrawable;
    public int iconSize = 15;
    public int iconPadding = 5;
    public int iconPaddingPx;

    public ColorStateList startIconTint;
    public ColorStateList endIconTint;

    public ValueAnimator sizeAnimator;
    public RotateAnimation arrowAnimation;

    /**
     * Gate for CheckBoxListener: a checked change is forwarded only while this is true, and
     * CheckBoxListener resets it to false.
     */
    public boolean userTouched = false;
    public OnCheckClickListener checkClickListener = null;

    public RelativeLayout contentLayout;
    public ImageView startIconView;
    public ImageView endIconView;

    public interface OnCheckClickListener
    {
        public void onCheckClicked(CompoundButton button, boolean isChecked);
    }

    public void setOnCheckClickListener(OnCheckClickListener listener)
    {
        this.checkClickListener = listener;
    }

    public ExpandableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // In the layout editor the constructor stops here, so no child views are bound and
        // outsideContentLayouts stays null.
        if (isInEditMode())
        {
            return;
        }
        if (attrs == null)
        {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // Convert the default icon size and padding to pixels
        this.iconSize = (int) (this.iconSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel. With density 3.0 the padding
        // becomes 5 × 3.0 + 0.5 = 15.5, which truncates to 15. The size above uses scaledDensity,
        // so it also follows the user's font scale.
        this.iconPadding = (int) (this.iconPadding * context.getResources().getDisplayMetrics().density + 0.5f);

        // The integer indices passed to the getters below are positions within
        // ViewUtils.expandableViewAttrs, not attribute ids. Reordering that array changes which
        // attribute each read returns.
        final TypedArray a = context.obtainStyledAttributes(attrs, ViewUtils.expandableViewAttrs);
        try
        {

            //Get title and summary
            titleText = a.getString(15);
            titleColor = a.getColor(13,
                    ContextCompat.getColor(context, R.color.yellow_tint));
            titleSize = a.getDimensionPixelSize(16,
                    getResources().getDimensionPixelSize(R.dimen.expandable_title));
            summaryText = a.getString(11);
            summaryColor = a.getColor(8,
                    ContextCompat.getColor(context, R.color.pin_error_color));
            summarySize = a.getDimensionPixelSize(12,
                    getResources().getDimensionPixelSize(R.dimen.expandable_title));

            //Get start and end icon drawable
            startIconDrawable = ContextCompat.getDrawable(context,
                    a.getResourceId(2, R.drawable.vol_con_4));
            // getDimension returns pixels as a float and the cast truncates it. This padding is
            // later applied on all four sides of the start icon.
            iconPaddingPx = (int) a.getDimension(3,
                    getResources().getDimension(R.dimen.expandable_padding));
            endIconDrawable = ContextCompat.getDrawable(context,
                    a.getResourceId(0, R.drawable.ic_keyboard_arrow_right_black_24dp));
            // These are null when no tint is given, and passing null to setImageTintList below
            // leaves the icon untinted.
            startIconTint = a.getColorStateList(4);
            endIconTint = a.getColorStateList(1);

            //Header size and animation attributes are read but not used
            a.getDimension(6, getResources().getDimension(R.dimen.expandable_padding));
            a.getDimension(10, getResources().getDimension(R.dimen.expandable_padding));
            a.getInt(5, 500);
            expandAngle = a.getInt(7, 90);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if a read throws. It must not be
            // read after this point.
            a.recycle();
        }


        // Inflating with this view as the root attaches the layout's children directly here, which
        // is why the findViewById calls below can reach them.
        RelativeLayout.inflate(getContext(), R.layout.expandable_view, this);
        outsideContentLayouts = new ArrayList<>();

        //Get the text views
        titleView = (TextView) findViewById(R.id.exp_view_header_title);
        summaryView = (TextView) findViewById(R.id.exp_view_summary_text);

        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        summaryView.setText(summaryText);
        summaryView.setTextColor(summaryColor);

        // Each text size, in pixels, is applied only when it differs from the default.
        if (titleSize != getResources().getDimensionPixelSize(R.dimen.expandable_title))
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (summarySize != getResources().getDimensionPixelSize(R.dimen.expandable_title))
        {
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
        }

        //Get the header and the invisible layout
        headerWrap = (RelativeLayout) findViewById(R.id.exp_view_header_wrap);
        contentLayout = (RelativeLayout)findViewById(R.id.exp_view_summary_wrap);

        //Get icon images
        startIconView = (ImageView) findViewById(R.id.exp_view_start_icon);
        endIconView = (ImageView) findViewById(R.id.exp_view_end_icon);

        //Set icons
        startIconView.setPadding(iconPaddingPx, iconPaddingPx, iconPaddingPx, iconPaddingPx);
        startIconView.setImageDrawable(startIconDrawable);
        endIconView.setImageDrawable(endIconDrawable);
        startIconView.setImageTintList(startIconTint);
        endIconView.setImageTintList(endIconTint);

        //Get the checkbox
        checkBox = (CheckBox)findViewById(R.id.exp_view_header_btn);

        //Hide content
        contentLayout.setVisibility(GONE);

        //Setup the touch click listeners
        headerWrap.setOnClickListener(new ExpandClickListener(this));
        checkBox.setOnTouchListener(new ExpandTouchListener(this));
        // The checked-change callback forwards a change only when the user touched the view
        // first; see CheckBoxListener.
        checkBox.setOnCheckedChangeListener(new CheckBoxListener(this));

        //Add on pre draw listener for the content layout
        ViewTreeObserver vto = contentLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ExpandPreDrawListener(this, context));
    }

    /**
     * Builds an unstarted 400 ms animator, which the caller must start. On each frame its integer
     * value, moving from start to end, becomes the content layout's height in pixels. The outside
     * layouts follow at baseOutsideHeight plus the same value.
     */
    public final ValueAnimator createHeightAnimator(int start, int end)
    {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(400);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                // Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                layoutParams.height = value;
                contentLayout.setLayoutParams(layoutParams);
                contentLayout.invalidate();

                if (outsideContentLayouts != null && !outsideContentLayouts.isEmpty())
                {
                    for (ViewGroup outside : outsideContentLayouts)
                    {
                        ViewGroup.LayoutParams outsideParams = outside.getLayoutParams();
                        // The base is captured once, from the first outside layout on the first
                        // frame. It is then reused for every outside layout and every later
                        // animation. With a base of 200 and an animated value of 150, each outside
                        // layout is set to 350.
                        if (baseOutsideHeight == 0)
                        {
                            baseOutsideHeight = outsideParams.height;
                        }
                        outsideParams.height = baseOutsideHeight + value;
                        outside.setLayoutParams(outsideParams);
                        outside.invalidate();
                    }
                }
            }
        });
        return animator;
    }

    /**
     * Appends to the list built in the constructor, keeping earlier entries and any duplicates. A
     * layout added twice is resized twice per frame to the same height.
     */
    public void setOutsideContentLayout(ViewGroup... outsideContentLayouts)
    {
        for (int i = 0; i < outsideContentLayouts.length; i++)
        {
            this.outsideContentLayouts.add(outsideContentLayouts[i]);
        }
    }

    public void setOutsideContentLayout(ViewGroup outsideContentLayouts)
    {
        this.outsideContentLayouts.add(outsideContentLayouts);
    }

    public RelativeLayout getContentLayout()
    {
        return contentLayout;
    }

    /**
     * Sets only the header's layout height, in pixels. The content layout's height is driven by
     * the height animator.
     */
    public void setVisibleLayoutHeight(int height)
    {
        ViewGroup.LayoutParams layoutParams = headerWrap.getLayoutParams();
        layoutParams.height = height;
        headerWrap.setLayoutParams(layoutParams);
    }

    public TextView getTextView()
    {
        return titleView;
    }
}
