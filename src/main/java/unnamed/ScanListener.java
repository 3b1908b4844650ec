/*
 * Receives each scanned device, and the timeout notice from BleScanCallback.
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

public interface ScanListener {
    void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);

    void onScanTimeout();
}
