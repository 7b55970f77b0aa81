package com.jalnono.wonproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import wonstub.StubServer;

/**
 * Test harness: starts the stand-in server on 127.0.0.1 with fresh state for each test class,
 * points the app's one server setting at it, and waits for Volley's replies by idling the main
 * looper.
 */
public abstract class AppHarness {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Endpoints reads the setting once, so the port is chosen once for the whole run.
        String setting = System.getProperty("won.server");
        if (setting == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                setting = "http://127.0.0.1:" + socket.getLocalPort();
            }
            System.setProperty("won.server", setting);
        }
        server = StubServer.start(Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs what a test left queued, such as ButterKnife re-enabling clicks after a failed test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part: Robolectric does not create the manifest's providers. */
    protected static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Logs in through LoginActivity as a person would; the reply is still to be waited for. */
    protected static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputEditText) login.findViewById(R.id.edt_login_email)).setText(username);
        ((TextInputEditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in and waits until the user is stored. */
    protected static void loggedIn(String username, String password) {
        LoginActivity login = logIn(username, password);
        waitFor(login::isFinishing);
    }

    /**
     * Opens MainActivity's Account tab and taps the side-navigation entry with this description,
     * as a person would; returns the activity, showing the entry's module.
     */
    protected static MainActivity openModule(String description) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.iv_account_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_account_name);
            if (description.contentEquals(name.getText())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no entry " + description);
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The newest alert dialog on screen, or null. */
    protected static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Waits for an alert dialog and returns its message. */
    protected static String alertMessage() {
        waitFor(() -> alert() != null);
        return String.valueOf(((TextView) alert().findViewById(android.R.id.message)).getText());
    }

    /** Presses the button (AlertDialog.BUTTON_POSITIVE, …) of the newest alert dialog. */
    protected static void press(int button) {
        waitFor(() -> alert() != null);
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
