/*
 * Checks the main screen end to end with Robolectric: tab switching, the add menu item, merchant
 * and receive QR codes decoded back with ZXing, the Account list offline, logout, the dark theme
 * switch, and the dashboard with and without a wallet. Most tests log in as root. The dashboard
 * tests first shape the server's data over HTTP through AppHarness helpers, then compare what the
 * UI shows with the server's own replies. Private helpers tap and idle, read view text and decode
 * the shown QR bitmap.
 */
package com.jalnono.wonproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.side_navigations.about.AboutFragment;
import com.jalnono.wonproject.side_navigations.account.AccountFragment;
import com.jalnono.wonproject.side_navigations.account_settings.GenerateQRActivity;
import com.jalnono.wonproject.side_navigations.merchants.MerchantsFragment;
import com.jalnono.wonproject.side_navigations.transfer_won.TransferWonFragment;
import com.jalnono.wonproject.side_navigations.wallet.TokensFragment;
import com.jalnono.wonproject.side_navigations.wallet.WalletDetailsActivity;
import com.jalnono.wonproject.side_navigations.wallet.WalletFragment;
import com.jalnono.wonproject.start_up_screens.CreateWalletActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;

/** Main screen jobs: bottom navigation, wallet and tokens, merchants, account, theme, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHarness {

    @Test
    public void bottomNavigationShowsEachTab() {
        loggedIn("root", "root1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet tab is the one shown at start, with no tap.
        assertTrue(shown(main) instanceof WalletFragment);
        tap(main, R.id.navigation_merchants);
        assertTrue(shown(main) instanceof MerchantsFragment);
        tap(main, R.id.navigation_account);
        assertTrue(shown(main) instanceof AccountFragment);
    }

    @Test
    public void walletAddOpensCreateWalletAndTokensAddShowsAdd() {
        loggedIn("root", "root1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.navigation_add);
        // On the wallet tab the add item starts CreateWalletActivity, while on Tokens the same
        // item only shows a toast.
        assertEquals(CreateWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = openModule("Tokens");
        assertTrue(shown(main) instanceof TokensFragment);
        shadowOf(main).clickMenuItem(R.id.navigation_add);
        assertEquals("Add", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantTapShowsQrOfItsWonWallet() throws Exception {
        // Set up by hand because merchant rows load their images through Picasso.
        startPicasso();
        loggedIn("root", "root1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.navigation_merchants);
        RecyclerView list = main.findViewById(R.id.rv_merchants_new_merchants);
        // Three rows come from the server's merchant list; the idle then lays them out so position
        // 1 has a view holder.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        idle();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pixel Games", text(row, R.id.tv_merchant_name));
        shown(main).onResume(); // the row is tapped while the reload is pending
        row.performClick();

        // The QR screen is built from the intent the row click started, so it reads the merchant's
        // extras as in the app.
        Activity qr = Robolectric.buildActivity(GenerateQRActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The decoded code must equal the merchant's address as the server reports it.
        assertEquals(merchantAddress("pixelgames"), qrText(qr));
    }

    @Test
    public void accountListsEntriesWithIconsOpensModuleAndShowsCacheOffline() {
        loggedIn("root", "root1234");
        MainActivity main = openModule("About");
        assertTrue(shown(main) instanceof AboutFragment);
        assertEquals("About", main.getSupportActionBar().getTitle());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the new MainActivity fills the Account list from its cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(offline, R.id.navigation_account);
        RecyclerView list = offline.findViewById(R.id.iv_account_list);
        // The list is read at once, without waiting, so the 16 entries come from local data, with
        // Logout last at index 15.
        assertEquals(16, list.getAdapter().getItemCount());
        for (int i = 0; i < 16; i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Every row must have its icon even offline.
            assertNotNull("icon of row " + i, ((ImageView) row.findViewById(R.id.iv_account_item_pic)).getDrawable());
        }
        assertEquals("Logout", text(list.findViewHolderForAdapterPosition(15).itemView, R.id.tv_account_name));
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        loggedIn("root", "root1234");
        MainActivity main = openModule("Logout");
        // Logout finishes MainActivity, starts LoginActivity and leaves no stored user.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new DatabaseHelper(main).isAlreadyLogged());
    }

    @Test
    public void darkSwitchStoresThemeRecreatesAndIsAppliedOnOpen() throws Exception {
        loggedIn("root", "root1234");
        // A phone destroys finished activities; here the LoginActivities stay registered with
        // AppCompat, and a night-mode change would recreate them (onCreate clears the user).
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The field is private, so setAccessible is needed; it is static, so get takes null.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // Opened on the application so it outlives the activities that are recreated.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity light = main.get();
            tap(light, R.id.navigation_account);
            ((Switch) light.findViewById(R.id.btn_switch)).setChecked(true);
            idle();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("dark", db.getTheme());
            assertNotSame(light, main.get());
            assertEquals(Configuration.UI_MODE_NIGHT_YES, main.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

            // Resetting the mode imitates a fresh start; the new MainActivity must read dark from
            // the database and apply it again.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            tap(again, R.id.navigation_account);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            Switch dark = again.findViewById(R.id.btn_switch);
            assertTrue(dark.isChecked());
            dark.setChecked(false);
            idle();
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            assertEquals("light", db.getTheme());
        } finally {
            // The default night mode is static, so it is reset even on failure to keep later tests
            // in follow-system mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void dashboardWithoutWalletOffersCreateWallet() throws Exception {
        // A freshly registered member has no WON wallet.
        register("nowallet", "root", "left");
        startPicasso();
        loggedIn("nowallet", "pw123456");
        MainActivity main = openModule("Dashboard");
        View noWallet = main.findViewById(R.id.ll_no_wallet);
        // The no-wallet panel appears only after the server replies, hence the wait.
        waitFor(() -> noWallet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_wallet).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_history_yet).getVisibility());
        main.findViewById(R.id.btn_create_wallet).performClick();
        assertEquals(CreateWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardShowsWalletHistoryDetailsSendAndReceive() throws Exception {
        // Prepared over HTTP before login, so the dashboard loads a wallet with one transfer.
        String address = rootWalletWithTransferToCafeseoul();
        startPicasso();
        loggedIn("root", "root1234");
        MainActivity main = openModule("Dashboard");
        RecyclerView history = main.findViewById(R.id.rv_transfer_won_history);
        Spinner currency = main.findViewById(R.id.s_currency);
        // Waits until both the single transfer and the currency spinner are filled from replies.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1 && currency.getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_wallet).getVisibility());
        assertEquals(address, text(main.getWindow().getDecorView(), R.id.tv_dashboard_won_wallet));
        assertEquals(3, currency.getAdapter().getCount());
        // Matches the set-up: $10 bought 200 WON, that is $0.05 each, and the 195 WON left after
        // sending 5 are worth $9.75.
        assertEquals("($9.75)", currency.getAdapter().getItem(0));

        idle();
        shown(main).onResume(); // the row is tapped while the reload is pending
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WalletDetailsActivity.class, details).setup().get();
        View screen = shown.getWindow().getDecorView();
        // The detail screen shows the 5 WON sent, the receiver's username and the status.
        assertEquals("5.00 WON", text(screen, R.id.tv_wallet_details_amount));
        assertEquals("cafeseoul", text(screen, R.id.tv_wallet_details_name));
        assertEquals("Completed", text(screen, R.id.tv_wallet_details_btc_name));
        // Copying puts the receiver's wallet address, not its username, on the clipboard; it is
        // checked against the server's merchant list.
        shown.findViewById(R.id.btn_copy_wallet_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(merchantAddress("cafeseoul"), String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // Receive must encode root's own wallet address, as the wallet set-up returned it.
        main.findViewById(R.id.ll_receive).performClick();
        Activity qr = Robolectric.buildActivity(GenerateQRActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(address, qrText(qr));
        idle();
        // Send swaps the module shown inside MainActivity to the transfer fragment rather than
        // starting an activity.
        main.findViewById(R.id.ll_send).performClick();
        idle();
        assertTrue(shown(main) instanceof TransferWonFragment);
    }

    private static void tap(Activity activity, int id) {
        // Each tap is followed by an idle so the click's posted work, such as a fragment switch,
        // runs.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /** Decodes the QR code GenerateQRActivity shows. */
    private static String qrText(Activity qr) throws Exception {
        // The drawable must be a BitmapDrawable, which is what setImageBitmap sets.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // The pixels are copied row by row into the int array RGBLuminanceSource takes.
        // HybridBinarizer turns the image black and white for QRCodeReader, which throws if no
        // code is found.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static String merchantAddress(String username) throws Exception {
        // Looks the merchant up by username in the load_merchants reply and returns its WON
        // address; an unknown username fails the test.
        for (var m : post("apimerchants", "task", "load_merchants").getAsJsonObject("data").getAsJsonArray("merchants")) {
            if (m.getAsJsonObject().get("username").getAsString().equals(username)) return m.getAsJsonObject().get("won_wallet_address").getAsString();
        }
        throw new AssertionError(username);
    }

    /** Server setup: root gets a WON wallet, buys 200 WON and sends 5 WON to cafeseoul. */
    private static String rootWalletWithTransferToCafeseoul() {
        // Root is user id 1 here, as in buyWon.
        String address = wallet("1");
        buyWon("10");
        // send_otp makes the server log a new OTP for root, which otp then reads back; the session
        // id comes from the transfer history reply.
        post("apitransferwon", "task", "send_otp", "user_id", "1");
        String session = post("apitransferwon", "task", "get_transfer_history", "user_id", "1").getAsJsonObject("data").get("trans_session_id").getAsString();
        // The merchant's username is sent in the won_wallet_address field; the details screen
        // later shows that merchant's real address.
        post("apitransferwon", "task", "transfer_won", "user_id", "1", "trans_session_id", session, "won_amount", "5",
                "otp", otp("root"), "won_wallet_address", "cafeseoul");
        return address;
    }
}
