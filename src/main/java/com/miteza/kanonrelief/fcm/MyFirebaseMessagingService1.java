/*
 * Turns incoming push intents into user-visible effects. handleIntent copies a fixed set of extras
 * into a JSONObject, using empty strings for missing keys, and handleDataMessage reads that object
 * into a DataMessage plus an ordered string list. The message type picks the branch. Most types
 * post a system notification whose tap reopens the app with the list as the "data" extra, while
 * Sell, IncraseCredit and Transfer start a result screen directly and may update the shared amount
 * in G. Message and Status payloads are also written to an SQLite table by SaveMessage, and four
 * types bump per-type counters in shared preferences and the launcher badge through SetBadge.
 */
package com.miteza.kanonrelief.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArraySet;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivitySignInBackground;
import com.miteza.kanonrelief.activity.ActivitySplashScreen;
import com.miteza.kanonrelief.activity.FailActivity;
import com.miteza.kanonrelief.activity.PayPadActivity;
import com.miteza.kanonrelief.activity.QRCodeActivity;
import com.miteza.kanonrelief.activity.SendCreditActivity;
import com.miteza.kanonrelief.activity.SuccessActivity;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a Firebase messaging service with no instance fields. The state it shares with the rest
 * of the app lives in static fields of G, QRCodeActivity and SendCreditActivity and in shared
 * preferences.
 */
