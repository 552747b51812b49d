/*
 * ViewBinding implementation with no views; getRoot, declared as RelativeLayout, always returns
 * null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LegendItemBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return null;
    }
}
