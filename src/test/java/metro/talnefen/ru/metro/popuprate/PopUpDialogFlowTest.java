/*
 * Walks the five rating dialogs by clicking their buttons. start() builds a plain activity, gets
 * the checker for it and closes a PopUpDialog carrying the mail link, which brings up the first
 * dialog. click() presses ids on the dialog of the topmost fragment and returns the class of the
 * fragment on top afterwards. The tests follow each branch to its end: the store page for five
 * stars, and a mail for corrections. The plain Application keeps the app's own start from running.
 */
package metro.talnefen.ru.metro.popuprate;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ru.talnefen.metro.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five dialogs: each answer leads to the next dialog or to the store page / the mail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopUpDialogFlowTest {

    private AppCompatActivity activity;

    /** Starts the flow the way the checker does. */
    private void start() {
        // Each start() replaces the activity, so a test can run several chains, each on a fresh
        // screen.
        activity = PopUpRateCheckerTest.screen();
        PopUpRateChecker.getInstance(activity);
        PopUpDialogsParams params = new PopUpDialogsParams();
        params.setLink("team@example.org");
        PopUpDialog popUpDialog = new PopUpDialog(activity);
        popUpDialog.setParams(params);
        // Closing the dialog starts the flow. Idling commits the fragment transaction, so the
        // first dialog is present before any click.
        popUpDialog.onClosed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog on top and returns the class of the dialog shown after it. */
    private Class<?> click(int... ids) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment is taken as the dialog on top. Any other fragment type there would
        // throw ClassCastException.
        DialogFragment top = (DialogFragment) fragments.get(fragments.size() - 1);
        // All ids are clicked in order on the same dialog, e.g. a star and then the rate button.
        for (int id : ids) {
            top.requireDialog().findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        fragments = activity.getSupportFragmentManager().getFragments();
        // Returns null when no fragment is left, which is how a chain ending in an activity looks.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getClass();
    }

    @Test
    public void likeAndFiveStarsOpenTheStorePage() {
        start();
        assertEquals(RateDialog.class, click(R.id.likeButton));
        // After like, five stars and rate lead to SendReviewDialog, whose send button starts the
        // store intent.
        assertEquals(SendReviewDialog.class, click(R.id.star5, R.id.buttonRate));
        click(R.id.SendButton);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by a market URI ending in this package's name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void lowerMarksLeadToGiveFiveOrCorrections() {
        start();
        click(R.id.likeButton);
        // Four stars lead to GiveFiveDialog, and choosing to mark from there still reaches
        // SendReviewDialog.
        assertEquals(GiveFiveDialog.class, click(R.id.star4, R.id.buttonRate));
        assertEquals(SendReviewDialog.class, click(R.id.markButton));

        start();
        click(R.id.likeButton);
        // Only the last star clicked counts: 5 and then 2 is a mark of 2, which asks for
        // corrections.
        assertEquals(CorrectionDialog.class, click(R.id.star5, R.id.star2, R.id.buttonRate));

        start();
        click(R.id.likeButton);
        click(R.id.star4, R.id.buttonRate);
        // Refusing to give five also leads to the corrections dialog.
        assertEquals(CorrectionDialog.class, click(R.id.refuseButton));
    }

    @Test
    public void dislikeSendsTheCorrectionByMail() {
        start();
        assertEquals(CorrectionDialog.class, click(R.id.dislikeButton));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        DialogFragment corrections = (DialogFragment) fragments.get(fragments.size() - 1);
        ((EditText) corrections.requireDialog().findViewById(R.id.correctionsInputField)).setText("wrong exit");
        click(R.id.correctionsOkButton);
        // The activity started is a chooser, and the mail intent travels in its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"team@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the typed text and a newline, and it ends with the app's version line.
        assertTrue(body, body.startsWith("wrong exit\n") && body.endsWith("VERSION: 3.2.16 (180)"));
    }
}
