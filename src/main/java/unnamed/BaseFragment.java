/*
 * Base for fragments that build their own content view, receive bus events, and check permissions,
 * Bluetooth and location before a scan. onCreate stores the hosting activity as context and
 * registers with EventBus, createContentView supplies the view, onInitView runs once the activity
 * is created so the view already exists there, and onDestroy unregisters.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public Context context;

    public abstract View createContentView();

    public abstract void onInitView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registration lasts until onDestroy, so subscribe methods can still run after the view is
        // destroyed and must not assume it exists.
        EventBus.getBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getBus().unregister(this);
    }

    public boolean checkCoarseLocation(Activity activity, int requestCode) {
        return checkPermissions(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean checkBluetoothPermission(Activity activity, int requestCode) {
        return checkPermissions(activity, requestCode, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public boolean checkBluetoothEnabled(Activity activity) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return true;
        }
        // Asks the user to turn Bluetooth on and returns false at once without waiting for the
        // answer, so callers must check again later.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        return false;
    }

    public boolean checkLocationEnabled(Activity activity) {
        return activity.getSystemService(LocationManager.class).isLocationEnabled();
    }

    public void requestLocationEnable(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Returns true only when every permission is granted; at the first missing one it requests the
     * whole set with requestCode and returns false, and the answer arrives later in the activity's
     * permission result callback.
     */
    private boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
