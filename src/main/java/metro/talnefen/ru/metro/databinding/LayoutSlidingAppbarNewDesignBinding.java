/*
 * ViewBinding implementation binding nothing; getRoot is typed ImageView and returns null on every
 * call.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class LayoutSlidingAppbarNewDesignBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public ImageView getRoot() {
        return null;
    }
}
