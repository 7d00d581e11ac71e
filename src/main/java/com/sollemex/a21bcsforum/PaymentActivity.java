/*
 * Shows a date field that starts at today and lets the user pick a new date, no earlier than
 * today, through a DatePickerDialog. yearSet, monthSet and dateSet hold the current choice, with
 * the month zero-based as in Calendar, and seed the dialog each time it opens. The text shows the
 * same date as year-month-day with two-digit month and day.
 */
package com.sollemex.a21bcsforum;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "PaymentActivity";
    /**
     * Read only in onCreate to seed today's date.
     */
    private Calendar calendar = Calendar.getInstance();

    @BindView(R.id.tvPickUpDate)
    TextView tvPickUpDate;

    /**
     * monthSet is zero-based, so March is stored as 2 and shown as "03".
     */
    int yearSet, monthSet, dateSet;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        yearSet = calendar.get(Calendar.YEAR);
        monthSet = calendar.get(Calendar.MONTH);
        dateSet = calendar.get(Calendar.DATE);
        tvPickUpDate.setOnClickListener(this);
        // Month and day are padded to two digits; for example, month index 2 and day 5 print as
        // "03" and "05".
        tvPickUpDate.setText(yearSet + "-" +
                ((monthSet + 1) < 10 ? "0" + (monthSet + 1) : (monthSet + 1)) + "-" +
                ((dateSet < 10) ? "0" + dateSet : dateSet));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only tvPickUpDate registers this listener, so other IDs fall through and do nothing.
            case R.id.tvPickUpDate:
                setDate();
                break;
        }
    }

    public void setDate() {

        DatePickerDialog datePickerDialog =
                new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // The listener pads each part, then parses the padded text back
                                // into the fields; month "03" is parsed to 3 and stored as 2, so
                                // the dialog reopens on the chosen date.
                                String yearText = String.valueOf(year);
                                String monthText = ((month + 1) < 10) ? "0" + (month + 1) : String.valueOf(month + 1);
                                String dateText = (dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth);

                                String selectedDate = yearText + "-" + monthText + "-" + dateText;

                                yearSet = Integer.valueOf(yearText);
                                monthSet = Integer.valueOf(monthText) - 1;
                                dateSet = Integer.valueOf(dateText);

                                tvPickUpDate.setText(selectedDate);
                                Log.e(TAG, "Date: " + selectedDate);
                            }

                        }, yearSet, monthSet, dateSet);
        // The minimum is set one second before now so that today itself stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();

    }
}
