/*
 * Shows a dialog whose message is the "SMS" argument and, only when Send is pressed, texts that
 * same string to R.string.sms_number; Cancel just closes it.
 */
package com.pelravio.appointmentsystem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;

public class msgSmsConfirmation extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must carry an "SMS" string; being final, it is the exact text the click
        // listener sends.
        final String SmsText = getArguments().getString("SMS");
        return new AlertDialog.Builder(getActivity())
                .setMessage(SmsText)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No sent or delivery intents are given, so the outcome is never reported
                        // back.
                        SmsManager.getDefault().sendTextMessage(getString(R.string.sms_number), null, SmsText, null, null);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
