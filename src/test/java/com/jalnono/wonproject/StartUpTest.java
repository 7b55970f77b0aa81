/*
 * Drives the start-up flow through Robolectric: splash routing, log-in, sign-up with sponsor
 * lookup or QR scan, and wallet creation with mnemonic confirmation. Activities are built one at a
 * time, and the next one is started from the intent the previous one recorded, since screens are
 * not chained automatically here. Checks are made on screen text, TextInputLayout errors, the
 * local DatabaseHelper store and the server's request log. Long-running work is awaited with
 * waitFor or by advancing the looper clock, and that order of steps must be kept for the clicks
 * and dialogs to line up.
 */
package com.jalnono.wonproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.BarcodeScannerActivity;
import com.jalnono.wonproject.start_up_screens.ConfirmMnemonicActivity;
import com.jalnono.wonproject.start_up_screens.CreateWalletActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;
import com.jalnono.wonproject.start_up_screens.ShowQRActivity;
import com.jalnono.wonproject.start_up_screens.SignUpActivity;
import com.jalnono.wonproject.start_up_screens.SplashScreenActivity;
import com.android.volley.NetworkDispatcher;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start-up jobs: splash, log in, sign up, create wallet, confirm mnemonic. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppHarness {

    @Test
    public void splashWithNoUserOpensLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the main looper clock 3 seconds lets the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // A separate LoginActivity is built; logging in with empty fields must set the username
        // error on til_login_email.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.err_msg_username), String.valueOf(((TextInputLayout) login.findViewById(R.id.til_login_email)).getError()));
    }

    @Test
    public void loginWithSeededAccountReachesMain() {
        // The count of Volley network threads is taken first so the test can wait until those
        // started by this log-in have ended.
        long threads = volleyThreads();
        LoginActivity login = logIn("root", "root1234");
        // Log-in ends either by finishing the activity or by showing an alert; the next line
        // requires it to be the first.
        waitFor(() -> login.isFinishing() || alert() != null);
        assertNull(alert());
        waitFor(() -> volleyThreads() <= threads);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The username must have been stored in the local database.
        assertEquals("root", new DatabaseHelper(login).getUsername());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        LoginActivity login = logIn("root", "wrong");
        // Only a non-empty message is required, because the text comes from the server.
        assertFalse(alertMessage().isEmpty());
        assertFalse(new DatabaseHelper(RuntimeEnvironment.getApplication()).isAlreadyLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void splashWithStoredUserOpensMainAndWelcomes() {
        loggedIn("root", "root1234");
        // Earlier toasts are cleared so the latest toast can only come from this splash.
        ShadowToast.reset();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Welcome back Root Sponsor!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpLooksUpSponsorRegistersAndLogsIn() {
        SignUpActivity signUp = signUp();
        type(signUp, R.id.edt_register_sponsor_username, "root");
        // Submit stays disabled until the sponsor lookup returns, then the sponsor's name is
        // filled in.
        assertFalse(signUp.findViewById(R.id.btn_register_submit).isEnabled());
        waitFor(() -> signUp.findViewById(R.id.btn_register_submit).isEnabled());
        assertEquals("Root Sponsor", text(signUp, R.id.edt_register_sponsor_name));
        fill(signUp, "newbie", "newbie@example.com", "secret1", "secret1");
        assertEquals("Successfully created an account.", submit(signUp));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // With a typed sponsor, the server log must record a registration on root's right leg,
        // placed under root.
        assertTrue(server.log().stream().anyMatch(line -> line.matches("Registered newbie .* root, right leg, placed under root")));
        // The new account must accept its own credentials right away.
        loggedIn("newbie", "secret1");
        assertEquals("newbie", new DatabaseHelper(signUp).getUsername());
    }

    @Test
    public void signUpMistakesShowTheirMessageAndSendNothing() {
        SignUpActivity signUp = signUp();
        // The log size is kept so only requests made after this point are checked.
        int sent = server.log().size();
        type(signUp, R.id.edt_register_sponsor_username, "root");
        type(signUp, R.id.edt_register_sponsor_username, "nobody"); // root's late reply must not count
        waitFor(() -> signUp.findViewById(R.id.btn_register_submit).isEnabled());
        // Mismatched passwords still lead to the generic message, with the detail shown on the
        // password field.
        fill(signUp, "mistaken", "mistaken@example.com", "secret1", "secret2");
        assertEquals("Please answer all fields.", submit(signUp));
        assertEquals(signUp.getString(R.string.err_msg_confirm_password), String.valueOf(((TextInputLayout) signUp.findViewById(R.id.til_register_password)).getError()));
        press(AlertDialog.BUTTON_POSITIVE);
        // A malformed email is reported the same way, with the detail on the email field.
        fill(signUp, "mistaken", "not-an-email", "secret1", "secret1");
        assertEquals("Please answer all fields.", submit(signUp));
        assertEquals(signUp.getString(R.string.err_msg_valid_email), String.valueOf(((TextInputLayout) signUp.findViewById(R.id.til_register_email)).getError()));
        press(AlertDialog.BUTTON_POSITIVE);
        // With valid fields, the unknown sponsor "nobody" must be rejected, which shows root's
        // earlier lookup was not used.
        fill(signUp, "mistaken", "mistaken@example.com", "secret1", "secret1");
        assertEquals("Please provide an existing sponsor username.", submit(signUp));
        // None of the three attempts may have sent a register request.
        assertFalse(server.log().subList(sent, server.log().size()).stream().anyMatch(line -> line.contains("task=register")));
    }

    @Test
    public void scannedSponsorQrGivesSponsorAndPosition() {
        SignUpActivity signUp = signUp();
        signUp.findViewById(R.id.btn_scan_qr).performClick();
        Intent scan = shadowOf(signUp).getNextStartedActivity();
        // The scan is started with task get_sponsor, which decides how the scanner reads codes.
        assertEquals("get_sponsor", scan.getStringExtra("task"));
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        Barcode barcode = new Barcode();
        barcode.displayValue = "root";
        // A bare username is not accepted, so the scanner stays open.
        scanner.onScanned(barcode);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isFinishing());
        // A link of MAIN_URL plus sponsor and leg is accepted and finishes the scanner with a
        // result.
        barcode.displayValue = Endpoints.MAIN_URL + "root/left";
        scanner.onScanned(barcode);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // The result is passed back by hand; the sponsor field must get "root", and the
        // registration must go on the left leg.
        shadowOf(signUp).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("root", text(signUp, R.id.edt_register_sponsor_username));
        waitFor(() -> !text(signUp, R.id.edt_register_sponsor_name).isEmpty());
        fill(signUp, "lefty", "lefty@example.com", "secret1", "secret1");
        assertEquals("Successfully created an account.", submit(signUp));
        assertTrue(server.log().stream().anyMatch(line -> line.matches("Registered lefty .* root, left leg, placed under root")));
    }

    @Test
    public void createWalletShowsCopiesRefreshesAndShowsQr() {
        CreateWalletActivity create = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        waitFor(() -> !text(create, R.id.tv_mnemonic_phrase).isEmpty());
        String phrase = text(create, R.id.tv_mnemonic_phrase);
        // A phrase must be ten space-separated words.
        assertEquals(10, phrase.split(" ").length);
        create.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) create.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phrase, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // The refresh menu item must replace the phrase with a new ten-word one.
        shadowOf(create).clickMenuItem(R.id.item_refresh);
        waitFor(() -> !text(create, R.id.tv_mnemonic_phrase).equals(phrase));
        String refreshed = text(create, R.id.tv_mnemonic_phrase);
        assertEquals(10, refreshed.split(" ").length);
        create.findViewById(R.id.btn_show_qr).performClick();
        Intent show = shadowOf(create).getNextStartedActivity();
        // The QR screen gets the refreshed phrase in its mnemonic_phrase extra.
        assertEquals(refreshed, show.getStringExtra("mnemonic_phrase"));
        ShowQRActivity qr = Robolectric.buildActivity(ShowQRActivity.class, show).setup().get();
        // The QR bitmap must be 250 pixels wide.
        assertEquals(250, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void confirmMnemonicInOrderCreatesWalletOutOfOrderDoesNot() {
        loggedIn("root", "root1234");
        CreateWalletActivity create = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        waitFor(() -> !text(create, R.id.tv_mnemonic_phrase).isEmpty());
        String[] words = text(create, R.id.tv_mnemonic_phrase).split(" ");
        create.findViewById(R.id.btn_continue).performClick();
        ConfirmMnemonicActivity confirm = Robolectric.buildActivity(ConfirmMnemonicActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        // Ticking the words in reverse order must give the mismatch message.
        for (int i = words.length - 1; i >= 0; i--) tick(confirm, words[i]);
        confirm.findViewById(R.id.btn_done).performClick();
        assertEquals("Mnemonic phrase doesn't match.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        for (String word : words) tick(confirm, word);
        for (String word : words) tick(confirm, word);
        type(confirm, R.id.edt_create_wallet_label, "Savings");
        type(confirm, R.id.edt_create_wallet_password, "wallet1");
        type(confirm, R.id.edt_create_wallet_confirm_password, "wallet1");
        confirm.findViewById(R.id.btn_done).performClick();
        // Creating the wallet is awaited until an alert titled "Done" appears.
        waitFor(() -> alert() != null && "Done".contentEquals(((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        loggedIn("root", "root1234");
        // The wallet address stored locally must start with "WON".
        assertTrue(new DatabaseHelper(confirm).getWonWalletAddress().startsWith("WON"));
    }

    /** Volley network threads still running. */
    private static long volleyThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static SignUpActivity signUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link starts SignUpActivity, which is built from that recorded intent.
        login.findViewById(R.id.tv_register).performClick();
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Fills the form (sponsor aside) and ticks the terms. */
    private static void fill(SignUpActivity s, String username, String email, String password, String confirm) {
        // Names and phone number are fixed values; only username, email and passwords vary between
        // calls.
        type(s, R.id.edt_register_first_name, "Nina");
        type(s, R.id.edt_register_last_name, "Cruz");
        type(s, R.id.edt_register_username, username);
        type(s, R.id.edt_register_password, password);
        type(s, R.id.edt_register_confirm_password, confirm);
        type(s, R.id.edt_register_phone_number, "09171234567");
        type(s, R.id.edt_register_email, email);
        ((CheckBox) s.findViewById(R.id.cb_register_terms)).setChecked(true);
    }

    /** Taps submit, answers YES and returns the message then shown. */
    private static String submit(SignUpActivity s) {
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.btn_register_submit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Waits until the shown alert is no longer titled "Confirm", because the result may arrive
        // only after a network reply.
        waitFor(() -> alert() != null && !"Confirm".contentEquals(((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        return alertMessage();
    }

    private static void tick(ConfirmMnemonicActivity confirm, String word) {
        ViewGroup list = confirm.findViewById(R.id.ll_mnemonic_phrase);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every child whose trimmed text equals the word, so a word that appears twice
            // taps both entries.
            if (((TextView) list.getChildAt(i)).getText().toString().trim().equals(word)) list.getChildAt(i).performClick();
        }
    }
}
