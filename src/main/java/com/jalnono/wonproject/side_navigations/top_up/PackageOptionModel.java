/*
 * Holds one purchasable package from the server: an item id that is sent as item_id when buying, a
 * description shown in the spinner, and a cost string, with no setters.
 */
package com.jalnono.wonproject.side_navigations.top_up;

public class PackageOptionModel {

    private String itemID;
    private String description;
    private String cost;

    public PackageOptionModel(String itemID, String description, String cost) {
        this.itemID = itemID;
        this.description = description;
        this.cost = cost;
    }

    public String getItemID() {
        return itemID;
    }

    public String getDescription() {
        return description;
    }

    public String getCost() {
        return cost;
    }
}
