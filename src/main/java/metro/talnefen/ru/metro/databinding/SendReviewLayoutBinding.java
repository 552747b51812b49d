/*
 * Meets the ViewBinding contract without inflating anything. Instances can only be obtained
 * through the static inflate method.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class SendReviewLayoutBinding implements ViewBinding {

    private SendReviewLayoutBinding() {
    }

    // Placeholder binding without a backing view
    @Override
    public View getRoot() {
        return null;
    }

    /**
     * The inflater, parent and attach flag are all unused; every call simply returns a fresh
     * instance.
     */
    public static SendReviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SendReviewLayoutBinding();
    }

}
