/*
 * Shows the saved route history for the current map as a list and keeps the list and the database
 * in step. onAttach stores the context and the activity communicator. onCreate then loads the
 * history for the current map id, fills in station names and builds the adapter, and onCreateView
 * attaches that adapter and styles the clear button, so this order matters. Tapping a row asks the
 * activity to show that route, a long press offers to delete it, and the clear button wipes the
 * whole history after confirmation. addToHistory and refreshHistory are public entry points for
 * adding one route or reloading everything.
 */
package metro.talnefen.ru.metro.ui.map.historyfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.interfaces.ActivityCommunicator;
import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

public class HistoryFragment extends Fragment {

    @BindView(R.id.history_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_clear_history)
    FloatingActionButton fabClear;

    /**
     * Snapshot of the stations loaded in onCreate; later additions, deletions and refreshes do not
     * change it.
     */
    public List items = new ArrayList();

    private ActivityCommunicator activityCommunicator;
    /**
     * Built in onCreate and replaced by refreshHistory; the click listeners use it to turn a row
     * position into a route.
     */
    private volatile HistoryAdapter adapter;
    private Context context;
    private View rootView;

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        // Deletes from the database first, then from the adapter using a copy. The clear button is
        // hidden once the last row is gone.
        private void deleteStation(int position, DialogInterface dialog, int which) {
            final HistoryStation station = adapter.getStationCopy(position);
            deleteHistoryStation2(station);
            adapter.removeStation(station);
            if (adapter.getItemCount() == 0) {
                fabClear.hide();
            }
            Utils.logEvent("clean_history", null);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Both stations are non-null here because the adapter attaches click listeners only to
            // rows where both exist. The route is passed as a pair of start and end actual ids.
            Pair<Integer, Integer> arguments = new Pair<>(
                    adapter.getStationCopy(position).getStartStation().getActualId(),
                    adapter.getStationCopy(position).getEndStation().getActualId());
            activityCommunicator.showRoute(arguments, false);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // The dialog is skipped when the fragment is not attached, since getResources needs an
            // attached fragment and context is null after onDetach.
            if (isAdded()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setMessage(getResources().getString(R.string.delete_confirmation_history))
                        .setPositiveButton(getResources().getString(R.string.confirm),
                                (dialog, which) -> deleteStation(position, dialog, which))
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                (dialog, id) -> dialog.dismiss());
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        // Empties the adapter before the database. With zero rows, later presses of the clear
        // button return early.
        private void clearHistory(DialogInterface dialog, int which) {
            adapter.setStations(Collections.emptyList());
            clearHistoryStations();
            fabClear.hide();
            Utils.logEvent("clean_history", null);
        }

        @Override
        public void onClick(View v) {
            // With nothing to clear, no confirmation dialog is shown.
            if (adapter.getItemCount() == 0)
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            builder.setMessage(getResources().getString(R.string.clear_history_confirmation))
                    .setPositiveButton(getResources().getString(R.string.confirm),
                            (dialog, which) -> clearHistory(dialog, which))
                    .setNegativeButton(getResources().getString(R.string.cancel),
                            (dialog, id) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    };

    private void clearHistoryStations() {
        App.getDatabase().clearAllHistoryStations();
    }

    private void deleteHistoryStation2(HistoryStation station) {
        App.getDatabase().deleteHistoryStation(station);
    }

    /**
     * Looks up the text key for this station id on the current map and turns it into a display
     * name for the current city; an empty key gives null. If the lookup result is null, calling
     * getKey throws a NullPointerException, which onCreate catches to drop the history entry.
     */
    private String findStationNameById(final int id) {
        final String key = App.getDatabase().findTextByCityIdActualId(Storage.INSTANCE.getMapId(), id).getKey();
        if (key.compareTo("") != 0) {
            return MapActivity.getStationTextByKey(key, App.getCurrentCity().getId(), true);
        }
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        final Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_action_clear);
        int iconColor;
        // The FAB colors depend on a stored preference flag that defaults to true. It picks the
        // new-design theme attributes or the older ones, each with a fallback color.
        if (rootView.getContext()
                .getSharedPreferences("metro", Context.MODE_PRIVATE)
                .getBoolean(rootView.getContext()
                        .getResources()
                        .getString(R.string.metro_is_new_design_of_popup_dialog), true)
        ) {
            fabClear.setBackgroundTintList(
                    ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColorNewDesign,
                            context, R.color.white)));
            iconColor = Utils.getThemeColor(R.attr.themeFabIconColorNewDesign, context,
                    R.color.black);
        } else {
            fabClear.setBackgroundTintList(
                    ColorStateList.valueOf(Utils.getThemeColor(R.attr.themeFabBgColor,
                            context, R.color.colorPrimary)));
            iconColor = Utils.getThemeColor(R.attr.themeFabIconColor, context, R.color.white);
        }
        // SRC_ATOP tints only the icon's visible pixels with the chosen color.
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        fabClear.setImageDrawable(icon);
        fabClear.setOnClickListener(clearClickListener);

