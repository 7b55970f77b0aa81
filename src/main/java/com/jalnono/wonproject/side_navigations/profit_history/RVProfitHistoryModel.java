/*
 * Holds one profit history row as text fields, in the form the fragment reads them from the server
 * reply. The adapter shows most fields and uses the type when filtering. Amounts and the date stay
 * strings, so nothing is parsed or formatted here.
 */
package com.jalnono.wonproject.side_navigations.profit_history;

public class RVProfitHistoryModel {

    /**
     * The adapter matches this against the chosen spinner description as a case-insensitive
     * substring.
     */
    private String type;
    private String fromUsername;
    private String topupID;
    private String amountDebited;
    private String amountCredited;
    private String level;
    private String date;

    public RVProfitHistoryModel(String type, String fromUsername, String topupID, String amountDebited, String amountCredited, String level, String date) {
        this.type = type;
        this.fromUsername = fromUsername;
        this.topupID = topupID;
        this.amountDebited = amountDebited;
        this.amountCredited = amountCredited;
        this.level = level;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getTopupID() {
        return topupID;
    }

    public String getAmountDebited() {
        return amountDebited;
    }

    public String getAmountCredited() {
        return amountCredited;
    }

    public String getLevel() {
        return level;
    }

    public String getDate() {
        return date;
    }
}
