/*
 * Receives Firebase push intents and turns their extras into a trip-request screen, a tray
 * notification, or a result screen for a payment flow. handleIntent copies the extras twice: first
 * into a NotificationModel handed to handleDataMessagePeysepar, then into a JSON object of ten
 * string fields handed to handleDataMessage. handleDataMessage switches on the type field. Most
 * types post a notification whose tap reopens the app with the fields as a string list, while
 * Transfer, IncraseCredit and Sell start a success, failure or pay screen at once. Some types are
 * also stored in a local SQLite table by SaveMessage or counted in shared preferences by SetBadge,
 * and the app's other screens see results through static fields on G, QRCodeActivity and
 * SendCreditActivity.
 */
package com.miteza.kanonrelief.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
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
import com.miteza.kanonrelief.activity.PeyseparActivity;
import com.miteza.kanonrelief.activity.QRCodeActivity;
import com.miteza.kanonrelief.activity.SendCreditActivity;
import com.miteza.kanonrelief.activity.SuccessActivity;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataMessage;
import com.miteza.kanonrelief.model.NotificationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All incoming work is done in the overridden handleIntent. Nothing in this class calls
 * onMessageReceived, so that method only logs what reaches it by other routes.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The log tag comes from the class name, so it changes with a rename without further edits.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Runs on every push intent delivered to the service. The model branch for trip requests
     * always runs before the JSON branch, and both read the same extras bundle independently.
     */
    @Override
    public void handleIntent(Intent intent)
    {


        // An intent with no extras produces no screen, no notification and no stored row.
        if (intent.getExtras() != null) {
            try {
                Bundle bundle = intent.getExtras();
                // Filled below with exactly ten keys, each always present as a string. Because of
                // that, the getString calls in handleDataMessage always find their key and cannot
                // throw for a missing field.
                JSONObject bumyarJson = new JSONObject();
                Log.i(TAG, "handleIntent:  bumyarJson getExtras " + intent.getExtras());

                if (bundle != null) {
                    // Each field falls back to an empty string when its extra is absent, so no
                    // getter returns null. This matters because handleDataMessagePeysepar switches
                    // on getType, and a switch on a null String throws a NullPointerException.
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setStrDriverName(bundle.getString("strDriverName") != null ? bundle.getString("strDriverName") : "");
                    notificationModel.setDriverImage(bundle.getString("driverImage") != null ? bundle.getString("driverImage") : "");
                    notificationModel.setMessage(bundle.getString("message") != null ? bundle.getString("message") : "");
                    notificationModel.setOriginName(bundle.getString("OriginName") != null ? bundle.getString("OriginName") : "");
                    notificationModel.setOriginAddress(bundle.getString("OriginAddress") != null ? bundle.getString("OriginAddress") : "");
                    notificationModel.setDestinationName(bundle.getString("DestinationName") != null ? bundle.getString("DestinationName") : "");
                    notificationModel.setDestinationAddress(bundle.getString("DestinationAddress") != null ? bundle.getString("DestinationAddress") : "");
                    // "iOfficialTrip" is read as a decimal integer string when present.
                    // Anything else is taken as 0.
                    notificationModel.setiOfficialTrip(bundle.getString("iOfficialTrip") != null ? parseIntOrZero(bundle.getString("iOfficialTrip")) : 0);
                    // This reads the capitalised key "Type", while the JSON branch further down
                    // reads lowercase "type". One message can therefore carry different types for
                    // the two handlers, and each handler only acts on the key it reads.
                    notificationModel.setType(bundle.getString("Type") != null ? bundle.getString("Type") : "");

                    // The model branch runs first and for every intent. A message can therefore
                    // both open the trip list there and still go through handleDataMessage below.
                    handleDataMessagePeysepar(notificationModel);
                }

                // Each block turns the extra into text with toString, so a number or boolean extra
                // still becomes a string. An absent key becomes an empty string, so the JSON
                // always holds all ten keys.
                if (intent.getExtras().get("title") != null) {
                    bumyarJson.put("title", intent.getExtras().get("title").toString());
                } else {
                    bumyarJson.put("title", "");
                }
                if (intent.getExtras().get("message") != null) {
                    bumyarJson.put("message", intent.getExtras().get("message").toString());
                } else {
                    bumyarJson.put("message", "");
                }
                if (intent.getExtras().get("isBackground") != null) {
                    bumyarJson.put("isBackground", intent.getExtras().get("isBackground").toString());
                } else {
                    bumyarJson.put("isBackground", "");
                }
                if (intent.getExtras().get("payload") != null) {
                    bumyarJson.put("payload", intent.getExtras().get("payload").toString());
                } else {
                    bumyarJson.put("payload", "");
                }
                if (intent.getExtras().get("imageUrl") != null) {
                    bumyarJson.put("imageUrl", intent.getExtras().get("imageUrl").toString());
                } else {
                    bumyarJson.put("imageUrl", "");
                }
                if (intent.getExtras().get("timestamp") != null) {
                    bumyarJson.put("timestamp", intent.getExtras().get("timestamp").toString());
                } else {
                    bumyarJson.put("timestamp", "");
                }
                if (intent.getExtras().get("action") != null) {
                    bumyarJson.put("action", intent.getExtras().get("action").toString());
                } else {
                    bumyarJson.put("action", "");
                }
                if (intent.getExtras().get("sound") != null) {
                    bumyarJson.put("sound", intent.getExtras().get("sound").toString());
                } else {
                    bumyarJson.put("sound", "");
                }
                if (intent.getExtras().get("icon") != null) {
                    bumyarJson.put("icon", intent.getExtras().get("icon").toString());
                } else {
                    bumyarJson.put("icon", "");
                }
                if (intent.getExtras().get("type") != null) {
                    bumyarJson.put("type", intent.getExtras().get("type").toString());
                } else {
                    bumyarJson.put("type", "");
                }

                // Called only after all ten puts have succeeded. If an exception ends the puts
                // early, this call is skipped, but the model branch above has already run.
                handleDataMessage(bumyarJson);

            } catch (JSONException e) {
                // A failure here only prints the stack trace. The intent is dropped without a
                // notification.
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a decimal string into an int and maps every parse failure to 0. For example, "12"
     * gives 12, "-3" gives -3, "abc" gives 0, and "99999999999" gives 0 because it overflows an
     * int and parseInt throws.
     */
    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only logs the data map. handleIntent above does not forward to this method, so it plays no
     * part in the handling done by this class.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "push bumyarJson: " + "remoteMessage " + remoteMessage.getData());
    }

    /**
     * Copies the JSON into a DataMessage and into an ordered string list, then branches on the
     * type. Most branches key their notification id and PendingIntent request code on the action
     * parsed as an integer. A non-numeric action therefore throws, and the catch at the end logs
     * it, so no notification, stored row or badge is produced.
     */
    private void handleDataMessage(JSONObject json) {

        DataMessage dataMessage = new DataMessage();
        // Sent to the opened activity under the key "data". Readers depend on index positions, so
        // the add order below must not change.
        ArrayList<String> data = new ArrayList<>();
        data.clear();

        try {

            dataMessage.setTitle(json.getString("title"));
            dataMessage.setMessage(json.getString("message"));
            dataMessage.setIsBackground(json.getString("isBackground"));
            dataMessage.setTimestamp(json.getString("timestamp"));
            dataMessage.setAction(json.getString("action"));
            dataMessage.setSound(json.getString("sound"));
            dataMessage.setIcon(json.getString("icon"));
            dataMessage.setType(json.getString("type"));

            // The order is title 0, message 1, isBackground 2, timestamp 3, action 4, sound 5,
            // icon 6, type 7. Inserting or reordering entries shifts every index the receiving
            // screen reads.
            data.add(json.getString("title"));
            data.add(json.getString("message"));
            data.add(json.getString("isBackground"));
            data.add(json.getString("timestamp"));
            data.add(json.getString("action"));
            data.add(json.getString("sound"));
            data.add(json.getString("icon"));
            data.add(json.getString("type"));

            // A non-empty stored mobile number overwrites G.strMobile before any screen is opened.
            // An empty stored value leaves G.strMobile unchanged.
            String strMobileSP = SharedPrefrencesHelper.getStringPref(G.context, "strMobile");

            if (strMobileSP.length() > 0) {
                G.strMobile = strMobileSP;
            }

            // The random id is in 0..9999998. Only the request1 and request2 branch uses it, so
            // each of those notifications gets its own slot instead of one keyed by the action.
            Random generator = new Random();
            int notificationId = generator.nextInt(9999999);

            // The type always comes from the JSON string, never null, so this switch cannot throw
            // on a missing type.
            switch (dataMessage.getType()) {

                // The content text adds the action after the message, so message "Hi" with action
                // "12" shows as "Hi _ 12". This is the only branch that displays the action.
                case "Status":
                    Bundle appData9 = new Bundle();
                    Intent intent9 = new Intent(this, ActivitySignInBackground.class);
                    appData9.putStringArrayList("data", data);
                    intent9.putExtras(appData9);
                    // NEW_TASK with CLEAR_TASK makes a tap discard the app's current task and
                    // start ActivitySignInBackground as the only activity, with the data list
                    // attached.
                    intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The action is the request code, as it is the notification id, and
                    // FLAG_UPDATE_CURRENT refreshes the extras when the same action arrives again.
                    PendingIntent pIntent9 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent9, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder9 = new NotificationCompat.Builder(this, "")
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage()+" _ "+ dataMessage.getAction())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent9)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);
                    // Posting with the action as id means a later push with the same action
                    // replaces this notification instead of adding a second one.
                    NotificationManager nm9 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm9.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder9.build());

                    // Saved after posting, so a failure in SaveMessage cannot stop the
                    // notification. Only the Status and message types are written to the table.
                    SaveMessage(dataMessage);

                    break;

                // Same flow as Status, including the save, but the content text is just the
                // message. Unlike Status, this type is also counted by SetBadge after the switch.
                case "message":
                    Bundle appData = new Bundle();
                    Intent intent = new Intent(this, ActivitySignInBackground.class);
                    appData.putStringArrayList("data", data);
                    intent.putExtras(appData);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The request code is the action, keyed the same way as in the Status branch,
                    // so the PendingIntent for a repeated action is reused with fresh extras.
                    PendingIntent pIntent = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder.build());

                    SaveMessage(dataMessage);

                    break;

                // The title is a fixed string, and the pushed title moves into the content text.
                // News is not saved to the table but is still counted for the badge.
                case "news":
                    Bundle bundle1 = new Bundle();
                    Intent intent1 = new Intent(this, ActivitySignInBackground.class);
                    bundle1.putStringArrayList("data", data);
                    intent1.putExtras(bundle1);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent1 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                    // setGroup uses the type so all news notifications group together. setNumber
                    // shows the action value as the item count.
                    NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup(dataMessage.getType())
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("خبر فوری")
                            .setContentText(dataMessage.getTitle())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent1)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm1.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder1.build());

                    break;

                // Same shape as news, but it keeps the pushed title and message. Cartable is
                // grouped under its own type and counted for the badge, but it is not saved.
                case "cartable":
                    Bundle bundle2 = new Bundle();
                    Intent intent2 = new Intent(this, ActivitySignInBackground.class);
                    bundle2.putStringArrayList("data", data);
                    intent2.putExtras(bundle2);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent2 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup(dataMessage.getType())
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent2)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm2.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder2.build());

                    break;

                // Same as cartable except for the group name. Bills is counted for the badge and
                // is not saved.
                case "bills":
                    Bundle bundle3 = new Bundle();
                    Intent intent3 = new Intent(this, ActivitySignInBackground.class);
                    bundle3.putStringArrayList("data", data);
                    intent3.putExtras(bundle3);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent3 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent3, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder3 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup(dataMessage.getType())
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent3)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm3 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm3.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder3.build());
                    break;

                // Same as bills, grouped as payfree. Payfree is neither saved nor counted for the
                // badge.
                case "payfree":
                    Bundle bundle4 = new Bundle();

                    Intent intent4 = new Intent(this, ActivitySignInBackground.class);
                    bundle4.putStringArrayList("data", data);
                    intent4.putExtras(bundle4);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent4 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent4, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder4 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup(dataMessage.getType())
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent4)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm4 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm4.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder4.build());

                    break;

                // Grouped under the literal "request". Request is neither saved nor counted for
                // the badge.
                case "request":
                    Bundle bundle6 = new Bundle();

                    Intent intent6 = new Intent(this, ActivitySignInBackground.class);
                    bundle6.putStringArrayList("data", data);
                    intent6.putExtras(bundle6);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent6 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent6, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder6 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup("request")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent6)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm6 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm6.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder6.build());

                    break;

                // Both types share one branch. A tap opens ActivitySplashScreen instead of
                // ActivitySignInBackground, and the action does not need to be numeric here,
                // because neither the id nor the request code uses it.
                case "request1":
                case "request2":
                    Bundle bundle5 = new Bundle();

                    Intent intent5 = new Intent(this, ActivitySplashScreen.class);
                    bundle5.putStringArrayList("data", data);
                    intent5.putExtras(bundle5);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The random request code keeps each of these PendingIntents separate, so
                    // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
                    PendingIntent pIntent5 = PendingIntent.getActivity(this, notificationId, intent5, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder5 = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent5)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);
                    NotificationManager nm5 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm5.notify(notificationId, notificationBuilder5.build());
                    break;

                // Only logs here. The screen for this type is opened by handleDataMessagePeysepar,
                // which runs earlier in handleIntent when the capitalised "Type" extra is
                // newrequest.
                case "newrequest":

                    Log.i(TAG, "handleDataMessage: bumyarJson newrequest "  );

                    break;

                // The action carries the outcome: "0" and "-1" show FailActivity, and any other
                // value counts as success, with the message holding the amount and the action
                // holding the receiver's mobile number.
                case "Transfer":
                    switch (dataMessage.getAction()) {
                        case "0":
                            // When the QR screen is running, its progress dialog is dismissed
                            // before the result screen starts, so the spinner is not left over the
                            // flow. Both branches open the same activity.
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                // A service is not an activity context, so startActivity from here
                                // needs FLAG_ACTIVITY_NEW_TASK.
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
                            // The message must be a decimal integer. Anything else throws before
                            // the receiver list is touched, and the outer catch logs it, so no
                            // result screen opens.
                            G.currentAmount = Integer.parseInt(dataMessage.getMessage());

                            // The action value is treated as the receiver's mobile number and
                            // merged into the comma-separated list kept under "ReciverMobile".
                            String mob=   dataMessage.getAction();
                            Set<String> names = new ArraySet<>();
                            // Splitting the stored list and adding it to a set drops duplicates.
                            // For example, stored "a,b" with mob "b" gives the set {a, b}, so a
                            // repeat receiver is kept only once.
                            names.addAll(Arrays.asList(SharedPrefrencesHelper.getStringPref(getApplicationContext(), "ReciverMobile").split(",")));
                            names.add(mob);
                            final StringBuilder csv = new StringBuilder();
                            final Iterator<String> it = names.iterator();
                            // Rebuilds the list as text from the set, and also adds mob to the
                            // static receiver list on SendCreditActivity on each pass.
                            for (int i = 0; it.hasNext(); i++) {
                                final String curPage = it.next();
                                csv.append(curPage);
                                SendCreditActivity.recievers.add(mob);
                                if (i < names.size())
                                    csv.append(",");
                            }

                            // The rebuilt list replaces the stored value, so the next transfer
                            // merges against it.
                            SharedPrefrencesHelper.setStringPref(getApplicationContext(), "ReciverMobile", csv.toString());

                            // Same QR handling as the failure branches, but success opens
                            // SuccessActivity once G.currentAmount has been set.
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                            break;
                    }

                    break;


                // Same outcome codes as Transfer: "0" and "-1" fail, and any other action
                // succeeds. There is no receiver list here, only the amount parsed from the
                // message.
                case "IncraseCredit":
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
                            // As in Transfer, a non-numeric message throws here and no success
                            // screen opens.
                            G.currentAmount = Integer.parseInt(dataMessage.getMessage());
                            if (QRCodeActivity.isRun) {
                                QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                QRCodeActivity.progress.dismiss();
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                startActivity(new Intent(getApplicationContext(), SuccessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                            break;
                    }


                    break;

                // The codes differ from the other two payment types. "0" fails, "1" succeeds with
                // the amount taken from the message, and any other action opens PayPadActivity
                // without touching the QR progress dialog.
                case "Sell":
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
                        case "1":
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

                            break;
                    }


                    break;

                // Any type not listed above, including an empty one, gets a notification grouped
                // as "Main". It is neither saved nor counted for the badge.
                default:
                    Bundle bundle7 = new Bundle();

                    Intent intent7 = new Intent(this, ActivitySignInBackground.class);
                    bundle7.putStringArrayList("data", data);
                    intent7.putExtras(bundle7);
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent7 = PendingIntent.getActivity(this, Integer.valueOf(dataMessage.getAction()), intent7, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notificationBuilder7 = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setGroup("Main")
                            .setNumber(Integer.valueOf(dataMessage.getAction()))
                            .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(dataMessage.getTitle())
                            .setContentText(dataMessage.getMessage())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pIntent7)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(G.context.getResources(), R.mipmap.ic_launcher))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager nm7 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm7.notify(Integer.valueOf(dataMessage.getAction()), notificationBuilder7.build());

                    break;

            }

            // Only these four types update the badge counters. Status is saved to the table but is
            // not counted.
            if(dataMessage.getType().equals("message") || dataMessage.getType().equals("news") || dataMessage.getType().equals("cartable") ||
                dataMessage.getType().equals("bills")) {
                SetBadge(dataMessage.getType());
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
    /**
     * Acts only when the model's type is exactly "newrequest". Every other type, including the
     * empty default, falls through with no effect.
     */
    private void handleDataMessagePeysepar(NotificationModel notificationModel) {


        switch (notificationModel.getType()) {
            case "newrequest":

                // The trip list fetches the user's trips and opens the signature screen for the
                // one waiting for its signature (status 7), clearing G.notifModel.
                G.notifModel = notificationModel;
                // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity.
                getApplicationContext().startActivity(new Intent(getApplicationContext(), PeyseparActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                break;

        }
    }
    /**
     * Updates a total counter and one per-group counter in shared preferences, then shows the
     * total on the launcher icon. Only the total reaches the badge; the group counters are just
     * stored.
     */
    private void SetBadge(String Group) {
        // The running total across all counted groups, read before this message is added.
        int count = SharedPrefrencesHelper.getIntPref(getApplicationContext(),"badgeAll");

        // A negative value is reset to 0, a value above 99 is set to 99, and anything else goes up
        // by one. For example, a stored 5 becomes 6, and a stored -2 becomes 0 for this message.
        if(count < 0) {
            count = 0;
        }else if (count >99) {
            count = 99;
        } else  {
            count = count + 1;
        }
        SharedPrefrencesHelper.setIntPref(getApplicationContext(),"badgeAll", count);
        int count2 ;
        // Each case applies the same reset, cap and increment rule to the counter named after the
        // group. A group name outside these four changes only the total.
        switch (Group) {
            case "message":
                 count2 = SharedPrefrencesHelper.getIntPref(getApplicationContext(),"message");

                if(count2 < 0) {
                    count2 = 0;
                }else if (count2 >99) {
                    count2 = 99;
                } else  {
                    count2 = count2 + 1;
                }

                SharedPrefrencesHelper.setIntPref(getApplicationContext(),"message", count2);
                break;
            case "news":
                 count2 = SharedPrefrencesHelper.getIntPref(getApplicationContext(),"news");
                if(count2 < 0) {
                    count2 = 0;
                }else if (count2 >99) {
                    count2 = 99;
                } else  {
                    count2 = count2 + 1;
                }

                SharedPrefrencesHelper.setIntPref(getApplicationContext(),"news", count2);
                break;
            case "cartable":
                 count2 = SharedPrefrencesHelper.getIntPref(getApplicationContext(),"cartable");
                if(count2 < 0) {
                    count2 = 0;
                }else if (count2 >99) {
                    count2 = 99;
                } else  {
                    count2 = count2 + 1;
                }

                SharedPrefrencesHelper.setIntPref(getApplicationContext(),"cartable", count2);
                break;
            case "bills":
                 count2 = SharedPrefrencesHelper.getIntPref(getApplicationContext(),"bills");
                if(count2 < 0) {
                    count2 = 0;
                }else if (count2 >99) {
                    count2 = 99;
                } else  {
                    count2 = count2 + 1;
                }

                SharedPrefrencesHelper.setIntPref(getApplicationContext(),"bills", count2);
                break;
        }

        // The launcher count is applied only on launchers that ShortcutBadger reports as
        // supported. Elsewhere the counters are stored but nothing is shown.
        if(ShortcutBadger.isBadgeCounterSupported(getApplicationContext())){
            // Uses the total after this message's update, not the group counter.
            ShortcutBadger.applyCount(getApplicationContext(), count);
        }
    }

    /**
     * Appends one row per call to the message table in the app's internal database. Nothing checks
     * for duplicates, so the same push saved twice gives two rows.
     */
    private void SaveMessage(DataMessage dataMessage) {
        String title = dataMessage.getTitle();
        String message = dataMessage.getMessage();
        String action = dataMessage.getAction();
        String timestamp = dataMessage.getTimestamp();
        String icon = dataMessage.getIcon();
        String type = dataMessage.getType();

        // DBHelper opens or creates the internal database. If it returns null, nothing is written
        // and the call ends quietly.
        DBHelper DB = new DBHelper();
        DB.DBCreateInternal(getApplicationContext());
        SQLiteDatabase database = DB.getDatabaseInternal();

        if (database != null) {

            String q = "";
            try {

                // Creating the table when it is missing lets the first insert work on a fresh
                // database. The id column is an INTEGER PRIMARY KEY, so SQLite assigns it as the
                // rowid when the insert leaves it out.
                database.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY NOT NULL, title TEXT , " +
                        "message TEXT , action1 TEXT , timestamp TEXT , icon TEXT , type TEXT )");

                // The action is stored in a column named action1. Code that reads the table back
                // must use that column name, not "action".
                q = "INSERT" +
                        " INTO 'message'" +
                        " ('title', 'message', 'action1', 'timestamp', 'icon', 'type') " +
                        "VALUES (?, ?, ?, ?, ?, ?)";

                // The values are passed as bound arguments, so quotes or other special characters
                // in the title or message do not change the SQL.
                database.execSQL(q, new Object[]{title, message, action, timestamp, icon, type});

            } catch (Exception ex) {
                Log.i("", "");

            }
        }
        Log.i("", "");
    }

}
