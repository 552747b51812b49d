/*
 * Shows a follow-up dialog, styled from PopUpDialogsParams like the rating dialog, that either
 * sends the user to the app's store listing or simply closes. The send button logs an analytics
 * event, opens the listing for the package name taken from the owning PopUpDialog's context, and
 * dismisses. The other button only dismisses. setDialog must be called before the send button is
 * clicked, because the package name is read through it.
 */
package metro.talnefen.ru.metro.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

public class SendReviewDialog extends DialogFragment implements View.OnClickListener {

    private PopUpDialog dialog;
    private PopUpDialogsParams params = new PopUpDialogsParams();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sendReviewView = inflater.inflate(R.layout.send_review_layout, null);
        Button rateButton = sendReviewView.findViewById(R.id.SendButton);
        if (params.getButtonStyle() == PopUpDialogsParams.rectStyle) {
            rateButton.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            rateButton.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        rateButton.getBackground().setColorFilter(params.getColor(), PorterDuff.Mode.SRC_ATOP);
        rateButton.setTextColor(params.getTextColor());
        rateButton.setText(params.getSendReviewButtonText());
        rateButton.setOnClickListener(this);
        TextView title = sendReviewView.findViewById(R.id.thanksTitle);
        title.setText(params.getThanksTitleText());
        TextView reviewText = sendReviewView.findViewById(R.id.sendReviewText);
        reviewText.setText(params.getSendReviewText());
        // The same dontSendButton view receives the text here and the click listener below.
        TextView dontSendText = sendReviewView.findViewById(R.id.dontSendButton);
        dontSendText.setText(params.getDontSendText());
        sendReviewView.findViewById(R.id.dontSendButton).setOnClickListener(this);

        builder.setView(sendReviewView);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.SendButton) {
            // The event is logged before the store is opened, so it is recorded even if both
            // launches fail.
            Utils.reportEvent("PopUpRate_GiveFeedbackClick", null);

            String appPackageName = dialog.getContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // Reached only when one of the two launches did not throw, since an exception from the
            // fallback is not caught.
            dismiss();
        } else if (id == R.id.dontSendButton) {
            dismiss();
        }
    }

    /**
     * Must be called before the dialog is created, because the params are read only in
     * onCreateDialog.
     */
    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    void setDialog(PopUpDialog dialog) {
        this.dialog = dialog;
    }
}
