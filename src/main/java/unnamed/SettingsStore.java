/*
 * Static wrapper over one private SharedPreferences file holding the id list, current mode and
 * tuning, upgrade progress and firmware ids. init must run before any accessor, since every method
 * goes through prefs. Missing ints read as 0 and missing booleans as false; writes use apply, so
 * reads in this process see them at once while saving happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

//本地保存的设置
public class SettingsStore {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static int get(String key) {
        // A mode or firmware id that was never stored reads as 0, the same as a stored 0.
        return prefs.getInt(key, 0);
    }

    static void set(String key, int value) {
        // Package-private, so only this package writes raw keys such as the per-mode tuning keys.
        prefs.edit().putInt(key, value).apply();
    }

    public static String getMacId() {
        // An empty string means no id has been saved.
        return prefs.getString("macId", "");
    }

    public static void setMacId(String macId) {
        prefs.edit().putString("macId", macId).apply();
    }

    //十进制id，逗号分隔，"0000"表示还没有
    public static String getMacIdList() {
        return prefs.getString("macIdList", "0000");
    }

    public static void setMacIdList(String macIdList) {
        prefs.edit().putString("macIdList", macIdList).apply();
    }

    public static int getSpeedMode() {
        return get("speedMode");
    }

    /**
     * Written both by mode saves and by the power-on reply, so the later of the two wins.
     */
    public static void setSpeedMode(int mode) {
        set("speedMode", mode);
    }

    public static int getModeMark() {
        return get("modeMark");
    }

    public static void setModeMark(int mark) {
        set("modeMark", mark);
    }

    public static int getTuningValue() {
        // Reads the tuning for the current speed mode, e.g. mode 3 reads tuning3.
        return ModeUtils.getTuning(getSpeedMode());
    }

    public static int getTuningReset() {
        return get("tuningReset");
    }

    public static void setTuningReset(int reset) {
        set("tuningReset", reset);
    }

    public static boolean isAutoReconnect() {
        return prefs.getBoolean("autoReconnect", false);
    }

    public static void setAutoReconnect(boolean autoReconnect) {
        prefs.edit().putBoolean("autoReconnect", autoReconnect).apply();
    }

    public static int getUpgradeMode() {
        return get("upgradeMode");
    }

    public static void setUpgradeMode(int mode) {
        set("upgradeMode", mode);
    }

    public static int getUpgradeState() {
        return get("upgradeState");
    }

    public static void setUpgradeState(int state) {
        set("upgradeState", state);
    }

    public static void setUpgradeStep(int step) {
        set("upgradeStep", step);
    }

    public static void setUpgrading(boolean upgrading) {
        prefs.edit().putBoolean("upgrading", upgrading).apply();
    }

    public static int getFirmwareA() {
        return get("firmwareA");
    }

    public static void setFirmwareA(int id) {
        set("firmwareA", id);
    }

    public static int getFirmwareB() {
        return get("firmwareB");
    }

    public static void setFirmwareB(int id) {
        set("firmwareB", id);
    }

    public static void setSystemState(int state) {
        set("systemState", state);
    }

    public static void setPowerState(int state) {
        set("powerState", state);
    }
}
