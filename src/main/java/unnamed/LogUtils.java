/*
 * Writes debug messages under one log tag, formatting string arrays as bracketed lists.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {
    public static void log(String message) {
        Log.d("BleMode", message);
    }

    public static void log(String[] values) {
        log(Arrays.toString(values));
    }
}
