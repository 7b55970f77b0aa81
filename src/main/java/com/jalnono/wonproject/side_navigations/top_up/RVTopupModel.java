/*
 * Holds one top-up history entry as six strings taken as received from the server's JSON, which
 * RVTopupAdapter reads to fill one row.
 */
package com.jalnono.wonproject.side_navigations.top_up;

public class RVTopupModel {

    private String topupID;
    private String packageType;
    private String amount;
    /**
     * Kept as a string like the other fields, so counts and amounts are shown exactly as the
     * server sent them, with no parsing.
     */
    private String daysCounter;
    private String roiAmount;
    private String dateAdded;

    public RVTopupModel(String topupID, String packageType, String amount,
                        String daysCounter, String roiAmount, String dateAdded) {
        this.topupID = topupID;
        this.packageType = packageType;
        this.amount = amount;
        this.daysCounter = daysCounter;
        this.roiAmount = roiAmount;
        this.dateAdded = dateAdded;
    }

    public String getTopupID() {
        return topupID;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getAmount() {
        return amount;
    }

    public String getDaysCounter() {
        return daysCounter;
    }

    public String getRoiAmount() {
        return roiAmount;
    }

    public String getDateAdded() {
        return dateAdded;
    }
}
