/*
 * Drives SmsActivity under Robolectric, with a freshly set-up activity per test. Tests click
 * views, set dates through the shown DatePickerDialog and fill patient fields. They check the date
 * rule, which fields each radio shows, and the SMS sent or withheld, read back from the shadow
 * SmsManager.
 */
package com.pelravio.appointmentsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsActivityTest {

    private SmsActivity activity;

    @Before
    public void startScreen() {
        // setup() takes the activity through create, start and resume, so views and focus are
        // ready before each test.
        activity = Robolectric.buildActivity(SmsActivity.class).setup().get();
    }

    private void click(View view) {
        view.performClick();
        // Without idling, dialogs and fragments posted by the click would not yet exist when the
        // next line looks them up.
        ShadowLooper.idleMainLooper();
    }

    private String aptDate() {
        return ((TextView) activity.findViewById(R.id.apt_date)).getText().toString();
    }

    // Picks today plus the given days; returns that day of the month
    private String pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        click(activity.findViewById(R.id.apt_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is passed zero-based, as Calendar holds it; day.add already rolled month and year
        // ends, e.g. Jan 31 plus 1 gives Feb 1.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the day of month is returned, because the tests compare it with the date field's
        // text.
        return String.valueOf(day.get(Calendar.DAY_OF_MONTH));
    }

    private AlertDialog book(int radio, int field, String value) {
        click(activity.findViewById(radio));
        ((EditText) activity.findViewById(field)).setText(value);
        click(activity.findViewById(R.id.send_sms));
        // The confirmation is found as the fragment tagged "display", whose dialog holds the
        // composed message.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("display")).getDialog();
    }

    private void assertShown(int visible, int... ids) {
        for (int id : ids) {
            assertEquals(visible, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void opensWithUpArrowDateFocusedAndAdSlot() {
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(activity.findViewById(R.id.apt_date).isFocused());
        assertNotNull(activity.findViewById(R.id.ad_view));
    }

    @Test
    public void datePickerTakesOnlyTomorrowAndTheDayAfter() {
        // Offsets 1 and 2 fill the field; 0 and 3 leave it empty and show msgValidation under the
        // empty tag.
        assertEquals(pickDate(1), aptDate());
        pickDate(0);
        assertEquals("", aptDate());
        assertTrue(((msgValidation) activity.getFragmentManager().findFragmentByTag("")).getDialog().isShowing());
        assertEquals(pickDate(2), aptDate());
        pickDate(3);
        assertEquals("", aptDate());
    }

    @Test
    public void radiosShowPatientIdOrName() {
        for (int radio : new int[] {R.id.radio_old, R.id.radio_new, R.id.radio_report}) {
            click(activity.findViewById(radio));
            // Only the new-patient radio swaps the ID field and its label for the name field;
            // hidden views are INVISIBLE, not GONE.
            boolean idShown = radio != R.id.radio_new;
            assertShown(idShown ? View.VISIBLE : View.INVISIBLE, R.id.patient_id, R.id.textView35);
            assertShown(idShown ? View.INVISIBLE : View.VISIBLE, R.id.patient_name, R.id.textView34);
        }
    }

    @Test
    public void confirmingSendsBookingToClinic() {
        String day = pickDate(1);
        click(book(R.id.radio_old, R.id.patient_id, "P42").getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(activity.getString(R.string.sms_number), sent.getDestinationAddress());
        // The text is the value, the day of month and a kind letter, space-separated, e.g. "P42 15
        // O" for an existing patient.
        assertEquals("P42 " + day + " O", sent.getText());
    }

    @Test
    public void cancellingSendsNothingAndEachKindHasItsLetter() {
        String day = pickDate(1);
        AlertDialog confirm = book(R.id.radio_new, R.id.patient_name, "Ann Lee");
        assertEquals("Ann Lee " + day + " N", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Null shows Cancel sent nothing, since this test sends no earlier message.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        // This second booking reuses the date picked above.
        confirm = book(R.id.radio_report, R.id.patient_id, "P42");
        assertEquals("P42 " + day + " R", shadowOf(confirm).getMessage().toString());
    }
}
