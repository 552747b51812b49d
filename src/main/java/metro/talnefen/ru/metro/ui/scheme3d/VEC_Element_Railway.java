/*
 * Strokes path at width 1 in the current paint colour, skips a null path, and restores the paint's
 * width and style afterwards.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class VEC_Element_Railway extends VEC_Element {
    Path path;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (path == null) {return;}

        float strokeWidth = paint.getStrokeWidth();
        Paint.Style style = paint.getStyle();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
