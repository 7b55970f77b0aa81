/*
 * Holds one deposit-history row as text, built by DepositFragment from a remittance record and
 * read by RVDepositAdapter and the fragment's row click handler. The constructor sets every field
 * and there are no setters, so values never change after construction. The fragment passes values
 * already prepared: status upper-cased, amount money-formatted, and empty strings for
 * processingFee and trnxHashcode.
 */
package com.jalnono.wonproject.side_navigations.deposit;

public class RVDepositModel {

    private String depositNumber;
    private String status;
    private String username;
    private String requestor;
    private String btcWalletAddress;
    private String amount;
    private String processingFee;
    private String trnxHashcode;
    private String date;
    /**
     * The link handed to GenerateQRActivity when the row is tapped.
     */
    private String gatewayURL;

    /**
     * Ten String parameters in a fixed order, so a swapped argument compiles silently and only
     * shows up as the wrong text in the row.
     */
    public RVDepositModel(String depositNumber, String status, String username, String requestor, String btcWalletAddress, String amount, String processingFee, String trnxHashcode, String date, String gatewayURL) {
        this.depositNumber = depositNumber;
        this.status = status;
        this.username = username;
        this.requestor = requestor;
        this.btcWalletAddress = btcWalletAddress;
        this.amount = amount;
        this.processingFee = processingFee;
        this.trnxHashcode = trnxHashcode;
        this.date = date;
        this.gatewayURL = gatewayURL;
    }

    public String getDepositNumber() {
        return depositNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getBtcWalletAddress() {
        return btcWalletAddress;
    }

    public String getAmount() {
        return amount;
    }

    public String getProcessingFee() {
        return processingFee;
    }

    public String getTrnxHashcode() {
        return trnxHashcode;
    }

    public String getDate() {
        return date;
    }

    public String getGatewayURL() {
        return gatewayURL;
    }
}
