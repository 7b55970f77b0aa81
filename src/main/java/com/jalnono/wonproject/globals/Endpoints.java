/*
 * Builds every server URL the app calls from one base address read when the class loads. PROTOCOL
 * and BASE_URL split that address at its scheme separator. They are then joined with FOLDER to
 * form MAIN_URL and the image URLs, and each API_ constant adds one path segment to MAIN_URL.
 */
package com.jalnono.wonproject.globals;

public class Endpoints {
    /**
     * The server's address is one setting, the system property "won.server" (for instance
     * http://127.0.0.1:8080); without it the app uses https://appserver.example.
     */
    private static final String SERVER = System.getProperty("won.server", "https://appserver.example");
    /**
     * Static fields initialize in textual order, so SERVER must stay above this line. For a value
     * starting with https, indexOf("://") is 5 and the cut at 8 keeps the scheme with its
     * separator. With no separator, indexOf gives -1 and PROTOCOL becomes the first two
     * characters.
     */
    public static final String PROTOCOL = SERVER.substring(0, SERVER.indexOf("://") + 3);
    /**
     * The remainder after the scheme, which is the host and any port or path, so PROTOCOL +
     * BASE_URL reproduces SERVER exactly.
     */
    public static final String BASE_URL = SERVER.substring(PROTOCOL.length());
    public static final String FOLDER = "system";
    /**
     * Ends with a slash, so each endpoint name below is appended without one.
     */
    public static final String MAIN_URL = PROTOCOL + BASE_URL + "/" + FOLDER + "/";
    public static final String IMAGE_URL = PROTOCOL + BASE_URL + "/" + FOLDER + "/image/";
    /**
     * Product and profile image paths nest under IMAGE_URL, so changing FOLDER moves them as well.
     */
    public static final String ITEM_IMAGE_URL = IMAGE_URL +"products/";
    public static final String PROFILES_URL = IMAGE_URL + "profiles/";

    // API ENDPOINTS
    public static final String API_REGISTER = MAIN_URL+"apiregister";
    public static final String API_LOGIN = MAIN_URL+"apilogin";
    public static final String API_FORGOT_PASSWORD = MAIN_URL+"apiforgotpassword";
    public static final String API_SIDE_NAVIGATIONS = MAIN_URL+"apinavigations";
    public static final String API_PROFILE = MAIN_URL+"apiprofile";
    /**
     * Holds the same string as API_PROFILE, so both constants send to one URL.
     */
    public static final String API_UPDATE_PROFILE = MAIN_URL+"apiprofile";
    public static final String API_WALLET = MAIN_URL+"apiwallet";
    public static final String API_TOPUP = MAIN_URL+"apitopup";
    public static final String API_ADDRESS = MAIN_URL+"apiaddress";
    public static final String API_BUY_WON = MAIN_URL+"apibuywon";
    public static final String API_PROFIT_HISTORY = MAIN_URL+"apiprofithistory";
    public static final String API_REFERRALS = MAIN_URL + "apireferrals";
    public static final String API_CLAIM_INCENTIVES = MAIN_URL + "apiclaimincentive";
    public static final String API_MY_CART = MAIN_URL + "apimycart";
    public static final String API_ORDERS = MAIN_URL + "apiorders";
    public static final String API_TRANSFER_WON = MAIN_URL + "apitransferwon";
    public static final String API_MERCHANTS = MAIN_URL + "apimerchants";
    public static final String API_NOTIFICATION = MAIN_URL + "apinotification";
    public static final String API_DEPOSIT = MAIN_URL + "apideposit";
    public static final String API_GENEALOGY = MAIN_URL + "apigenealogy";
    public static final String API_E_SHOP = MAIN_URL + "apishop";
}
