/*
 * ViewBinding implementation that keeps no views; getRoot is typed as CoordinatorLayout and always
 * returns null.
 */
package metro.talnefen.ru.metro.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLegendBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return null;
    }
}
