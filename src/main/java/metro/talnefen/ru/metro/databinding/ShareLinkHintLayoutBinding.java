/*
 * Satisfies ViewBinding with no view tree. The constructor is private, so inflate is the single
 * entry point.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class ShareLinkHintLayoutBinding implements ViewBinding {

    private ShareLinkHintLayoutBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * None of the arguments are read, so no view is created or added to the parent; each call
     * builds a new object.
     */
    public static ShareLinkHintLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ShareLinkHintLayoutBinding();
    }

}
