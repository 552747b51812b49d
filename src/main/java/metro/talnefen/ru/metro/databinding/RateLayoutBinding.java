/*
 * Implements ViewBinding with no layout behind it. The private constructor leaves inflate as the
 * only way to get an instance.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class RateLayoutBinding implements ViewBinding {

    private RateLayoutBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * Ignores all three arguments: nothing is inflated or attached, and each call returns a new
     * object.
     */
    public static RateLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new RateLayoutBinding();
    }
}
