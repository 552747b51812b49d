/*
 * Feeds a RecyclerView that shows either a flat list of stations or a sectioned list of favourite
 * stations and route history, and lets a Filter switch between the two. When not filtering and at
 * least one of favourites or history is non-empty, rows are laid out as an optional favourites
 * header plus favourites, then an optional history header plus history pairs. Otherwise every row
 * is a station from visibleStations. getItemViewType, getItemCount, onBindViewHolder and
 * getStationIdsAt each recompute this same layout from the list sizes and the filtering flag, so a
 * change to one must be mirrored in the others. StationFilter runs the search and, on publish,
 * swaps visibleStations and the flag together.
 */
package metro.talnefen.ru.metro.ui.map.bottomfragment;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.holders.FavouritesHeaderViewHolder;
import metro.talnefen.ru.metro.utils.holders.HistoryHeaderViewHolder;
import metro.talnefen.ru.metro.utils.holders.HistoryStationViewHolder;
import metro.talnefen.ru.metro.utils.holders.StationViewHolder;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Unfiltered source list; every search runs against it and an empty query restores it.
     */
    private final List<Station> allStations;
    private final List<HistoryStation> historyStations;
    private final List<FavouriteStation> favouriteStations;
    /**
     * Rows shown in flat mode; replaced by each published filter result.
     */
    private List<Station> visibleStations;
    private OnItemClickListener itemClickListener;
    private StationFilter stationFilter;
    /**
     * True while a non-empty query is published; forces flat mode even when favourites or history
     * exist.
     */
    private boolean filtering;

    public SearchAdapter(List<Station> stations, @Nullable List<Station> visible, List<HistoryStation> historyStations, List<FavouriteStation> favouriteStations, boolean isFiltering) {
        filtering = isFiltering;

        stationFilter = new StationFilter();

        // Null lists become empty immutable lists, so the size checks below never meet null.
        allStations = stations != null ? stations : Collections.emptyList();
        this.historyStations = historyStations != null ? historyStations : Collections.emptyList();
        // Reverses the given history list object in place, so history rows appear in the opposite
        // of the caller's order and the caller's own list is reordered too.
        Collections.reverse(this.historyStations);

        this.favouriteStations = favouriteStations != null ? favouriteStations : Collections.emptyList();

        this.visibleStations = visible != null ? visible : Collections.emptyList();
    }

    /**
     * The listener receives the clicked row view and its adapter position; getStationIdsAt turns
     * that position into station ids.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The position is read at click time, so it reflects the row's current place even if items
     * moved after binding.
     */
    private void onStationClicked(StationViewHolder holder, @SuppressWarnings("unused") View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getContentLayout(), holder.getAdapterPosition());
        }
    }

    private void onHistoryStationClicked(HistoryStationViewHolder holder, @SuppressWarnings("unused") View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getContainer(), holder.getAdapterPosition());
        }
    }

    /**
     * Exactly two extra branch ids give a gradient from the first branch colour to the second; any
     * other count, including zero, tints the icon with the station's own branch colour.
     */
    private void applyBranchColor(Station station, ImageView icon) {
        if(station.getAddBranchIds().size() == 2) {
            Utils.applyGradientOverlay(icon, Methods.getColorByBranchId(station.getAddBranchIds().get(0)), Methods.getColorByBranchId(station.getAddBranchIds().get(1)));
        } else {
            icon.setColorFilter(Methods.getColorByBranchId(station.getIdBranch()));
        }
    }
    /**
     * Same rule as applyBranchColor, applied separately to the start and end icons of a history
     * row.
     */
    private void applyBranchColors(Station stationTop, Station stationBottom, ImageView top, ImageView bottom) {
        if(stationTop.getAddBranchIds().size() == 2) {
            Utils.applyGradientOverlay(top, Methods.getColorByBranchId(stationTop.getAddBranchIds().get(0)), Methods.getColorByBranchId(stationTop.getAddBranchIds().get(1)));
        } else {
            top.setColorFilter(Methods.getColorByBranchId(stationTop.getIdBranch()));
        }
        if(stationBottom.getAddBranchIds().size() == 2) {
            Utils.applyGradientOverlay(bottom, Methods.getColorByBranchId(stationBottom.getAddBranchIds().get(0)), Methods.getColorByBranchId(stationBottom.getAddBranchIds().get(1)));
        } else {
            bottom.setColorFilter(Methods.getColorByBranchId(stationBottom.getIdBranch()));
        }
    }

    /**
     * Favourite rows reuse the station row layout; the holder's section header is always hidden
     * here, and a closed station gets a label and no click handler.
     */
    private void bindFavouriteStation(StationViewHolder holder, FavouriteStation station) {
        Station st1 = station.getStation();
        final String stationName = st1.getName();

        holder.getItemTitle().setText(stationName);
        applyBranchColor(st1, holder.getCircleIcon());
        holder.setHeaderVisibility(View.GONE);

        if(st1.isClosed()) {
            holder.getClosedLabel().setVisibility(View.VISIBLE);
            holder.getContentLayout().setOnClickListener(null);
        } else {
            holder.getClosedLabel().setVisibility(View.GONE);
            holder.getContentLayout().setOnClickListener((view) -> onStationClicked(holder, view));
        }
    }

    /**
     * Colours both ends, then checks the start station first: if it is closed only the top marker
     * is shown, otherwise a closed end shows the bottom marker; either case removes the click
     * handler so a route with a closed station cannot be picked.
     */
    private void bindHistoryStation(HistoryStationViewHolder holder, HistoryStation historyStation) {
        final Station station1 = historyStation.getStartStation();
        final Station station2 = historyStation.getEndStation();

        final String startName = station1.getName();
        final String endName = station2.getName();

        holder.getStartTitle().setText(startName);
        holder.getEndTitle().setText(endName);

        applyBranchColors(station1, station2, holder.getShapeTop(),holder.getShapeBottom());

        if(station1.isClosed()) {
            holder.getShapeTopClosed().setVisibility(View.VISIBLE);
            holder.getContainer().setOnClickListener(null);
        } else if(station2.isClosed()) {
            holder.getShapeBottomClosed().setVisibility(View.VISIBLE);
            holder.getContainer().setOnClickListener(null);
        } else {
            // Both stations are open in this branch, so both closed markers are hidden.
            holder.getShapeTopClosed().setVisibility(View.GONE);
            holder.getShapeBottomClosed().setVisibility(View.GONE);
            holder.getContainer().setOnClickListener((view) -> onHistoryStationClicked(holder, view));
        }
    }

    /**
     * Binds a flat-mode row; the anonymous listener does the same as onStationClicked.
     */
    private void bindStation(StationViewHolder holder, Station station) {
        final String stationName = station.getName();

        holder.getItemTitle().setText(stationName);
        applyBranchColor(station, holder.getCircleIcon());
        holder.setHeaderVisibility(View.GONE);

        if(station.isClosed()) {
            holder.getClosedLabel().setVisibility(View.VISIBLE);
            holder.getContentLayout().setOnClickListener(null);
        } else {
            holder.getClosedLabel().setVisibility(View.GONE);
            holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getContentLayout(), holder.getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Returns (station id, -1) for station rows and (start id, end id) for history rows, using the
     * same layout as getItemViewType. In flat mode an out-of-range position yields (-1, -1). With
     * both sections, positions up to the favourites count F map to favourites[position - 1] and
     * later ones to history[position - F - 2]; for example with F = 2, position 4 is history[0].
     */
    public Pair<Integer, Integer> getStationIdsAt(int position) {
        if((favouriteStations.isEmpty() && historyStations.isEmpty()) || filtering) {
            if (position >= 0 && position < visibleStations.size()) {
                return new Pair<>(visibleStations.get(position).getActualId(), -1);
            }
            return new Pair<>(-1, -1);
        } else if(favouriteStations.isEmpty()) {
            return new Pair<>(historyStations.get(position - 1).getStartStation().getActualId(), historyStations.get(position - 1).getEndStation().getActualId());
        } else if(historyStations.isEmpty()) {
            return new Pair<>(favouriteStations.get(position - 1).getStation().getActualId(), -1);
        } else {
            if(position < favouriteStations.size() + 1) {
                return new Pair<>(favouriteStations.get(position - 1).getStation().getActualId(), -1);
            } else {
                return new Pair<>(historyStations.get(position - favouriteStations.size() - 2).getStartStation().getActualId(), historyStations.get(position - favouriteStations.size() - 2).getEndStation().getActualId());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // 11 and 10 are headers and 8 is a history pair; 7 (favourite) and 9 (flat station) both
        // fall through to the station layout.
        if(type == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_header, parent, false);
            return new HistoryHeaderViewHolder(view);
        } else if(type == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourites_header, parent, false);
            return new FavouritesHeaderViewHolder(view);
        } else if(type == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new HistoryStationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
            return new StationViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Flat mode: every row is type 9.
        if((favouriteStations.isEmpty() && historyStations.isEmpty()) || filtering) {
            return 9;
        } else if(favouriteStations.isEmpty()) {
            if(position == 0) {
                return 11;
            } else {
                return 8;
            }
        } else if(historyStations.isEmpty()) {
            if(position == 0) {
                return 10;
            } else {
                return 7;
            }
        }
        // Both sections: row 0 is the favourites header, rows 1..F are favourites, row F + 1 is
        // the history header and the rest are history pairs; with F = 2 and three history entries
        // the types are 10, 7, 7, 11, 8, 8, 8.
        if(position < 1 + favouriteStations.size()) {
            if(position == 0) {
                return 10;
            } else {
                return 7;
            }
        } else if(position == 1 + favouriteStations.size()) {
            return 11;
        } else {
            return 8;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if(holder instanceof StationViewHolder) {
            // Favourite and flat rows share StationViewHolder, so the current mode decides which
            // list to read; favourites are offset by one for their header.
            if(!favouriteStations.isEmpty() && !filtering) {
                bindFavouriteStation((StationViewHolder) holder, favouriteStations.get(holder.getLayoutPosition() - 1));
            } else {
                bindStation((StationViewHolder) holder, visibleStations.get(holder.getLayoutPosition()));
            }
        } else if(holder instanceof HistoryHeaderViewHolder || holder instanceof FavouritesHeaderViewHolder) {
            // Header rows carry no data to bind.
            return;
        } else {
            // Subtracts the history header, then the favourites header and its rows: with F = 2,
            // position 4 becomes 4 - 1 - 3 = 0.
            int posToGet = holder.getLayoutPosition();
            if(!historyStations.isEmpty()) posToGet--;
            if(!favouriteStations.isEmpty()) posToGet -= 1 + favouriteStations.size();
            bindHistoryStation(((HistoryStationViewHolder) holder), historyStations.get(posToGet));
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds one header row; with F = 2 and H = 3 the total is 7.
        if((favouriteStations.isEmpty() && historyStations.isEmpty()) || filtering) {
            return visibleStations.size();
        } else if(favouriteStations.isEmpty()) {
            return 1 + historyStations.size();
        } else if(historyStations.isEmpty()) {
            return 1 + favouriteStations.size();
        } else {
            return 2 + historyStations.size() + favouriteStations.size();
        }
    }

    @Override
    public Filter getFilter() {
        return stationFilter;
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches adapter state and notifies the list.
     */
    private class StationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint is treated as an empty query.
            if (constraint == null) {
                constraint = "";
            }
            final FilterResults results = new FilterResults();
            final String query = constraint.toString().toLowerCase();

            // An empty query ends filtering and restores the full list. The filtering flag is
            // written in publishResults, together with the list, and read by the binding methods.
            if (query.isEmpty()) {
                results.count = allStations.size();
                results.values = allStations;
            } else if (allStations != null && !allStations.isEmpty()) {
                final ArrayList<Station> filteredList = new ArrayList<>();

                for (Station st : allStations) {
                    // Matching is left to Station.isNameOfStation with the lower-cased query.
                    if (st.isNameOfStation(query)) {
                        filteredList.add(st);
                    }
                }
                // stations whose name starts with the query go first
                final String prefix = query;
                // Collections.sort is stable, so prefix matches move ahead while each group keeps
                // allStations order; with query "ar", a matched "Arbat" comes before a matched
                // "Park".
                Collections.sort(filteredList, (Station lhs, Station rhs) -> {
                    if (!lhs.getName().toLowerCase().startsWith(prefix) && !rhs.getName().toLowerCase().startsWith(prefix)) {
                        return 0;
                    } else if (lhs.getName().toLowerCase().startsWith(prefix) && rhs.getName().toLowerCase().startsWith(prefix)) {
                        return 0;
                    } else if (lhs.getName().toLowerCase().startsWith(prefix)) {
                        return -1;
                    } else {
                        return 1;
                    }
                });
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                // With no stations to search the result is an empty list.
                results.count = 0;
                results.values = Collections.emptyList();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The flag and the list change together before notifyDataSetChanged, so the next
            // layout pass sees a consistent mode.
            filtering = constraint != null && constraint.length() > 0;
            visibleStations = (List<Station>) results.values;
            notifyDataSetChanged();
        }
    }
}
