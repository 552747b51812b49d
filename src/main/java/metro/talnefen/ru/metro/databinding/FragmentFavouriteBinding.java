/*
 * Holds typed references to the root RelativeLayout, a FloatingActionButton and a RecyclerView of
 * the fragment_favourite layout. inflate builds the tree, and bind finds both children by id. If
 * either is missing, bind throws a NullPointerException naming the first one it could not find.
 */
package metro.talnefen.ru.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public final class FragmentFavouriteBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton fabAddFav;

    @NonNull
    public final RecyclerView favouriteRecyclerView;

    private FragmentFavouriteBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fabAddFav, @NonNull RecyclerView favouriteRecyclerView) {
        this.rootView = rootView;
        this.fabAddFav = fabAddFav;
        this.favouriteRecyclerView = favouriteRecyclerView;
    }

    @NonNull
    public static FragmentFavouriteBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress. So if fab_add_fav is found but
        // favourite_recycler_view is not, the message names favourite_recycler_view.
        int id = R.id.fab_add_fav;
        FloatingActionButton fabAddFav = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_add_fav);
        if (fabAddFav != null) {
            id = R.id.favourite_recycler_view;
            RecyclerView favouriteRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.favourite_recycler_view);
            if (favouriteRecyclerView != null) {
                // The root must be a RelativeLayout for this cast to succeed.
                return new FragmentFavouriteBinding((RelativeLayout) rootView, fabAddFav, favouriteRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params. The view is added
        // below when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
