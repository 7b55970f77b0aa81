/*
 * Holds one account-list entry, fixed at construction: a navigation id, the description shown as
 * the label and matched for logout, the module used to build a fragment class name, and the image
 * used to name the icon.
 */
package com.jalnono.wonproject.side_navigations.account;

public class RVAccountModel {

    private String module, description, image;
    private Integer navigationID;

    public RVAccountModel(Integer navigationID, String description, String module, String image) {
        this.navigationID = navigationID;
        this.description = description;
        this.module = module;
        this.image = image;
    }

    public Integer getNavigationID() {
        return navigationID;
    }

    public String getDescription() {
        return description;
    }

    public String getModule() {
        return module;
    }

    public String getImage() {
        return image;
    }
}
