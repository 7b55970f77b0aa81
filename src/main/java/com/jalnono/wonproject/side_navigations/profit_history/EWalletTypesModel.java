package com.jalnono.wonproject.side_navigations.profit_history;

/**
 * One spinner entry. The description is what the profit history filter matches on.
 */
public class EWalletTypesModel {

    private String commisionTypeID;
    private String description;

    public EWalletTypesModel(String commisionTypeID, String description) {
        this.commisionTypeID = commisionTypeID;
        this.description = description;
    }

    public String getCommisionTypeID() {
        return commisionTypeID;
    }

    public String getDescription() {
        return description;
    }
}
