/*
 * Exercises the ViewUtils helpers: size, URI and list checks, codec scoring, saving and scaling a
 * view's transition alpha, the attribute arrays given to obtainStyledAttributes, and writing a GIF
 * drawable's bytes to a file. The GIF test builds a decoder and drawable by hand so encode has
 * real data to copy.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.torrenex.volumecontrol.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import engine.CodecInfo;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    @Test
    public void helpersCheckSizesUrisListsAndCodecs() {
        // 512 by 384 counts as a thumbnail while 513 by 384 does not, so the width limit sits
        // exactly at 512.
        assertTrue(ViewUtils.isThumbnailSize(512, 384));
        assertFalse(ViewUtils.isThumbnailSize(513, 384));
        // Only a content URI with the media authority matches; the same path under the file scheme
        // is rejected.
        assertTrue(ViewUtils.isMediaContentUri(Uri.parse("content://media/external/images/media/1")));
        assertFalse(ViewUtils.isMediaContentUri(Uri.parse("file://media/x")));
        // A one-element list comes back as the JDK's singleton list class and an empty list as
        // Kotlin's shared EmptyList instance.
        assertEquals(Collections.singletonList(1).getClass(), ViewUtils.compactList(Arrays.asList(1)).getClass());
        assertSame(EmptyList.INSTANCE, ViewUtils.compactList(Arrays.asList()));
        // The google AAC decoder scores 1 and the qcom video decoder scores 0.
        assertEquals(1, ViewUtils.defaultInstance.score(new CodecInfo("OMX.google.aac.decoder")));
        assertEquals(0, ViewUtils.defaultInstance.score(new CodecInfo("OMX.qcom.video.decoder")));
    }

    @Test
    public void transitionAlphaScalesTheSavedAlpha() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewUtils utils = new ViewUtils();
        view.setAlpha(0.8f);
        // Saving first records the view's own alpha 0.8, which later transition alphas multiply
        // against.
        utils.saveTransitionAlpha(view);
        utils.setTransitionAlpha(view, 0.5f);
        // 0.8 times 0.5 gives the applied 0.4, while getTransitionAlpha reports the 0.5 factor
        // rather than the view's alpha.
        assertEquals(0.4f, view.getAlpha(), 1e-6f);
        assertEquals(0.5f, utils.getTransitionAlpha(view), 1e-6f);
        utils.clearTransitionAlpha(view);
        // Clearing removes the saved value, which is kept as a view tag.
        assertNull(view.getTag(R.id.save_non_transition_alpha));
    }

    @Test
    public void styleableArraysAscendAndResolve() {
        // obtainStyledAttributes expects its attribute array in ascending order, so each array is
        // compared with a sorted copy of itself.
        for (int[] attrs : List.of(ViewUtils.coordinatorLayoutAttrs, ViewUtils.coordinatorLayoutChildAttrs,
                ViewUtils.arcAttrs, ViewUtils.expandableViewAttrs, ViewUtils.numberPickerAttrs)) {
            int[] sorted = attrs.clone();
            Arrays.sort(sorted);
            assertArrayEquals(sorted, attrs);
        }
        Application app = RuntimeEnvironment.getApplication();
        AttributeSet set = Robolectric.buildAttributeSet().addAttribute(R.attr.ev_title_text, "Title")
                .addAttribute(R.attr.np_value, "7").build();
        TypedArray expandable = app.obtainStyledAttributes(set, ViewUtils.expandableViewAttrs);
        // Index 15 of expandableViewAttrs and index 18 of numberPickerAttrs are where
        // ev_title_text and np_value sit, so the values from the attribute set come back at those
        // positions.
        assertEquals("Title", expandable.getString(15));
        TypedArray picker = app.obtainStyledAttributes(set, ViewUtils.numberPickerAttrs);
        assertEquals(7, picker.getInt(18, 0));
    }

    @Test
    public void writeCopiesTheGifBytes() throws Exception {
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        // The decoder reads this byte array, and encode is expected to write exactly these bytes
        // back out.
        decoder.read(gif);
        GifDrawable drawable = new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(),
                1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        File file = File.createTempFile("gif", ".gif");
        // On a writable file encode returns true and the file then holds the original bytes.
        assertTrue(ViewUtils.defaultInstance.encode(new SimpleResource<>(drawable), file, null));
        assertArrayEquals(gif, Files.readAllBytes(file.toPath()));
        // A path below a regular file cannot be created, so encode reports failure by returning
        // false rather than throwing.
        assertFalse(ViewUtils.defaultInstance.encode(new SimpleResource<>(drawable), new File(file, "x"), null));
    }
}
