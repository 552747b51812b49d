/*
 * A TouchView subclass that paints the VEC held in scheme onto a canvas. It reports the scheme's
 * size as the content size, or a zero size when there is none. d paints a fallback message when
 * scheme or its size is missing and otherwise delegates to scheme.draw. The g and b overrides do
 * nothing. scheme is never assigned inside this class.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class StationSchemaView extends TouchView {

    private Paint textPaint = new Paint();
    VEC scheme;

    public StationSchemaView(Context context) {
        super(context);
    }

    /**
     * Never returns null: a missing scheme or size gives a zero-size PointF.
     */
    @Override
    protected PointF getContentSize() {
        if (scheme == null || scheme.size == null){
            return new PointF();
        }
        return scheme.size;
    }

    @Override
    protected void g(float distance, float time) {

    }

    @Override
    protected void b(float x, float y) {

    }

    @Override
    protected void d(Canvas canvas) {
        // Both a null scheme and a null size lead to the fallback text at (50, 300), and
        // scheme.draw is skipped.
        if (scheme == null || scheme.size == null) {
            textPaint.setColor(0xff500000);
            textPaint.setTextSize(60);
            canvas.drawText("There is not information.", 50, 300, textPaint);
            return;
        }

        scheme.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
