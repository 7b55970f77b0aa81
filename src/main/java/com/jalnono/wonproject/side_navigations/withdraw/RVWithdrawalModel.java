/*
 * Holds one withdrawal record as fifteen strings, which are set once in the constructor and read
 * back through getters. With no setters, a record never changes after it is created. Amounts, ids
 * and dates are kept as text and are not parsed or checked here, so any formatting is done by the
 * caller before construction.
 */
package com.jalnono.wonproject.side_navigations.withdraw;

public class RVWithdrawalModel {

    private String withdrawalID, amount, procFee, grossAmount, amountInBtc, walletAddress, banker, bankerID, requestor,
            userID, status, date_added, status_id, reference, bdoAccountNumber;

    /**
     * All fifteen arguments are positional Strings, so the compiler cannot catch two swapped
     * values, and callers must follow the exact parameter order. Nulls are stored as given and
     * come back unchanged from the getters.
     */
    public RVWithdrawalModel(String withdrawalID, String amount, String procFee, String grossAmount,
                             String amountInBtc, String walletAddress, String banker, String bankerID, String requestor,
                             String userID, String status, String date_added, String status_id, String reference, String bdoAccountNumber) {
        this.withdrawalID = withdrawalID;
        this.amount = amount;
        this.procFee = procFee;
        this.grossAmount = grossAmount;
        this.amountInBtc = amountInBtc;
        this.walletAddress = walletAddress;
        this.banker = banker;
        this.bankerID = bankerID;
        this.requestor = requestor;
        this.userID = userID;
        this.status = status;
        this.date_added = date_added;
        this.status_id = status_id;
        this.reference = reference;
        this.bdoAccountNumber = bdoAccountNumber;
    }

    public String getWithdrawalID() {
        return withdrawalID;
    }

    /**
     * RVWithdrawalAdapter shows this value in the row's net amount view.
     */
    public String getAmount() {
        return amount;
    }

    public String getProcFee() {
        return procFee;
    }

    /**
     * RVWithdrawalAdapter shows this value in the row's gross amount view; it is not computed from
     * amount and procFee.
     */
    public String getGrossAmount() {
        return grossAmount;
    }

    public String getAmountInBtc() {
        return amountInBtc;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getBanker() {
        return banker;
    }

    public String getBankerID() {
        return bankerID;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * The status text and getStatus_id are stored separately, and neither one is derived from the
     * other.
     */
    public String getStatus() {
        return status;
    }

    /**
     * RVWithdrawalAdapter shows this value as the row's date.
     */
    public String getDate_added() {
        return date_added;
    }

    public String getStatus_id() {
        return status_id;
    }

    public String getReference() {
        return reference;
    }

    public String getBdoAccountNumber() {
        return bdoAccountNumber;
    }
}
