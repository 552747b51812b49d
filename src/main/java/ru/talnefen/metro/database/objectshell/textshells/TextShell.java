/*
 * Draws a label of one or more lines as outlined text. Each line is drawn first with a stroked
 * shadow paint and then with a filled paint on top, at a spot worked out from the Text's start
 * point, size and margin. The translation string is split into lines once, in the constructor. The
 * paint sizes are set again on every draw, because the scale can differ between calls. Subclasses
 * call legacyDrawRoundRect to put a background box under the lines.
 */
package ru.talnefen.metro.database.objectshell.textshells;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Keep;

import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.entity.TranslationMap;
import ru.talnefen.metro.database.objectshell.Shape;

@Keep
public class TextShell extends Shape {

    /**
     * A copy of the Text, so the start point, size and margin stay as they were when this shell
     * was built.
     */
    private Text text;
    private String[] lines;
    private Paint textPaint;
    private Paint shadowPaint;

    public TextShell(Text text, int color, int shadow, TranslationMap translate) {
        super(text.getActualId(), false);

        this.text = new Text(text);
        // "--" collapses to "-" before "_" becomes a space. Because split always returns at least
        // one element, lines[0] exists even when the translation is empty.
        this.lines = translate.getTranslation().replaceAll("--", "-").replaceAll("_", " ").split("@");

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setStrokeWidth(2f);
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A stroke with round joins draws a halo around the glyphs that has rounded corners.
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setColor(shadow);
    }

    private void drawTextWithShadow(String str, float x, float y, Canvas canvas) {
        // The shadow is drawn first so that the filled glyphs cover the inner half of the stroke.
        // In the other order the stroke would cover the letters.
        canvas.drawText(str, x, y, shadowPaint);
        canvas.drawText(str, x, y, textPaint);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int size, float scale, float offset) {

        textPaint.setTextSize(40f * scale * (text.getSize() / 100f));
        shadowPaint.setTextSize(40f * scale * (text.getSize() / 100f));
        // The outline widens with the scale: 15 pixels at scale 1 and 30 at scale 2. The stroke is
        // centred on the glyph edge, so half of it lies outside each letter.
        shadowPaint.setStrokeWidth(15f * scale);

        // The alignment width comes from the line with the most characters; the first such line
        // wins a tie.
        int sTPLongestWid = lines[0].length();
        float sTPAprWidth = (float) textPaint.measureText(lines[0]);
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].length() > sTPLongestWid) {
                sTPLongestWid = lines[i].length();
                sTPAprWidth = (float) textPaint.measureText(lines[i]);
            }
        }

        for (int i = 0; i < lines.length; i++) {
            float aprWidth = (float) textPaint.measureText(lines[i]);
            switch (text.getMargin()) {
                case 0:
                    drawTextWithShadow(
                            lines[i],
                            (int) (text.getStartX() * scale) + offset,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            canvas
                    );
                    break;
                case 1:
                    drawTextWithShadow(
                            lines[i],
                            (int) (text.getStartX() * scale) + offset,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            canvas
                    );
                    break;
                case 2:
                    drawTextWithShadow(
                            lines[i],
                            (int) (text.getStartX() * scale) + offset + (sTPAprWidth - aprWidth) / 2,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            canvas
                    );
                    break;
                case 3:
                    drawTextWithShadow(
                            lines[i],
                            (int) (text.getStartX() * scale) + offset + (sTPAprWidth - aprWidth),
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            canvas
                    );
                    break;
            }
        }
    }

    /**
     * Draws a rounded box around the label, using morToY as the scale and morToX as the offset.
     * The third argument is the number of lines after the first. For example, start (100, 200),
     * scale 1, offset 0, width 150, height 30 and one extra line give left 90, top 165, right 260
     * and bottom (195 + 30) + 30 = 255.
     */
    protected void legacyDrawRoundRect(float sTPAprWidth, float sTPAprHeight,
                                       int sTPNumberOfLines, Paint paint,
                                       float morToY, float morToX, Canvas canvas) {
        RectF rectF = new RectF(
                morToX + (text.getStartX() - 10) * morToY,
                morToX + (text.getStartY() - 5) * morToY - sTPAprHeight,
                morToX + (text.getStartX() + 10) * morToY + sTPAprWidth,
                morToX + (text.getStartY() - 5 + 15 * (sTPNumberOfLines + 1)) * morToY +
                        sTPAprHeight * sTPNumberOfLines
        );
        // The corner radius is 10 map units, scaled.
        canvas.drawRoundRect(rectF, 10 * morToY, 10 * morToY, paint);
    }
}
