/*
 * Draws one chart point as a filled circle of radius 8 at (x, y), optionally with a straight
 * segment behind it; showLine also makes the view visible, reset clears the segment, and onDraw
 * paints the segment first so the circle sits on top.
 */
package com.cammus.OemThailand.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

//图表上的点及其连线
public class PointView extends View {
    public float x, y;
    /**
     * Holds x1, y1, x2, y2 of the segment; null means only the circle is drawn.
     */
    public float[] line;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3AFF3B"));
        paint.setStrokeWidth(3);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    public void showLine(float x1, float y1, float x2, float y2) {
        line = new float[]{x1, y1, x2, y2};
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void reset() {
        line = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (line != null) {
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
        canvas.drawCircle(x, y, 8, paint);
    }
}
