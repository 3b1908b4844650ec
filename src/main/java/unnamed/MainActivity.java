/*
 * Entry activity that opens settings storage and gives BleManager the application context before
 * showing BleModeFragment; the savedInstanceState check stops a second fragment from being added
 * after recreation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsStore.init(this);
        BleManager.getInstance().context = getApplicationContext();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new BleModeFragment()).commit();
        }
    }
}
