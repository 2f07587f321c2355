/*
 * Drives a form that composes a short appointment message from a patient identifier, a chosen day
 * and a visit type. onCreate sets up the toolbar and calls setDateTimeField, which makes the date
 * field open a picker and accepts only tomorrow or the day after, writing back just the day of
 * month. onRadioButtonClicked swaps which of the id or name inputs is visible for the selected
 * type. sendSMS reads those same views and the radio state to build the text, and hands it to a
 * msgSmsConfirmation dialog under the key "SMS".
 */
package com.pelravio.appointmentsystem;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SmsActivity extends AppCompatActivity {

    private EditText fromDateEtxt;

    /**
     * Created by setDateTimeField with today as its starting date, and shown by the date field's
     * click listener.
     */
    private DatePickerDialog fromDatePickerDialog;

    private SimpleDateFormat dateFormatter;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        setDateTimeField();

        mAdView = (AdView) findViewById(R.id.ad_view);
    }

    private void setDateTimeField() {
        fromDateEtxt = (EditText) findViewById(R.id.apt_date);
        // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through the
        // picker built below.
        fromDateEtxt.setInputType(InputType.TYPE_NULL);
        fromDateEtxt.requestFocus();

        fromDateEtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fromDatePickerDialog is assigned further down in setDateTimeField, but a click
                // can only arrive after that method returns, so the dialog already exists here.
                fromDatePickerDialog.show();

            }
        });

        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // newDate keeps the current time of day, but only its year and day of year are
                // compared later, so the time has no effect.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                Calendar minCalendar = Calendar.getInstance();
                Calendar maxCalendar = Calendar.getInstance();

                int maxDays = 2, minDays = 1;

                minCalendar.add(Calendar.DAY_OF_MONTH, minDays);
                maxCalendar.add(Calendar.DAY_OF_MONTH, maxDays);

                // Only tomorrow and the day after are accepted; compare whole dates so month ends work
                int pickedDay = newDate.get(Calendar.YEAR) * 1000 + newDate.get(Calendar.DAY_OF_YEAR);
                // The key is year*1000 + day of year, and day of year never exceeds 366, so keys
                // sort like dates even across a new year. For example, if today is day 364 of a
                // 365-day year Y, then firstDay = Y*1000+365 and lastDay = (Y+1)*1000+1, so
                // picking the first day of Y+1 gives exactly lastDay and passes.
                int firstDay = minCalendar.get(Calendar.YEAR) * 1000 + minCalendar.get(Calendar.DAY_OF_YEAR);
                int lastDay = maxCalendar.get(Calendar.YEAR) * 1000 + maxCalendar.get(Calendar.DAY_OF_YEAR);

                if(pickedDay>=firstDay && pickedDay<=lastDay){
                    // Only the day of month is stored, e.g. "5", so the text built in sendSMS
                    // carries no month or year.
                    fromDateEtxt.setText(String.valueOf(dayOfMonth));
                } else {
                    // An out-of-range pick clears any day accepted earlier before the
                    // msgValidation dialog shows, so sendSMS then reads an empty date.
                    fromDateEtxt.setText("");
                    msgValidation msg = new msgValidation();
                    msg.show(getFragmentManager(),"");
                }

                // Runs for both outcomes: the date field stops taking focus and the send_sms
                // button becomes focusable.
                fromDateEtxt.setFocusable(false);

                Button b = (Button) findViewById(R.id.send_sms);
                b.setFocusable(true);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Acts only when the clicked radio button is checked. radio_old and radio_report both show the
     * patient_id input with textView35 and hide patient_name with textView34, while radio_new does
     * the reverse. INVISIBLE keeps the hidden views' layout space.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_old:
                if (checked) {
                    EditText txtPatientId = (EditText) findViewById(R.id.patient_id);
                    txtPatientId.setVisibility(View.VISIBLE);
                    EditText txtPatientName = (EditText) findViewById(R.id.patient_name);
                    txtPatientName.setVisibility(View.INVISIBLE);
                    TextView tvPatientId = (TextView) findViewById(R.id.textView35);
                    TextView tvPatientName = (TextView) findViewById(R.id.textView34);
                    tvPatientId.setVisibility(View.VISIBLE);
                    tvPatientName.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.radio_new:
                if (checked) {
                    EditText txtPatientName = (EditText) findViewById(R.id.patient_name);
                    txtPatientName.setVisibility(View.VISIBLE);
                    EditText txtPatientId = (EditText) findViewById(R.id.patient_id);
                    txtPatientId.setVisibility(View.INVISIBLE);
                    TextView tvPatientId = (TextView) findViewById(R.id.textView35);
                    TextView tvPatientName = (TextView) findViewById(R.id.textView34);
                    tvPatientId.setVisibility(View.INVISIBLE);
                    tvPatientName.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_report:
                if (checked) {
                    EditText txtPatientId = (EditText) findViewById(R.id.patient_id);
                    txtPatientId.setVisibility(View.VISIBLE);
                    EditText txtPatientName = (EditText) findViewById(R.id.patient_name);
                    txtPatientName.setVisibility(View.INVISIBLE);
                    TextView tvPatientId = (TextView) findViewById(R.id.textView35);
                    TextView tvPatientName = (TextView) findViewById(R.id.textView34);
                    tvPatientId.setVisibility(View.VISIBLE);
                    tvPatientName.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * Builds "<name> <day> N" for radio_new, or "<id> <day> O" / "<id> <day> R" for radio_old /
     * radio_report. For example, radio_old with id 123 and day 5 gives "123 5 O". Both inputs are
     * read each time, and only the one matching the checked button is used.
     */
    public void sendSMS(View v) {

        String patient_id = ((EditText) findViewById(R.id.patient_id)).getText().toString().trim();
        String patient_name = ((EditText) findViewById(R.id.patient_name)).getText().toString().trim();
        String appointment_date = ((TextView) findViewById(R.id.apt_date)).getText().toString().trim();

        // If none of the three radio buttons is checked, the text stays empty and is still passed
        // to the dialog.
        String SmsText = "";

        if (((RadioButton)findViewById(R.id.radio_new)).isChecked())
            SmsText = patient_name + " " + appointment_date + " N";
        else if (((RadioButton)findViewById(R.id.radio_old)).isChecked())
            SmsText = patient_id + " " + appointment_date + " O";
        else if (((RadioButton)findViewById(R.id.radio_report)).isChecked())
            SmsText = patient_id + " " + appointment_date + " R";
        // Any exception while creating or showing the confirmation dialog is caught here and
        // reported with a long toast plus the stack trace.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("SMS", SmsText);
            msgSmsConfirmation msg = new msgSmsConfirmation();
            msg.setArguments(bundle);
            msg.show(getFragmentManager(), "display");
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "SMS faild, please try again.",
                    Toast.LENGTH_LONG);
            toast.show();
            e.printStackTrace();
        }
    }

}
