/*
 * Holds one referral row as eight server strings, set once in the constructor and read through
 * getters, with no setters.
 */
package com.jalnono.wonproject.side_navigations.referrals;

public class RVNetworkModel
{
    /**
     * RVNetworkAdapter parses dateAdded with the pattern yyyy-MM-dd HH:mm:ss in GMT+8, status
     * holds the act_flag value, and level is shown as text unchanged.
     */
    private String dlUserID, dlUsername, dlDesc, spUsername, spDesc, level, dateAdded, status;

    public RVNetworkModel(String dlUserID, String dlUsername, String dlDesc, String spUsername, String spDesc, String level, String dateAdded, String status)
    {
        this.dlUserID = dlUserID;
        this.dlUsername = dlUsername;
        this.dlDesc = dlDesc;
        this.spUsername = spUsername;
        this.spDesc = spDesc;
        this.level = level;
        this.dateAdded = dateAdded;
        this.status = status;
    }

    public String getDlUserID()
    {
        return dlUserID;
    }

    public String getDlUsername()
    {
        return dlUsername;
    }

    public String getDlDesc()
    {
        return dlDesc;
    }

    public String getSpUsername()
    {
        return spUsername;
    }

    public String getSpDesc()
    {
        return spDesc;
    }

    public String getLevel()
    {
        return level;
    }

    public String getDateAdded()
    {
        return dateAdded;
    }

    public String getStatus()
    {
        return status;
    }
}
