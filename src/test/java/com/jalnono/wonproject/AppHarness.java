/*
 * Base class for the Robolectric tests. It owns one StubServer per test class and a looper-idling
 * wait that lets Volley replies arrive. Its shortcuts act either through the UI (log in, open a
 * module, read or press alerts) or straight over HTTP (register, wallets, buying WON, reading OTPs
 * from the server log). UI helpers idle the main looper after acting, because Robolectric runs
 * posted work only then. The won.server system property links app and server: it is set before the
 * first test, read by the app and reused for direct posts.
 */
package com.jalnono.wonproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import wonstub.StubServer;

/**
 * Test harness: starts the stand-in server on 127.0.0.1 with fresh state for each test class,
 * points the app's one server setting at it, and waits for Volley's replies by idling the main
 * looper.
 */
public abstract class AppHarness {
    /**
     * Shared by all tests in the class; subclasses read its request log.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Endpoints reads the setting once, so the port is chosen once for the whole run.
        String setting = System.getProperty("won.server");
        if (setting == null) {
            // Binding port 0 asks the OS for a free port, which is read and released before the
            // server binds it.
            try (ServerSocket socket = new ServerSocket(0)) {
                setting = "http://127.0.0.1:" + socket.getLocalPort();
            }
            // Kept as a system property so later test classes in the same run reuse the port the
            // app already read.
            System.setProperty("won.server", setting);
        }
        // The port is everything after the last colon, so a setting ending in :40123 yields 40123.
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
        // The click only queues the login request; its reply is delivered while the main looper is
        // idled.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in and waits until the user is stored. */
    protected static void loggedIn(String username, String password) {
        LoginActivity login = logIn(username, password);
        // LoginActivity finishes once the user is stored, so isFinishing is the signal; a failed
        // login makes waitFor time out after 10 s.
        waitFor(login::isFinishing);
    }

    /**
     * Opens MainActivity's Account tab and taps the side-navigation entry with this description,
     * as a person would; returns the activity, showing the entry's module.
     */
    protected static MainActivity openModule(String description) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Account tab holds the side-navigation list; idling lets the tab switch finish before
        // the list is looked up.
        main.findViewById(R.id.navigation_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.iv_account_list);
        // Waiting for more than one item lets the list fill before it is scanned.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and laid out by
            // idling before it is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_account_name);
            // contentEquals compares against the CharSequence the TextView holds without
            // converting it first.
            if (description.contentEquals(name.getText())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        // No row's name matched, which fails the test.
        throw new AssertionError("no entry " + description);
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Uses a wall-clock deadline and real sleeps, so Volley's background threads can progress
        // between idles.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked only while the condition is false, so a condition that already holds never
            // fails; a false one fails after about 10 s.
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
        // Scanning newest first returns the latest dialog that is both an AlertDialog and still
        // showing, skipping dismissed ones and other dialog types.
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
        // android.R.id.message is the AlertDialog's built-in message view.
        return String.valueOf(((TextView) alert().findViewById(android.R.id.message)).getText());
    }

    /** Presses the button (AlertDialog.BUTTON_POSITIVE, …) of the newest alert dialog. */
    protected static void press(int button) {
        waitFor(() -> alert() != null);
        alert().getButton(button).performClick();
        // Idling runs the button's listener and whatever it posts, such as finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The module fragment MainActivity's nav host shows. */
    protected static Fragment shown(Activity a) {
        // The module is the child fragment that the nav host fragment's own manager holds under
        // the same id.
        Fragment host = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    protected static void type(Activity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    protected static String text(Activity a, int view) {
        return String.valueOf(((TextView) a.findViewById(view)).getText());
    }

    /** Set-up by HTTP, not a job under test: a form POST to the stand-in server; returns its reply. */
    protected static JsonObject post(String api, String... form) {
        try {
            // The URL is the setting plus /system/ plus the API name.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("won.server") + "/system/" + api).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                // form holds name and value pairs. register's 20 arguments become 10 fields joined
                // by &, each value URL-encoded in UTF-8.
                body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The whole reply is read and parsed as one JSON object; a reply that is not an object
            // throws.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Rethrown unchecked, so a failed set-up request fails the test at once.
            throw new RuntimeException(e);
        }
    }

    /** Registers a member "Test Member" with password pw123456 by HTTP; returns the reply's data. */
    protected static JsonObject register(String username, String sponsor, String position) {
        return post("apiregister", "task", "register", "sponsor", sponsor, "position", position, "firstname", "Test",
                "lastname", "Member", "username", username, "email", username + "@example.com", "password", "pw123456",
                "confirm_password", "pw123456", "contact_number", "09171234567").getAsJsonObject("data");
    }

    /** Gives the user a WON wallet by HTTP and returns its address. */
    protected static String wallet(String userId) {
        StringBuilder phrase = new StringBuilder();
        // The mnemonic is the words field of each item in the words array, joined by single
        // spaces.
        post("apiwallet", "task", "get_mnemonic_phrase").getAsJsonObject("data").getAsJsonArray("words")
                .forEach(w -> phrase.append(phrase.length() > 0 ? " " : "").append(w.getAsJsonObject().get("words").getAsString()));
        post("apiwallet", "task", "create_wallet", "user_id", userId, "mnemonic_phrase", phrase.toString(), "label", "main",
                "password", "w", "confirm_password", "w");
        // The address is read back from the won_wallet field of the transfer history reply.
        return post("apitransferwon", "task", "get_transfer_history", "user_id", userId).getAsJsonObject("data").get("won_wallet").getAsString();
    }

    /** Root buys WON for this many dollars by HTTP. */
    protected static void buyWon(String usd) {
        // User id 1 is root; buy_won needs the session id that load_buywon returns.
        String session = post("apibuywon", "task", "load_buywon", "user_id", "1").getAsJsonObject("data").get("trans_session_id").getAsString();
        post("apibuywon", "task", "buy_won", "user_id", "1", "trans_session_id", session, "amount", usd);
    }

    /** The newest OTP the stand-in server logged for the user. */
    protected static String otp(String username) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            // Matches lines of the form OTP for <username>: and returns the text after the last
            // space; going newest first makes the latest OTP win when several were sent.
            if (log.get(i).startsWith("OTP for " + username + ": ")) return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
        }
        throw new AssertionError("no OTP");
    }
}
