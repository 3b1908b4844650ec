/*
 * Adds a negative button after the WarningDialog content, so both choices go to one IntConsumer.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import java.util.function.IntConsumer;

//按钮回调：0为取消，1为确定
public class ConfirmDialog extends WarningDialog {
    public Button negative;

    public ConfirmDialog(Context context) {
        super(context);
        negative = new Button(context);
        layout.addView(negative);
    }

    public void setNegativeText(int id) {
        negative.setText(id);
    }

    public void setOnButtonClickListener(IntConsumer listener) {
        // Replaces any click listeners already set on either button.
        negative.setOnClickListener(v -> listener.accept(0));
        positive.setOnClickListener(v -> listener.accept(1));
    }
}
