package com.jalnono.wonproject.side_navigations.merchants;

/**
 * Holds one row's data. Fields are set only in the constructor and never change.
 */
public class RVMerchantsModel {
    private String merchantName;
    private String merchantDescription;
    private String mechantImage;
    private String merchantWONWalletAddress;


    public RVMerchantsModel(String merchantName, String merchantDescription, String mechantImage, String merchantWONWalletAddress) {
        this.merchantName = merchantName;
        this.merchantDescription = merchantDescription;
        this.mechantImage = mechantImage;
        this.merchantWONWalletAddress = merchantWONWalletAddress;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantDescription() {
        return merchantDescription;
    }

    /**
     * The adapter calls this exact spelling, so a rename must change both places.
     */
    public String getMechantImage() {
        return mechantImage;
    }

    public String getMerchantWONWalletAddress() {
        return merchantWONWalletAddress;
    }
}
