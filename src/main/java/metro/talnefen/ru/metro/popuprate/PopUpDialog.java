/*
 * Drives the rating dialogs as a small state machine. result holds the last answer, written by the
 * dialogs through setResult; onClosed reads it and shows the matching dialog, handing each the
 * shared params and this object so that its click can advance the flow. PopUpRateChecker creates
 * one per prompt, sets params, and calls onClosed while result is still 0.
 */
package metro.talnefen.ru.metro.popuprate;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import metro.talnefen.ru.metro.popuprate.dialogParameters.ContextSingleton;

public class PopUpDialog {
    private PopUpDialogsParams params;
    /**
     * Values 0 to 4 each select one dialog in onClosed.
     */
    private int result = 0;
    private FragmentManager fragmentManager;
    private Context context;

    PopUpDialog(Context context) {
        // The context must be an AppCompatActivity; the cast throws ClassCastException otherwise.
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.context = context;
        // Runs before params are built below, because PopUpDialogsParams field initializers read
        // strings through ContextSingleton.
        ContextSingleton.getInstance(context);
        this.params = new PopUpDialogsParams();
    }

    public Context getContext() {
        return context;
    }

    void setResult(int result) {
        this.result = result;
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    /**
     * Called by the checker to start (no result yet: the like/dislike question) and by the dialogs
     * after dismiss: shows the dialog the last answer leads to. Send review and corrections end
     * the flow.
     */
    public void onClosed() {
        // A result outside 0 to 4 shows nothing and ends the flow.
        switch (result) {
            case 0:
                LikeNotDialog likeNotDialog = new LikeNotDialog();
                likeNotDialog.setParams(params);
                likeNotDialog.setPopUpDialog(this);
                // LikeNotDialog uses its own show, which adds it in a transaction; the other cases
                // use DialogFragment.show with a null tag.
                likeNotDialog.show(fragmentManager);
                break;
            case 1:
                GiveFiveDialog giveFiveDialog = new GiveFiveDialog();
                giveFiveDialog.setParams(params);
                giveFiveDialog.setPopUpDialog(this);
                giveFiveDialog.show(fragmentManager, null);
                break;
            case 2:
                RateDialog rateDialog = new RateDialog();
                rateDialog.setParams(params);
                rateDialog.setDialog(this);
                rateDialog.show(fragmentManager, null);
                break;
            case 3:
                SendReviewDialog sendReviewDialog = new SendReviewDialog();
                sendReviewDialog.setParams(params);
                sendReviewDialog.setDialog(this);
                sendReviewDialog.show(fragmentManager, null);
                break;
            case 4:
                CorrectionDialog correctionDialog = new CorrectionDialog();
                correctionDialog.setParams(params);
                correctionDialog.setPopUpDialog(this);
                correctionDialog.show(fragmentManager, null);
                break;
        }
    }

}
