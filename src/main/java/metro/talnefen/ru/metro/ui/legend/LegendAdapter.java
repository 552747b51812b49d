/*
 * Feeds a fixed list of legend entries into a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder passes the entry at that position to the holder. The
 * holder then resolves the entry's drawable and string ids against the row's context. The item
 * count is the size of a private copy of the list taken in the constructor.
 */
package metro.talnefen.ru.metro.ui.legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.objectshell.LegendItem;

public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.LegendViewHolder> {
    /**
     * This is a raw List, so every element must be a LegendItem or binding a row throws
     * ClassCastException.
     */
    private List items;

    public LegendAdapter(List items) {
        // The copy keeps the adapter unaffected by later changes to the caller's list.
        this.items = new ArrayList<>(items);
    }

    class LegendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.legend_item_img)
        ImageView mImgIV;

        @BindView(R.id.legend_description_tv)
        TextView mDescriptionTV;

        LegendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final LegendItem legendItem) {
            mImgIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), legendItem.getImgResId()));
            mDescriptionTV.setText(itemView.getResources().getString(legendItem.getResString()));
        }
    }

    @Override
    public void onBindViewHolder(final LegendViewHolder holder, final int position) {
        holder.bind((LegendItem) items.get(position));
    }

    @Override
    public LegendViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, parent, false);
        return new LegendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
