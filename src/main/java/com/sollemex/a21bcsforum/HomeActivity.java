/*
 * Hosts the member's home screen: a tab strip whose selection swaps one of three fragments into a
 * single container, and an action-bar item that opens the profile editor. The tab listener is
 * registered before the tabs are added, so adding the first tab to the empty strip selects it and
 * puts the pay-now fragment in place on launch. Adding the tabs first would leave the container
 * empty. Each selection builds a fresh fragment and replaces whatever the container held.
 */
package com.sollemex.a21bcsforum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sollemex.a21bcsforum.fragment.PayNowFragmentTest;
import com.sollemex.a21bcsforum.fragment.history.TransactionHistoryFragment;
import com.sollemex.a21bcsforum.fragment.history.TransactionsSummeryFragment;
import com.sollemex.a21bcsforum.util.SharedPref;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The signed-in member's home: pay now, transaction history and transaction summary as tabs over
 * one container, and the profile editor from the action bar.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Item id of the profile action; onOptionsItemSelected matches on it, and tests click menu
     * item 1.
     */
    private static final int UPDATE_PROFILE = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the activity's inflated text views get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set up here, before any tab fragment is created, because SharedPref has no preferences
        // until init runs.
        SharedPref.init(this);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab keeps its fragment, so an open screen is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.addTab(tabs.newTab().setText("Pay Now"));
        tabs.addTab(tabs.newTab().setText("History"));
        tabs.addTab(tabs.newTab().setText("Summary"));
    }

    private void showTab(int position) {
        // Position 0 gives pay now, 1 gives history, and anything else gives the summary; for
        // example, position 2 gives TransactionsSummeryFragment.
        Fragment fragment = position == 0 ? new PayNowFragmentTest()
                : position == 1 ? new TransactionHistoryFragment()
                : new TransactionsSummeryFragment();
        // commit is asynchronous: the new fragment appears only once the main looper runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, UPDATE_PROFILE, Menu.NONE, "Update Profile").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == UPDATE_PROFILE) {
            startActivity(new Intent(this, UpdateUserActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
