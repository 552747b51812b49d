/*
 * Draws an ellipse in bounds. It is first filled with the owner's fill plus pen colour unless the
 * fill is -1, then outlined in the current paint colour at its own stroke width.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class VEC_Element_Ellipse extends VEC_Element {
    RectF bounds;
    float strokeWidth;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The paint's width and style are saved here so they can be restored after both passes.
        float strokeWidth = paint.getStrokeWidth();
        Paint.Style style = paint.getStyle();
        if (owner.fillColor != -1) {
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(owner.fillColor + owner.penColor);
            canvas.drawOval(bounds, paint);
            paint.setColor(color);
        }
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(bounds, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
