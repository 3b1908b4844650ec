/*
 * TipDialog with an indeterminate spinner inserted above its message text.
 */
package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends TipDialog {
    public LoadingDialog(Context context) {
        super(context);
        layout.addView(new ProgressBar(context), 0);
    }
}
