/*
 * Shows the station list in a RecyclerView with a floating button that switches between name and
 * branch order. onCreate builds a StationsAdapter from the host MapActivity's stations,
 * onCreateView binds the views through ButterKnife and wires the divider, adapter and button, and
 * onViewCreated hands the list to the host's sliding panel. A row click is turned into a station
 * id and sent to the host through ActivityCommunicator. Android calls onAttach before onCreate and
 * onCreateView, which is what lets those methods use the context and communicator it stores.
 */
package metro.talnefen.ru.metro.ui.map.stationfragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.interfaces.ActivityCommunicator;
import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

public class StationsFragment extends Fragment {

    /**
     * Read from the "metro" shared preferences in onCreateView and reused by the sort button and
     * refresh to pick colours.
     */
    private boolean isNewDesign;
    @BindView(R.id.stations_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.fab_change_sort) FloatingActionButton fab;

    private volatile StationsAdapter stationsAdapter; // лист станций
    private Context context;
    private ActivityCommunicator activityCommunicator;
    private View rootView;

    private OnItemClickListener stationClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int stationPosition) {
            // Converts the clicked position to a station id via getItemId; the second slot is -1,
            // as for single-station rows in SearchAdapter.
            Pair<Integer, Integer> idList = new Pair<>((int)stationsAdapter.getItemId(stationPosition), -1);
            activityCommunicator.notifyPairChanged(idList, false); // передаем mapActivity сообщение о смене станции
        }
    };

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSortByName = stationsAdapter.toggleSort();
            // The icon shows the order the next tap will give: after switching to name order it
            // shows the branches icon, after branch order the letters icon, in its Russian form
            // when the language id is 0 and English otherwise.
            Drawable fabDrawable = ContextCompat.getDrawable(context, isSortByName? R.drawable.ic_sort_by_branches
                                                                                   : App.getSelectedLanguage().getId() == 0?
                                                                                   R.drawable.ic_sort_by_letters_rus : R.drawable.ic_sort_by_letters_eng);
            int color;
            // Colours come from theme attributes, with fixed colours as fallback, chosen by the
            // design preference.
            if(isNewDesign) {
                fab.setBackgroundTintList(ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColorNewDesign, context, R.color.white)));
                color = Utils.getThemeColor(R.attr.themeFabIconColorNewDesign, context, R.color.black);
            } else {
                fab.setBackgroundTintList(ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColor, context, R.color.colorPrimary)));
                color = Utils.getThemeColor(R.attr.themeFabIconColor, context, R.color.white);
            }
            fabDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            fab.setImageDrawable(fabDrawable);
        }
    };

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        stationsAdapter = new StationsAdapter();
        stationsAdapter.setOnItemClickListener(stationClickListener);
        // Requires the host to be a MapActivity; the cast fails otherwise.
        stationsAdapter.setStations(((MapActivity)getActivity()).stations);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstantState) {
        rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        ButterKnife.bind(this, this.rootView);
        // Uses the context stored in onAttach.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context, Utils.getThemeResourceId(R.attr.themeRecyclerItemDividerDrawable, this.context, R.drawable.recycler_item_divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(stationsAdapter);

        final Drawable fabDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_sort_by_branches);
        int color;

        // The preference key is a string resource and defaults to true when unset.
        isNewDesign = rootView.getContext().getSharedPreferences("metro", Context.MODE_PRIVATE)
                .getBoolean(rootView.getContext().getResources().getString(R.string.metro_is_new_design_of_popup_dialog), true);
        if(isNewDesign) {
            fab.setBackgroundTintList(ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColorNewDesign, context, R.color.white)));
            color = Utils.getThemeColor(R.attr.themeFabIconColorNewDesign, context, R.color.black);
        } else {
            fab.setBackgroundTintList(ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColor, context, R.color.colorPrimary)));
            color = Utils.getThemeColor(R.attr.themeFabIconColor, context, R.color.white);
        }
        fabDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        fab.setOnClickListener(sortClickListener);
        fab.setImageDrawable(fabDrawable);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view reference is cleared here.
        rootView = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement ActivityCommunicator.
        activityCommunicator = ((ActivityCommunicator)context);
        this.context = getContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so refresh and the sort button depend on the fragment still being
        // attached.
        this.context = null;
        activityCommunicator = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Checks the fragment is still attached before casting the host to MapActivity.
        if(this.isAdded() && getActivity() != null) {
            ((MapActivity) getActivity()).getSlidingPanel().setScrollableView(recyclerView);
        }
    }

    /**
     * Null until onCreateView has bound the views.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Replaces the adapter with a fresh one, so the sort goes back to by name and the button
     * icon goes back to branches.
     */
    public void refresh() {
        // Requires the view to exist and the fragment to be attached, since it uses recyclerView,
        // fab, context and the host activity.
        if(null != stationsAdapter) {
            // The old adapter's listener is detached and the list emptied before the new adapter
            // is set.
            stationsAdapter.setOnItemClickListener(null);
            stationsAdapter = null;

            recyclerView.setAdapter(null);
        }
        stationsAdapter = new StationsAdapter();
        stationsAdapter.setOnItemClickListener(stationClickListener);

        recyclerView.setAdapter(stationsAdapter);
        stationsAdapter.setStations(((MapActivity) getActivity()).stations);
        Drawable fabDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sort_by_branches);
        // Only the icon is reset; the background tint set in onCreateView already matches the
        // design preference.
        fabDrawable.setColorFilter(Utils.getThemeColor(isNewDesign ? R.attr.themeFabIconColorNewDesign : R.attr.themeFabIconColor,
                context, isNewDesign ? R.color.black : R.color.white), PorterDuff.Mode.SRC_ATOP);
        fab.setImageDrawable(fabDrawable);
    }
}
