/*
 * Exercises the Pay Now section of HomeActivity. A category is chosen from the spinner, months or
 * an amount are supplied, and the package is added to a RecyclerView whose total includes a
 * service charge. Paying goes through the PayUsingSSLCommerz singleton, which cancels unless
 * approveNextPayment was called. Each outcome is checked in server.payments(), one row per
 * package. @Before writes mid "1", launches HomeActivity and waits for the categories, so each
 * test starts on a loaded spinner. letSnackbarsGo runs before each button press so that any
 * message awaited afterwards is a new one.
 */
package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sollemex.a21bcsforum.componenets.MultipleSelectionSpinner;
import com.sollemex.a21bcsforum.util.SharedPref;
import com.sslcommerz.library.payment.viewmodel.management.PayUsingSSLCommerz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Pay now (PayNowFragmentTest) on the home screen, against the gateway stand-in. */
public class PayNowTest extends AppTest {
    private HomeActivity home;

    @Before
    public void openPayNow() {
        SharedPref.write("mid", "1");
        home = launch(HomeActivity.class);
        // The progress bar going away is taken as the categories having loaded.
        waitFor("the categories", () -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /**
     * Matches items by toString. If none matches, the selection stays as it was. If several match,
     * the last one wins.
     */
    private void choose(String category) {
        Spinner categories = home.findViewById(R.id.spnPaymentType);
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getItemAtPosition(i).toString().equals(category)) {
                categories.setSelection(i);
            }
        }
        idle();
    }

    private void add() {
        letSnackbarsGo();
        home.findViewById(R.id.btnAddPackage).performClick();
        idle();
    }

    private void pickMonths(int... months) {
        MultipleSelectionSpinner spinner = home.findViewById(R.id.multiselectSpinner);
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        for (int month : months) {
            // Positions are zero-based, so 0 is January and 2 is March. Each click toggles that
            // month, and the position doubles as the item id.
            dialog.getListView().performItemClick(null, month, month);
        }
        dialog.dismiss();
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private RecyclerView packages() {
        return home.findViewById(R.id.recyPayments);
    }

    /**
     * A row's texts come back in order: category, description and price.
     */
    private List<String> row(int position) {
        return texts(packages().getChildAt(position));
    }

    private void waitForMessage(String message) {
        waitFor(message, () -> shows(home, message));
    }

    @Test
    public void onlyActiveCategoriesAreOffered() {
        Adapter categories = ((Spinner) home.findViewById(R.id.spnPaymentType)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getCount(); i++) {
            names.add(categories.getItem(i).toString());
        }
        // Only active categories are listed, in the order given here.
        assertEquals(Arrays.asList("Monthly", "Yearly", "Picnic", "Donation"), names);
    }

    @Test
    public void monthlyPackageIsPricedByMonthsAddedAndRemoved() {
        choose("Monthly");
        pickMonths(0, 2);
        // Two months at 100 TK each make 200.0 TK.
        assertEquals("2 Mon = 200.0 TK", text(R.id.tvFullName));
        add();
        waitFor("the package row", () -> packages().getChildCount() == 1);
        assertEquals(Arrays.asList("Monthly", "January, March ( 2019 )", "200.0 TK"), row(0));
        // 200 + 5 TK, + 2.5 %, up to the next half taka
        assertEquals("Total: 210.5 TK \n ( including service charge )", text(R.id.tvTotalBalance));

        choose("Picnic");
        add();
        waitFor("two rows", () -> packages().getChildCount() == 2);
        // Clicking the price of the first row removes the Monthly package, and the total is
        // recomputed for Picnic alone.
        packages().getChildAt(0).findViewById(R.id.tvPackagesPrice).performClick();
        waitFor("the row to go", () -> packages().getChildCount() == 1);
        assertEquals("Picnic", row(0).get(0));
        // 500 + 5 TK, + 2.5 % = 517.625, up to the next whole taka
        assertEquals("Total: 518.0 TK \n ( including service charge )", text(R.id.tvTotalBalance));
    }

    @Test
    public void yearlyAndFixedPackagesAddTheirPrices() {
        choose("Yearly");
        add();
        choose("Picnic");
        add();
        waitFor("two rows", () -> packages().getChildCount() == 2);
        assertEquals(Arrays.asList("Yearly", "Yearly ( 2019 )", "1000.0 TK"), row(0));
        assertEquals(Arrays.asList("Picnic", "Picnic", "500.0 TK"), row(1));
        // 1500 + 10 TK, + 2.5 % = 1547.75, up to the next whole taka
        assertEquals("Total: 1548.0 TK \n ( including service charge )", text(R.id.tvTotalBalance));
    }

    @Test
    public void variableAmountMustBeTyped() {
        choose("Donation");
        EditText amount = home.findViewById(R.id.editTextAmount);
        assertEquals(View.VISIBLE, amount.getVisibility());
        add();
        // An empty amount and an amount below 100 each get their own message. Only 150 is
        // accepted.
        waitForMessage("Please add amount minimum 100 tk");
        amount.setText("9");
        add();
        waitForMessage("Minimum 100 tk");
        amount.setText("150");
        add();
        waitFor("the package row", () -> packages().getChildCount() == 1);
        assertEquals(Arrays.asList("Donation", "Donation", "150.0 TK"), row(0));
    }

    @Test
    public void payingNeedsTenTaka() {
        letSnackbarsGo();
        home.findViewById(R.id.btnPayNow).performClick();
        waitForMessage("Add Payment or add more than 10 tk");
        // With nothing added, pressing pay is refused and nothing reaches the server.
        assertTrue(server.payments().isEmpty());
    }

    @Test
    public void unpaidFixedPaymentIsSavedAsFailed() {
        choose("Picnic");
        add();
        home.findViewById(R.id.btnPayNow).performClick();
        // Without an approval the gateway reports a cancel, and the status text is already set
        // when the click returns. The saved row is marked Fail, with category 3 for Picnic and a
        // differently worded detail text.
        assertEquals("User Cancel The Transaction", text(R.id.tvStatus));
        waitFor("the failure on the server", () -> server.payments().size() == 1);
        Map<String, String> row = server.payments().get(0);
        assertEquals("Fail", row.get("payment_status"));
        assertEquals("3", row.get("category_id"));
        assertEquals("User Cancelled The Transaction", row.get("payment_details"));
    }

    @Test
    public void approvedPaymentIsSavedPerPackage() {
        choose("Monthly");
        pickMonths(0);
        add();
        choose("Donation");
        ((EditText) home.findViewById(R.id.editTextAmount)).setText("150");
        add();
        // Makes the next payment succeed.
        PayUsingSSLCommerz.getInstance().approveNextPayment();
        letSnackbarsGo();
        home.findViewById(R.id.btnPayNow).performClick();
        waitForMessage("success");
        List<Map<String, String>> rows = server.payments();
        // One row per package, both under the same transaction ID. The Monthly row has category 1,
        // 100.0 for one month and payment_month "1" for January. The Donation row has category 4
        // and 150.0.
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("1", "4"), Arrays.asList(rows.get(0).get("category_id"), rows.get(1).get("category_id")));
        assertEquals(Arrays.asList("100.0", "150.0"), Arrays.asList(rows.get(0).get("single_amount"), rows.get(1).get("single_amount")));
        assertEquals("Success", rows.get(1).get("payment_status"));
        assertEquals(rows.get(0).get("transaction_id"), rows.get(1).get("transaction_id"));
        assertEquals("1", rows.get(0).get("payment_month"));
        assertFalse(shows(home, "User Cancel The Transaction"));
    }
}
