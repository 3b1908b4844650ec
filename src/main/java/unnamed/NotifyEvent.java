/*
 * Bus event with the raw bytes of one notification and its source device; the array is stored as
 * given.
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

public class NotifyEvent {
    private final byte[] data;
    private final BluetoothLeDevice device;

    public NotifyEvent(byte[] data, BluetoothLeDevice device) {
        this.data = data;
        this.device = device;
    }

    public byte[] getData() {
        return data;
    }

    public BluetoothLeDevice getDevice() {
        return device;
    }
}
