/*
 * Fills a rectangle given by its top-left corner and size, e.g. left 10 and width 5 give a right
 * edge of 15; nothing is drawn when the fill is -1.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;

public class VEC_Element_SpotRect extends VEC_Element {
    float left;
    float top;
    float width;
    float height;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (owner.fillColor == -1) {return;}

        // Style and colour are saved so the fill doesn't alter later elements.
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(owner.fillColor + owner.penColor);
        canvas.drawRect(left, top, left + width, top + height, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }
}
