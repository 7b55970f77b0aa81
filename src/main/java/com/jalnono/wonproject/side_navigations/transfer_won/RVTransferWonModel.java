/*
 * Holds one transfer-history entry, keeping all ten values as strings exactly as given to the
 * constructor, and exposes them only through getters. The transfer fragment builds one per
 * transfer_history JSON object. The adapter reads type, from, to, amount, status and date_added to
 * draw a row.
 */
package com.jalnono.wonproject.side_navigations.transfer_won;

public class RVTransferWonModel {

    private String won_hist_id, transfer_id, amount, type, equivalent_in_dollar, wallet_address, from, to, status, date_added;

    /**
     * Argument order matters. The fragment passes the JSON "transferror" value as from and
     * "receiver" as to, and the amount already carries the " WON" suffix.
     */
    public RVTransferWonModel(String won_hist_id, String transfer_id, String amount, String type, String equivalent_in_dollar, String wallet_address, String from, String to, String status, String date_added) {
        this.won_hist_id = won_hist_id;
        this.transfer_id = transfer_id;
        this.amount = amount;
        this.type = type;
        this.equivalent_in_dollar = equivalent_in_dollar;
        this.wallet_address = wallet_address;
        this.from = from;
        this.to = to;
        this.status = status;
        this.date_added = date_added;
    }

    public String getWon_hist_id() {
        return won_hist_id;
    }

    public String getTransfer_id() {
        return transfer_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getEquivalent_in_dollar() {
        return equivalent_in_dollar;
    }

    public String getWallet_address() {
        return wallet_address;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getStatus() {
        return status;
    }

    public String getDate_added() {
        return date_added;
    }
}
