/*
 * Holds typed references to the root RelativeLayout, a FloatingActionButton and a RecyclerView
 * from the fragment_history layout. inflate builds the tree, then bind looks up both children by
 * id. If either is missing, bind throws a NullPointerException naming the first one it could not
 * find.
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

public final class FragmentHistoryBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton fabClearHistory;

    @NonNull
    public final RecyclerView historyRecyclerView;

    private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fabClearHistory, @NonNull RecyclerView historyRecyclerView) {
        this.rootView = rootView;
        this.fabClearHistory = fabClearHistory;
        this.historyRecyclerView = historyRecyclerView;
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. So if fab_clear_history exists but
        // history_recycler_view does not, the thrown message names history_recycler_view.
        int id = R.id.fab_clear_history;
        FloatingActionButton fabClearHistory = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_clear_history);
        if (fabClearHistory != null) {
            id = R.id.history_recycler_view;
            RecyclerView historyRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.history_recycler_view);
            if (historyRecyclerView != null) {
                // The cast requires the layout's root to be a RelativeLayout.
                return new FragmentHistoryBinding((RelativeLayout) rootView, fabClearHistory, historyRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so parent only provides layout params. addView below runs only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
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
