/*
 * Draws a nested VEC shifted by offsetX, offsetY; the child uses its own paint and colour state,
 * and the canvas is restored afterwards.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_Image extends VEC_Element {
    VEC child;

    float offsetX;
    float offsetY;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (child == null) {
            return;
        }

        int save = canvas.save();

        canvas.translate(offsetX, offsetY);
        canvas.scale(1.0F, 1.0F);

        child.draw(canvas);

        canvas.restoreToCount(save);
    }
}
