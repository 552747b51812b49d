/*
 * Implements ViewBinding without any inflated layout. The private constructor means callers must
 * go through inflate to get an object.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class StationSchemeBottomSheetBinding implements ViewBinding {

    private StationSchemeBottomSheetBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * Does not touch the inflater, parent or attach flag; it only constructs and returns a new
     * binding each time.
     */
    public static StationSchemeBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new StationSchemeBottomSheetBinding();
    }

}
