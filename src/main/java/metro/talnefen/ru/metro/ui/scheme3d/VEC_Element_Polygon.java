/*
 * Draws a path as a shape. It is filled in the owner's fill plus pen colour unless the fill is -1,
 * then outlined in the current paint colour at its own stroke width with round caps and joins.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class VEC_Element_Polygon extends VEC_Element {
    Path path;
    float strokeWidth;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // All four saved settings are put back at the end so later elements see the paint
        // unchanged.
        float strokeWidth = paint.getStrokeWidth();
        Paint.Style style = paint.getStyle();
        Paint.Cap cap = paint.getStrokeCap();
        Paint.Join join = paint.getStrokeJoin();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        if (owner.fillColor != -1) {
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(owner.fillColor + owner.penColor);
            canvas.drawPath(path, paint);
            // Restoring the colour here makes the outline use the pen colour rather than the fill.
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
    }
}
