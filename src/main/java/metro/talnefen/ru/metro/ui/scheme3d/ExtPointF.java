package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.PointF;

/**
 * PointF with a null-tolerant origin check.
 */
public class ExtPointF extends PointF {

    // true for a missing point or the origin
    public static boolean isZero(PointF at){
        return at == null || (at.x == 0 && at.y == 0);
    }

}
