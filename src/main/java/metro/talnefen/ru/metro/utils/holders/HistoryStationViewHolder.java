/*
 * Holds the views of one history row: a container, start and end titles, and top and bottom shape
 * images, each with a separate closed variant. ButterKnife fills the fields in the constructor,
 * and callers reach them through the getters to decide which of the shapes to show.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.talnefen.metro.R;

public class HistoryStationViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.history_container_rl)
    RelativeLayout mContainerRL;

    @BindView(R.id.history_start_title)
    TextView startTitle;

    @BindView(R.id.history_end_title)
    TextView endTitle;

    @BindView(R.id.st_shape_top)
    ImageView shapeTop;

    @BindView(R.id.st_shape_top_closed)
    ImageView shapeTopClosed;

    @BindView(R.id.st_shape_bottom)
    ImageView shapeBottom;

    @BindView(R.id.st_shape_bottom_closed)
    ImageView shapeBottomClosed;


    public HistoryStationViewHolder(View itemView) {
        super(itemView);

        // Runs after super so itemView is already set; it fills every @BindView field, so
        // construction fails if the layout lacks any of the seven ids.
        ButterKnife.bind(this, itemView);
    }

    public RelativeLayout getContainer() {
        return mContainerRL;
    }


    public TextView getEndTitle() {
        return endTitle;
    }

    public ImageView getShapeBottom() {
        return shapeBottom;
    }

    public ImageView getShapeBottomClosed() {
        return shapeBottomClosed;
    }

    public ImageView getShapeTop() {
        return shapeTop;
    }

    public ImageView getShapeTopClosed() {
        return shapeTopClosed;
    }

    public TextView getStartTitle() {
        return startTitle;
    }
}
