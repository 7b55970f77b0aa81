/*
 * Holds one claimable prize as strings taken from the server reply; the fields are set once in the
 * constructor and only read afterwards. incentivePoints carries the display text the fragment
 * built, such as "(150 Points)", not a bare number, so it cannot be used in arithmetic as it is.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

public class RVIncentivesListModel {

    private String  incentivePrizeID,
            code,
            description,
            incentivePoints,
            image,
            dateAdded;

    public RVIncentivesListModel(String incentivePrizeID,
                                  String code,
                                  String description,
                                  String incentivePoints,
                                  String image,
                                  String dateAdded) {

        this.incentivePrizeID = incentivePrizeID;
        this.code = code;
        this.description = description;
        this.incentivePoints = incentivePoints;
        this.image = image;
        this.dateAdded = dateAdded;
    }

    /**
     * This id is what a claim request sends as "incentive_prize_id".
     */
    public String getIncentivePrizeID() {
        return incentivePrizeID;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIncentivePoints() {
        return incentivePoints;
    }

    /**
     * This is a path relative to MAIN_URL, not a full address.
     */
    public String getImage() {
        return image;
    }

    public String getDateAdded() {
        return dateAdded;
    }
}
