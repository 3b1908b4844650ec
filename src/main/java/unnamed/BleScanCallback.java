/*
 * Passes each platform scan result to a ScanListener as a BluetoothLeDevice; ScanManager also
 * posts this object as its timeout Runnable, so run stops this scan before reporting the timeout.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.vise.baseble.model.BluetoothLeDevice;

//扫描结果回调；run()为扫描超时
public class BleScanCallback extends ScanCallback implements Runnable {
    private final ScanListener listener;

    public BleScanCallback(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        listener.onDeviceFound(new BluetoothLeDevice(result.getDevice()));
    }

    @Override
    public void run() {
        ScanManager.getInstance().stopScan(this);
        listener.onScanTimeout();
    }
}
