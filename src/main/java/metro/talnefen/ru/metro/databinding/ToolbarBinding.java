/*
 * Fulfils ViewBinding with no view behind it. A private constructor makes inflate the only way in.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

    private ToolbarBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * All three parameters are ignored, so nothing is inflated or attached; a new instance comes
     * back on every call.
     */
    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolbarBinding();
    }

}
