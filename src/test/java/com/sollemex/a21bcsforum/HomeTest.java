/*
 * Drives HomeActivity under Robolectric against the test server. Each test stores a member id,
 * launches the screen, switches tabs, and waits for the server's answers before checking
 * fragments, list rows, card colours and toasts. Payments are seeded through pay(), which calls
 * the app's own Api synchronously, so the rows exist before the screen asks for them. Some tests
 * rebuild a fragment's view or stop the server, to check that reloads and late answers leave each
 * list right.
 */
package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowToast;

/** The home screen's tabs and menu, and the history and summary of the member's payments. */
public class HomeTest extends AppTest {

    private HomeActivity openHome() {
        // The screens' requests use the stored "mid"; 1 is the member that pay() records payments
        // for.
        SharedPref.write("mid", "1");
        return launch(HomeActivity.class);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void selectTab(HomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        // Tab selection commits the fragment asynchronously, so the looper must run before shown()
        // sees the new fragment.
        idle();
    }

    @Test
    public void homeReachesEveryScreen() {
        HomeActivity home = openHome();
        // No tab has been tapped yet: adding the first tab selected it, which put pay now in
        // place.
        assertTrue(shown(home) instanceof PayNowFragmentTest);
        selectTab(home, 1);
        assertTrue(shown(home) instanceof TransactionHistoryFragment);
        selectTab(home, 2);
        assertTrue(shown(home) instanceof TransactionsSummeryFragment);
        // Menu item 1 is the profile action, which should start UpdateUserActivity.
        shadowOf(home).clickMenuItem(1);
        assertEquals(UpdateUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Takes the shown screen's view down and builds it again, as coming back from the back stack does. */
    private static View reopen(HomeActivity home) {
        Fragment fragment = shown(home);
        // commitNow runs each step at once, so the view is destroyed and rebuilt before getView is
        // read.
        home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void reopenedScreensShowEachRowOnce() throws Exception {
        // Three paid packages, in categories 1, 2 and 3, give three history rows and three summary
        // rows.
        pay("Success", "1", "T1", "200.0", "2", "T1", "1000.0", "3", "T2", "500.0");
        HomeActivity home = openHome();
        waitFor("the categories", () -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        View payNow = reopen(home);
        waitFor("the categories again", () -> payNow.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The counts must match a first load, so a second load of the pay-now screen adds no
        // duplicate entries.
        assertEquals(4, ((Spinner) payNow.findViewById(R.id.spnPaymentType)).getCount());
        payNow.findViewById(R.id.multiselectSpinner).performClick();
        assertEquals(12, ((AlertDialog) latestDialog()).getListView().getCount());

        // Each entry holds a tab position, its list's id and its progress bar's id.
        for (int[] screen : new int[][]{{1, R.id.recytranHistory, R.id.progressBar}, {2, R.id.recyTranSummery, R.id.progressBar3}}) {
            selectTab(home, screen[0]);
            waitFor("the list", () -> ((RecyclerView) home.findViewById(screen[1])).getAdapter().getItemCount() == 3);
            View view = reopen(home);
            waitFor("the list again", () -> view.findViewById(screen[2]).getVisibility() == View.GONE);
            assertEquals(3, ((RecyclerView) view.findViewById(screen[1])).getAdapter().getItemCount());
        }
    }

    @Test
    public void payNowAsksForACategoryUntilTheyArrive() {
        // Taps add package inside a block synchronized on the server, and expects the screen to
        // ask for a payment type.
        synchronized (server) {
            HomeActivity home = openHome();
            home.findViewById(R.id.btnAddPackage).performClick();
            waitFor("the message", () -> shows(home, "Select Payment Type"));
        }
    }

    @Test
    public void answersAfterLeavingAScreenAreDropped() throws Exception {
        HomeActivity home;
        synchronized (server) {
            home = openHome();
            selectTab(home, 1);
        }
        waitFor("the history", () -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        settle();

        // With the server stopped, three quick tab switches leave the requests of discarded
        // fragments to fail; the test passes when nothing breaks and pay now is shown.
        server.stop();
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        settle();
        assertTrue(shown(home) instanceof PayNowFragmentTest);
    }

    @Test
    public void serverErrorsEndTheSpinners() {
        // With "mid" set to 99, both requests end in errors: each screen must hide its progress
        // bar and show one toast, two in all.
        SharedPref.write("mid", "99");
        HomeActivity home = launch(HomeActivity.class);
        selectTab(home, 1);
        waitFor("the history's error", () -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        selectTab(home, 2);
        waitFor("the summary's error", () -> home.findViewById(R.id.progressBar3).getVisibility() == View.GONE);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    /** Saves payments for member 1 through the app's own Api: category id, transaction id, amount each. */
    private static void pay(String status, String... rows) throws Exception {
        // Rows come in threes: category id, transaction id, amount. For example,
        // ("1","T1","200.0") adds one category_id[], transaction_id[], single_amount[] and
        // payment_details[] part, so rows must come in whole threes.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("member_id", "1").addFormDataPart("payment_status", status);
        for (int i = 0; i < rows.length; i += 3) {
            form.addFormDataPart("category_id[]", rows[i]).addFormDataPart("transaction_id[]", rows[i + 1])
                    .addFormDataPart("single_amount[]", rows[i + 2]).addFormDataPart("payment_details[]", "paid");
        }
        // execute runs on the test thread and blocks until the server answers; the save must
        // report "success".
        assertEquals("success", RetrofitClient.getInstance().getApi().createTransactionSaveResponse(form.build()).execute().body().getStatus());
    }

    private RecyclerView listOf(HomeActivity home, int tab, int list) {
        selectTab(home, tab);
        RecyclerView recycler = home.findViewById(list);
        // Waits for three laid-out children rather than the adapter's count, so getChildAt below
        // finds each row.
        waitFor("the list", () -> recycler.getChildCount() == 3);
        return recycler;
    }

    private void assertCard(View row, int color, String... texts) {
        assertEquals(app.getColor(color), cardColor(row));
        // texts lists only visible TextViews, in layout order.
        assertEquals(Arrays.asList(texts), texts(row));
    }

    @Test
    public void historyListsPaidPackagesColouredByType() throws Exception {
        pay("Success", "1", "T1", "200.0", "2", "T1", "1000.0", "3", "T2", "500.0");
        // A payment with status "Fail" must not appear; only the three successful packages do.
        pay("Fail", "4", "T3", "150.0");
        RecyclerView history = listOf(openHome(), 1, R.id.recytranHistory);
        assertCard(history.getChildAt(0), R.color.monthly, "Monthly", "Tans ID: T1", "-200.0 TK");
        assertCard(history.getChildAt(1), R.color.yearly, "Yearly", "Tans ID: T1", "-1000.0 TK");
        assertCard(history.getChildAt(2), R.color.picnic, "Picnic", "Tans ID: T2", "-500.0 TK");
    }

    @Test
    public void summaryTotalsEachCategory() throws Exception {
        pay("Success", "1", "T1", "200.0", "2", "T1", "1000.0");
        // Monthly is paid twice, 200.0 and 100.0, so its card must read 2 Times and -300.0 TK.
        // Category 4 must show as Donation in the picnic colour.
        pay("Success", "1", "T2", "100.0", "4", "T2", "150.0");
        RecyclerView summary = listOf(openHome(), 2, R.id.recyTranSummery);
        assertCard(summary.getChildAt(0), R.color.monthly, "Monthly", "2 Times", "-300.0 TK");
        assertCard(summary.getChildAt(1), R.color.yearly, "Yearly", "1 Times", "-1000.0 TK");
        assertCard(summary.getChildAt(2), R.color.picnic, "Donation", "1 Times", "-150.0 TK");
    }
}
