/*
 * Opening question of the rating flow: asks whether the user likes the app. Its click handler
 * reports an event through Utils, stores result 2 for like or 4 for dislike in PopUpDialog,
 * dismisses, and calls onClosed, which opens the rate or corrections dialog. Without a PopUpDialog
 * a click only dismisses. PopUpDialog shows it through the custom show method below.
 */
package metro.talnefen.ru.metro.popuprate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

public class LikeNotDialog extends DialogFragment implements View.OnClickListener {
    private PopUpDialogsParams params = new PopUpDialogsParams();
    private PopUpDialog popUpDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.like_not_layout, null);
        builder.setView(view);

        Button button = view.findViewById(R.id.likeButton);
        // With rectStyle at its default 0 and buttonStyle 1, default params take the rounded
        // branch.
        if (params.getButtonStyle() == PopUpDialogsParams.rectStyle) {
            button.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        button.getBackground().setColorFilter(params.getColor(), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(params.getTextColor());
        button.setOnClickListener(this);
        button.setText(params.getLikeLabel());

        TextView textView = view.findViewById(R.id.rateAppTextTitle);
        textView.setText(params.getTitleText());

        textView = view.findViewById(R.id.doYouLikeOurAppText);
        textView.setText(params.getLikeQuestion());

        textView = view.findViewById(R.id.dislikeButton);
        textView.setText(params.getDislikeLabel());
        // The dislike control is a TextView, yet it goes through the same onClick as the like
        // button.
        textView.setOnClickListener(this);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        // popUpDialog is null when the fragment manager rebuilt this dialog with the default
        // constructor; there is no flow to advance, so the click only closes it.
        if (popUpDialog == null) {
            dismiss();
        } else {
            switch (view.getId()) {
                case R.id.likeButton:
                    Utils.reportEvent("PopUpRate_LikeClick", null);
                    // Result 2 makes onClosed open RateDialog.
                    popUpDialog.setResult(2);

                    break;
                case R.id.dislikeButton:
                    Utils.reportEvent("PopUpRate_NotLikeClick", null);
                    // Result 4 makes onClosed open CorrectionDialog.
                    popUpDialog.setResult(4);

                    break;
            }

            // Only the two buttons have listeners, so one of the cases has always set a result by
            // now.
            dismiss();
            popUpDialog.onClosed();
        }
    }

    void setPopUpDialog(PopUpDialog popUpDialog) {
        this.popUpDialog = popUpDialog;
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    /**
     * Uses commit rather than commitAllowingStateLoss, so calling it after the activity has saved
     * its state throws IllegalStateException.
     */
    void show(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, null);
        transaction.commit();
    }
}
