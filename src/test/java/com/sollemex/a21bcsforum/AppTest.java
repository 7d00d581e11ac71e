package com.sollemex.a21bcsforum;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.util.SharedPref;

import forumserver.ForumServer;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the forum server replacement from stubs/, reset to its
 * seed before each test, with nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String ACTIVE_PHONE = "+8801711000001";
    static final String INACTIVE_PHONE = "+8801711000002";
    static ForumServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    Application app;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // A fixed port, so that a test may stop the server and the next one start it again there.
            try (ServerSocket free = new ServerSocket(0)) {
                server = new ForumServer(free.getLocalPort(), Paths.get("stubs/server/seed.json"));
            }
            server.start();
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        if (!server.isAlive()) {
            server.start();
        }
        server.reset();
        AccountKit.logOut();
        app = RuntimeEnvironment.getApplication();
        SharedPref.init(app);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Pauses the activity, runs what happens meanwhile, and resumes it, as leaving for another screen does. */
    void leaveAndReturn(Activity activity, Runnable meanwhile) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause();
                meanwhile.run();
                controller.resume();
            }
        }
        idle();
    }

    <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in through the sign-in stand-in's login screen, as a user types it. */
    void signIn(String phone, LoginType type) {
        Intent intent = new Intent(app, AccountKitActivity.class).putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                new AccountKitConfiguration.AccountKitConfigurationBuilder(type, AccountKitActivity.ResponseType.TOKEN).build());
        loginThrough(launch(AccountKitActivity.class, intent), phone);
    }

    Intent loginThrough(AccountKitActivity login, String phone) {
        View root = login.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("phone")).setText(phone);
        root.findViewWithTag("login").performClick();
        return shadowOf(login).getResultIntent();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the main looper and the server answer until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * Lets the snackbar on screen time out, so that the next one shows at once. The snackbar library
     * keeps a queued snackbar only weakly, and the garbage collector may take it before its turn.
     */
    static void letSnackbarsGo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets the main looper and the server answer for 300 ms, whatever comes. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The texts of the visible TextViews under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    static int cardColor(View row) {
        return ((CardView) row.findViewById(R.id.cardCircleImage)).getCardBackgroundColor().getDefaultColor();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        Dialog dialog = latestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }
}
