/*
 * Runs as an unbound Android service that polls the notification endpoint about every five seconds
 * for the stored user. onStartCommand arms a first countdown, and its finish calls volleyProcess.
 * volleyProcess posts a request through API and then at once arms the next countdown through
 * refreshAllContent, so the chain goes on until onDestroy cancels the countdown held in the shared
 * countDownTimer field. Each parsed reply writes the user's profile and e-wallet through
 * DatabaseHelper. A valid reply also shows a system notification for each unread item and sends a
 * read_notification request for it.
 */
package com.jalnono.wonproject;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.Globals;
import com.jalnono.wonproject.side_navigations.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

    private static final String TAG = "NotificationService";
    API mAPI;
    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    private Context mContext;
    /**
     * Holds whichever countdown is pending. onStartCommand and refreshAllContent both replace it,
     * and cancelling it in onDestroy is what stops the polling chain.
     */
    private CountDownTimer countDownTimer;
    private final int INTERVAL = 10000;
    private Timer timer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mAPI = new API(mContext);
        mDatabaseHelper = new DatabaseHelper(mContext);
        mGlobals = new Globals(mContext);
        // NotificationChannel exists only from API 26. The same string is the channel id and its
        // visible name, and the builder in volleyProcess must use this exact id. Creating a
        // channel whose id already exists only updates its name, so repeating this in each
        // onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("WON NOTIFICATIONS", "WON NOTIFICATIONS", NotificationManager.IMPORTANCE_DEFAULT));
        }
        mGlobals.dtoast("Service is created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mGlobals.dtoast("Start Service");
        // The first poll runs when this five-second countdown ends. Callbacks arrive on the
        // creating thread's looper. A pending countdown from an earlier start is cancelled, so
        // one poll chain runs.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mGlobals.log(TAG, "UPDATE CONTENT HERE ");
                volleyProcess();
            }
        }.start();
        // The default Service result is START_STICKY. The system may recreate the service after
        // killing it and deliver a null intent, which this method never reads.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the get_live_notifications request for the stored user and schedules the next poll.
     * The reply is handled later in the callback, on the main thread where Volley delivers
     * responses.
     */
    public void volleyProcess() {
        try {
            Map<String, String> request_data = new HashMap<>();
            request_data.put("task", "get_live_notifications");
            // getUserID reads the first row of the user table and throws when the table is empty.
            // That jump goes to the outer catch, which skips refreshAllContent, so the polling
            // chain stops until the service is started again.
            request_data.put("user_id", String.valueOf(mDatabaseHelper.getUserID()));

            mAPI.api_request("POST", Endpoints.API_NOTIFICATION, request_data, false, mContext, new API.VolleyCallback() {
                @Override
                public void onResponseCallback(String response) {
                    try {
                        JsonParser parser = new JsonParser();
                        // The reply is parsed twice: Gson reads status_message and valid, and
                        // org.json reads data.notifications and data.user_info. A missing key or a
                        // non-JSON reply throws into the catch below, which logs the error and the
                        // raw reply, and nothing is written to the database.
                        JsonObject json_response_data = parser.parse(response).getAsJsonObject();

                        String status_message = json_response_data.get("status_message").getAsString();
                        Boolean valid = json_response_data.get("valid").getAsBoolean();
                        final JSONObject json_data = new JSONObject(response);
                        final JSONArray notifications = json_data.getJSONObject("data").getJSONArray("notifications");
                        JSONObject jUserInfo = json_data.getJSONObject("data").getJSONObject("user_info");

                        // user_id and ewallet are read through their string form, so a quoted
                        // number such as "42" parses the same as 42, while any non-numeric text
                        // throws into the catch.
                        Integer user_id = Integer.parseInt(jUserInfo.get("user_id").toString());
                        String username = jUserInfo.get("username").toString();
                        String firstname = jUserInfo.get("firstname").toString();
                        String middlename = jUserInfo.get("middlename").toString();
                        String lastname = jUserInfo.get("lastname").toString();
                        String full_name = jUserInfo.get("name").toString();
                        String email = jUserInfo.get("email").toString();
                        String contact = jUserInfo.get("contact").toString();
                        Double e_wallet = Double.parseDouble(jUserInfo.get("ewallet").toString());
                        String profile_pic = jUserInfo.get("profile_pic").toString();
                        String cart_id = jUserInfo.get("cart_id").toString();

                        // Both branches store the profile and balance. Only a valid reply turns
                        // unread items into system notifications.
                        if (valid) {
                            // updateProfile matches on the user_id from the reply. If that id is
                            // not the one stored locally, no row changes, and the false result is
                            // ignored.
                            mDatabaseHelper.updateProfile(user_id, username, firstname, middlename, lastname, full_name, contact, email, profile_pic);
                            mDatabaseHelper.updateEWallet(user_id, e_wallet);
                            for (int k = 0; k < notifications.length(); k++) {
                                String notif_id = ((JSONObject) notifications.get(k)).get("notification_id").toString();
                                String notif_title = ((JSONObject) notifications.get(k)).get("title").toString();
                                String notif_description = ((JSONObject) notifications.get(k)).get("description").toString();
                                String unread = ((JSONObject) notifications.get(k)).get("unread").toString();
                                String date_added = ((JSONObject) notifications.get(k)).get("date_added").toString();
                                // Only the text "1" counts as unread. org.json returns a JSON
                                // number 1 as an Integer whose toString is "1", so numeric and
                                // quoted 1 both match, but true or 0 do not.
                                if (unread.equals("1")) {
                                    // Low 32 bits of the current time in milliseconds, plus the
                                    // index in this reply. It serves as both the PendingIntent
                                    // request code and the notification id, so each posted
                                    // notification keeps its own tap intent.
                                    int intUniqueID = (int) System.currentTimeMillis() + k;
                                    mGlobals.log(TAG, "Start to do an action");
                                    // On Android 8 and later this channel id must already exist
                                    // (onCreate creates it), or the system does not display the
                                    // notification.
                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(mContext, "WON NOTIFICATIONS")
                                                    .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                                                    .setContentTitle(notif_title)
                                                    .setContentText(notif_description);
                                    // Tapping the notification opens MainActivity with the extra
                                    // data set to fromoutside. FLAG_ACTIVITY_NEW_TASK is needed to
                                    // start an activity from a service context, and SINGLE_TOP
                                    // lets an instance already on top receive the intent instead
                                    // of a new instance being created.
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("data", "fromoutside");
                                    PendingIntent pIntent = PendingIntent.getActivity(mContext, intUniqueID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.setContentIntent(pIntent);

                                    Map<String, String> notifyParams = new HashMap<>();
                                    notifyParams.put("task", "read_notification");
                                    notifyParams.put("notification_id", notif_id);
                                    // Reports the item with task read_notification as soon as it
                                    // is shown. The request does not wait for that reply, and the
                                    // reply is only logged.
                                    mAPI.api_request("POST", Endpoints.API_NOTIFICATION, notifyParams, false, mContext, result -> mGlobals.log(TAG, result));

                                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Reusing intUniqueID as the notification id means two unread
                                    // items in one reply post two separate notifications rather
                                    // than one replacing the other.
                                    mNotificationManager.notify(intUniqueID, mBuilder.build());
                                }
                            }

                        } else {
                            mDatabaseHelper.updateProfile(user_id, username, firstname, middlename, lastname, full_name, contact, email, profile_pic);
                            mDatabaseHelper.updateEWallet(user_id, e_wallet);
                            mGlobals.log(TAG, response);
                        }

                    } catch (Exception e) {
                        mGlobals.log(TAG, e.toString());
                        mGlobals.log(TAG, response);
                    }

                }
            });
            // The next poll is armed right after the request is queued, not when its reply
            // arrives. If the server takes longer than five seconds, a second request can be
            // issued before the first reply is handled.
            refreshAllContent(5000);
        } catch (Exception e) {
            mGlobals.log(TAG, e.toString());
        }
    }

    /**
     * Schedules one volleyProcess after delay milliseconds. By the time the field is overwritten
     * the previous countdown has finished or been cancelled, so the field always holds the pending one.
     */
    public void refreshAllContent(long delay) {
        countDownTimer = new CountDownTimer(delay, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mGlobals.log(TAG, "UPDATE CONTENT HERE ");
                volleyProcess();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        mGlobals.dtoast("Stop Service");
        // Cancelling the pending countdown is what ends the volleyProcess chain. Without it, the
        // countdown would still fire after the service is destroyed and start another request.
        countDownTimer.cancel();
        stopSelf();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
