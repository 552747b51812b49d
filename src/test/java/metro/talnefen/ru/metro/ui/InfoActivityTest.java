/*
 * Opens the info screen and checks the version and description text, that the cooperation link
 * sends a mail through a chooser, and that the back image finishes the screen.
 */
package metro.talnefen.ru.metro.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.talnefen.metro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void infoShowsTheVersionAndMailsTheCooperationAddress() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.info_txv_version)).getText().toString().endsWith(" 3.2.16 (180)"));
        assertTrue(((TextView) info.findViewById(R.id.info_txv_description)).getText().toString().endsWith(" Play Market"));

        info.findViewById(R.id.info_txv_link_cooperation).performClick();
        // The click wraps an ACTION_SENDTO intent in a chooser, so the mail intent is read from
        // the chooser's EXTRA_INTENT and its data is a mailto URI of the cooperation string.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + info.getString(R.string.link_cooperation), mail.getData().toString());

        info.findViewById(R.id.imgvBackButton).performClick();
        assertTrue(info.isFinishing());
    }
}
