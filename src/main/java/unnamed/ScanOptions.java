/*
 * Mutable scan settings: scanTimeout in milliseconds per try and retryCount extra tries, both 0
 * until set.
 */
package unnamed;

public class ScanOptions {
    public int scanTimeout;
    public int retryCount;

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
