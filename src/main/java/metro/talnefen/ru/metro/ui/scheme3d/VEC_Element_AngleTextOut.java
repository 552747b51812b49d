/*
 * Draws text rotated about its anchor x, y; the save and restore keep the rotation from reaching
 * later elements.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_AngleTextOut extends VEC_Element_TextOut {
    float angle;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(angle, x, y);
        super.draw(canvas, paint);
        canvas.restore();
    }
}
