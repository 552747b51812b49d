/*
 * Holds the list of saved routes, each with a start and an end station, and binds them into rows
 * showing both names, branch-colored icons and closed markers. setStations loads the list
 * reversed, so the last entry given appears first. addStation, moveStationToTop and removeStation
 * then keep it current, each editing the list and sending the matching RecyclerView notification.
 * Row taps and long presses go to the registered OnItemClickListener with the row's adapter
 * position.
 */
package metro.talnefen.ru.metro.ui.map.historyfragment;

import android.content.Context;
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
import metro.talnefen.ru.metro.utils.holders.HistoryStationViewHolder;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryStationViewHolder> {

    /**
     * Set through setOnItemClickListener; while it is null, row clicks and long presses do
     * nothing.
     */
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Stays unset until setStations runs, so setStations must be called before getItemCount,
     * binding or any edit method. Index 0 is the top row.
     */
    private List<HistoryStation> items;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    private void handleItemClick(HistoryStationViewHolder holder, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(holder.getItemView(), holder.getAdapterPosition());
    }

    /**
     * Returns true so the long press counts as handled and the view does not also fire a normal
     * click.
     */
    private boolean handleItemLongClick(HistoryStationViewHolder holder, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemLongClick(holder.getItemView(), holder.getAdapterPosition());
        return true;
    }

    /**
     * A station with exactly two additional branch ids gets a two-color icon from those two
     * branches. Any other count, such as zero or three, falls back to a single tint from the
     * station's own branch id. The start and end stations are handled the same way, each on its
     * own icon.
     */
    private void applyBranchColors(Station startStation, Station endStation,
                                   ImageView startIconView, ImageView endIconView) {
        if (startStation.getAddBranchIds().size() == 2) {
            int mainColor = Methods.getColorByBranchId(startStation.getAddBranchIds().get(0));
            int secondColor = Methods.getColorByBranchId(startStation.getAddBranchIds().get(1));
            Utils.setBranchColors(context, startIconView, mainColor, secondColor);
        } else {
            startIconView.setColorFilter(Methods.getColorByBranchId(startStation.getIdBranch()));
        }
        if (endStation.getAddBranchIds().size() == 2) {
            int mainColor = Methods.getColorByBranchId(endStation.getAddBranchIds().get(0));
            int secondColor = Methods.getColorByBranchId(endStation.getAddBranchIds().get(1));
            Utils.setBranchColors(context, endIconView, mainColor, secondColor);
        } else {
            endIconView.setColorFilter(Methods.getColorByBranchId(endStation.getIdBranch()));
        }
    }

    /**
     * Inserts at the top so the newest route shows first. It rejects entries already in the list
     * by equals and entries missing either station. The return value lets the caller save to the
     * database only when a row was really added.
     */
    public boolean addStation(HistoryStation station) {
        if (!items.contains(station) && station.getStartStation() != null && station.getEndStation() != null) {
            items.add(0, station);
            notifyItemInserted(0);
            return true;
        }
        return false;
    }

    /**
     * Builds a new HistoryStation from the stored one, so callers get a separate object rather
     * than the list entry itself.
     */
    public HistoryStation getStationCopy(int position) {
        return new HistoryStation(items.get(position));
    }

    public int indexOfStation(HistoryStation station) {
        return items.indexOf(station);
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryStationViewHolder holder, int position) {
        Station startStation = items.get(holder.getAdapterPosition()).getStartStation();
        Station endStation = items.get(holder.getAdapterPosition()).getEndStation();
        // Both closed markers are reset first because holders are recycled and may still show a
        // marker from an earlier row.
        holder.getStartClosedView().setVisibility(View.GONE);
        holder.getEndClosedView().setVisibility(View.GONE);
        if (startStation != null && endStation != null) {
            String startStationName = startStation.getName();
            String endStationName = endStation.getName();
            holder.getStartNameView().setText(startStationName);
            holder.getEndNameView().setText(endStationName);
            applyBranchColors(startStation, endStation, holder.getStartIconView(),
                    holder.getEndIconView());

            // Only one marker is shown: if the start is closed, the end is not checked. A row with
            // a closed station loses its click listener, so tapping it opens no route.
            if (startStation.isClosed()) {
                holder.getStartClosedView().setVisibility(View.VISIBLE);
                holder.getItemView().setOnClickListener(null);
                return;
            } else if (endStation.isClosed()) {
                holder.getEndClosedView().setVisibility(View.VISIBLE);
                holder.getItemView().setOnClickListener(null);
                return;
            }
            // At this point neither station is closed, so these branches never run. Both closed
            // markers were already hidden before the checks above.
            if (startStation.isClosed()) {
                holder.getStartClosedView().setVisibility(View.GONE);
            } else if (endStation.isClosed()) {
                holder.getEndClosedView().setVisibility(View.GONE);
            }
            // Listeners are attached only when both stations are present and open, so onItemClick
            // can read both stations without null checks.
            holder.getItemView().setOnClickListener(v -> handleItemClick(holder, v));
            holder.getItemView().setOnLongClickListener(v -> handleItemLongClick(holder, v));
        } else {
            // Rows missing a station show blank names and drop any listeners left from a recycled
            // row.
            holder.getStartNameView().setText("");
            holder.getEndNameView().setText("");
            holder.getItemView().setOnClickListener(null);
            holder.getItemView().setOnLongClickListener(null);
        }
    }

    @NonNull
    @Override
    public HistoryStationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new HistoryStationViewHolder(view);
    }

    /**
     * Moves a row by removing it and re-inserting a new copy at index 0, with a separate
     * notification for each step. For position 3, the row leaves index 3, rows 0 to 2 shift down
     * to 1 to 3, and the copy appears at 0.
     */
    public void moveStationToTop(int position) {
        final HistoryStation item = new HistoryStation(items.get(position));
        items.remove(position);
        notifyItemRemoved(position);
        items.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * The position is found before removal so the notification names the row that was there. The
     * entry is matched by equals, so a copy from getStationCopy works as the argument.
     */
    public void removeStation(HistoryStation station) {
        final int position = items.indexOf(station);
        items.remove(station);
        notifyItemRemoved(position);
    }

    /**
     * Copies the input so later changes to the caller's list do not reach the adapter, then
     * reverses it: for data [A, B, C] the rows read C, B, A.
     */
    public void setStations(List<HistoryStation> data) {
        items = new ArrayList<>(data);
        Collections.reverse(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
