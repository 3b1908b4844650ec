/*
 * Mutable event carrying a device and its id string; the id starts empty, so getMacId returns null
 * only if null was set.
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

public class MacIdEvent {
    public BluetoothLeDevice device;
    private String macId = "";

    public void setDevice(BluetoothLeDevice device) {
        this.device = device;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
