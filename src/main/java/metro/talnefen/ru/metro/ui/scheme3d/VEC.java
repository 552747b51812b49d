/*
 * Draws a scheme either from a ready bitmap or by running an ordered list of elements over one
 * canvas and paint. Elements read and change this object's fill and pen colours, so their order
 * decides the result.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class VEC extends Parameters {
    ArrayList elements;
    private Bitmap bitmap;

    public int fillColor;
    public int penColor;

    Paint paint;

    public PointF size;

    public void draw(Canvas canvas) {
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);

        int save = canvas.save();
        // A prepared bitmap takes precedence over drawing the vector elements
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            drawElements(canvas);
        }
        canvas.restoreToCount(save);
    }

    public void drawElements(Canvas canvas) {
        if (elements == null) {return;}

        int save = canvas.save();

        // These are reset on each pass so colours set by earlier elements don't carry into the
        // next draw; fill plus pen gives 0xffffffff, which is opaque white.
        fillColor = 0xffffff;
        penColor = 0xff000000;

        for (VEC_Element el : (ArrayList<VEC_Element>)elements) {
            el.draw(canvas, paint);
        }

        canvas.restoreToCount(save);
    }
}
