/*
 * Draws a label in two layers: the parent first draws the text with its outline, then this class
 * draws a filled rounded box around the label's lines and draws the same lines again in its own
 * text colour on top. The label string comes from the translation map. In that string "@"
 * separates lines and "_" stands for a space. Font size, line spacing and box corners all use the
 * same pattern of scaling a map coordinate and then adding the offset, so both layers line up on
 * the canvas.
 */
package ru.talnefen.metro.database.objectshell.highlightedtextshells;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.Keep;

import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.entity.TranslationMap;
import ru.talnefen.metro.database.objectshell.textshells.TextShell;

@Keep
public class HighlightedTextShell extends TextShell {

    private Text text;
    private TranslationMap translate;
    private int backgroundColor;
    private int textColor;

    public HighlightedTextShell(Text text, TranslationMap translate, int shadow, int backgroundColor, int textColor) {
        // As an ARGB int, -1 is opaque white, so the parent's layer is white text over the shadow
        // colour. The box and text drawn below cover that layer.
        super(text, -1, shadow, translate);

        // Keeps its own copy because the parent's Text field is private and this class needs the
        // start point, size and margin.
        this.text = new Text(text);
        this.translate = translate;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int size, float scale, float offset) {
        super.draw(canvas, paint, size, scale, offset);

        // A new Paint on every call, so the paint passed in is never changed here.
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setColor(Color.WHITE);
        // Size is a percentage of a base of 40 units. For example, size 50 at scale 2 gives 40 * 2
        // * 0.5 = 40 pixels.
        drawPaint.setTextSize(40f * scale * (text.getSize() / 100f));
        drawPaint.setStrokeWidth(2f);
        drawPaint.setColor(Color.argb(127, 255, 255, 255));

        String[] sTPLines = translate.getTranslation().replaceAll("_", " ").split("@");
        int sTPNumberOfLines = sTPLines.length;

        // The widest line is chosen by measured pixels, not by character count, so every line
        // fits within the box.
        int sTPLongestWid = sTPLines[0].length();
        float sTPAprWidth = drawPaint.measureText(sTPLines[0]);
        for (int i = 1; i < sTPLines.length; i++) {
            if (drawPaint.measureText(sTPLines[i]) > sTPAprWidth) {
                sTPLongestWid = sTPLines[i].length();
                sTPAprWidth = drawPaint.measureText(sTPLines[i]);
            }
        }

        if (sTPNumberOfLines != 0) {
            Rect sTPLineBounds = new Rect();
            // The box height comes from the tight bounds of the first line only.
            // legacyDrawRoundRect then adds that height once for each extra line.
            drawPaint.getTextBounds(sTPLines[0], 0, sTPLines[0].length(), sTPLineBounds);
            float sTPAprHeight = sTPLineBounds.height();

            drawPaint.setColor(backgroundColor);
            // Passes the number of extra lines, not the total number. A two-line label passes 1.
            legacyDrawRoundRect(sTPAprWidth, sTPAprHeight, sTPNumberOfLines - 1, drawPaint, scale, offset, canvas);
        }

        drawPaint.setColor(textColor);
        for (int i = 0; i < sTPLines.length; i++) {
            float aprWidth = drawPaint.measureText(sTPLines[i]);
            // Margins 0 and 1 both start every line at startX. Margin 2 centres each line within
            // the widest line, and margin 3 right-aligns it. Any other value draws no text in this
            // layer. Each line sits 45 map units below the one before, scaled, so with startY 200
            // and scale 1 the third line is drawn at 290.
            switch (text.getMargin()) {
                case 0:
                    canvas.drawText(
                            sTPLines[i],
                            (int) (text.getStartX() * scale) + offset,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            drawPaint
                    );
                    break;
                case 1:
                    canvas.drawText(
                            sTPLines[i],
                            (int) (text.getStartX() * scale) + offset,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            drawPaint
                    );
                    break;
                case 2:
                    canvas.drawText(
                            sTPLines[i],
                            (int) (text.getStartX() * scale) + offset + (sTPAprWidth - aprWidth) / 2,
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            drawPaint
                    );
                    break;
                case 3:
                    canvas.drawText(
                            sTPLines[i],
                            (int) (text.getStartX() * scale) + offset + (sTPAprWidth - aprWidth),
                            (int) ((text.getStartY() + i * 45) * scale) + offset,
                            drawPaint
                    );
                    break;
            }
        }
    }
}