public class MyFirebaseMessagingService1 extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService1.class.getSimpleName();

    /**
     * Overrides the base entry point without calling super, so the library's own dispatch does not
     * run from here. Every extra is converted with toString, so numbers or booleans in the payload
     * arrive as their text form.
     */
    @Override
    public void handleIntent(Intent intent) {
        // An intent with no extras at all is ignored: nothing is shown or stored.
        if (intent.getExtras() != null) {
            try {

                // Every key is written even when absent, using an empty string, so the getString
                // calls in handleDataMessage never fail for a missing key. For example, a push
                // carrying only title and type yields the other eight keys set to empty strings.
                JSONObject json = new JSONObject();
                if (intent.getExtras().get("title") != null) {
                    json.put("title", intent.getExtras().get("title").toString());
                } else {
                    json.put("title", "");
                }

                if (intent.getExtras().get("message") != null) {
                    json.put("message", intent.getExtras().get("message").toString());
                } else {
                    json.put("message", "");
                }

                if (intent.getExtras().get("isBackground") != null) {
                    json.put("isBackground", intent.getExtras().get("isBackground").toString());
                } else {
                    json.put("isBackground", "");
                }

                if (intent.getExtras().get("payload") != null) {
                    json.put("payload", intent.getExtras().get("payload").toString());
                } else {
                    json.put("payload", "");
                }
                if (intent.getExtras().get("imageUrl") != null) {
                    json.put("imageUrl", intent.getExtras().get("imageUrl").toString());
                } else {
                    json.put("imageUrl", "");
                }
                if (intent.getExtras().get("timestamp") != null) {
                    json.put("timestamp", intent.getExtras().get("timestamp").toString());
                } else {
                    json.put("timestamp", "");
                }


                if (intent.getExtras().get("action") != null) {
                    json.put("action", intent.getExtras().get("action").toString());
                } else {
                    json.put("action", "");
                }


                if (intent.getExtras().get("sound") != null) {
                    json.put("sound", intent.getExtras().get("sound").toString());
                } else {
                    json.put("sound", "");
                }

                if (intent.getExtras().get("icon") != null) {
                    json.put("icon", intent.getExtras().get("icon").toString());
                } else {
                    json.put("icon", "");
                }

                // The type value selects the branch in handleDataMessage. When it is missing, the
                // empty string matches no case and the default notification branch runs.
                if (intent.getExtras().get("type") != null) {
                    json.put("type", intent.getExtras().get("type").toString());
                } else {
                    json.put("type", "");
                }

                // Exceptions thrown inside handleDataMessage are caught there, so the handler
                // below only covers building the JSON object.
                handleDataMessage(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only writes a log line and reads nothing from the message; push handling is done by
     * handleIntent.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "push json: ");

    }


    /**
     * Expects a JSONObject holding every key it reads, as handleIntent builds it; payload and
     * imageUrl are not read. Fields are copied twice: into a DataMessage used for branching, and
     * into a positional list handed to the opened activity.
     */
    private void handleDataMessage(JSONObject json) {
        DataMessage dataMessage = new DataMessage();
        ArrayList<String> datalist = new ArrayList<>();

        datalist.clear();
        try {

            dataMessage.setTitle(json.getString("title"));
            dataMessage.setMessage(json.getString("message"));
            dataMessage.setIsBackground(json.getString("isBackground"));
            dataMessage.setTimestamp(json.getString("timestamp"));
            dataMessage.setAction(json.getString("action"));
            dataMessage.setSound(json.getString("sound"));
            dataMessage.setIcon(json.getString("icon"));
            dataMessage.setType(json.getString("type"));


            // The list order is fixed as title, message, isBackground, timestamp, action, sound,
            // icon, type, so index 4 is the action and index 7 the type. Once the list is in the
            // "data" extra, position is the only way to tell entries apart, so appending new
            // fields at the end keeps existing indexes stable.
            datalist.add(json.getString("title"));
            datalist.add(json.getString("message"));
            datalist.add(json.getString("isBackground"));
            datalist.add(json.getString("timestamp"));
            datalist.add(json.getString("action"));
            datalist.add(json.getString("sound"));
            datalist.add(json.getString("icon"));
            datalist.add(json.getString("type"));


            // Refreshes the global mobile number from preferences when a non-empty value is
            // stored; an empty stored value leaves G.strMobile as it was.
            String tmp = SharedPrefrencesHelper.getStringPref(G.context, "strMobile");
            if (tmp.length() > 0) {
                G.strMobile = tmp;
            }


            // Random notification id from 0 to 9999998. It is used only by the request1 and
            // request2 branch, so each of those notifications gets its own slot instead of
            // replacing the previous one.
            int c = (new Random()).nextInt(9999999);
            // Matching is exact and case-sensitive: "status" or "sell" fall through to the default
            // branch, which then needs an integer action.
            switch (dataMessage.getType()) {


                // For news, cartable, bills, request and the default branch, the action must parse
                // as an int because it serves as request code, notification number and
                // notification id. An action like "abc" or "" throws NumberFormatException before
                // anything is posted. The outer catch logs it, and the badge update after the
                // switch is skipped.
                case "news": {

                    Bundle bundle = new Bundle();
                    // Tapping opens ActivitySignInBackground with the whole positional list under
                    // the "data" key.
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    // NEW_TASK is required when launching from a non-activity context such as this
                    // service. CLEAR_TASK removes any activities already in the target task, so
                    // the opened screen becomes its root.
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Using the action as request code gives each distinct action its own
                    // PendingIntent. Two pushes with the same action and target share one, and
                    // FLAG_UPDATE_CURRENT makes the earlier notification open with the later
                    // push's extras.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // News uses a fixed title string and moves the pushed title into the body
                    // text, unlike the other branches, which show title and message.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setGroup("news")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("خبر فوری")
                            .setContentText(dataMessage.getTitle())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    // Posting with an id already on screen replaces that notification, so a second
                    // news push with action "7" overwrites the first one rather than stacking.
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());

                }
                break;
                // Same flow as news, differing only in the group key and in showing the pushed
                // title and message.
                case "cartable": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setGroup("cartable")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());

                }
                break;
                // Identical to cartable apart from the group key.
                case "bills": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setGroup("bills")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());

                }
                break;


                // Unlike the other notifying branches it sets no category, group or number. It is
                // one of only two branches, with Status, that also persist the message.
                case "message": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Request code 111 with FLAG_UPDATE_CURRENT reuses any matching pending intent
                    // that already exists, replacing its extras with this message's data.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 111, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    // The notification id still comes from the action, even though the pending
                    // intent used a fixed code. A non-integer action therefore aborts here, and
                    // SaveMessage is never reached.
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());
                    SaveMessage(dataMessage);
                }
                break;
                // Same flow as cartable with its own group key; this type keeps no badge counter.
                case "request": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setGroup("request")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());

                }
                break;
                // A no-op: no notification, no activity and, since the type is not in the badge
                // list, no counter change.
                case "requestEmdad":
                    break;
                case "request2":
                // Both types share this branch. It is the only notifying branch that opens
                // ActivitySplashScreen and never parses the action, so any action value is
                // accepted.
                case "request1": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySplashScreen.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // The code 111 is also used by message and Status, but those target a
                    // different activity, so the intents are not equal and this branch keeps its
                    // own PendingIntent. Repeated request1 or request2 pushes share it, and the
                    // newest extras win.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 111, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    // Uses the random id from before the switch, so these notifications stack
                    // instead of replacing each other, apart from the rare case where two draws
                    // collide.
                    mNotificationManager.notify(c, mBuilder.build());

                }
                break;

                // Shows the action appended to the message and also stores the message.
                case "Status": {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Same target class and request code as the message branch, so a Status push
                    // and a message push update one shared PendingIntent. Either notification then
                    // opens with whichever data arrived last.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 111, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // For message "Approved" and action "12", the body reads "Approved _ 12", and
                    // 12 also becomes the notification id below.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage() + " _ " + dataMessage.getAction())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());
                    SaveMessage(dataMessage);
                }
                break;

                case "Sell": {

                    // The action is a result code. "0" means failure; "1" means success and
                    // carries the amount in "message". Any other value opens PayPadActivity
                    // in a new task.
                    switch (dataMessage.getAction()) {
                        case "0":

                            // When the QR screen reports it is running, its static progress dialog
                            // is closed first. Either way the same result screen starts, so only
                            // the dismissal depends on isRun.
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;
                        case "1":
                            // The amount must be a plain integer string: "25000" sets
                            // G.currentAmount to 25000. Text such as "25,000" throws, the outer
                            // catch logs it, and no result screen opens.
                            G.currentAmount = Integer.parseInt(dataMessage.getMessage());
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                            break;
                        default:
                            startActivity(new Intent(this, PayPadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }

                }
                break;
                // Here both "0" and "-1" mean failure, and every other action counts as success,
                // with the amount taken from the message.
                case "IncraseCredit": {

                    switch (dataMessage.getAction()) {
                        case "0":

                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;
                        // Handled the same as "0": FailActivity opens after the QR progress dialog
                        // is closed, if that screen is running.
                        case "-1":

                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;

                        default:
                            // Success path. Unlike Sell, a value such as "2" or "abc" lands here
                            // rather than opening PayPadActivity.
                            G.currentAmount = Integer.parseInt(dataMessage.getMessage());
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                    }

                }
                break;
                // Failure codes match IncraseCredit. On success the action value is not a status
                // code; it is recorded as the receiver mobile.
                case "Transfer": {

                    switch (dataMessage.getAction()) {
                        case "0":

                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;
                        case "-1":

                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), FailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;

                        default:
                            G.currentAmount = Integer.parseInt(dataMessage.getMessage());
                            String receiverMobile = dataMessage.getAction();

                            // add the receiver to the stored comma separated receiver list
                            Set<String> set = new ArraySet<>();


                            // The stored list is split on commas into a set, so duplicates
                            // collapse. Split drops trailing empty pieces, so a stored "a,b,"
                            // gives a and b. ArraySet iteration need not follow insertion order,
                            // so the rebuilt string may list entries in a different order.
                            set.addAll(Arrays.asList(SharedPrefrencesHelper.getStringPref(getApplicationContext(), "ReciverMobile").split(",")));
                            set.add(receiverMobile);

                            StringBuilder sb = new StringBuilder();
                            int position = 0;
                            // Rebuilds the string from the set. Position stays below set.size() on
                            // every pass, so each entry, the last included, gets a trailing comma:
                            // {a, b} plus c becomes something like "a,b,c,", which splits back
                            // cleanly next time.
                            for (String mobile : set) {
                                sb.append(mobile);
                                SendCreditActivity.recievers.add(receiverMobile);
                                if (position < set.size()) {
                                    sb.append(",");
                                }
                                position++;
                            }


                            // Overwrites the stored value with the rebuilt string, so the list
                            // grows by at most one entry per successful transfer.
                            SharedPrefrencesHelper.setStringPref(getApplicationContext(), "ReciverMobile", sb.toString());
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }


                    }

                }
                break;

                // Unknown types, including an empty type, get a generic notification grouped under
                // "Main". Like news, this branch requires an integer action.
                default: {

                    Bundle bundle = new Bundle();
                    Intent localIntent = new Intent(this, ActivitySignInBackground.class);
                    bundle.putStringArrayList("data", datalist);
                    localIntent.putExtras(bundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent contentIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setCategory(Notification.CATEGORY_MESSAGE)
                            .setGroup("Main")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(Integer.valueOf(dataMessage.getAction()), mBuilder.build());

                }
                break;


            }

            // Badge counters are kept only for these four types, and only when the switch above
            // finished without throwing.
            if (dataMessage.getType().equals("message") || dataMessage.getType().equals("news") || dataMessage.getType().equals("cartable") || dataMessage.getType().equals("bills")) {
                SetBadge(dataMessage.getType());
            }


        } catch (Exception e) {
            // Catches failures in parsing, building the notification or starting an activity, so a
            // bad payload is dropped with one log line and the service keeps running.
            Log.e(TAG, "Exception: " + e.getMessage());
        }

    }

    /**
     * Increments the total counter and the counter for the given type in shared preferences, then
     * pushes the total to the launcher icon. A type outside the four cases changes only the total.
     */
    private void SetBadge(String type) {


        // The clamp is checked before the increment. A negative value resets to 0 without counting
        // this push, 98 becomes 99, 99 becomes 100, and 100 or more is pulled back to 99, so a
        // busy total settles between 99 and 100.
        int badgeAll = SharedPrefrencesHelper.getIntPref(getApplicationContext(), "badgeAll");
        if (badgeAll < 0) {
            badgeAll = 0;
        } else if (badgeAll > 99) {
            badgeAll = 99;
        } else {
            badgeAll = badgeAll + 1;
        }
        SharedPrefrencesHelper.setIntPref(getApplicationContext(), "badgeAll", badgeAll);


        // Each per-type counter is stored under the type name itself as the key and follows the
        // same clamp-then-increment rule as the total.
        switch (type) {
            case "message":


                int badgeMessage = SharedPrefrencesHelper.getIntPref(getApplicationContext(), "message");
                if (badgeMessage < 0) {
                    badgeMessage = 0;
                } else if (badgeMessage > 99) {
                    badgeMessage = 99;
                } else {
                    badgeMessage = badgeMessage + 1;
                }
                SharedPrefrencesHelper.setIntPref(getApplicationContext(), "message", badgeMessage);

                break;
            case "news":

                int badgeNews = SharedPrefrencesHelper.getIntPref(getApplicationContext(), "news");
                if (badgeNews < 0) {
                    badgeNews = 0;
                } else if (badgeNews > 99) {
                    badgeNews = 99;
                } else {
                    badgeNews = badgeNews + 1;
                }
                SharedPrefrencesHelper.setIntPref(getApplicationContext(), "news", badgeNews);

                break;
            case "cartable":

                int badgeCartable = SharedPrefrencesHelper.getIntPref(getApplicationContext(), "cartable");
                if (badgeCartable < 0) {
                    badgeCartable = 0;
                } else if (badgeCartable > 99) {
                    badgeCartable = 99;
                } else {
                    badgeCartable = badgeCartable + 1;
                }
                SharedPrefrencesHelper.setIntPref(getApplicationContext(), "cartable", badgeCartable);


                break;
            case "bills":

                int badgeBills = SharedPrefrencesHelper.getIntPref(getApplicationContext(), "bills");
                if (badgeBills < 0) {
                    badgeBills = 0;
                } else if (badgeBills > 99) {
                    badgeBills = 99;
                } else {
                    badgeBills = badgeBills + 1;
                }
                SharedPrefrencesHelper.setIntPref(getApplicationContext(), "bills", badgeBills);

                break;


        }

        // Launchers without badge support are skipped. The badge shows the total, not a per-type
        // count.
        if (ShortcutBadger.isBadgeCounterSupported(getApplicationContext())) {
            ShortcutBadger.applyCount(getApplicationContext(), badgeAll);
        }

    }

    /**
     * Appends one row per call to the message table, creating the table first if needed. The id
     * column is an INTEGER PRIMARY KEY, so leaving it out of the insert lets SQLite assign the
     * next rowid.
     */
    private void SaveMessage(DataMessage msg) {
        DBHelper dbhel = new DBHelper();
        // DBCreateInternal runs before getDatabaseInternal on this fresh helper. If the database
        // comes back null, the write is skipped without any error.
        dbhel.DBCreateInternal(getApplicationContext());
        SQLiteDatabase sqDB = dbhel.getDatabaseInternal();

        if (sqDB != null) {
            try {
                sqDB.execSQL("CREATE TABLE IF NOT EXISTS " + "message" + " " +
                        "(" + "id" + " INTEGER PRIMARY KEY NOT NULL, "
                        + "title" + " TEXT , "
                        + "message" + " TEXT , "
                        + "action1" + " TEXT , "
                        + "timestamp" + " TEXT , "
                        + "icon" + " TEXT , "
                        + "type" + " TEXT "
                        + ")");
                // Values are bound through the placeholders rather than concatenated, so quotes or
                // commas in the pushed text cannot break the statement. The action goes into the
                // action1 column; isBackground and sound are not stored.
                sqDB.execSQL("INSERT INTO '" + "message" +
                        "' ('" + "title" +
                        "', '" + "message" +
                        "', '" + "action1" +
                        "', '" + "timestamp" +
                        "', '" + "icon" +
                        "', '" + "type" +

                        "') VALUES (?,?,?,?,?,?)",
                        new Object[]{msg.getTitle(),
                                msg.getMessage(),
                                msg.getAction(),
                                msg.getTimestamp(),
                                msg.getIcon(),
                                msg.getType()});
            } catch (Exception e) {
                // Any SQL failure ends here with an empty log entry. The push still counts toward
                // the badges, but no row is written.
                Log.i("", "");
            }


        }
        Log.i("", "");

    }
}
