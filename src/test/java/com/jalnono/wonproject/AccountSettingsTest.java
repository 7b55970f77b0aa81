/*
 * Drives the account settings screens and the notification service under Robolectric as a user
 * would, against the StubServer that AppHarness starts. Each update test registers a fresh member
 * over HTTP, logs in through LoginActivity, opens the screen from the Account Settings module,
 * edits a field and saves. It then checks the confirmation alert, the local DatabaseHelper copy
 * and the server's apilogin reply. Usernames differ per test because server state lasts for the
 * whole class. The helpers at the end share the save-and-confirm and error-checking steps.
 */
package com.jalnono.wonproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.side_navigations.account_settings.UpdateBTCWalletAddressActivity;
import com.jalnono.wonproject.side_navigations.account_settings.UpdatePasswordActivity;
import com.jalnono.wonproject.side_navigations.account_settings.UpdateProfileActivity;
import com.jalnono.wonproject.side_navigations.account_settings.UpdateWonWalletAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import dmax.dialog.SpotsDialog;

/** Account settings (update profile, password, BTC and WON wallet addresses) and the notification service. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AppHarness {

    @Test
    public void accountSettingsButtonsStartTheFourUpdateScreens() {
        // root is expected to exist on the server from the start; the other tests register their
        // own members under it.
        loggedIn("root", "root1234");
        MainActivity main = openModule("Account Settings");
        int[] buttons = {R.id.btn_update_profile, R.id.btn_update_password, R.id.btn_update_btc_wallet_address, R.id.btn_update_won_wallet_address};
        Class<?>[] screens = {UpdateProfileActivity.class, UpdatePasswordActivity.class, UpdateBTCWalletAddressActivity.class, UpdateWonWalletAddressActivity.class};
        // Each click starts one intent and getNextStartedActivity consumes it, so buttons and
        // screens are checked pairwise in order.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void updateProfileIsPrefilledSentAndStored() throws IOException {
        register("profuser", "root", "left");
        loggedIn("profuser", "pw123456");
        UpdateProfileActivity a = openSettings(R.id.btn_update_profile, UpdateProfileActivity.class);
        // The email is the username plus @example.com, as register builds it, so this shows the
        // form is prefilled from the logged-in member.
        assertEquals("profuser@example.com", text(a, R.id.et_email));
        assertEquals("Test", text(a, R.id.et_first_name));
        type(a, R.id.et_first_name, "Renamed");
        save(a);
        assertEquals("Your profile was updated.", alertMessage());
        Cursor c = new DatabaseHelper(a).getFullname();
        c.moveToNext();
        // The local full name is first and last name joined by a space: Renamed plus Member.
        assertEquals("Renamed Member", c.getString(0));
        // A fresh apilogin shows the server stored the new first name, not only the local
        // database.
        assertTrue(post("apilogin", "username", "profuser", "password", "pw123456").toString().contains("\"firstname\":\"Renamed\""));
    }

    @Test
    public void updatePasswordChecksOldOneAndNewOneLogsIn() throws IOException {
        register("pwuser", "root", "left");
        loggedIn("pwuser", "pw123456");
        UpdatePasswordActivity a = openSettings(R.id.btn_update_password, UpdatePasswordActivity.class);
        // With a wrong old password the save ends with the latest dialog closed and no alert left
        // showing. The same screen is then retried with only the old password retyped.
        type(a, R.id.et_old_password, "wrong");
        type(a, R.id.et_new_password, "newpass1");
        type(a, R.id.et_confirm_password, "newpass1");
        save(a);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(alert());
        type(a, R.id.et_old_password, "pw123456");
        save(a);
        assertEquals("Your password was updated.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming the success alert closes the screen.
        assertTrue(a.isFinishing());
        new DatabaseHelper(a).doDBRefresh();
        // Logging in with newpass1 shows the server now accepts the new password.
        loggedIn("pwuser", "newpass1");
    }

    @Test
    public void updateBtcWalletAddressIsSavedAndStored() throws IOException {
        register("btcuser", "root", "left");
        loggedIn("btcuser", "pw123456");
        UpdateBTCWalletAddressActivity a = openSettings(R.id.btn_update_btc_wallet_address, UpdateBTCWalletAddressActivity.class);
        // A newly registered member has no BTC address, so the field starts empty.
        assertEquals("", text(a, R.id.et_btc_wallet_address));
        type(a, R.id.et_btc_wallet_address, "1BtcAddr");
        save(a);
        assertEquals("Your BTC wallet address was updated.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // Read after the alert is confirmed, and checked both locally and in the server's apilogin
        // reply.
        assertEquals("1BtcAddr", new DatabaseHelper(a).getBTCWalletAddress());
        assertTrue(post("apilogin", "username", "btcuser", "password", "pw123456").toString().contains("\"btc_wallet_address\":\"1BtcAddr\""));
    }

    @Test
    public void updateWonWalletAddressIsSavedAndStored() throws IOException {
        register("wonuser", "root", "left");
        loggedIn("wonuser", "pw123456");
        UpdateWonWalletAddressActivity a = openSettings(R.id.btn_update_won_wallet_address, UpdateWonWalletAddressActivity.class);
        type(a, R.id.et_won_wallet_address, "WONaddr1");
        save(a);
        assertEquals("Your WON wallet address was updated.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("WONaddr1", new DatabaseHelper(a).getWonWalletAddress());
        assertTrue(post("apilogin", "username", "wonuser", "password", "pw123456").toString().contains("\"won_wallet_address\":\"WONaddr1\""));
    }

    @Test
    public void walletAddressFieldsAreCheckedAsTyped() {
        loggedIn("root", "root1234");
        // Both wallet screens are built directly, without the module, because the error is
        // expected to appear and clear while typing, with no save.
        checkedAsTyped(Robolectric.buildActivity(UpdateBTCWalletAddressActivity.class).setup().get(), R.id.et_btc_wallet_address, R.id.til_btc_wallet_address);
        checkedAsTyped(Robolectric.buildActivity(UpdateWonWalletAddressActivity.class).setup().get(), R.id.et_won_wallet_address, R.id.til_won_wallet_address);
    }

    @Test
    public void emptyRequiredFieldShowsItsErrorAndSendsNothing() {
        loggedIn("root", "root1234");
        // One required field per screen is left empty, and the expected message is that screen's
        // string resource.
        emptyNotSent(Robolectric.buildActivity(UpdateProfileActivity.class).setup().get(), R.id.et_last_name, R.id.til_last_name, R.string.err_msg_last_name);
        emptyNotSent(Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get(), R.id.et_old_password, R.id.til_old_password, R.string.err_msg_old_password);
        emptyNotSent(Robolectric.buildActivity(UpdateBTCWalletAddressActivity.class).setup().get(), R.id.et_btc_wallet_address, R.id.til_btc_wallet_address, R.string.err_msg_btc_wallet_address);
        emptyNotSent(Robolectric.buildActivity(UpdateWonWalletAddressActivity.class).setup().get(), R.id.et_won_wallet_address, R.id.til_won_wallet_address, R.string.err_msg_won_wallet_address);
    }

    @Test
    public void notificationServicePostsEachUnreadNotificationOnceAndRefreshesProfile() throws IOException {
        // The sponsor is registered first so that a later member placed under it yields the New
        // downline notification checked below.
        register("notifsponsor", "root", "left");
        loggedIn("notifsponsor", "pw123456");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity only records the service start; the intent is kept so the
        // service can be built from it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        register("notifkid", "notifsponsor", "left");
        DatabaseHelper db = new DatabaseHelper(app);
        int id = db.getUserID();
        // The local profile and e-wallet are made stale so the poll's refresh can be seen
        // overwriting them with Test Member and 0.0.
        db.updateProfile(id, "notifsponsor", "Stale", "", "Name", "Stale Name", "", "", "");
        db.updateEWallet(id, 123.0);

        // Only requests logged from here on are counted, which leaves out those from registration
        // and login.
        int sent = server.log().size();
        // Started twice, as a second MainActivity does: still one poll every five seconds.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Creating the service registers the channel before any poll runs.
        assertNotNull(nm.getNotificationChannel("WON NOTIFICATIONS"));
        // Advancing the main looper five seconds fires the first poll; waitFor then idles until
        // its HTTP reply is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> shadowOf(nm).size() == 1);
        assertEquals("New downline", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        assertEquals("Test Member", fullName(db));
        // A new member's server e-wallet is zero, so 123.0 turning into 0.0 proves the profile
        // refresh ran.
        assertEquals(0.0, eWallet(db), 0);

        // The service marks the notification read on the server. Waiting for that request before
        // the next poll is what keeps the notification from being posted twice.
        waitFor(() -> server.log().stream().anyMatch(l -> l.contains("task=read_notification")));
        // Made stale again so the second poll shows up even though it posts nothing new.
        db.updateEWallet(id, 123.0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> eWallet(db) == 0.0);
        assertEquals(1, shadowOf(nm).size());
        // Exactly two get_live_notifications requests after ten seconds shows the double start did
        // not create a second polling loop.
        assertEquals(2, server.log().subList(sent, server.log().size()).stream().filter(l -> l.contains("task=get_live_notifications")).count());
        service.destroy();
    }

    // ---- helpers ----

    /** Opens Account Settings, taps the button and builds the screen it starts. */
    private static <T extends Activity> T openSettings(int button, Class<T> screen) {
        MainActivity main = openModule("Account Settings");
        main.findViewById(button).performClick();
        // The started intent is passed to buildActivity, so the screen gets the same extras it
        // would in the app.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps Save and confirms. */
    private static void save(Activity a) {
        // Save is a menu item and asks for confirmation in an alert before anything is sent, hence
        // the press.
        shadowOf(a).clickMenuItem(R.id.item_save);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static void checkedAsTyped(Activity a, int field, int layout) {
        // Typing x and then clearing it moves the field from non-empty to empty, which raises the
        // error; typing y clears it again.
        type(a, field, "x");
        type(a, field, "");
        assertNotNull(((TextInputLayout) a.findViewById(layout)).getError());
        type(a, field, "y");
        assertNull(((TextInputLayout) a.findViewById(layout)).getError());
    }

    private static void emptyNotSent(Activity a, int field, int layout, int error) {
        type(a, field, "");
        ((TextInputLayout) a.findViewById(layout)).setError(null);
        save(a);
        assertEquals(a.getString(error), String.valueOf(((TextInputLayout) a.findViewById(layout)).getError()));
        // SpotsDialog is the loading dialog, so its absence means no request went out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
    }

    private static String fullName(DatabaseHelper db) {
        // The full name is the first column of the cursor's first row; moveToNext steps onto that
        // row.
        Cursor c = db.getFullname();
        c.moveToNext();
        return c.getString(0);
    }

    private static double eWallet(DatabaseHelper db) {
        Cursor c = db.getEWallet();
        c.moveToNext();
        return c.getDouble(0);
    }
}
