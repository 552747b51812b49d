/*
 * Strokes an ExtPath, which drawPath takes as a Path, at the element's own width with round caps.
 * It then restores the paint's width, style and cap.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_Spline extends VEC_Element {
    /**
     * Applied only for this element's stroke.
     */
    float strokeWidth;
    ExtPath path;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        Paint.Style style = paint.getStyle();
        Paint.Cap cap = paint.getStrokeCap();

        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(path, paint);

        paint.setStrokeCap(cap);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
    }
}
