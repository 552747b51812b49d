/*
 * Draws a label with a highlight, like the general highlighted shell: the parent draws the
 * outlined text, then a rounded box in the background colour is drawn, then the lines are drawn
 * again in the text colour. This version also collapses "--" into "-" before splitting on "@". It
 * sizes the box from the line with the most characters. The two float parameters of draw act as
 * scale and offset and are passed through unchanged to the parent and to the box helper.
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
public class MoscowHighlightedTextShell extends TextShell {

    private Text stationsName;
    private TranslationMap translate;
    private int backgroundColor;
    private int textColor;

    public MoscowHighlightedTextShell(Text text, TranslationMap translate, int shadow, int backgroundColor, int textColor) {
        // -1 makes the parent draw opaque white text under this class's layer.
        super(text, -1, shadow, translate);

        stationsName = new Text(text);
        this.translate = translate;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int size, float morToY, float morToX) {
        super.draw(canvas, paint, size, morToY, morToX);

        Paint stationTextPaint = new Paint();
        stationTextPaint.setAntiAlias(true);
        // With size 100 and morToY 1.5 the text is 40 * 1.5 * 1 = 60 pixels.
        stationTextPaint.setTextSize(40f * morToY * (stationsName.getSize() / 100f));
        stationTextPaint.setColor(Color.WHITE);
        stationTextPaint.setStrokeWidth(2f);
        stationTextPaint.setColor(Color.argb(127, 255, 255, 255));

        // "_" becomes a space before "--" is collapsed, so "A--B_C" becomes "A-B C".
        String[] stPLines = translate.getTranslation().replaceAll("_", " ").replaceAll("--", "-").split("@");
        int stPNumberOfLines = stPLines.length;

        // The block width is the measured width of the line with the most characters, and the
        // earliest such line wins a tie. It is not always the widest line in pixels.
        int stPLongestWid = stPLines[0].length();
        float stPAprWidth = stationTextPaint.measureText(stPLines[0]);
        for (int i = 1; i < stPLines.length; i++) {
            if (stPLines[i].length() > stPLongestWid) {
                stPLongestWid = stPLines[i].length();
                stPAprWidth = stationTextPaint.measureText(stPLines[i]);
            }
        }

        if (stPNumberOfLines != 0) {
            Rect stPLineBounds = new Rect();
            stationTextPaint.getTextBounds(stPLines[0], 0, stPLines[0].length(), stPLineBounds);
            float stPAprHeight = stPLineBounds.height();

            stationTextPaint.setColor(backgroundColor);
            // Passes one less than the line count, because the helper adds height only for each
            // extra line.
            legacyDrawRoundRect(stPAprWidth, stPAprHeight, stPNumberOfLines - 1, stationTextPaint,
                    morToY, morToX, canvas);
        }

        stationTextPaint.setColor(textColor);
        for (int i = 0; i < stPLines.length; i++) {
            float aprWidth = stationTextPaint.measureText(stPLines[i]);
            // Margins 0 and 1 place lines the same way. Margin 2 centres a line within the block
            // width and margin 3 aligns it to the right. Lines step down 45 units each, multiplied
            // by morToY.
            switch (stationsName.getMargin()) {
                case 0:
                    canvas.drawText(
                            stPLines[i],
                            (int) (stationsName.getStartX() * morToY) + morToX,
                            (int) ((stationsName.getStartY() + i * 45) * morToY) + morToX,
                            stationTextPaint
                    );
                    break;
                case 1:
                    canvas.drawText(
                            stPLines[i],
                            (int) (stationsName.getStartX() * morToY) + morToX,
                            (int) ((stationsName.getStartY() + i * 45) * morToY) + morToX,
                            stationTextPaint
                    );
                    break;
                case 2:
                    canvas.drawText(
                            stPLines[i],
                            (int) (stationsName.getStartX() * morToY) + morToX + (stPAprWidth - aprWidth) / 2,
                            (int) ((stationsName.getStartY() + i * 45) * morToY) + morToX,
                            stationTextPaint
                    );
                    break;
                case 3:
                    canvas.drawText(
                            stPLines[i],
                            (int) (stationsName.getStartX() * morToY) + morToX + (stPAprWidth - aprWidth),
                            (int) ((stationsName.getStartY() + i * 45) * morToY) + morToX,
                            stationTextPaint
                    );
                    break;
            }
        }
    }
}
