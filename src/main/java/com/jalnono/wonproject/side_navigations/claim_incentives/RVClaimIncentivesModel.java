/*
 * Holds one incentive history entry as the raw strings read from the server, with no parsing or
 * checks. Its fields are set once in the constructor and only read afterwards.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

public class RVClaimIncentivesModel {

    private String  historyID,
            topupID,
            prize,
            prizeID,
            debit,
            credit,
            date;

    /**
     * The parameter order differs from the order in which the fragment reads the JSON fields, so
     * callers must pass the topup id second and the prize id fourth.
     */
    public RVClaimIncentivesModel(String historyID,
                                  String topupID,
                                  String prize,
                                  String prizeID,
                                  String debit,
                                  String credit,
                                  String date) {

        this.historyID = historyID;
        this.topupID = topupID;
        this.prize = prize;
        this.prizeID = prizeID;
        this.debit = debit;
        this.credit = credit;
        this.date = date;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getTopupID() {
        return topupID;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizeID() {
        return prizeID;
    }

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }
}
