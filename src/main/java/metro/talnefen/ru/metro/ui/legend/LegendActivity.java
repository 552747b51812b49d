/*
 * Shows a fixed legend screen. onCreate inflates the layout, binds the toolbar and list through
 * ButterKnife, sets the toolbar up as an action bar with an up button, and then fills a vertical
 * RecyclerView with icon-and-text pairs. Window insets are handled only after the views exist: a
 * listener on the toolbar moves it below the top system bar and pads the list above the bottom
 * one. Pressing up goes through the normal back behaviour, so leaving the screen simply finishes
 * it.
 */
package metro.talnefen.ru.metro.ui.legend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.objectshell.LegendItem;

public class LegendActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.legend_recycler_view)
    RecyclerView mLegendRecyclerView;

    private LegendAdapter adapter;

    /**
     * Callers start the screen through this intent, which carries no extras because the content
     * never varies.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LegendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend);

        Utils.resetTaskDescription(this);
        // Binding has to come after setContentView because it looks up mToolbar and
        // mLegendRecyclerView in the inflated layout; until then both fields are null.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The toolbar calls below go through getSupportActionBar(), so they only work after
        // setSupportActionBar has installed mToolbar.
        getSupportActionBar().setHomeAsUpIndicator(arrowBackDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.legend));

        // All three steps need the bound views, so they must stay after ButterKnife.bind.
        setupRecyclerView();
        loadLegendItems();
        installInsetsListener();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling instead of a parent activity, and returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupRecyclerView() {
        mLegendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The order of this list is the order on screen. Each entry pairs a drawable id with a string
     * id, and the adapter's view holder resolves both later.
     */
    private void loadLegendItems() {
        List<LegendItem> legendItems = new ArrayList<>();

        legendItems.add(new LegendItem(R.drawable.help_station, R.string.legend_station_platform_color_matches_subway_line_color));
        legendItems.add(new LegendItem(R.drawable.help_way, R.string.legend_track_number_and_direction_of_running));
        legendItems.add(new LegendItem(R.drawable.help_elevator, R.string.legend_escalator));
        legendItems.add(new LegendItem(R.drawable.help_walk, R.string.legend_pedestrian_tunnel_and_stairs));
        legendItems.add(new LegendItem(R.drawable.help_controll, R.string.legend_entrance_turngates_and_exit_turngates));

        legendItems.add(new LegendItem(R.drawable.help_exits_official, R.string.legend_official_numeration_description));
        legendItems.add(new LegendItem(R.drawable.help_exits, R.string.legend_numeration_from_the_application_description));

        legendItems.add(new LegendItem(R.drawable.help_rzd_long, R.string.legend_long_distance_trains_track_and_platform_number));
        legendItems.add(new LegendItem(R.drawable.help_rzd_quick, R.string.legend_local_trains_track_number_direction));

        legendItems.add(new LegendItem(R.drawable.help_repair, R.string.legend_closed_or_under_construction));
        legendItems.add(new LegendItem(R.drawable.help_lift, R.string.legend_lift_most_out_of_service_at_the_request));
        legendItems.add(new LegendItem(R.drawable.help_wc, R.string.legend_wc_description));

        // The adapter copies this list, so edits to legendItems after this point would not appear
        // on screen.
        adapter = new LegendAdapter(legendItems);
        mLegendRecyclerView.setAdapter(adapter);
    }

    private void installInsetsListener() {
        // The listener is on the toolbar, so the view that applyWindowInsets receives is mToolbar
        // itself.
        ViewCompat.setOnApplyWindowInsetsListener(mToolbar, this::applyWindowInsets);
    }

    // Pads the list by the bottom inset and shifts the toolbar down by the top inset.
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        mLegendRecyclerView.setPadding(0, 0, 0, inset.bottom);
        // The cast needs the toolbar's parent to supply margin layout params, or it throws
        // ClassCastException. For example, a top inset of 63 px gives a top margin of 63.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = inset.top;
        mToolbar.setLayoutParams(mlp);
        // Returning CONSUMED stops these insets from being dispatched on to the toolbar's
        // children.
        return WindowInsetsCompat.CONSUMED;
    }
}
