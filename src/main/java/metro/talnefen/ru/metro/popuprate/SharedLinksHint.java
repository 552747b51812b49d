/*
 * Shows a hint before a pending intent is launched, with a button into the system's link-handling
 * settings and an OK button that goes on with the intent. The intent is stored in the fragment
 * arguments under "intent" so that a recreated fragment can reload it in onCreateDialog. Both OK
 * and cancelling run continueWithIntent, which saves a "dontShowAgain" flag in the "metro"
 * preferences when the checkbox is ticked and then starts the intent. The settings button leaves
 * the dialog open, and showHint adds the fragment through a plain transaction with no tag.
 */
package metro.talnefen.ru.metro.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import ru.talnefen.metro.R;

public class SharedLinksHint extends DialogFragment implements View.OnClickListener {

    private Intent intent;

    /** Used by the fragment manager when it makes the hint again; the intent comes from the arguments. */
    public SharedLinksHint() {
    }

    /**
     * Puts the intent in both the field and the arguments, so the arguments can restore it later.
     */
    public SharedLinksHint(Intent intent) {
        this.intent = intent;
        Bundle arguments = new Bundle();
        arguments.putParcelable("intent", intent);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was built with the no-argument constructor and
        // never given arguments.
        intent = requireArguments().getParcelable("intent");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.share_link_hint_layout, null);
        builder.setView(view);
        Button okButton = view.findViewById(R.id.okButton);
        okButton.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        okButton.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        Button button = view.findViewById(R.id.onSetting);
        button.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        button.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);
        return builder.create();
    }

    /**
     * Back presses and outside taps cancel the dialog, so they also continue with the intent;
     * dismiss() from OK does not call onCancel, so the intent is not started twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        continueWithIntent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.onSetting) {
            checkDomainVerification(v.getContext());
        } else {
            continueWithIntent();
            dismiss();
        }
    }

    private void checkDomainVerification(Context context) {
        // Below Android 12 the domain verification API does not exist, so the general default-apps
        // settings are opened instead, and the return keeps the newer code from running.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
            } catch (Exception e) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + context.getPackageName()));
                } catch (Exception e2) {
                    Toast.makeText(context, "Oops", Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        try {
            // Reads the per-host link state for this package; a null state or an empty host map
            // returns without any feedback.
            DomainVerificationUserState domainVerificationUserState = context.getSystemService(DomainVerificationManager.class).getDomainVerificationUserState(context.getPackageName());
            if (domainVerificationUserState == null) {
                return;
            }
            Map<String, Integer> hostToStateMap = domainVerificationUserState.getHostToStateMap();
            if (hostToStateMap.isEmpty()) {
                return;
            }
            // counts the hosts whose links are not yet handled by this app
            int unSelectedAdded = 0;
            for (Map.Entry<String, Integer> entry : hostToStateMap.entrySet()) {
                // For example, a map with one host at 0 and another host at any other value gives
                // a count of 1, which opens the settings page.
                if (entry.getValue() == 0) {
                    unSelectedAdded++;
                }
            }
            if (unSelectedAdded > 0) {
                openAppOpenByDefaultSettings(context);
            } else {
                Toast.makeText(context, "It`s OK", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Oops", Toast.LENGTH_LONG).show();
        }

    }

    private void continueWithIntent() {
        // Needs the dialog to exist, because the checkbox is looked up in the dialog's view, not
        // the fragment's.
        AppCompatCheckBox checkBox = requireDialog().findViewById(R.id.checkBox);
        if (checkBox.isChecked()) {
            SharedPreferences sharedPreferences = requireContext().getSharedPreferences("metro", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("dontShowAgain", true);
            editor.apply();
        }
        // Started through the context rather than the fragment, after the preference has been
        // queued with apply.
        requireContext().startActivity(intent);
    }

    private void openAppOpenByDefaultSettings(Context context) {
        // The package: URI points the settings screen at this app's open-by-default page.
        Intent intent = new Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivity(intent);
    }

    /**
     * Adding with no container makes the fragment show only as a dialog; commit schedules the
     * transaction and does not run it immediately.
     */
    public void showHint(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, null);
        ft.commit();
    }
}
