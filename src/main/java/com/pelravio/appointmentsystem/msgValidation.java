/*
 * Builds a fixed one-button alert stating the allowed booking window; it reads no arguments and OK
 * only closes it.
 */
package com.pelravio.appointmentsystem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class msgValidation extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Appointments can only be booked for tomorrow or the day after.")
                .setPositiveButton("OK", null)
                .create();
    }
}
