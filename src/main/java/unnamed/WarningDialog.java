/*
 * Extends TipDialog with a 20sp title inserted before the layout's existing views and a positive
 * button appended after them; the setters take string resource ids, and the confirm listener runs
 * on a button click.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class WarningDialog extends TipDialog {
    public TextView title;
    public Button positive;

    public WarningDialog(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextSize(20);
        layout.addView(title, 0);
        positive = new Button(context);
        layout.addView(positive);
    }

    public void setTitleText(int id) {
        title.setText(id);
    }

    public void setPositiveText(int id) {
        positive.setText(id);
    }

    public void setOnConfirmListener(Runnable listener) {
        positive.setOnClickListener(v -> listener.run());
    }
}
