/*
 * Builds the legend screen under Robolectric and checks four things: its action-bar title, that
 * its list holds twelve entries, that the first row shows the platform-colour description with an
 * image, and that navigating up finishes the screen.
 */
package metro.talnefen.ru.metro.ui.legend;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.talnefen.metro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LegendActivityTest {

    @Test
    public void legendListsItsSymbolsAndGoesBack() {
        // setup() takes the activity through create, start and resume, so the action bar and the
        // list exist before anything is read.
        LegendActivity activity = Robolectric.buildActivity(LegendActivity.class).setup().get();
        assertEquals(activity.getString(R.string.legend), activity.getSupportActionBar().getTitle());

        RecyclerView list = activity.findViewById(R.id.legend_recycler_view);
        assertEquals(12, list.getAdapter().getItemCount());
        // Measuring and laying out the list by hand gives it child rows to inspect; the 4000 px
        // height leaves room for rows well past the first.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(activity.getString(R.string.legend_station_platform_color_matches_subway_line_color),
                ((TextView) list.getChildAt(0).findViewById(R.id.legend_description_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.legend_item_img)).getDrawable());

        // onSupportNavigateUp must both report the event handled and leave the activity finishing.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
