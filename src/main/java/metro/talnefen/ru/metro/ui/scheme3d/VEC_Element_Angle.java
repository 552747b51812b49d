/*
 * Rotates the canvas about the owner's centre without saving it, so every later element is rotated
 * until the pass ends.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_Angle extends VEC_Element {
    float angle;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.rotate(angle, owner.size.x / 2, owner.size.y / 2);
    }
}
