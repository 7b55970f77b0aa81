/*
 * Immutable pair of a commission type id and its description, used as one spinner option; the
 * fragment adds a synthetic "0"/"All" entry before the server's entries.
 */
package com.jalnono.wonproject.side_navigations.profit_history;

public class EWalletTypesModel {

    private String commissionTypeID;
    private String description;

    public EWalletTypesModel(String commissionTypeID, String description) {
        this.commissionTypeID = commissionTypeID;
        this.description = description;
    }

    public String getCommissionTypeID() {
        return commissionTypeID;
    }

    public String getDescription() {
        return description;
    }
}
