/*
 * Sets the pen colour on both the owner and the paint directly, and resets the owner's fill colour
 * to 0xffffff.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_Opaque extends VEC_Element {
    int color;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(owner.penColor = color);
        owner.fillColor = 0xffffff;
    }
}
