package com.hk.solmebex.ads;

/**
 * Ad unit identifiers for the AdMob SDK, read as static constants so they are fixed at compile
 * time.
 */
public class AdConstant {


    public static final String AdMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";     // ADMOB APP ID.
    /**
     * Holds the same value as the app ID, with the '~' separator rather than '/'.
     */
    public static final String AdMOB_PUBLISHER_ID = "ca-app-pub-0000000000000000~0000000000";     // ADMOB APP ID.
    public static final String AdMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";     // BANNER ADS ID
    public static final String AdMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";    // INTERSTITIAL ADS ID
    public static final String AdMOB_REWARDED_ID = "ca-app-pub-0000000000000000/0000000003";    //REWARDED VIDEO ID

}
