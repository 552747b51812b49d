/*
 * Sets the owner's fill colour for later fills without drawing anything; -1 turns fills off.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_BrushColor extends VEC_Element {
    int color;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        owner.fillColor = color;
    }
}
