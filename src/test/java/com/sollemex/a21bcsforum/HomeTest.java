package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.fragment.PayNowFragmentTest;
import com.sollemex.a21bcsforum.fragment.history.TransactionHistoryFragment;
import com.sollemex.a21bcsforum.fragment.history.TransactionsSummeryFragment;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.util.Arrays;

import okhttp3.MultipartBody;

import org.junit.Test;

/** The home screen's tabs and menu, and the history and summary of the member's payments. */
public class HomeTest extends AppTest {

    private HomeActivity openHome() {
        SharedPref.write("mid", "1");
        return launch(HomeActivity.class);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void selectTab(HomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    @Test
    public void homeReachesEveryScreen() {
        HomeActivity home = openHome();
        assertTrue(shown(home) instanceof PayNowFragmentTest);
        selectTab(home, 1);
        assertTrue(shown(home) instanceof TransactionHistoryFragment);
        selectTab(home, 2);
        assertTrue(shown(home) instanceof TransactionsSummeryFragment);
        shadowOf(home).clickMenuItem(1);
        assertEquals(UpdateUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Saves payments for member 1 through the app's own Api: category id, transaction id, amount each. */
    private static void pay(String status, String... rows) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("member_id", "1").addFormDataPart("payment_status", status);
        for (int i = 0; i < rows.length; i += 3) {
            form.addFormDataPart("category_id[]", rows[i]).addFormDataPart("transaction_id[]", rows[i + 1])
                    .addFormDataPart("single_amount[]", rows[i + 2]).addFormDataPart("payment_details[]", "paid");
        }
        assertEquals("success", RetrofitClient.getInstance().getApi().createTransactionSaveResponse(form.build()).execute().body().getStatus());
    }

    private RecyclerView listOf(HomeActivity home, int tab, int list) {
        selectTab(home, tab);
        RecyclerView recycler = home.findViewById(list);
        waitFor("the list", () -> recycler.getChildCount() == 3);
        return recycler;
    }

    private void assertCard(View row, int color, String... texts) {
        assertEquals(app.getColor(color), cardColor(row));
        assertEquals(Arrays.asList(texts), texts(row));
    }

    @Test
    public void historyListsPaidPackagesColouredByType() throws Exception {
        pay("Success", "1", "T1", "200.0", "2", "T1", "1000.0", "3", "T2", "500.0");
        pay("Fail", "4", "T3", "150.0");
        RecyclerView history = listOf(openHome(), 1, R.id.recytranHistory);
        assertCard(history.getChildAt(0), R.color.monthly, "Monthly", "Tans ID: T1", "-200.0 TK");
        assertCard(history.getChildAt(1), R.color.yearly, "Yearly", "Tans ID: T1", "-1000.0 TK");
        assertCard(history.getChildAt(2), R.color.picnic, "Picnic", "Tans ID: T2", "-500.0 TK");
    }

    @Test
    public void summaryTotalsEachCategory() throws Exception {
        pay("Success", "1", "T1", "200.0", "2", "T1", "1000.0");
        pay("Success", "1", "T2", "100.0", "4", "T2", "150.0");
        RecyclerView summary = listOf(openHome(), 2, R.id.recyTranSummery);
        assertCard(summary.getChildAt(0), R.color.monthly, "Monthly", "2 Times", "-300.0 TK");
        assertCard(summary.getChildAt(1), R.color.yearly, "Yearly", "1 Times", "-1000.0 TK");
        assertCard(summary.getChildAt(2), R.color.picnic, "Donation", "1 Times", "-150.0 TK");
    }
}
