/*
 * Horizontal row with a large number label and a reset button, where dragging across the row sets
 * an integer from 0 to 10. Touch down records the start point and value and reports onStartMove,
 * each move recomputes the value from that start, and touch up reports onEndMove; the button
 * reports onReset(true). The listener is called without a null check, so it must be set before any
 * touch or click.
 */
package com.cammus.OemThailand.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

//微调：横向拖动改变数值，0到10
public class FineTuning extends LinearLayout {
    public TextView valueText;
    public Button resetButton;
    public OnTouchMoveListener listener;
    public int value;
    /**
     * Touch-down x and value; every move is measured against these, not against the previous move.
     */
    public float downX;
    public int downValue;

    public FineTuning(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueText = new TextView(context);
        valueText.setTextSize(24);
        resetButton = new Button(context);
        resetButton.setText("Reset");
        resetButton.setOnClickListener(v -> listener.onReset(true));
        addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(resetButton);
    }

    public void setOnTouchMove(OnTouchMoveListener listener) {
        this.listener = listener;
    }

    public void setModeValue(int mode, int value) {
        this.value = value;
        valueText.setText(String.valueOf(value));
    }

    public void setTuningEnabled(boolean enabled, int mark) {
        setEnabled(enabled);
        resetButton.setEnabled(enabled);
    }

    public void setTextColor(String color) {
        valueText.setTextColor(Color.parseColor(color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled the touch is not consumed, so no listener call happens.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                listener.onStartMove(value);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each 30 px of travel from the down point is one step, truncated toward zero,
                // then clamped; e.g. downValue 4 and +95 px gives 4 + 3 = 7, while -200 px gives 4
                // - 6 = -2, clamped to 0.
                value = Math.max(0, Math.min(10, downValue + (int) ((event.getX() - downX) / 30)));
                valueText.setText(String.valueOf(value));
                break;
            case MotionEvent.ACTION_UP:
                listener.onEndMove(value);
                break;
        }
        // Consuming ACTION_DOWN is what keeps MOVE and UP events coming to this view.
        return true;
    }

    public interface OnTouchMoveListener {
        void onStartMove(int start);

        void onEndMove(int end);

        void onReset(boolean isReset);
    }
}
