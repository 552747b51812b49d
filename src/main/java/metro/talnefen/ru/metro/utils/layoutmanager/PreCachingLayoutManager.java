package metro.talnefen.ru.metro.utils.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that reports a fixed amount of extra off-screen space to lay out ahead of
 * scrolling.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {
    /**
     * -1 means unset, and the default of 600 is used.
     */
    private int extraLayoutSpace = -1;
    private Context layoutContext;

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.layoutContext = context;
    }

    /**
     * Устанавливает число пикселей, которое находится за экраном и будет просчитано.
     * Значение, не большее нуля, означает значение по умолчанию.
     *
     * @param extraLayoutSpace объем пикселей
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero and negative values both fall back to the default. For example, 0 gives 600 and 900
        // gives 900.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600; //default
    }
}
