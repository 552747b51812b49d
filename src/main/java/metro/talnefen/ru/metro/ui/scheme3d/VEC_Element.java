/*
 * Base for one drawing step; owner supplies the size and the shared colour state.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

abstract public class VEC_Element {
    VEC owner;

    abstract public void draw(Canvas canvas, Paint paint);
}
