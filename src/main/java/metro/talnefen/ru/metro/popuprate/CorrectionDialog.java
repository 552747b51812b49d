/*
 * Shows a free-text form for reporting corrections and hands the text to an email app.
 * onCreateDialog styles the send button and fills the texts from params; onClick builds a mail
 * intent whose body is the typed text followed by device details, opens a chooser and dismisses.
 * Params must be set before showing, since onCreateDialog reads them only once.
 */
package metro.talnefen.ru.metro.popuprate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ru.talnefen.metro.R;

public class CorrectionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Default params are built when this dialog is constructed and read their texts through
     * ContextSingleton; PopUpDialog replaces them via setParams before showing.
     */
    private PopUpDialogsParams params = new PopUpDialogsParams();
    private PopUpDialog popUpDialog;
    private EditText inputField;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.corrections_layout, null);
        Button button = view.findViewById(R.id.correctionsOkButton);
        // rectStyle keeps Java's default 0 while buttonStyle starts at 1, so default params take
        // the rounded branch.
        if (params.getButtonStyle() == PopUpDialogsParams.rectStyle) {
            button.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        // SRC_ATOP tints the background with the params accent color while keeping the drawable's
        // shape.
        button.getBackground().setColorFilter(params.getColor(), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(params.getTextColor());
        button.setText(params.getSendButtonText());
        button.setOnClickListener(this);

        // Kept as a field because onClick reads its text when the send button is pressed.
        inputField = view.findViewById(R.id.correctionsInputField);

        TextView textView = view.findViewById(R.id.correctionsTitle);
        textView.setText(params.getCorrectionsTitle());

        textView = view.findViewById(R.id.correctionsLongtext);
        textView.setText(params.getCorrectionsLongText());

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        // Only the send button gets this listener, so a single case is enough.
        switch (view.getId()) {
            case R.id.correctionsOkButton:
                // Выбор почтовика
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI matches only apps that handle email.
                intent.setData(Uri.parse("mailto:"));
                // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in one.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { params.getEmail() });
                // Subject is the app name, a period and a space, then the corrections title.
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + ". " + getResources().getString(R.string.correctionsTitle));
                // The body has device details appended after three blank lines; the version reads
                // as the info screen shows it, "3.2.16 (180)".
                intent.putExtra(Intent.EXTRA_TEXT, inputField.getText().toString() + "\n\n\n"
                        + "HardWare: " + Build.HARDWARE + " || MODEL: " + Build.MODEL + " || ANDROID VERSION: " + Build.VERSION.RELEASE + " || VERSION: 3.2.16 (" + 180 + ")");
                // The chooser lets the user pick a mail app each time instead of a remembered
                // default.
                startActivity(Intent.createChooser(intent, "Send Email"));

                // Dismisses right after handing off; nothing waits for the mail app's result.
                dismiss();
                break;
        }

    }

    void setPopUpDialog(PopUpDialog popUpDialog) {
        this.popUpDialog = popUpDialog;
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }
}
