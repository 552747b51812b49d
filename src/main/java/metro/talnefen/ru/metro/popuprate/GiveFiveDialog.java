/*
 * Shows the give-five prompt and routes the answer back to PopUpDialog. onCreateDialog builds the
 * view from params; onClick stores result 3 for the mark button or 4 for refuse, dismisses, then
 * calls onClosed, which opens the send-review or corrections dialog. setPopUpDialog must run
 * before any click.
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

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

public class GiveFiveDialog extends DialogFragment implements View.OnClickListener {
    private PopUpDialogsParams params = new PopUpDialogsParams();
    private PopUpDialog popUpDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.give_us_5_layout, null);

        Button button = view.findViewById(R.id.markButton);
        // With rectStyle at its default 0 and buttonStyle 1, default params choose the rounded
        // drawable.
        if (params.getButtonStyle() == PopUpDialogsParams.rectStyle) {
            button.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        button.getBackground().setColorFilter(params.getColor(), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(params.getTextColor());
        button.setText(params.getReadyToMarkText());
        button.setOnClickListener(this);

        // The refuse view is looked up once for its listener and again for its label; both lookups
        // return the same view.
        TextView textView = view.findViewById(R.id.refuseButton);
        textView.setOnClickListener(this);

        textView = view.findViewById(R.id.refuseButton);
        // getRefuseText returns the write-reason-to-refuse string, not the THANKS one.
        textView.setText(params.getRefuseText());

        textView = view.findViewById(R.id.thanksTitle);
        // getThanksText returns the field holding the THANKS string.
        textView.setText(params.getThanksText());

        textView = view.findViewById(R.id.giveUsFiveText);
        textView.setText(params.getGiveFiveText());

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.markButton:
                Utils.reportEvent("PopUpRate_ImReadyToPut5", null);
                // Result 3 makes onClosed open SendReviewDialog.
                popUpDialog.setResult(3);
                break;
            case R.id.refuseButton:
                // Result 4 makes onClosed open CorrectionDialog.
                popUpDialog.setResult(4);
                break;
        }

        // This dialog is dismissed before onClosed adds the next one.
        dismiss();
        popUpDialog.onClosed();
    }

    void setPopUpDialog(PopUpDialog popUpDialog) {
        this.popUpDialog = popUpDialog;
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }
}
