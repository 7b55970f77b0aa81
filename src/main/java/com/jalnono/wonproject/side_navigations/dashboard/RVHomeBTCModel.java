/*
 * Holds one wallet row as eight strings. The constructor takes them in a fixed order, each has a
 * getter and there are no setters, so a row never changes after creation. RVHomeBTCAdapter
 * displays only label, address and guid.
 */
package com.jalnono.wonproject.side_navigations.dashboard;

public class RVHomeBTCModel {

    private String mnemonic_phrase, btcImage, guid, address, priv, label, email, date_added;

    /**
     * The arguments are positional and all strings, so swapping two of them at a call site still
     * compiles.
     */
    public RVHomeBTCModel(String mnemonic_phrase, String btcImage, String guid, String address, String priv, String label, String email, String date_added) {
        this.mnemonic_phrase = mnemonic_phrase;
        this.btcImage = btcImage;
        this.guid = guid;
        this.address = address;
        this.priv = priv;
        this.label = label;
        this.email = email;
        this.date_added = date_added;
    }

    public String getMnemonic_phrase() { return mnemonic_phrase; }
    public String getBtcImage() { return btcImage; }
    public String getGuid() { return guid; }
    public String getAddress() { return address; }
    public String getPriv() { return priv; }
    public String getLabel() { return label; }
    public String getEmail() { return email; }
    public String getDate_added() { return date_added; }

}
