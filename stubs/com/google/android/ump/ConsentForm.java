// Stand-in for Google's User Messaging Platform (UMP) ConsentForm: a plain dialog that asks for
// consent with two answers; either answer obtains the consent and dismisses the form.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            information.onFormAnswered();
            dialog.dismiss();
            listener.onConsentFormDismissed(null);
        };
        new AlertDialog.Builder(activity)
                .setMessage("This app asks for your consent to use your personal data.")
                .setPositiveButton("Consent", answer)
                .setNegativeButton("Do not consent", answer)
                .setCancelable(false)
                .show();
    }
}
