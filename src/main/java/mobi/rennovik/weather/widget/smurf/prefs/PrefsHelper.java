/*
 * Thin static wrappers over one private preferences file, so every caller reads and writes the
 * same store by the same name.
 */
package mobi.rennovik.weather.widget.smurf.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the app's settings live in one preferences file.
 */
public class PrefsHelper {

    public static SharedPreferences prefs(Context ctx) {
        // The name must match wherever listeners register; MODE_PRIVATE keeps the file to this
        // app.
        return ctx.getSharedPreferences("smurf_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(Context ctx, String key) {
        return prefs(ctx).getString(key, null);
    }

    public static String getStringWithDefault(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // value but a failed write is not reported.
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }
}
