/*
 * Holds the four strings of one merchant row. They are set only by the constructor and there are
 * no setters, so a row never changes after it is created. MerchantsFragment fills the name from
 * fullname, the image from profile_pic, and both the description and the wallet address from
 * won_wallet_address.
 */
package com.jalnono.wonproject.side_navigations.merchants;

public class RVMerchantsModel {
    private String merchantName;
    private String merchantDescription;
    /**
     * A path that RVMerchantAdapter appends to Endpoints.PROFILES_URL, not a full URL.
     */
    private String merchantImage;
    private String merchantWONWalletAddress;


    public RVMerchantsModel(String merchantName, String merchantDescription, String merchantImage, String merchantWONWalletAddress) {
        this.merchantName = merchantName;
        this.merchantDescription = merchantDescription;
        this.merchantImage = merchantImage;
        this.merchantWONWalletAddress = merchantWONWalletAddress;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    public String getMerchantWONWalletAddress() {
        return merchantWONWalletAddress;
    }
}
