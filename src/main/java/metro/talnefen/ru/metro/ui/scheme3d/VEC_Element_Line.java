/*
 * Strokes a path with round joins, using butt caps when dashEffect is set so dashes end flush, and
 * round caps otherwise.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class VEC_Element_Line extends VEC_Element {
    /**
     * Drawn in whatever colour the paint currently holds.
     */
    Path path;
    DashPathEffect dashEffect;

    float strokeWidth;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Width, style, cap and join are saved and restored so later elements see them unchanged;
        // the path effect is cleared to null instead of restored.
        float strokeWidth = paint.getStrokeWidth();
        Paint.Style style = paint.getStyle();
        Paint.Cap cap = paint.getStrokeCap();
        Paint.Join join = paint.getStrokeJoin();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (dashEffect != null) {
            paint.setPathEffect(dashEffect);
            paint.setStrokeCap(Paint.Cap.BUTT);
        } else {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        canvas.drawPath(path, paint);

        paint.setPathEffect(null);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
    }
}
