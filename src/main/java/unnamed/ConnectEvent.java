/*
 * Immutable bus event posted by BleManager when a device's services are discovered (success true)
 * or it disconnects (false).
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

public class ConnectEvent {
    private final boolean success;
    private final BluetoothLeDevice connection;

    public ConnectEvent(boolean success, BluetoothLeDevice connection) {
        this.success = success;
        this.connection = connection;
    }

    public boolean isSuccess() {
        return success;
    }

    public BluetoothLeDevice getConnection() {
        return connection;
    }
}
