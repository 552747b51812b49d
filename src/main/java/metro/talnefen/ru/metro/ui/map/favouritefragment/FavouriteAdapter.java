/*
 * Shows favourite stations in a RecyclerView list, one item_station row per FavouriteStation, with
 * the station's name, a branch-coloured icon and a closed marker. The fragment hands over a whole
 * list through setStations, which copies it. It then grows or shrinks that list one entry at a
 * time with addFavourite and removeFavourite. Taps and long presses on rows go to a single
 * OnItemClickListener together with the value of holder.k().
 */
package metro.talnefen.ru.metro.ui.map.favouritefragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.holders.StationViewHolder;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.Station;

public class FavouriteAdapter extends RecyclerView.Adapter<StationViewHolder> {

    private Context context;

    /**
     * Raw list whose elements are cast to FavouriteStation wherever they are read, so it must hold
     * only FavouriteStation objects. It stays null until setStations runs, so every list method
     * here needs setStations first.
     */
    private List stations;
    /**
     * May be null; rows then do nothing on tap, and a long press is still consumed.
     */
    private OnItemClickListener onItemClickListener;

    public FavouriteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station, parent, false);

        StationViewHolder vh = new StationViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        Station station = ((FavouriteStation) stations.get(holder.k())).getStation();
        String stationName = station.getName();
        holder.getNameView().setText(stationName);
        setBranchColor(station, holder.getBranchIconView());

        // The row's own divider is hidden because the fragment draws dividers with a
        // DividerItemDecoration.
        holder.setDividerVisibility(View.GONE);

        if (station.isClosed()) {
            holder.getClosedView().setVisibility(View.VISIBLE);
            // Recycled holders can carry a listener from an open station; clearing it stops a
            // closed station from responding to taps. The long-click listener is still set.
            holder.getItemView().setOnClickListener(null);
            holder.getItemView().setOnLongClickListener(v -> onItemLongClick(holder, v));
        } else {
            holder.getClosedView().setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(v -> onItemClick(holder, v));
            holder.getItemView().setOnLongClickListener(v -> onItemLongClick(holder, v));
        }
    }

    private void onItemClick(StationViewHolder holder, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.getItemView(),
                    holder.k());
        }
    }

    private boolean onItemLongClick(StationViewHolder holder, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemLongClick(holder.getItemView(),
                    holder.k());
        }
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    private void setBranchColor(Station station, ImageView iv) {
        // Exactly two additional branch ids give a two-colour icon: ids [2, 5] pass the colours of
        // branch 2 and branch 5 to Utils.setBranchColors. Any other count, including zero or
        // three, tints the icon with the single colour of getIdBranch.
        if (station.getAddBranchIds().size() == 2) {
            int firstColor = Methods.getColorByBranchId(station.getAddBranchIds().get(0));
            int secondColor = Methods.getColorByBranchId(station.getAddBranchIds().get(1));
            Utils.setBranchColors(context, iv, firstColor, secondColor);
        } else {
            iv.setColorFilter(Methods.getColorByBranchId(station.getIdBranch()));
        }
    }

    /**
     * Returns the station's actual id rather than the position; the fragment casts it to int and
     * passes it to showStation when a row is tapped.
     */
    @Override
    public long getItemId(int position) {
        return ((FavouriteStation) stations.get(position)).getStation().getActualId();
    }

    /**
     * contains compares with FavouriteStation.equals, and a station already listed returns false.
     * The fragment relies on that false to skip the analytics event and the database write. A new
     * entry goes at the end, and n gets its index: the fourth entry gives 3.
     */
    public boolean addFavourite(FavouriteStation favouriteStation) {
        if (!stations.contains(favouriteStation)) {
            stations.add(favouriteStation);
            n(stations.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Builds a new FavouriteStation from the stored one, so the caller works on its own object.
     * removeFavourite later finds the stored entry through indexOf and remove, which compare with
     * equals.
     */
    public FavouriteStation getStationCopy(int adapterPosition) {
        FavouriteStation station = (FavouriteStation) stations.get(adapterPosition);
        return new FavouriteStation(station);
    }

    /**
     * The index is read before remove, because the entry can no longer be found afterwards; that
     * index is passed to u.
     */
    public void removeFavourite(FavouriteStation favouriteStation) {
        int index = stations.indexOf(favouriteStation);
        stations.remove(favouriteStation);
        u(index);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Copies into a new ArrayList so that later adds and removes here leave the caller's list
     * unchanged. notifyDataSetChanged then redraws every row.
     */
    public void setStations(List stations) {
        this.stations = new ArrayList(stations);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
