/*
 * ViewBinding implementation with no fields or factory methods; getRoot, typed ConstraintLayout,
 * always returns null.
 */
package metro.talnefen.ru.metro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityStartBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return null;
    }
}
