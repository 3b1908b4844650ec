/*
 * Builds command frames around a hex payload and writes them to a device, and parses the power-on
 * reply into SettingsStore.
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

//帧：fafb + 命令 + 标志 + 长度 + 数据 + 校验 + fcfd
public class CommandSender {
    public static void sendPowerOn(BluetoothLeDevice device) {
        send(device, "01", "00");
    }

    public static void sendMode(BluetoothLeDevice device, int mode, int tuning) {
        send(device, "02", HexUtils.toHex(mode) + HexUtils.toHex(tuning) + HexUtils.toHex(SettingsStore.getTuningReset()));
    }

    private static void send(BluetoothLeDevice device, String command, String payload) {
        // The length byte counts payload bytes, e.g. sendMode's six hex digits give 03; the
        // checksum covers length plus payload only.
        String data = HexUtils.toHex(payload.length() / 2) + payload;
        BleManager.getInstance().write(device, HexUtils.hexStringToBytes("fafb" + command + "00" + data + HexUtils.checksum(data) + "fcfd"));
    }

    //F1数据：速度模式，模式标记，升级模式，A固件id（2字节），B固件id（2字节）
    public static void handlePowerOnReply(byte[] value) {
        // Reads fixed offsets 5 to 11, so value needs at least 12 bytes; ids are big-endian, e.g.
        // bytes 01 2c give 300.
        SettingsStore.setSpeedMode(value[5]);
        SettingsStore.setModeMark(value[6]);
        SettingsStore.setUpgradeMode(value[7]);
        SettingsStore.setFirmwareA((value[8] & 0xff) << 8 | value[9] & 0xff);
        SettingsStore.setFirmwareB((value[10] & 0xff) << 8 | value[11] & 0xff);
    }
}
