/*
 * Implements ViewBinding but holds no view. The private constructor restricts creation to the
 * static inflate method.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class TooltipDialogBinding implements ViewBinding {

    private TooltipDialogBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * The arguments are never read; the method does no inflation and returns a newly made instance
     * per call.
     */
    public static TooltipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new TooltipDialogBinding();
    }

}
