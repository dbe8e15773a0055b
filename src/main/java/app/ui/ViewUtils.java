/*
 * Gathers unrelated helpers in one class: staggered slide-in animation, argument and null checks,
 * list compaction, reflective access to hidden View members, transition alpha kept relative to a
 * base stored in a view tag, matrices between a view and its root, log gating under the
 * FirebaseCrashlytics tag, styleable attribute tables, and small implementations of twelve
 * callback interfaces. Each reflective lookup caches its outcome in static fields shared by every
 * instance and is attempted once, so a failed lookup stays failed. The transition alpha methods
 * expect saveTransitionAlpha first, get or set afterwards, and clearTransitionAlpha to drop the
 * base.
 */
package app.ui;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.material.shape.ShapePath;
import com.torrenex.volumecontrol.R;

import flags.FlagRegistry;
import flags.FlagSource;
import flags.ValueSupplier;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import core.AssetPackSync;

import engine.CodecScorer;
import engine.CodecSelector;
import engine.StreamExtractor;
import engine.ContextState;
import engine.NamedWorker;
import engine.StreamExtractorFactory;
import engine.FixedSeekTable;
import engine.PageSeeker;
import engine.WorkerStarter;
import engine.ModeHandler;
import engine.SeekTable;
import engine.ModeFilter;
import engine.TrackSink;
import engine.ItemConsumer;
import engine.FormatExtractor;
import engine.ContextCallback;
import engine.CodecInfo;
import engine.StreamInput;
import engine.TrackOutputSink;
import engine.Releasable;

import collect.ModeIterator;
import collect.SimpleIterable;
import collect.TaskRunner;
import collect.ConfigSource;
import collect.TextSplitter;
import collect.SplitStrategy;
import collect.EventSink;
import collect.TextSource;
import collect.StateStore;
import collect.SplitIterator;

import measure.FeatureFlags;
import measure.PlainIterable;

import display.Dimensions;
import tasks.FailureListener;

/**
 * No instance fields exist, so every instance behaves the same and the methods below are
 * independent of one another.
 */
public class ViewUtils implements ResourceEncoder<GifDrawable>, ValueSupplier, FailureListener, PageSeeker, StreamExtractorFactory, WorkerStarter, TrackOutputSink, ItemConsumer, ContextCallback, CodecScorer, SplitStrategy, TextSource {
    public ViewUtils() {}

    /**
     * The argument is discarded, so crashlyticsLogger below behaves exactly like an instance from
     * the no-argument constructor.
     */
    public ViewUtils(Object o) {}

    /**
     * All four arguments are discarded; nothing is stored.
     */
    public ViewUtils(ConfigSource configSource, StateStore stateStore, TaskRunner taskRunner, EventSink eventSink) {}

    /**
     * Each view starts 16 dp off its resting position and fully transparent, then animates back to
     * zero translation and full alpha. isVertical picks the axis and animateAway only picks the
     * starting side: true starts below or to the right, false above or to the left. Delays grow by
     * half of staggerDelay per view using integer division, so staggerDelay 100 gives 100, 150 and
     * 200 for three views, while staggerDelay 1 gives every view a delay of 1.
     */
    public static void slideInViews(boolean isVertical, boolean animateAway, int staggerDelay, View... view) {
        int startDelay = staggerDelay;
        int staggerDelayDiff = staggerDelay / 2;
        for (View viewAnimated : view) {
            if (isVertical) {
                if (animateAway) {
                    viewAnimated.setTranslationY(1.0f * Dimensions.dpToPx(viewAnimated.getContext(), 16));
                    viewAnimated.setAlpha(0.f);
                    viewAnimated.animate().translationY(0).alpha(1.f).setStartDelay(startDelay).start();
                } else {
                    viewAnimated.setTranslationY(-1.0f * Dimensions.dpToPx(viewAnimated.getContext(), 16));
                    viewAnimated.setAlpha(0.f);
                    viewAnimated.animate().translationY(0).alpha(1.f).setStartDelay(startDelay).start();
                }
            } else {
                if (animateAway) {
                    viewAnimated.setTranslationX(1.0f * Dimensions.dpToPx(viewAnimated.getContext(), 16));
                    viewAnimated.setAlpha(0.f);
                    viewAnimated.animate().translationX(0).alpha(1.f).setStartDelay(startDelay).start();
                } else {
                    viewAnimated.setTranslationX(-1.0f * Dimensions.dpToPx(viewAnimated.getContext(), 16));
                    viewAnimated.setAlpha(0.f);
                    viewAnimated.animate().translationX(0).alpha(1.f).setStartDelay(startDelay).start();
                }
            }
            // Added after the view is started, so the first view waits exactly staggerDelay.
            startDelay += staggerDelayDiff;
        }
    }

