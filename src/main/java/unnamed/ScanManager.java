/*
 * Starts and stops LE scans on the default adapter, pairing each scan with a main-thread timeout
 * that runs the callback itself; timing is read from one shared ScanOptions when each scan starts.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;
import android.os.Looper;

public class ScanManager {
    private static final ScanManager instance = new ScanManager();
    private static final ScanOptions config = new ScanOptions();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ScanManager getInstance() {
        return instance;
    }

    public static ScanOptions getConfig() {
        return config;
    }

    //每次重试再扫描一个超时时长，之后超时回调
    public void startScan(BleScanCallback callback) {
        // Stopping first cancels any earlier timeout and scan for the same callback, so restarting
        // never leaves two timers.
        stopScan(callback);
        // One combined delay, e.g. scanTimeout 5000 ms with retryCount 2 waits 15000 ms.
        handler.postDelayed(callback, (long) config.scanTimeout * (config.retryCount + 1));
        scanner().startScan(callback);
    }

    public void stopScan(BleScanCallback callback) {
        handler.removeCallbacks(callback);
        scanner().stopScan(callback);
    }

    private BluetoothLeScanner scanner() {
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }
}
