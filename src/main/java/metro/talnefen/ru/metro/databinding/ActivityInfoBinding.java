/*
 * Holds typed references to the root and seven required child views of the activity_info layout.
 * inflate creates the view tree and hands it to bind, which looks up each child by id. If a child
 * is missing, bind fails with a NullPointerException naming the first one it could not find.
 * getRoot returns the root ConstraintLayout.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.talnefen.metro.R;

public final class ActivityInfoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View correctTopContent;

    @NonNull
    public final ImageView imgvBackButton;

    @NonNull
    public final RelativeLayout infoCooperationRl;

    @NonNull
    public final ImageView infoLogo;

    @NonNull
    public final TextView infoTxvDescription;

    @NonNull
    public final TextView infoTxvLinkCooperation;

    @NonNull
    public final TextView infoTxvVersion;

    /**
     * Only bind creates instances, and only after every view has been found, so no field is ever
     * null.
     */
    private ActivityInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View correctTopContent, @NonNull ImageView imgvBackButton, @NonNull RelativeLayout infoCooperationRl, @NonNull ImageView infoLogo, @NonNull TextView infoTxvDescription, @NonNull TextView infoTxvLinkCooperation, @NonNull TextView infoTxvVersion) {
        this.rootView = rootView;
        this.correctTopContent = correctTopContent;
        this.imgvBackButton = imgvBackButton;
        this.infoCooperationRl = infoCooperationRl;
        this.infoLogo = infoLogo;
        this.infoTxvDescription = infoTxvDescription;
        this.infoTxvLinkCooperation = infoTxvLinkCooperation;
        this.infoTxvVersion = infoTxvVersion;
    }

    @NonNull
    public static ActivityInfoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the nesting falls
        // through to the throw with that id. For example, a missing info_logo leaves id at
        // R.id.info_logo, and the message names that resource.
        int id = R.id.correctTopContent;
        // findChildViewById searches the children of rootView and returns null when no view
        // carries the id.
        View correctTopContent = ViewBindings.findChildViewById(rootView, R.id.correctTopContent);
        if (correctTopContent != null) {
            id = R.id.imgvBackButton;
            ImageView imgvBackButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgvBackButton);
            if (imgvBackButton != null) {
                id = R.id.info_cooperation_rl;
                RelativeLayout infoCooperationRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.info_cooperation_rl);
                if (infoCooperationRl != null) {
                    id = R.id.info_logo;
                    ImageView infoLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.info_logo);
                    if (infoLogo != null) {
                        id = R.id.info_txv_description;
                        TextView infoTxvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_txv_description);
                        if (infoTxvDescription != null) {
                            id = R.id.info_txv_link_cooperation;
                            TextView infoTxvLinkCooperation = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_txv_link_cooperation);
                            if (infoTxvLinkCooperation != null) {
                                id = R.id.info_txv_version;
                                TextView infoTxvVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_txv_version);
                                if (infoTxvVersion != null) {
                                    // Each cast assumes the layout's view types; the root must be
                                    // a ConstraintLayout, or a ClassCastException follows.
                                    return new ActivityInfoBinding((ConstraintLayout) rootView, correctTopContent, imgvBackButton, infoCooperationRl, infoLogo, infoTxvDescription, infoTxvLinkCooperation, infoTxvVersion);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent, if given, only supplies layout params;
        // attaching is done separately below, only when asked for.
        View root = inflater.inflate(R.layout.activity_info, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
