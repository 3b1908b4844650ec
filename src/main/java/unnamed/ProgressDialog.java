/*
 * Non-cancelable dialog with a horizontal progress bar and a status line, styled from values
 * collected in its Builder. The Builder only records settings; build passes it to the constructor,
 * which draws a rounded window background and sizes the bar and text from those values.
 * setProgress shows the dialog on first use, so callers only need to feed updates and call
 * dismissDialog when done.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

//升级进度弹窗
public class ProgressDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView text;

    public ProgressDialog(Builder builder) {
        super(builder.context);
        GradientDrawable window = new GradientDrawable();
        window.setColor(builder.windowColor);
        window.setCornerRadius(builder.cornerRadius);
        // The border reuses the progress background colour; strokeWidth is cut to whole pixels,
        // e.g. 2.7 becomes 2.
        window.setStroke((int) builder.strokeWidth, builder.progressBackgroundColor);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackground(window);
        progressBar = new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(builder.progressBackgroundColor));
        // Bar height is four times progressHeight, e.g. 5 gives a 20 px bar.
        layout.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, builder.progressHeight * 4);
        text = new TextView(builder.context);
        text.setTextSize(builder.textSize);
        layout.addView(text);
        setContentView(layout);
        // The dialog window takes backgroundColor, which shows around the rounded layout's
        // corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        // The back key and outside taps cannot close it; only dismiss does.
        setCancelable(false);
    }

    public void setProgress(int percent, String text) {
        // Shows on the first call, so no separate show is needed; percent uses the bar's default 0
        // to 100 range.
        if (!isShowing()) {
            show();
        }
        progressBar.setProgress(percent);
        this.text.setText(text);
    }

    public void dismissDialog() {
        dismiss();
    }

    public static class Builder {
        public Context context;
        public float strokeWidth, cornerRadius;
        /**
         * Unset values stay 0: a zero colour is fully transparent, and zero sizes give no border,
         * square corners, a zero-height bar and zero-size text.
         */
        public int backgroundColor, windowColor, progressBackgroundColor, progressHeight, textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public void setStyle(int style) {
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        public void setWindowColor(int color) {
            windowColor = color;
        }

        public void setProgressBackgroundColor(int color) {
            progressBackgroundColor = color;
        }

        public void setCornerRadius(float radius) {
            cornerRadius = radius;
        }

        public void setProgressCornerRadius(int radius) {
        }

        public void setProgressHeight(int height) {
            progressHeight = height;
        }

        public void setAnimationType(int type) {
        }

        public void setTextSize(int size) {
            textSize = size;
        }

        public ProgressDialog build() {
            return new ProgressDialog(this);
        }
    }
}
