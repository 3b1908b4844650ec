/*
 * Maps grid positions to mode numbers and stores one tuning value per mode in SettingsStore, plus
 * small formatting and uniqueness helpers.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class ModeUtils {
    //格子位置对应的加速器模式
    private static final int[] MODES = {8, 0, 1, 2, 3, 4, 5, 6, 7, 9};

    public static int positionToMode(int position) {
        return MODES[position];
    }

    //模式10（发送的越野模式）也在最后一格
    public static int modeToPosition(int mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == mode) {
                return i;
            }
        }
        // Any mode not in the table also lands on the last cell.
        return 9;
    }

    public static void saveTuning(int mode, int value) {
        SettingsStore.setSpeedMode(mode);
        // Saving also makes this the current speed mode, so getTuningValue then returns it; keys
        // look like tuning3.
        SettingsStore.set("tuning" + mode, value);
    }

    public static int getTuning(int mode) {
        return SettingsStore.get("tuning" + mode);
    }

    public static boolean isUnique(String[] ids) {
        // Any repeated id shrinks the set below the array length.
        return new HashSet<>(Arrays.asList(ids)).size() == ids.length;
    }

    public static String formatPercent(float percent) {
        return String.format(Locale.US, "%.1f", percent);
    }

    public static int getColor(Context context, int id) {
        return ColorUtils.getColor(context, id);
    }
}
