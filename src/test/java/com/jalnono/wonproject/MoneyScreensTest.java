/*
 * Drives the money screens end to end in Robolectric, then cross-checks the results by querying
 * the server directly through post. Each test seeds data over HTTP, logs in, opens a module with
 * openModule, types into fields and steps through the dialog pair each action shows: a
 * confirmation, then a result. Many assertions read from current() rather than the activity first
 * opened, because the resumed MainActivity can change after a dialog. The static helpers here are
 * imported by NetworkScreensTest, so changes to their waiting or looper idling affect both
 * classes.
 */
package com.jalnono.wonproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.gms.vision.barcode.Barcode;
import com.jalnono.wonproject.side_navigations.account_settings.GenerateQRActivity;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.BarcodeScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Money screens (transfer WON, buy WON, deposit, top up), each opened from the Account list as the
 * app opens it; its helpers serve NetworkScreensTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest extends AppHarness {

    /**
     * ButterKnife ignores clicks until the main looper runs the re-enable each click posts; a test
     * (of any class) that ends right after a click leaves that static switch off for the next one.
     */
    @Test
    public void transferWonWithOtpMovesWon() {
        // Root's wallet string is kept to compare with the wallet label the Transfer screen fills
        // in by itself.
        String root = wallet("1");
        buyWon("10");
        // register returns a JSON object whose user_id names the recipient; that user's wallet
        // string is what the simulated QR scan later delivers.
        String member = register("trmember", "root", "left").get("user_id").getAsString();
        String to = wallet(member);
        // The sender's balance is read before any transfer so the end check can subtract exactly
        // the 5 WON sent.
        String before = won("1");
        loggedIn("root", "root1234");
        Activity main = openModule("Transfer WON");
        TextView wallet = main.findViewById(R.id.tv_transfer_won_wallet);
        // The wallet label is filled asynchronously, so the test waits for non-empty text before
        // comparing it.
        waitFor(() -> wallet.getText().length() > 0);
        assertEquals(root, wallet.getText().toString());
        // Submitting with every field empty still goes through the confirmation and must end at
        // the validation message; pressing OK clears it so the next submit sees fresh dialogs.
        assertEquals("Please answer all fields.", submit(main, R.id.btn_transfer_won_submit));
        press(AlertDialog.BUTTON_POSITIVE);

        // Requesting the OTP uses the same confirm-then-result dialog pair, and its result dialog
        // is titled "Done".
        assertTrue(submit(main, R.id.btn_transfer_won_request_otp).contains("one-time PIN"));
        assertEquals("Done", title());
        press(AlertDialog.BUTTON_POSITIVE);
        // From here on the resumed MainActivity is used, since that is the instance the user would
        // now see.
        Activity now = current();
        // The scan icon starts BarcodeScannerActivity for a result; the test builds that activity
        // from the same intent, feeds it a Barcode holding the recipient's wallet and passes its
        // result code and intent back through receiveResult.
        now.findViewById(R.id.iv_scan_qr).performClick();
        Intent scan = shadowOf(now).getNextStartedActivityForResult().intent;
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        Barcode code = new Barcode();
        code.displayValue = to;
        scanner.onScanned(code);
        // Idling lets the scanner's posted work set its result before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(now).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Idling again lets the screen's result handling write the scanned wallet into the
        // username field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(to, text(now, R.id.edt_transfer_won_username));

        type(now, R.id.edt_transfer_won_amount, "5");
        // Prefixing "x" makes the OTP wrong, so the server's rejection path is checked before the
        // correct OTP is used.
        type(now, R.id.edt_transfer_won_otp, "x" + otp("root"));
        assertTrue(submit(now, R.id.btn_transfer_won_submit).startsWith("Invalid or expired OTP"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(now, R.id.edt_transfer_won_otp, otp("root"));
        // The OTP is now valid, so 1000000 WON reaches the balance check and must be refused; the
        // amount is set back to 5 afterwards.
        type(now, R.id.edt_transfer_won_amount, "1000000");
        assertTrue(submit(now, R.id.btn_transfer_won_submit).startsWith("Insufficient WON balance"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(now, R.id.edt_transfer_won_amount, "5");
        // The amount is echoed with two decimals, and the recipient appears by username rather
        // than by wallet.
        assertEquals("You sent 5.00 WON to trmember.", submit(now, R.id.btn_transfer_won_submit));
        press(AlertDialog.BUTTON_POSITIVE);
        // The newest history row shows the outgoing amount with a minus sign.
        assertEquals("-5.00 WON", firstRow(current(), R.id.rv_transfer_won_history, R.id.tv_transfer_won_amount));
        // BigDecimal.equals also compares scale; subtract keeps the larger scale, so "10.00" minus
        // 5 gives 5.00, which equals a balance read back as "5.00".
        assertEquals(new BigDecimal(before).subtract(BigDecimal.valueOf(5)), new BigDecimal(won("1")));
        // The recipient's balance comes back as a string and must read exactly "5.00".
        assertEquals("5.00", won(member));

        startPicasso();
        // The Dashboard uses the same history list and row ids, and the sender still sees the
        // debit.
        assertEquals("-5.00 WON", firstRow(openModule("Dashboard"), R.id.rv_transfer_won_history, R.id.tv_transfer_won_amount));
        loggedIn("trmember", "pw123456");
        // Logged in as the recipient, the same transfer shows with a plus sign.
        assertEquals("+5.00 WON", firstRow(openModule("Dashboard"), R.id.rv_transfer_won_history, R.id.tv_transfer_won_amount));
    }

    @Test
    public void buyWonTakesEWalletAndAddsWon() {
        // The e-wallet is read before buying so the end check can subtract exactly the $2 spent.
        wallet("1");
        BigDecimal ewallet = ewallet("1");
        loggedIn("root", "root1234");
        Activity main = openModule("Buy WON");
        // The rate label is filled asynchronously; its text is also the rate the next steps rely
        // on.
        waitFor(() -> text(main, R.id.tv_buy_won_available_won).equals("$1 = 20.00"));
        // The e-wallet is shown with grouping and two decimals, for example 1234.5 as "1,234.50".
        assertEquals(new DecimalFormat("#,##0.00").format(ewallet), text(main, R.id.tv_buy_won_available_e_wallet));
        // The running total is read before buying so the later check can add the 40.00 just
        // bought.
        BigDecimal total = new BigDecimal(text(main, R.id.tv_buy_won_total_won_purchased));
        type(main, R.id.edt_buy_won_amount, "2");
        // At the shown rate of $1 = 20.00, an amount of 2 gives 40.00 to receive.
        waitFor(() -> text(main, R.id.edt_buy_won_to_receive).equals("40.00"));
        // Proceed opens a confirmation; once it is accepted, the purchase result arrives in a
        // platform AlertDialog, which platformAlert reads.
        main.findViewById(R.id.btn_buy_won_proceed).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("You bought 40.00 WON for $2.00.", platformAlert());
        Activity now = current();
        assertEquals("40.00", firstRow(now, R.id.rv_buy_won_history, R.id.tv_buy_won_equivalent));
        // The total plus 40.00 goes through BigDecimal.toString, for example 100.00 becomes
        // "140.00", and must equal the label exactly.
        assertEquals(total.add(new BigDecimal("40.00")).toString(), text(now, R.id.tv_buy_won_total_won_purchased));
        assertEquals(ewallet.subtract(new BigDecimal("2")), ewallet("1"));
    }

    @Test
    public void depositShowsItsGatewayLinkAsQr() {
        // A new member has no deposits, so a total of "0.00" is the sign that the screen has
        // loaded.
        register("depmember", "root", "left");
        loggedIn("depmember", "pw123456");
        Activity main = openModule("Deposit");
        waitFor(() -> text(main, R.id.tv_deposit_total).equals("0.00"));
        type(main, R.id.edt_deposit_amount, "25");
        assertEquals("Deposit of $25.00 created. Pay it through the gateway link.", submit(main, R.id.btn_deposit_proceed));
        assertEquals("Done", title());
        press(AlertDialog.BUTTON_POSITIVE);
        // After the result dialog the screen starts GenerateQRActivity; qrText checks it and
        // returns the link it encodes.
        String link = qrText(main);
        // The link must sit on the server named by the won.server system property, under
        // /gateway/GW-.
        assertTrue(link.startsWith(System.getProperty("won.server") + "/gateway/GW-"));

        // Reopening Deposit must list the new deposit first and, when that row is tapped, show the
        // same link as a QR again.
        Activity again = openModule("Deposit");
        assertEquals("25.00", firstRow(again, R.id.rv_deposit_history, R.id.tv_deposit_withdrawal_amount));
        shown(again).onResume(); // the row is tapped while the reload is pending
        ((RecyclerView) again.findViewById(R.id.rv_deposit_history)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(link, qrText(again));
    }

    @Test
    public void topUpBuysTheSelectedPackage() {
        register("topmember", "root", "left");
        loggedIn("topmember", "pw123456");
        Activity member = openModule("Top Up");
        // A count of three packages in the spinner is the sign that the package list has loaded.
        waitFor(() -> ((Spinner) member.findViewById(R.id.s_provinces)).getCount() == 3);
        assertEquals("0.00", text(member, R.id.tv_ewallet_balance));
        // The new member has a 0.00 e-wallet, so buying the default first package, Starter, must
        // be refused.
        assertTrue(submit(member, R.id.btn_buy_package).startsWith("Insufficient e-wallet balance for Starter"));

        // Root's e-wallet is read before buying so the end check can subtract the package price.
        BigDecimal ewallet = ewallet("1");
        loggedIn("root", "root1234");
        Activity main = openModule("Top Up");
        Spinner packages = main.findViewById(R.id.s_provinces);
        waitFor(() -> packages.getCount() == 3);
        assertEquals(new DecimalFormat("#,##0.00").format(ewallet), text(main, R.id.tv_ewallet_balance));
        // Passing false selects the second package, Silver, without animation; the idle lets the
        // selection listener run before submit.
        packages.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit(main, R.id.btn_buy_package).startsWith("You bought the Silver package"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Silver", firstRow(current(), R.id.rv_topup, R.id.tv_topup_package));
        // Buying Silver must take exactly 500 from root's e-wallet.
        assertEquals(ewallet.subtract(new BigDecimal("500")), ewallet("1"));
    }

    /** Waits for GenerateQRActivity, started by the screen, and returns the text it encodes. */
    private static String qrText(Activity a) {
        // getNextStartedActivity returns and removes the newest started intent, so each call sees
        // a later start.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GenerateQRActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the QR is drawn from the intent's extras before
        // it is checked.
        GenerateQRActivity qr = Robolectric.buildActivity(GenerateQRActivity.class, next).setup().get();
        // A non-null drawable shows an image was actually produced, not just the text.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable());
        return text(qr, R.id.tv_qr_text);
    }

    /** Waits for a platform alert dialog, presses its OK and returns its message. */
    static String platformAlert() {
        // This dialog is the platform android.app.AlertDialog, so it is found through
        // ShadowAlertDialog rather than the appcompat lookup the other helpers use.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before OK is clicked, because the click dismisses the dialog.
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and whatever the screen does after it finish before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * Returns the text of one view in a given row, used to walk filtered lists row by row.
     */
    static String rowText(RecyclerView list, int row, int view) {
        // Scrolling first makes the RecyclerView bind a holder for that row; off-screen rows have
        // no holder and the lookup would return null.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(view)).getText());
    }

    /** Taps a button, answers YES to its confirmation and returns the message that follows. */
    static String submit(Activity a, int button) {
        // The looper is drained before the click so work posted by earlier steps cannot cause the
        // click to be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(button).performClick();
        // The first dialog is always the confirmation; after YES is pressed, alertMessage reads
        // the result dialog that follows.
        press(AlertDialog.BUTTON_POSITIVE);
        return alertMessage();
    }

    /**
     * Reads the title view of the current appcompat alert, which tests use to tell a "Done" result
     * from other outcomes.
     */
    static String title() {
        return String.valueOf(((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText());
    }

    /** Waits for the list to show a row and returns the text of the row's view. */
    static String firstRow(Activity a, int list, int view) {
        RecyclerView rv = a.findViewById(list);
        // Waits until the adapter exists and has an item, then idles so layout binds the holder
        // for row 0.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(view)).getText());
    }

    /** The MainActivity a person sees: the newest resumed one (e.g. after a recreate). */
    static Activity current() {
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = null;
        // Walks every resumed activity and keeps the last MainActivity listed, so it returns null
        // if none is resumed.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof MainActivity) shown = a;
        }
        return shown;
    }

    /** The user's WON balance, read from the stand-in. */
    private static String won(String userId) {
        // Asks the transfer history task for data.won_balance and keeps it as a string, so callers
        // compare its exact format, such as "5.00".
        return post("apitransferwon", "task", "get_transfer_history", "user_id", userId).getAsJsonObject("data").get("won_balance").getAsString();
    }

    /**
     * Reads data.ewallet from the top-up load task as a BigDecimal; callers compare with equals,
     * so its scale must match theirs.
     */
    static BigDecimal ewallet(String userId) {
        return new BigDecimal(post("apitopup", "task", "load_top_ups", "user_id", userId).getAsJsonObject("data").get("ewallet").getAsString());
    }
}