    /**
     * The message is built with String.format only on failure, so the template takes %s-style
     * placeholders. A template needing more arguments than given throws from String.format with
     * that exception's own message.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * The message goes through String.valueOf, so a null message becomes the text null instead of
     * failing. The return type is Object, so callers must cast.
     */
    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    public static final ViewUtils defaultInstance = new ViewUtils();

    /**
     * True only when the scheme is content and the authority is MediaStore's; a null URI gives
     * false, and so does a content URI from any other provider.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Size 0 returns Kotlin's shared EmptyList and size 1 an immutable single-element list. Two or
     * more elements return the input list itself, so the result may be the caller's list or an
     * unmodifiable one. A null list fails at size().
     */
    public static final List compactList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = Collections.singletonList(list.get(0));
                Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    public static final Sequence asItemSequence(final Sequence sequence) {
        Intrinsics.checkNotNullParameter(null, "<this>");
        throw null;
    }

    /**
     * Integer.MIN_VALUE in either dimension is rejected as an unknown size. Any other value,
     * negatives included, passes when width ≤ 512 and height ≤ 384: 512 × 384 is true, 513 × 100
     * is false.
     */
    public static boolean isThumbnailSize(final int width, final int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Handle to the hidden View field mViewFlags. It is null before the first lookup and stays
     * null if that lookup failed.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first attempt whether or not it succeeded, so later calls skip the reflection.
     */
    public static boolean viewFlagsFieldFetched = false;

    /**
     * Writes the visibility bits straight into mViewFlags instead of calling View.setVisibility,
     * so no invalidation or layout request happens here. visibility should be View.VISIBLE,
     * INVISIBLE or GONE (0, 4, 8), each of which fits inside the 0xC mask. If the field was not
     * found, the call does nothing.
     */
    public void setVisibilityFlag(final View view, final int visibility) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (final NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }

            viewFlagsFieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                // Example: flags ending in binary 0100 (INVISIBLE) with visibility GONE (8) become
                // …0000 after masking and …1000 after the OR; other flag bits are untouched.
                int vFlag = viewFlagsField.getInt(view);
                // 0xC covers the visibility bits of mViewFlags
                viewFlagsField.setInt(view, (vFlag & ~0xC) | visibility);
            } catch (IllegalAccessException ignored) {}
        }
    }

    /**
     * Stores the current alpha as a Float only when no base exists yet, so repeated calls keep the
     * first saved value.
     */
    public void saveTransitionAlpha(final View view) {
        final Object tag = view.getTag(R.id.save_non_transition_alpha);
        if (tag == null) {
            view.setTag(R.id.save_non_transition_alpha, view.getAlpha());
        }
    }

    /**
     * Returns alpha relative to the saved base: a base of 0.8 with a current alpha of 0.4 gives
     * 0.5. With no base the raw alpha is returned. A base of 0 yields NaN or infinity from the
     * float division.
     */
    public float getTransitionAlpha(final View view) {
        final Float tag = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (tag != null) {
            return view.getAlpha() / tag;
        } else {
            return view.getAlpha();
        }
    }

    /**
     * Inverse of getTransitionAlpha: a base of 0.8 and an alpha of 0.5 set the view's alpha to
     * 0.4.
     */
    public void setTransitionAlpha(final View view, final float alpha) {
        final Float tag = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (tag != null) {
            view.setAlpha(tag * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * The base is dropped only for a visible view. For an invisible or gone view the base remains,
     * and later get or set calls keep scaling against it.
     */
    public void clearTransitionAlpha(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(R.id.save_non_transition_alpha, null);
        }
    }

    /**
     * The string is ignored by the constructor. The tag comes from the logging methods, which
     * hard-code it for every instance.
     */
    final public static ViewUtils crashlyticsLogger = new ViewUtils("FirebaseCrashlytics");
    final public static ViewUtils noOpLogger = new ViewUtils();
    final public static ViewUtils sharedInstance = new ViewUtils();
    final public static ModeHandler modeHandler = new ModeHandler(1);
    final public static ModeFilter modeFilter = new ModeFilter(2);
    final public static ViewUtils secondaryInstance = new ViewUtils();
    final public static ViewUtils tertiaryInstance = new ViewUtils();
    final public static Iterator defaultIterator = new ModeIterator(0);
    final public static Iterable defaultIterable = new SimpleIterable();
    /**
     * Shared zero-length array, so callers needing an empty byte array need not allocate one.
     */
    final public static byte[] emptyBytes = new byte[0];
    /**
     * A position in these attribute arrays is the index passed to TypedArray getters after
     * obtainStyledAttributes, so reordering or inserting entries shifts every index that callers
     * use. Here 0 is keylines and 1 is statusBarBackground.
     */
    final public static int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    /**
     * The framework layout_gravity sits at index 0, and app attributes fill indexes 1 through 6.
     */
    final public static int[] coordinatorLayoutChildAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor,
            R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge, R.attr.layout_keyline};
    final public static Iterator alternateIterator = new ModeIterator(1);
    final public static Iterable alternateIterable = new PlainIterable();

    /**
     * INFO (4) and higher always pass, so logError and both warning methods always log. VERBOSE
     * and DEBUG pass only when Log.isLoggable enables them for the FirebaseCrashlytics tag.
     */
    public boolean isLoggable(final int priority) {
        return Log.INFO <= priority || Log.isLoggable("FirebaseCrashlytics", priority);
    }
    /**
     * The null throwable adds no stack trace to the line.
     */
    public void logVerbose(final String msg) {
        if (this.isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public void logDebug(final String msg) {
        if (this.isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    public void logError(final String msg) {
        if (this.isLoggable(Log.ERROR)) {
            Log.e("FirebaseCrashlytics", msg, null);
        }
    }

    public void logWarning(final String msg) {
        if (this.isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, null);
        }
    }

    /**
     * Unlike logWarning, this passes the throwable so its stack trace follows the message.
     */
    public void logWarningException(final String msg, final Throwable e) {
        if (this.isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, e);
        }
    }

    /**
     * Handle to the hidden View.setFrame(int, int, int, int). It is null before the lookup and
     * after a failed one.
     */
    public static Method setFrameMethod;
    public static boolean setFrameMethodFetched = false;

    /**
     * The flag is set even on failure, so later calls neither retry nor log again.
     */
    public void fetchSetFrameMethod() {
        if (!setFrameMethodFetched) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame", new Class[]{
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                setFrameMethod.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameMethodFetched = true;
        }
    }

    /**
     * Sets the view's bounds through setFrame in left, top, right, bottom order, bypassing layout.
     * If the method is missing or access is refused, nothing happens.
     */
    public void applyFrame(final View view, final int left, final int top, final int right, final int bottom) {
        fetchSetFrameMethod();
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                // Unwrapping makes the RuntimeException carry the exception that setFrame itself
                // threw.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Accumulates the transform from the view's local coordinates up through the top-most View
     * ancestor, including that ancestor's left and top. Recursing first matters because later
     * pre-operations act on points earlier. The view's own matrix applies first, then its left and
     * top offset, then the parent's scroll, then the parent's chain. Example with identity
     * matrices: a view at left 10, top 20, inside a parent at 0,0 scrolled down by 5, maps local
     * (0, 0) to (10, 15).
     */
    public void prependViewMatrix(final View view, final Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View parentView = (View)parent;
            prependViewMatrix(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(),
                    -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(),
                view.getTop());
        final Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }
    /**
     * Mirrors prependViewMatrix with post-operations, mapping outer coordinates back to view-local
     * ones, so in the same example (10, 15) maps to (0, 0). If the view's own matrix cannot be
     * inverted, as with a scale of 0, that step is skipped and the result ignores the view's
     * transform.
     */
    public void appendInverseViewMatrix(final View view, final Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View parentView = (View)parent;
            appendInverseViewMatrix(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(),
                    parentView.getScrollY());
        }

        matrix.postTranslate(-view.getLeft(),
                -view.getTop());
        final Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            final Matrix matrix2 = new Matrix();
            if (viewMatrix.invert(matrix2)) {
                matrix.postConcat(matrix2);
            }
        }
    }

    /**
     * Thirty-seven entries at indexes 0 to 36 as marked; code reading by these numbers must change
     * with any edit to the list.
     */
    final public static int[] arcAttrs = {
            R.attr.anticlockwise,                   // 0
            R.attr.back_circle_color,               // 1
            R.attr.back_circle_disable_color,       // 2
            R.attr.back_circle_radius,              // 3
            R.attr.c_enabled,                       // 4
            R.attr.c_max,                           // 5
            R.attr.c_min,                           // 6
            R.attr.indicator_color,                 // 7
            R.attr.indicator_disable_color,         // 8
            R.attr.indicator_width,                 // 9
            R.attr.is_continuous,                   // 10
            R.attr.label,                           // 11
            R.attr.label_color,                     // 12
            R.attr.label_disabled_color,            // 13
            R.attr.label_font,                      // 14
            R.attr.label_size,                      // 15
            R.attr.label_style,                     // 16
            R.attr.main_circle_color,               // 17
            R.attr.main_circle_disable_color,       // 18
            R.attr.main_circle_radius,              // 19
            R.attr.progress_primary_circle_size,    // 20
            R.attr.progress_primary_color,          // 21
            R.attr.progress_primary_disable_color,  // 22
            R.attr.progress_primary_stroke_width,   // 23
            R.attr.progress_radius,                 // 24
            R.attr.progress_secondary_circle_size,  // 25
            R.attr.progress_secondary_color,        // 26
            R.attr.progress_secondary_disable_color,// 27
            R.attr.progress_secondary_stroke_width, // 28
            R.attr.sc_defaultImage,                 // 29
            R.attr.sc_imageEnabled,                 // 30
            R.attr.sc_imgColor,                     // 31
            R.attr.sc_maxImage,                     // 32
            R.attr.sc_minImage,                     // 33
            R.attr.start_offset,                    // 34
            R.attr.start_progress,                  // 35
            R.attr.sweep_angle,                     // 36
    };
    /**
     * Seventeen entries at indexes 0 to 16, read by position like the other tables.
     */
    final public static int[] expandableViewAttrs = {
            R.attr.ev_drawable_expanded,            // 0
            R.attr.ev_drawable_expanded_tint,       // 1
            R.attr.ev_drawable_start,               // 2
            R.attr.ev_drawable_start_padding,       // 3
            R.attr.ev_drawable_start_tint,          // 4
            R.attr.ev_expand_duration,              // 5
            R.attr.ev_header_padding,               // 6
            R.attr.ev_icon_deg,                     // 7
            R.attr.ev_summary_color,                // 8
            R.attr.ev_summary_font,                 // 9
            R.attr.ev_summary_padding,              // 10
            R.attr.ev_summary_text,                 // 11
            R.attr.ev_summary_text_size,            // 12
            R.attr.ev_title_color,                  // 13
            R.attr.ev_title_font,                   // 14
            R.attr.ev_title_text,                   // 15
            R.attr.ev_title_text_size,              // 16
    };
    /**
     * Twenty-four entries at indexes 0 to 23, also read by position.
     */
    final public static int[] numberPickerAttrs = {
            R.attr.np_buttonBackgroundTintSelector,     // 0
            R.attr.np_buttonIconDown,                   // 1
            R.attr.np_buttonIconLeft,                   // 2
            R.attr.np_buttonIconRight,                  // 3
            R.attr.np_buttonIconUp,                     // 4
            R.attr.np_buttonPaddingBottom,              // 5
            R.attr.np_buttonPaddingLeft,                // 6
            R.attr.np_buttonPaddingRight,               // 7
            R.attr.np_buttonPaddingTop,                 // 8
            R.attr.np_buttonTintUnSelector,             // 9
            R.attr.np_buttonTouchScaleFactor,           // 10
            R.attr.np_gravity,                          // 11
            R.attr.np_maxValue,                         // 12
            R.attr.np_minValue,                         // 13
            R.attr.np_orientation,                      // 14
            R.attr.np_scrollEnabled,                    // 15
            R.attr.np_stepSize,                         // 16
            R.attr.np_updateInterval,                   // 17
            R.attr.np_value,                            // 18
            R.attr.np_valueMarginEnd,                   // 19
            R.attr.np_valueMarginStart,                 // 20
            R.attr.np_value_text_appearance,            // 21
            R.attr.np_value_text_color,                 // 22
            R.attr.np_value_text_size,                  // 23
    };

    /**
     * Draws a straight edge to (length, 0); center and interpolation are not used.
     */
    public void getEdgePath(final float length, final float center, final float interpolation, final ShapePath path) {
        path.lineTo(length, 0f);
    }

    /**
     * A new NamedWorker is created on every call, so repeated calls with one name start separate
     * workers.
     */
    @Override
    public void startWorker(final String name) {
        new NamedWorker(name).start();
    }

    /**
     * Names starting with OMX.google score 1 and all other names score 0, so
     * OMX.google.aac.decoder scores 1. An argument that is not a CodecInfo makes the cast throw
     * ClassCastException.
     */
    @Override
    public int score(final Object o) {
        final CodecInfo info = (CodecInfo) o;
        final Pattern namePattern = CodecSelector.namePattern;
        if (info.name.startsWith("OMX.google")) {
            return 1;
        }
        return 0;
    }

    /**
     * The exception enters the message through its toString, so the line carries its class and
     * message but no stack trace.
     */
    @Override
    public void onFailure(final Exception e) {
        AssetPackSync.log.error(String.format("Could not sync active asset packs. %s", e));
    }

    @Override
    public void setSeekTable(final SeekTable seekTable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void finishTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrackSink openTrack(final int id, final int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true once the drawable's buffer is written to the file. On an IOException it returns
     * false, logging the failure only when WARN is enabled for the GifEncoder tag.
     */
    @Override
    public boolean encode(final Resource<GifDrawable> data, final File file, final Options options) {
        final GifDrawable gifImage = data.get();
        boolean written;
        try {
            // The GIF's original bytes are written out unchanged, which is why the encode strategy
            // is SOURCE.
            ByteBufferUtil.toFile(gifImage.getBuffer(), file);
            written = true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            written = false;
        }
        return written;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(final Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object get() {
        final FlagSource source = FlagRegistry.source;
        return FeatureFlags.defaults.current().value();
    }

    /**
     * Anything that does not implement Releasable fails the cast with ClassCastException.
     */
    @Override
    public void accept(final Object o) {
        ((Releasable) o).release();
    }

    /**
     * Each call builds a new array holding a new FormatExtractor, so separate calls never share an
     * extractor.
     */
    @Override
    public StreamExtractor[] newExtractors() {
        return new StreamExtractor[]{new FormatExtractor(0)};
    }

    @Override
    public SeekTable createSeekTable() {
        return new FixedSeekTable(-9223372036854775807L, 0L);
    }

    @Override
    public long read(final StreamInput input) {
        return -1L;
    }

    @Override
    public void startSeek(final long position) {}

    /**
     * Each call returns a new SplitIterator that holds this instance, the splitter and the
     * sequence.
     */
    @Override
    public Iterator split(final TextSplitter splitter, final CharSequence sequence) {
        return new SplitIterator(this, splitter, sequence);
    }

    @Override
    public void onContext(final boolean flag, final Context context, final ContextState state) {}
}
