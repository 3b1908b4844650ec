/*
 * Plain dialog whose vertical layout starts with a message line; subclasses add views to the
 * public layout, after the message or, like LoadingDialog, before it at index 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {
    public LinearLayout layout;
    public TextView message;

    public TipDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessageText(int id) {
        message.setText(id);
    }
}
