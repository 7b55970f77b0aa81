/*
 * Drives the network screens (profit history, referrals, genealogy, incentives) and the static
 * ones through Robolectric in the same way as MoneyScreensTest. It imports that class's static
 * helpers (submit, firstRow, rowText, current, platformAlert, ewallet), so they wait and idle the
 * looper the same way here. Each test seeds users or purchases over HTTP, logs in, opens a module
 * and checks what the screen shows, often after a spinner change, click or search causes a reload.
 */
package com.jalnono.wonproject;

import static com.jalnono.wonproject.MoneyScreensTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.side_navigations.about.AboutFragment;
import com.jalnono.wonproject.side_navigations.dapps.DAppsFragment;
import com.jalnono.wonproject.side_navigations.dex.DexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

/**
 * Network screens (profit history, referrals, genealogy, claim incentives) and the static ones,
 * each opened from the Account list as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest extends AppHarness {

    /** See MoneyScreensTest.settle. */
    @Test
    public void profitHistoryFiltersByEWalletType() {
        wallet("1");
        buyWon("1");
        // Seeding both a WON purchase and a package gives the history rows of more than one type,
        // which the filter check needs, since it waits for the row count to drop.
        buyPackage("1");
        loggedIn("root", "root1234");
        Activity main = openModule("Profit History");
        Spinner types = main.findViewById(R.id.s_types);
        // Five entries in the type spinner is the sign that the screen has loaded.
        waitFor(() -> types.getCount() == 5);
        RecyclerView list = main.findViewById(R.id.rv_profit_history);
        // The unfiltered count is kept so the test can confirm that choosing the first entry again
        // restores every row.
        int all = list.getAdapter().getItemCount();
        // The total label shows root's e-wallet formatted with grouping and two decimals.
        assertEquals(new DecimalFormat("#,##0.00").format(ewallet("1")), text(main, R.id.tv_dashboard_total_referrals));
        // Index 3 is the Top Up type; afterwards every remaining row must carry that type.
        types.setSelection(3, false);
        waitFor(() -> list.getAdapter().getItemCount() < all);
        // rowText scrolls to each row so rows below the visible area can be checked too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("Top Up", rowText(list, i, R.id.tv_profit_history_type));
        }
        types.setSelection(0, false);
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void referralsListDownlinesAndFilterByUsername() {
        String sponsor = "refsponsor";
        register(sponsor, "root", "right");
        register("refalpha", sponsor, "left");
        // The sponsor gets one downline on each leg, so the unfiltered list must hold exactly two.
        register("refbeta", sponsor, "right");
        loggedIn(sponsor, "pw123456");
        Activity main = openModule("Referrals");
        RecyclerView list = main.findViewById(R.id.rv_network_resellers);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("0", text(main, R.id.tv_network_total_active));
        // Both new downlines count as inactive and none as active.
        assertEquals("2", text(main, R.id.tv_network_total_inactive));
        // Searching "BETA" must match refbeta, so the username filter ignores case.
        type(main, R.id.edt_register_username, "BETA");
        main.findViewById(R.id.btn_register_submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refbeta", rowText(list, 0, R.id.tv_network_downline_username));
    }

    @Test
    public void genealogyShowsTreeReRootsSearchesAndCopiesLinks() {
        register("gentop", "root", "right");
        // The top user gets one child on each side, so the tree's second level shows both.
        register("genkid", "gentop", "left");
        register("genkid2", "gentop", "right");
        startPicasso();
        loggedIn("gentop", "pw123456");
        Activity main = openModule("Genealogy");
        // Usernames are shown in square brackets; the left child's label appearing is the sign
        // that the tree has loaded.
        waitFor(() -> text(main, R.id.tv_level_two_left).equals("[genkid]"));
        assertEquals("[gentop]", text(main, R.id.tv_top_username));
        assertEquals("[genkid2]", text(main, R.id.tv_level_two_right));
        assertEquals("Left Available Sales: $0.00", text(main, R.id.tv_left_available_sales));
        // Tapping the right child's node makes it the new top of the tree.
        main.findViewById(R.id.ll_person3).performClick();
        waitFor(() -> text(main, R.id.tv_top_username).equals("[genkid2]"));
        shadowOf(Looper.getMainLooper()).idle();

        // An empty search must set the username error and leave the tree as it is.
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(main.getString(R.string.err_msg_username), String.valueOf(((TextInputLayout) main.findViewById(R.id.til_username)).getError()));
        type(main, R.id.edt_username, "gentop");
        // Idling before the second click keeps it from being dropped after the earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_search).performClick();
        waitFor(() -> text(main, R.id.tv_top_username).equals("[gentop]"));

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each link button copies MAIN_URL plus the current top username and the leg, e.g.
        // "gentop/left", to the clipboard.
        main.findViewById(R.id.btn_left_link).performClick();
        assertEquals(Endpoints.MAIN_URL + "gentop/left", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The looper is idled between the two clicks so the second click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_right_link).performClick();
        assertEquals(Endpoints.MAIN_URL + "gentop/right", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void claimIncentiveSpendsPoints() {
        // A package is bought first so root has at least the 10 points the first claim spends.
        buyPackage("1");
        startPicasso();
        loggedIn("root", "root1234");
        Activity main = openModule("Claim Incentives");
        RecyclerView prizes = main.findViewById(R.id.rv_incentives_list);
        // Waits for all three prizes and for the points label, since both load asynchronously.
        waitFor(() -> prizes.getAdapter() != null && prizes.getAdapter().getItemCount() == 3 && text(main, R.id.tv_incentives_available).length() > 0);
        // The counters are read before claiming so the end checks can move them by exactly 10.
        int available = Integer.parseInt(text(main, R.id.tv_incentives_available));
        int used = Integer.parseInt(text(main, R.id.tv_incentives_used));
        shadowOf(Looper.getMainLooper()).idle();
        // The first prize is the Smart Watch; its claim is confirmed in an appcompat dialog and
        // the result arrives in a platform dialog.
        prizes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_incentive_list_claim).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("You claimed Smart Watch for 10 points.", platformAlert());
        Activity now = current();
        // The counters move by the prize cost, for example 25 available and 0 used become 15 and
        // 10.
        waitFor(() -> text(now, R.id.tv_incentives_available).equals(String.valueOf(available - 10)));
        assertEquals(String.valueOf(used + 10), text(now, R.id.tv_incentives_used));
        assertEquals("Smart Watch", firstRow(now, R.id.rv_incentives_history, R.id.tv_claim_incentives_prize));

        // The prize list is looked up on the resumed activity, not the one opened first.
        RecyclerView list = now.findViewById(R.id.rv_incentives_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Scrolling to the third row makes sure its holder is bound before its claim button is
        // clicked.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_incentive_list_claim).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // The Laptop claim must be refused for lack of points, and this result comes through
        // alertMessage.
        assertTrue(alertMessage().startsWith("Not enough incentive points for Laptop"));
    }

    @Test
    public void staticScreensOpen() {
        loggedIn("root", "root1234");
        Activity withdraw = openModule("Withdraw");
        // Withdraw must show a fixed total and one history row even though no withdrawal was
        // seeded.
        assertEquals("$ 500", text(withdraw, R.id.tv_withdraw_total_earnings));
        assertEquals("500.00", firstRow(withdraw, R.id.rv_withdraw_history, R.id.tv_withdrawal_net));
        // shown returns the fragment the module opened, so each static screen is identified by its
        // fragment class.
        assertEquals(AboutFragment.class, shown(openModule("About")).getClass());
        assertEquals(DAppsFragment.class, shown(openModule("DApps")).getClass());
        assertEquals(DexFragment.class, shown(openModule("Dex")).getClass());
    }

    /** The user buys a package by HTTP: set-up, not the job under test. */
    private static void buyPackage(String itemId) {
        // load_top_ups supplies the trans_session_id that buy_package requires; both calls are
        // always made for user 1.
        String session = post("apitopup", "task", "load_top_ups", "user_id", "1").getAsJsonObject("data").get("trans_session_id").getAsString();
        post("apitopup", "task", "buy_package", "user_id", "1", "trans_session_id", session, "item_id", itemId);
    }

}
