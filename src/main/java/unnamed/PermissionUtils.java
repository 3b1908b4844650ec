/*
 * Checks and requests only the fine location permission; request starts the system prompt, and the
 * result arrives later through the activity's permission callback.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean isGranted(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void request(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }
}
