/*
 * Sets the paint to the owner's pen plus color, e.g. 0xff000000 + 0x00ff0000 gives 0xffff0000; the
 * owner's pen itself is not changed.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_PenColor extends VEC_Element {
    int color;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(owner.penColor + color);
    }
}
