// Stand-in for Toasty (com.github.GrenderG:Toasty, not served by the registry): plain Android toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Every method returns a plain Toast.makeText toast and withIcon is ignored, unlike Toasty, which
 * styles its toasts with colours and icons.
 */
public final class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private Toasty() {}

    public static Toast error(Context context, CharSequence message) { return error(context, message, LENGTH_SHORT, true); }
    public static Toast error(Context context, CharSequence message, int duration) { return error(context, message, duration, true); }
    public static Toast error(Context context, int message) { return error(context, message, LENGTH_SHORT); }
    public static Toast error(Context context, int message, int duration) { return error(context, context.getString(message), duration, true); }
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) { return Toast.makeText(context, message, duration); }
    public static Toast warning(Context context, CharSequence message) { return warning(context, message, LENGTH_SHORT); }
    public static Toast warning(Context context, CharSequence message, int duration) { return Toast.makeText(context, message, duration); }
    public static Toast warning(Context context, int message, int duration) { return warning(context, context.getString(message), duration); }
    public static Toast success(Context context, CharSequence message) { return success(context, message, LENGTH_SHORT); }
    public static Toast success(Context context, CharSequence message, int duration) { return Toast.makeText(context, message, duration); }
    public static Toast info(Context context, CharSequence message, int duration) { return Toast.makeText(context, message, duration); }
    public static Toast normal(Context context, CharSequence message, int duration) { return Toast.makeText(context, message, duration); }
}
