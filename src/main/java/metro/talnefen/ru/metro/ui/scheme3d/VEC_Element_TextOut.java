/*
 * Draws text whose top is at y, over a box in fill plus pen colour unless the fill is -1.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class VEC_Element_TextOut extends VEC_Element {
    String text;
    float x;
    float y;
    float textSize;
    int fontStyle;
    boolean underlined;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Typeface tf = paint.getTypeface();

        //собираю font
        paint.setUnderlineText(underlined);
        paint.setTypeface(Typeface.create(tf, fontStyle));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        if (owner.fillColor != -1) {
            int color = paint.getColor();
            paint.setColor(owner.fillColor + owner.penColor);
            // The box extends one unit past each side of the text; ascent -10 and descent 3 give a
            // bottom edge of y + 11.5.
            canvas.drawRect(x - 1, y, x + paint.measureText(text) + 1,
                    y - paint.ascent() + paint.descent() / 2, paint);
            paint.setColor(color);
        }
        // The baseline sits ascent below y, since ascent is negative.
        canvas.drawText(text, x, y - paint.ascent(), paint);

        // Leaves the paint in STROKE style with no underline and the old typeface; the text size
        // stays as set.
        paint.setStyle(Paint.Style.STROKE);
        paint.setUnderlineText(false);
        paint.setTypeface(tf);
    }
}
