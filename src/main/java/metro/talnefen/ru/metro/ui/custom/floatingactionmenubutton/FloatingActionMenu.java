package metro.talnefen.ru.metro.ui.custom.floatingactionmenubutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * The menu of the served FAB library, plus the two label settings the map screen changes after
 * inflation: the text colour for labels added later and the side the labels stand on.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colour of the labels of menu buttons added from now on. */
    public void setLabelsTextColor(int color) {
        setLibraryField("mLabelsTextColor", ColorStateList.valueOf(color));
    }

    /** 0 puts the labels left of the buttons, 1 right of them. */
    public void setLabelsPosition(int position) {
        setLibraryField("mLabelsPosition", position);
        requestLayout();
    }

    private void setLibraryField(String name, Object value) {
        try {
            Field field = com.github.clans.fab.FloatingActionMenu.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
