package metro.talnefen.ru.metro.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView that, when its layout height is wrap_content, measures tall enough to show every item
 * instead of scrolling.
 */
public class CustomGridView extends GridView {
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
        * Пусть наш GridView всегда развернут в длину. То есть
        * высота gridView будет равна суммарной высоте всех элементов,
        * которые в него входят.
        * */
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // AT_MOST with a huge bound lets GridView sum all row heights; the shift keeps the
            // value within the bits MeasureSpec reserves for size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
