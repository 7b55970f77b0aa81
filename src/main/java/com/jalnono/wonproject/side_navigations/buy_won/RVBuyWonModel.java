/*
 * Holds one history row's display text as seven strings set once in the constructor and read
 * through getters; there are no setters, so a row changes only by building a new model.
 */
package com.jalnono.wonproject.side_navigations.buy_won;

public class RVBuyWonModel {

    private String buyWonID;
    private String status;
    private String requestor;
    private String amount;
    private String wonValueAtPurchase;
    private String wonEquivalent;
    private String dateSubmitted;

    /**
     * Argument order matters: callers pass values positionally, so amount and wonEquivalent hold
     * whatever text the caller puts in those slots, already formatted.
     */
    public RVBuyWonModel(String buyWonID, String status, String requestor, String amount, String wonValueAtPurchase,
                         String wonEquivalent, String dateSubmitted) {
        this.buyWonID = buyWonID;
        this.status = status;
        this.requestor = requestor;
        this.amount = amount;
        this.wonValueAtPurchase = wonValueAtPurchase;
        this.wonEquivalent = wonEquivalent;
        this.dateSubmitted = dateSubmitted;
    }

    public String getBuyWonID() {
        return buyWonID;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getAmount() {
        return amount;
    }

    public String getWonValueAtPurchase() {
        return wonValueAtPurchase;
    }

    public String getWonEquivalent() {
        return wonEquivalent;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }
}
