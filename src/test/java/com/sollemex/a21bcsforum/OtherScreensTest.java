/*
 * Checks three smaller screens. In PaymentActivity, the pick-up date starts as today in
 * year-month-day form, and its picker opens on today with past days blocked. TestActivity must
 * inflate a layout with a testRoot view. MessagesAdapter, hosted in a RecyclerView built by hand,
 * must colour each card by its message type and set the title's text colour.
 */
package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollemex.a21bcsforum.adapter.MessagesAdapter;
import com.sollemex.a21bcsforum.model.MessagesModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** PaymentActivity's pick-up date, TestActivity and the messages list. */
public class OtherScreensTest extends AppTest {

    @Test
    public void pickUpDateStartsTodayAndTakesAPickedDate() {
        PaymentActivity payment = launch(PaymentActivity.class);
        Calendar today = Calendar.getInstance();
        // Month plus one because Calendar months are zero-based. Locale.US keeps the digits ASCII
        // and zero-padded, as in "2024-03-07".
        assertEquals(String.format(Locale.US, "%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)), payment.tvPickUpDate.getText().toString());

        payment.tvPickUpDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        DatePicker datePicker = picker.getDatePicker();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), datePicker.getDayOfMonth());
        // The minimum date must lie no more than two seconds before the moment captured above, so
        // earlier days can't be chosen.
        assertTrue(datePicker.getMinDate() > today.getTimeInMillis() - 2000);
        // Month 0 is January, so the expected text is next year followed by "-01-02".
        picker.updateDate(today.get(Calendar.YEAR) + 1, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals((today.get(Calendar.YEAR) + 1) + "-01-02", payment.tvPickUpDate.getText().toString());
    }

    @Test
    public void testActivityShowsItsLayout() {
        assertNotNull(launch(TestActivity.class).findViewById(R.id.testRoot));
    }

    @Test
    public void messagesAreShownOnCardsColouredByType() {
        TestActivity host = launch(TestActivity.class);
        // The list is measured at exactly 480 by 800 and laid out by hand. Without that,
        // getChildAt returns null because no rows are bound.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MessagesAdapter(host, Arrays.asList(
                new MessagesModel.Builder("Monthly").setMessageTitle("Dues").setMessageText("Pay by the 10th").build(),
                new MessagesModel.Builder("Yearly").setMessageTitle("Fee").setMessageText("Due in January").build(),
                new MessagesModel.Builder("Picnic").setMessageTitle("Picnic").setMessageText("Friday").build())));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Child i must use the card colour of its type: Monthly, Yearly, then Picnic.
        int[] cards = {R.color.monthly, R.color.yearly, R.color.picnic};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(app.getColor(cards[i]), cardColor(list.getChildAt(i)));
        }
        assertEquals(Arrays.asList("Fee", "Due in January"), texts(list.getChildAt(1)));
        assertEquals(app.getColor(R.color.yearlyText), ((TextView) list.getChildAt(1).findViewById(R.id.tvMessageTitle)).getCurrentTextColor());
        // The Picnic title uses the picnic card colour itself, while the Yearly title uses the
        // separate yearlyText colour.
        assertEquals(app.getColor(R.color.picnic), ((TextView) list.getChildAt(2).findViewById(R.id.tvMessageTitle)).getCurrentTextColor());
    }
}
