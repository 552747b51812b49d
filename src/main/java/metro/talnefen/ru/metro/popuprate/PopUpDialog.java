package metro.talnefen.ru.metro.popuprate;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import metro.talnefen.ru.metro.popuprate.dialogParameters.ContextSingleton;

/**
 * Holds a rating result code: 0 is none, 2 like, 3 ready to rate, 4 refused or dislike.
 */
public class PopUpDialog {
    private PopUpDialogsParams params = new PopUpDialogsParams();
    private int result = 0;
    private FragmentManager fragmentManager;
    private Context context;

    PopUpDialog(Context context) {
        // The context must be an AppCompatActivity, or the cast throws ClassCastException.
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.context = context;
        // Creates the shared context first, because PopUpDialogsParams field initializers read it.
        ContextSingleton.getInstance(context);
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
     * Called by the dialogs after dismiss; it currently does nothing.
     */
    public void onClosed() {
    }

}
