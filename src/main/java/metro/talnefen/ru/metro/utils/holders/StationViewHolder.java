/*
 * Holds the views of one station row, found with findViewById when the holder is built: a section
 * letter with its divider, the title, a closed label, a circle icon and the content layout.
 * Getters give the adapter these views, and setHeaderVisibility shows or hides the letter and the
 * divider together.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.talnefen.metro.R;

public class StationViewHolder extends RecyclerView.ViewHolder {
    private ImageView circleIcon;
    private TextView sectionLetter;
    private TextView closedLabel;
    private TextView itemTitle;
    private ConstraintLayout contentLayout;
    private View headerDivider;

    public StationViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id absent from the item layout, so the matching getter
        // then returns null, and setHeaderVisibility fails if the letter or the divider is
        // missing.
        sectionLetter = itemView.findViewById(R.id.stations_section_letter);
        itemTitle = itemView.findViewById(R.id.item_title);
        closedLabel = itemView.findViewById(R.id.item_is_closed);
        circleIcon = itemView.findViewById(R.id.item_circle);
        contentLayout = itemView.findViewById(R.id.item_station_content_ll);
        headerDivider = (View) itemView.findViewById(R.id.viewHeaderDivider);

    }

    public ConstraintLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getSectionLetter() {
        return sectionLetter;
    }

    public ImageView getCircleIcon() {
        return circleIcon;
    }

    public TextView getClosedLabel() {
        return closedLabel;
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies the same value to both
     * views, so the letter never appears without its divider.
     */
    public void setHeaderVisibility(int headerVisibility) {
        sectionLetter.setVisibility(headerVisibility);
        headerDivider.setVisibility(headerVisibility);
    }
}