        // The adapter already exists from onCreate, so the button can start hidden when there is
        // no history.
        if (adapter.getItemCount() == 0) {
            fabClear.hide();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, Utils.getThemeDrawable(R.attr.themeRecyclerItemDividerDrawable,
                context, R.drawable.recycler_item_divider)));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are cleared on detach so the fragment keeps no reference to the activity; onAttach
        // sets them again.
        context = null;
        activityCommunicator = null;
    }

    /**
     * A route not yet in the list, or already at the top, goes through addStation, and it is saved
     * only if addStation reports a real insert. At position 0 the route counts as a duplicate, so
     * nothing changes. Otherwise the existing row moves to the top and its database entry is
     * deleted and inserted again. The clear button is shown in every case.
     */
    public void addToHistory(HistoryStation station) {
        int position = adapter.indexOfStation(station);
        if (position == -1 || position == 0) {
            if (adapter.addStation(station)) {
                App.getDatabase().insertOrReplaceHistoryStations(station);
            }
        } else {
            final HistoryStation prevItem = adapter.getStationCopy(position);
            adapter.moveStationToTop(position);
            App.getDatabase().deleteHistoryStationIfExists(prevItem);
            App.getDatabase().insertOrReplaceHistoryStations(prevItem);
        }
        fabClear.show();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Rebuilds the adapter from the database for the current map id. If a name cannot be found
     * even by the fallback lookup, the entry stays in the list and nothing is deleted, unlike in
     * onCreate.
     */
    public void refreshHistory() {
        if (adapter != null) {
            adapter = null;
            recyclerView.setAdapter(null);
        }
        adapter = new HistoryAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        final List<HistoryStation> stations = App.getDatabase().findHistoryStationsByCityId(Storage.INSTANCE.getMapId());
        if (stations.isEmpty()) {
            fabClear.hide();
        } else {
            fabClear.show();
        }
        for (HistoryStation historyStation : stations) {
            final Station startStation = historyStation.getStartStation();
            final Station endStation = historyStation.getEndStation();
            try {
                boolean startStationTitleFounded = false;
                boolean endStationTitleFounded = false;
                // The cast fails if the activity is missing or not a MapActivity, which sends
                // control to the fallback lookup below. The loop stops once both names are found:
                // if the start matches the first station and the end the fifth, it breaks on
                // reaching the sixth.
                for (Station station : ((MapActivity) getActivity()).stations) {
                    if (startStationTitleFounded && endStationTitleFounded) {
                        break;
                    }
                    if (station.getActualId() == startStation.getActualId()) {
                        startStation.setName(station.getName());
                        startStationTitleFounded = true;
                    }
                    if (station.getActualId() == endStation.getActualId()) {
                        endStation.setName(station.getName());
                        endStationTitleFounded = true;
                    }
                }

            } catch (Exception e) {
                // Any failure here is ignored and the entry is still shown. If the end lookup
                // fails after the start name was set, only the start name changes.
                try {
                    startStation.setName(findStationNameById(startStation.getActualId()));
                    endStation.setName(findStationNameById(endStation.getActualId()));
                } catch (Exception ignore) {
                }
            }
        }
        // setStations reverses the list, so the last entry returned by the database shows first.
        adapter.setStations(stations);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ActivityCommunicator, or this cast throws
        // ClassCastException.
        activityCommunicator = (ActivityCommunicator) context;
        this.context = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into an ArrayList so that failed entries can be removed after the loop.
        final List<HistoryStation> stations = new ArrayList<>(App.getDatabase().findHistoryStationsByCityId(Storage.INSTANCE.getMapId()));
        final List<HistoryStation> deletedStations = new ArrayList<>();
        for (HistoryStation historyStation : stations) {
            final Station startStation = historyStation.getStartStation();
            final Station endStation = historyStation.getEndStation();
            try {
                boolean startStationTitleFounded = false;
                boolean endStationTitleFounded = false;
                // Same name lookup as in refreshHistory, matching each station on actual id
                // against the activity's station list.
                for (Station station : ((MapActivity) getActivity()).stations) {
                    if (startStationTitleFounded && endStationTitleFounded) {
                        break;
                    }
                    if (station.getActualId() == startStation.getActualId()) {
                        startStation.setName(station.getName());
                        startStationTitleFounded = true;
                    }
                    if (station.getActualId() == endStation.getActualId()) {
                        endStation.setName(station.getName());
                        endStationTitleFounded = true;
                    }
                }

            } catch (Exception e) {
                try {
                    startStation.setName(findStationNameById(startStation.getActualId()));
                    endStation.setName(findStationNameById(endStation.getActualId()));
                } catch (NullPointerException ignore2) {
                    deleteHistoryStation2(historyStation);
                    deletedStations.add(historyStation);
                }
            }
        }
        stations.removeAll(deletedStations);
        // The adapter is built before any view exists, so onCreateView and addToHistory can use
        // it.
        adapter = new HistoryAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setStations(stations);
        items.addAll(stations);
    }
}
