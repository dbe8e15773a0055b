/*
 * Gathers static helpers for logging, colour alpha blending, Material attribute lookup and object
 * description, plus listener stubs. The BannerListener callbacks do nothing, and zza_2 returns
 * da_2.b.zza_2().Y(). Each logging helper builds its tag through tag, which passes the
 * "TransportRuntime." prefix and the name to MiscUtils.concat. The helpers share no state apart
 * from the static fields debugCounter, serviceGraph and INSTANCE.
 */
package app.update.service;

import localstore.MiscUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import com.torrenex.volumecontrol.activity.MainActivity;
import com.startapp.sdk.ads.banner.BannerListener;

import d6.a3_2;
import d6.x_2;
import d6.y2_2;
import d6.z2_2;

import y5.da_2;

public class Logs implements y2_2, BannerListener  {


    public Logs(final MainActivity activity) {
    }

    public Logs() {
    }

    @Override
    public Object zza_2() {
        // Reading the flag first makes sure its holder class is initialised
        z2_2 flag = a3_2.b;
        return da_2.b.zza_2().Y();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFailedToReceiveAd(View view) {

    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onReceiveAd(View view) {

    }




    /**
     * Scales the colour's existing alpha by alpha/255 with integer division rather than replacing
     * it: colour alpha 200 with alpha 128 gives 25600/255 = 100.
     */
    public static int withAlpha(int color, int alpha) {
        int scaledAlpha = Color.alpha(color) * alpha / 255;
        return ColorUtils.setAlphaComponent(color, scaledAlpha);
    }

    /**
     * The message is formatted before Log.d is called, whatever the log level, and str2 fills a
     * single format argument.
     */
    public static void logDebug(String tag1, String str1, Object str2) {
        Log.d(tag(tag1), String.format(str1, str2));
    }

    public static void logDebugArgs(String tag, String format, Object... args) {
        Log.d(tag(tag), String.format(format, args));
    }


    public static int debugCounter;


    //=========================================== error ===============================================
    public static void logError(String s, String s2, Throwable th) {
        Log.e(tag(s), s2, th);
    }

    public static ServiceGraph serviceGraph;

    /**
     * Decrements debugCounter while it is positive, never taking it below zero, and returns 0 for
     * any input.
     */
    public static float DecryptData(String encodedBytes) {
        if (debugCounter > 0) {
            debugCounter = debugCounter - 1;
        }
        return  0;
    }

    public static final Logs INSTANCE = new Logs();

    public static final String simpleClassName(Object obj){
        return obj.getClass().getSimpleName();
    }

    /**
     * Falls back to iDefaultValue when the attribute does not resolve in the context's theme.
     */
    public static int resolveAttrData(Context context, int iAttrRes, int iDefaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, iAttrRes);
        return typedValue != null ? typedValue.data : iDefaultValue;
    }
    /**
     * Unlike resolveAttrData, this has no default: resolveOrThrow throws when the attribute is
     * missing and names the view's class in its message.
     */
    public static int resolveViewAttr(View view, int attr) {
        Context viewContext = view.getContext();
        String viewClass = view.getClass().getCanonicalName();
        return MaterialAttributes.resolveOrThrow(viewContext, attr, viewClass);
    }

    /**
     * Hex of the identity hash without leading zeros, independent of any overridden hashCode:
     * identity hash 255 gives "ff".
     */
    public static final String identityHashHex(Object obj){

        String hexString = Integer.toHexString(System.identityHashCode(obj));
        return hexString;
    }

    public static String tag(String sName) {
        String str ="TransportRuntime.";
        return MiscUtils.concat(str, sName);
    }

    public static void logInfo(String s, String s2) {
        Log.i(tag(s), s2);
    }

    /**
     * Scales b's alpha by factor with rounding, then composites that colour over a: b with alpha
     * 255 and factor 0.5 gets alpha round(127.5) = 128.
     */
    public static int blendColor(int a, int b,
                          float factor) {
        int alpha = Math.round(Color.alpha(b) * factor);
        int alphaSetColor = ColorUtils.setAlphaComponent(b, alpha);
        return ColorUtils.compositeColors(alphaSetColor, a);
    }

    /**
     * Instances of yc.a_2 use toString directly. Others build "text@hexhash", where the
     * concatenation calls toString and may throw; a throwable is turned into a value by x_2.h. If
     * hc.b_2.a returns non-null for that value, the result becomes the class name, '@' and the
     * identity hash hex instead.
     */
    public static final String describeObject(jc.d_2 object) {
        String str = null;

        if(object instanceof yc.a_2){
            str = object.toString();
        }else {
            Object str1;
            try {
                str1 = object + "@" + identityHashHex(object);
            }  catch (Throwable th) {
                str1 = x_2.h(th);
            }
            Object failure = hc.b_2.a(str1);

            if(failure ==null){
                str = (String) str1;
            }else{
                str = object.getClass().getName() + '@' + identityHashHex(object);
            }
        }

        return str;
    }

    /**
     * Checks a key and value pair. A null key throws first, even if the value is also null; then a
     * null value throws. Each message shows the other half, as in "null value in entry: k=null".
     */
    public static void requireEntryNonNull(Object obj, Object value) {
        if (obj == null) {

            String valueString = String.valueOf(value);
            throw new NullPointerException("null key in entry: null=".concat(valueString));
        } else if (value != null) {  }
       else { throw new NullPointerException("null value in entry: " + obj + "=null");  }
    }



}
