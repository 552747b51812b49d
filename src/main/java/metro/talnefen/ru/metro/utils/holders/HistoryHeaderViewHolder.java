/*
 * Holds the section-label TextView of a history header row; ButterKnife.bind fills the field from
 * the item view while the holder is built.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.talnefen.metro.R;

public class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.history_section_label)
    TextView historySectionLabel;

    public HistoryHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
