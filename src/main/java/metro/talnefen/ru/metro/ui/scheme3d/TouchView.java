package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

/**
 * Base of the views that draw a scheme: the subclass reports its content size and draws it.
 */
public abstract class TouchView extends View {

    public TouchView(Context context) {
        super(context);
    }

    protected abstract PointF getContentSize();

    protected abstract void g(float distance, float time);

    protected abstract void b(float x, float y);

    protected abstract void d(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        d(canvas);
    }
}
