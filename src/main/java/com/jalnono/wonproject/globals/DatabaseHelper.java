/*
 * Keeps the app's local SQLite store in wonproject.db, with one table for the signed-in user's
 * profile, balance, theme and login flag and one for side-navigation entries. Writes use
 * ContentValues inserts, and updates are keyed by user_id. Reads build a SELECT with no WHERE
 * clause and take the first row, so the user table is treated as holding one user. Single-value
 * getters close their cursors, while methods that return a Cursor leave closing to the caller.
 * doDBRefresh and onUpgrade drop and recreate both tables, discarding all stored rows.
 */
package com.jalnono.wonproject.globals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String TBL_USER = "oc_user";
    private static final String COL_USER_ID = "user_id";
    private static final String COL_USERNAME = "username";
    private static final String COL_FIRST_NAME = "firstname";
    private static final String COL_MIDDLE_NAME = "middlename";
    private static final String COL_LAST_NAME = "lastname";
    private static final String COL_FULL_NAME = "full_name";
    private static final String COL_EMAIL = "email";
    private static final String COL_PROFILE_PICTURE = "profile_picture";
    private static final String COL_MOBILE = "mobile";
    private static final String COL_E_WALLET = "e_wallet";
    private static final String COL_USER_GROUP_ID = "user_group_id";
    private static final String COL_UPDATE_FLAG = "update_flag";
    private static final String COL_THEME = "theme";
    private static final String COL_REMEMBER_ME = "is_logged";
    /**
     * The SQL column names are these string values, not the constant names. onCreate runs only
     * when the database file is first created, so changing a value leaves existing installs on the
     * old schema unless the version passed to the superclass constructor is raised.
     */
    private static final String COL_BTC_WALLET_ADDRESS = "province";
    private static final String COL_BTC_WALLET_GUID = "city";
    private static final String COL_BTC_WALLET_LABEL = "barangay";
    private static final String COL_WON_WALLET_ADDRESS = "address";

    private static final String TBL_SIDE_NAVIGATIONS = "oc_side_navigations";
    private static final String COL_SIDE_NAVIGATION_ID = "side_navigation_id";
    private static final String COL_DESCRIPTION = "description";
    private static final String COL_MODULE = "module";
    private static final String COL_IMAGE = "image";
    public static final String DATABASE_NAME = "wonproject.db";

    public DatabaseHelper(Context context) {
        // Version 1. Raising it makes the next open call onUpgrade, which discards both tables.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // addData supplies user_id explicitly, so the server's id is stored rather than a
        // generated one, and a second insert with the same id fails on the primary key.
        // update_flag and is_logged default to 0, and theme is NULL until updateTheme writes it.
        database.execSQL("CREATE TABLE " + TBL_USER + " (" + COL_USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_USERNAME + " TEXT, "
                + COL_FIRST_NAME + " TEXT," + COL_MIDDLE_NAME + " TEXT, " + COL_LAST_NAME + " TEXT, " + COL_FULL_NAME + " TEXT, " + COL_EMAIL + " TEXT, "
                + COL_PROFILE_PICTURE + " TEXT, " + COL_MOBILE + " TEXT, " + COL_E_WALLET + " DOUBLE,"
                + COL_USER_GROUP_ID + " INTEGER," + COL_UPDATE_FLAG + " INTEGER DEFAULT 0," + COL_THEME + " TEXT,"
                + COL_REMEMBER_ME + " INTEGER DEFAULT 0," + COL_BTC_WALLET_ADDRESS + " TEXT,"
                + COL_BTC_WALLET_GUID + " TEXT, " + COL_BTC_WALLET_LABEL + " TEXT, " + COL_WON_WALLET_ADDRESS + " TEXT)");
        database.execSQL("CREATE TABLE " + TBL_SIDE_NAVIGATIONS + " (" + COL_SIDE_NAVIGATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_DESCRIPTION + " TEXT, " + COL_MODULE + " TEXT," + COL_IMAGE + " TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // There is no migration: every version change deletes the stored user and navigation rows
        // and rebuilds empty tables.
        database.execSQL("DROP TABLE IF EXISTS " + TBL_USER);
        database.execSQL("DROP TABLE IF EXISTS " + TBL_SIDE_NAVIGATIONS);
        onCreate(database);
    }

    //get data from the DB
    private Cursor select(String query) {
        // Reads also use getWritableDatabase. SQLiteOpenHelper caches the open database, so
        // repeated calls reuse one connection.
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor data = database.rawQuery(query, null);
        return data;
    }

    /**
     * Returns false when insert reports -1, for example for a duplicate user_id. update_flag and
     * theme are not set here and take their column defaults.
     */
    public boolean addData(Integer user_id, String username, String firstname, String middlename, String lastname, String full_name, String mobile, String email, String profile_picture,
                           Double e_wallet, Integer is_logged, Integer user_group_id, String btc_wallet_address, String btc_wallet_guid, String btc_wallet_label, String won_wallet_address) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_USER_ID, user_id);
        contentValues.put(COL_USERNAME, username);
        contentValues.put(COL_FIRST_NAME, firstname);
        contentValues.put(COL_MIDDLE_NAME, middlename);
        contentValues.put(COL_LAST_NAME, lastname);
        contentValues.put(COL_FULL_NAME, full_name);
        contentValues.put(COL_MOBILE, mobile);
        contentValues.put(COL_EMAIL, email);
        contentValues.put(COL_PROFILE_PICTURE, profile_picture);
        contentValues.put(COL_E_WALLET, e_wallet);
        contentValues.put(COL_REMEMBER_ME, is_logged);
        contentValues.put(COL_USER_GROUP_ID, user_group_id);
        contentValues.put(COL_BTC_WALLET_ADDRESS, btc_wallet_address);
        contentValues.put(COL_BTC_WALLET_GUID, btc_wallet_guid);
        contentValues.put(COL_BTC_WALLET_LABEL, btc_wallet_label);
        contentValues.put(COL_WON_WALLET_ADDRESS, won_wallet_address);

        Log.d(TAG, "addData: Adding " + username + " to " + TBL_USER);
        long result = database.insert(TBL_USER, null, contentValues);
        return result != -1;
    }

    /**
     * Does the same rebuild as onUpgrade, but on demand, leaving both tables empty.
     */
    public void doDBRefresh() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS " + TBL_USER);
        database.execSQL("DROP TABLE IF EXISTS " + TBL_SIDE_NAVIGATIONS);
        onCreate(database);
    }

    /**
     * Takes the first row. On an empty table moveToNext returns false and getInt throws, though
     * try-with-resources still closes the cursor. Every single-value getter below except
     * isAlreadyLogged follows this pattern.
     */
    public Integer getUserID() {
        String query = "SELECT " + COL_USER_ID + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }
    /**
     * getInt on a NULL column returns 0, so a user row inserted with a null group id reads as 0.
     */
    public Integer getUserGroupID() {
        String query = "SELECT " + COL_USER_GROUP_ID + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }

    public String getFirstname() {
        String query = "SELECT " + COL_FIRST_NAME + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getLastname() {
        String query = "SELECT " + COL_LAST_NAME + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getBTCWalletAddress() {
        String query = "SELECT " + COL_BTC_WALLET_ADDRESS + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getBTCWalletGUID() {
        String query = "SELECT " + COL_BTC_WALLET_GUID + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getBTCWalletLabel() {
        String query = "SELECT " + COL_BTC_WALLET_LABEL + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getWonWalletAddress() {
        String query = "SELECT " + COL_WON_WALLET_ADDRESS + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    public String getUsername() {
        String query = "SELECT " + COL_USERNAME + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    /**
     * An empty table gives false. Otherwise the result is true only when the first row's is_logged
     * is exactly 1.
     */
    public Boolean isAlreadyLogged() {
        String query = "SELECT " + COL_REMEMBER_ME + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                return cursor.getInt(0) == 1;
            }
            return false;
        }
    }

    /**
     * Returns an open cursor with full_name and email as columns 0 and 1, positioned before the
     * first row. The caller must move it and close it.
     */
    public Cursor getFullname() {
        String query = "SELECT " + COL_FULL_NAME + ", " + COL_EMAIL + " FROM " + TBL_USER;
        return select(query);
    }


    public Cursor getEWallet() {
        String query = "SELECT " + COL_E_WALLET + " FROM " + TBL_USER;
        return select(query);
    }

    /**
     * Callers read this cursor by index: full_name 0, mobile 1, email 2, profile_picture 3,
     * update_flag 4, then the two wallet columns and the last two address columns in the order
     * written.
     */
    public Cursor getProfileInfo() {
        String query = "SELECT " + COL_FULL_NAME +
                ", " + COL_MOBILE + ", " + COL_EMAIL + ", " + COL_PROFILE_PICTURE + ", " + COL_UPDATE_FLAG + ", "
                + COL_BTC_WALLET_ADDRESS + ", " + COL_BTC_WALLET_GUID + ", " + COL_BTC_WALLET_LABEL + ", " + COL_WON_WALLET_ADDRESS
                +" FROM " + TBL_USER;
        return select(query);
    }

    public Cursor getUpdateProfile() {
        String query = "SELECT " + COL_PROFILE_PICTURE + ", " + COL_USERNAME + ", " + COL_FIRST_NAME + ", " + COL_MIDDLE_NAME + ", " + COL_LAST_NAME +
                ", " + COL_MOBILE + ", " + COL_EMAIL + " FROM " + TBL_USER;
        return select(query);
    }

    public boolean updateBTCWalletAddress(Integer user_id, String btc_wallet_address) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_BTC_WALLET_ADDRESS, btc_wallet_address);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    public boolean updateWONWalletAddress(Integer user_id, String won_wallet_address) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_WON_WALLET_ADDRESS, won_wallet_address);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    /**
     * Writes user_id back to the same value it matches, so the key never changes. Returns false
     * when no row has that id, and in that case nothing is inserted.
     */
    public boolean updateProfile(Integer user_id, String username, String firstname, String middlename, String lastname, String full_name, String mobile, String email, String profile_picture) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_USER_ID, user_id);
        contentValues.put(COL_USERNAME, username);
        contentValues.put(COL_FIRST_NAME, firstname);
        contentValues.put(COL_MIDDLE_NAME, middlename);
        contentValues.put(COL_LAST_NAME, lastname);
        contentValues.put(COL_FULL_NAME, full_name);
        contentValues.put(COL_MOBILE, mobile);
        contentValues.put(COL_EMAIL, email);
        contentValues.put(COL_PROFILE_PICTURE, profile_picture);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    /**
     * Changes only e_wallet. The result is true when a row with that user_id exists.
     */
    public boolean updateEWallet(Integer user_id, Double balance) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_E_WALLET, balance);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    /**
     * Writes whatever value is passed into update_flag, so the caller chooses what reset means.
     */
    public boolean resetUpdateFlag(Integer user_id, Integer update_flag) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_UPDATE_FLAG, update_flag);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    public boolean updateTheme(Integer user_id, String theme) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_THEME, theme);
        long result = database.update(TBL_USER, contentValues, COL_USER_ID + "=?", new String[]{String.valueOf(user_id)});
        return result > 0;
    }

    public String getTheme() {
        String query = "SELECT " + COL_THEME + " FROM " + TBL_USER;
        try (Cursor cursor = select(query)) {
            cursor.moveToNext();
            return cursor.getString(0);
        }
    }

    /**
     * Rebuilds only the navigation table, leaving the user row intact. This CREATE must stay
     * identical to the one in onCreate. Dropping the table also removes its AUTOINCREMENT counter,
     * so new entries start again at id 1.
     */
    public void resetNavigations() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS " + TBL_SIDE_NAVIGATIONS);
        database.execSQL("CREATE TABLE " + TBL_SIDE_NAVIGATIONS + " (" + COL_SIDE_NAVIGATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_DESCRIPTION + " TEXT, " + COL_MODULE + " TEXT,"+COL_IMAGE+" TEXT)");
    }

    /**
     * side_navigation_id is assigned by AUTOINCREMENT. Returns false when insert reports -1.
     */
    public boolean addSideNavigations(String description, String module, String image) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_DESCRIPTION, description);
        contentValues.put(COL_MODULE, module);
        contentValues.put(COL_IMAGE, image);

        Log.d(TAG, "addSideNavigations: Adding data to " + TBL_SIDE_NAVIGATIONS);
        long result = database.insert(TBL_SIDE_NAVIGATIONS, null, contentValues);

        return result != -1;
    }

    public Cursor getOfflineSideNavigations() {
        String query = "SELECT " + COL_SIDE_NAVIGATION_ID + ", " + COL_DESCRIPTION + ", " + COL_MODULE + ", " + COL_IMAGE + " FROM " + TBL_SIDE_NAVIGATIONS;
        return select(query);

    }

    public Cursor getOfflineSideNavigation(Integer side_nav_id) {
        // The id is concatenated into the SQL. A null id produces the comparison with null, which
        // matches no row.
        String query = "SELECT " + COL_SIDE_NAVIGATION_ID + ", " + COL_DESCRIPTION + ", " + COL_MODULE + ", " + COL_IMAGE + " FROM " + TBL_SIDE_NAVIGATIONS + " WHERE "+COL_SIDE_NAVIGATION_ID+" = "+side_nav_id;
        Cursor cursor = select(query);
        // The cursor is moved onto the first row so the caller can read columns directly. When
        // nothing matches, it sits past the end and reading throws. The caller must close it.
        cursor.moveToNext();
        return cursor;
    }
}
