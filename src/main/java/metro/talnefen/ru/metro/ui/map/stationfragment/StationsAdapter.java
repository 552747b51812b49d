/*
 * Lists stations sorted either by name or by branch, showing a section header on the first row of
 * each group of equal first letter or equal branch. setStations copies and sorts the incoming list
 * and must be called before the list is shown, since stations starts unset; toggleSort re-sorts
 * the copy in the other order. Row clicks report the adapter position, and getItemId turns a
 * position into the station's id.
 */
package metro.talnefen.ru.metro.ui.map.stationfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.holders.StationViewHolder;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.Station;

import timber.log.Timber;

public class StationsAdapter extends RecyclerView.Adapter<StationViewHolder> {

    public final static String TAG = "StationsAdapter";

    private List<Station> stations;
    private OnItemClickListener itemClickListener;
    /**
     * True: sorted by name with letter headers; false: sorted by branch with branch-name headers.
     */
    private boolean sortByName = true;

    /**
     * Builds a new list of Station copies, so sorting never reorders the caller's list.
     */
    private List<Station> copyStations(List<Station> stations) {
        final List<Station> result = new ArrayList<>();
        final List<Station> tmpList = new ArrayList<>(stations);

        for (int index = 0; index < tmpList.size(); index++) {
            Station newStation = new Station(tmpList.get(index));
            result.add(newStation);
        }

        return result;
    }

    /**
     * Flips the order and returns the new state: starting by name, the first call sorts by branch
     * and returns false.
     */
    public boolean toggleSort() {
        final List<Station> nStations = stations;
        stations = copyStations(nStations);
        if (sortByName) {
            Collections.sort(stations, Station.compareByBranch);
            sortByName = false;
        } else {
            Collections.sort(stations, Station.compareByName(Storage.INSTANCE.getSelectedLanguageId()));
            sortByName = true;
        }
        notifyDataSetChanged();
        return sortByName;
    }

    /**
     * A header shows on row 0 and on any row whose first letter (or branch id) differs from the
     * previous row's; for "Arbat", "Avtovo", "Baumanskaya" only rows 0 and 2 show headers, A and
     * B. It relies on stations already being sorted in the current mode.
     */
    private void bindHeader(StationViewHolder holder, Station station, String stationName, int adapterPosition) {
        // A null name is logged and the header is left untouched.
        if (stationName == null) {
            Timber.tag(TAG).d("setHeader - stationName is null id = %s", station.getActualId());
            return;
        }
        if (sortByName) {
            // An empty or missing station name gives an empty section letter.
            holder.getSectionLetter().setText(firstLetter(stationName));
            if (adapterPosition > 0) {
                String stationNamePrev = stations.get(adapterPosition - 1).getName();
                // The comparison is case-sensitive, so "a" and "A" start separate sections.
                if (firstLetter(stationNamePrev).equals(firstLetter(stationName))) {
                    holder.setHeaderVisibility(View.GONE);
                } else {
                    holder.setHeaderVisibility(View.VISIBLE);
                }
            } else {
                holder.setHeaderVisibility(View.VISIBLE);
            }
        } else {
            // In branch mode the header text is only set when the header is visible.
            final String branchName = Methods.getNameByBranchId(station.getIdBranch());
            if (adapterPosition > 0) {
                int branchIdPrev = stations.get(adapterPosition - 1).getIdBranch();
                if (branchIdPrev == station.getIdBranch()) {
                    holder.setHeaderVisibility(View.GONE);
                } else {
                    holder.setHeaderVisibility(View.VISIBLE);
                    holder.getSectionLetter().setText(branchName);
                }
            } else {
                holder.setHeaderVisibility(View.VISIBLE);
                holder.getSectionLetter().setText(branchName);
            }
        }
    }

    private static String firstLetter(String name) {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1);
    }

    private void onStationClicked(StationViewHolder holder, @SuppressWarnings("unused") View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getContentLayout(), holder.getAdapterPosition());
        }
    }

    private void applyBranchColor(Station station, ImageView icon) {
        if(station.getAddBranchIds().size() == 2) {
            Utils.applyGradientOverlay(icon, Methods.getColorByBranchId(station.getAddBranchIds().get(0)), Methods.getColorByBranchId(station.getAddBranchIds().get(1)));
        } else {
            icon.setColorFilter(Methods.getColorByBranchId(station.getIdBranch()));
        }
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, @SuppressWarnings("unused") int pos) {
        try {
            // Reads the holder's adapter position rather than pos; any exception while binding is
            // caught and ignored, leaving the row as far as it got.
            Station station = stations.get(holder.getAdapterPosition());
            final String stationName = station.getName();

            holder.getItemTitle().setText(stationName);
            applyBranchColor(station, holder.getCircleIcon());
            bindHeader(holder, station, stationName, holder.getAdapterPosition());

            if (station.isClosed()) {
                holder.getClosedLabel().setVisibility(View.VISIBLE);
                holder.getContentLayout().setOnClickListener(null);
            } else {
                holder.getClosedLabel().setVisibility(View.GONE);
                holder.getContentLayout().setOnClickListener((view) -> onStationClicked(holder, view));
            }
        } catch (Exception e) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setStations(final List<Station> stations) {
        this.stations = copyStations(stations);
        // New lists are sorted in the current mode, so reloading keeps the chosen order; name
        // order uses the selected language id.
        Collections.sort(this.stations, sortByName ? Station.compareByName(Storage.INSTANCE.getSelectedLanguageId()) : Station.compareByBranch);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }
    
    @Override
    public long getItemId(int position) {
        // Returns the station's id, not the position; StationsFragment uses it to turn a clicked
        // row into an id.
        return stations.get(position).getActualId();
    }
}
