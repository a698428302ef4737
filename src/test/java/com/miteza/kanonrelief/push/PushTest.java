/*
 * Feeds Firebase data messages to MyFirebaseMessagingService as raw intents and follows the
 * screens each message type leads to. push() first checks that the manifest routes the messaging
 * event to that service, then hands the key/value extras to handleIntent. tapNotification follows
 * a posted notification through the background sign-in to its target screen. Some types post a
 * notification, others start a screen at once, close QRCodeActivity's static progress dialog, or
 * leave data in static fields that the opened screen reads.
 */
package com.miteza.kanonrelief.push;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityBillsDetail;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityMessage;
import com.miteza.kanonrelief.activity.ActivityMessageDetail;
import com.miteza.kanonrelief.activity.ActivityNewsDetail;
import com.miteza.kanonrelief.activity.ActivitySignInBackground;
import com.miteza.kanonrelief.activity.PayPadActivity;
import com.miteza.kanonrelief.activity.PeyseparActivity;
import com.miteza.kanonrelief.activity.QRCodeActivity;
import com.miteza.kanonrelief.activity.SignatureActivity;
import com.miteza.kanonrelief.activity.SuccessActivity;
import com.miteza.kanonrelief.fcm.MyFirebaseMessagingService;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** Push messages: each type handed to the service as the host hands it over. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Built per test and stopped in tearDown.
        backend = Host.backend(app);
        // The sign-in that a tapped notification runs reads this stored phone.
        SharedPrefrencesHelper.setStringPref(app, "strMobile", "09120000001");
    }

    @After
    public void tearDown() {
        Host.stop(backend);
    }

    /** What FCM's receiver hands the service registered for MESSAGING_EVENT: the data as extras. */
    private void push(String... extras) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Fails if the manifest's filter does not route the event to this service, which is how
        // messages reach it on a device.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as alternating key and value, so an odd count would throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2)
            message.putExtra(extras[i], extras[i + 1]);
        // handleIntent is FirebaseMessagingService's entry for the raw intent; it passes the
        // extras on as the message data.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(message);
        // Runs what the service posted, such as starting a screen or updating a dialog.
        idle();
    }

    /** Taps the latest notification and waits for the screen it opens to move on to that one. */
    private Intent tapNotification(Class<?> screen) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each test pushes one message, so the first notification is the one just posted.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // Robolectric keeps the intent the PendingIntent wraps, so it can be started by hand.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivitySignInBackground.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(ActivitySignInBackground.class, tapped).setup();
        // Returns the intent once the sign-in has gone on to the expected screen.
        return started(screen);
    }

    @Test
    public void messageIsStoredAndOpenedFromTheHomeTile() throws Exception {
        push("type", "message", "title", "قطعی آب", "message", "آب محله فردا قطع است", "action", "5", "timestamp", "1400/07/12");
        // One stored message puts a count of 1 in the "message" preference.
        assertEquals(1, SharedPrefrencesHelper.getIntPref(app, "message"));

        // the tapped notification logs in and goes home, where the login's access flags show the messages tile
        Intent home = tapNotification(ActivityMain.class);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, home).setup().get();
        // The messages tile is hidden unless the login's access flags allow it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.LayoutBtnAlert).getVisibility());
        main.findViewById(R.id.btnMessage).performClick();
        ActivityMessage list = Robolectric.buildActivity(ActivityMessage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("قطعی آب", ((TextView) rows.getChildAt(0).findViewById(R.id.txtMessageTitle)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityMessageDetail.class.getName(), detail.getComponent().getClassName());
        ActivityMessageDetail shown = Robolectric.buildActivity(ActivityMessageDetail.class, detail).setup().get();
        assertEquals("آب محله فردا قطع است", ((TextView) shown.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void newsPushOpensTheNewsItem() throws Exception {
        // the news' office travels in "sound"
        push("type", "news", "title", "ساعات کاری جدید", "action", "102", "sound", "1");
        tapNotification(ActivityNewsDetail.class);
        // The news screen reads the item from the static dataNews rather than from its intent.
        assertEquals("ساعات کاری جدید", ActivityNewsDetail.dataNews.getStrTitle());
    }

    @Test
    public void billsPushOpensTheBill() throws Exception {
        push("type", "bills", "title", "قبض جدید", "message", "عوارض نوسازی", "action", "501");
        tapNotification(ActivityBillsDetail.class);
        // The bill's id travels in "action", and the detail screen keeps it in the static
        // dataBills.
        assertEquals(501, ActivityBillsDetail.dataBills.getiBills());
    }

    @Test
    public void transferResultOpensTheSuccessScreen() {
        Robolectric.buildActivity(QRCodeActivity.class).setup();
        // The transfer message must close this dialog, so it is shown first.
        QRCodeActivity.progress.show();
        // The phone number goes in "action" and the balance in "message"; 45000 shows up in the
        // success text below.
        push("type", "Transfer", "action", "09121112233", "message", "45000");

        assertFalse(QRCodeActivity.progress.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
        assertEquals("عملیات موفق \n \nموجودی حساب شما 45000 ریال می باشد",
                ((TextView) success.findViewById(R.id.txtSuccess)).getText().toString());
    }

    @Test
    public void sellOfAnotherActionOpensThePayPad() {
        // An empty message is allowed; the screen is chosen from the type and the action.
        push("type", "Sell", "action", "2", "message", "");
        assertEquals(PayPadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newRequestOpensTheTripsSignatureScreen() throws Exception {
        // the phone of the passenger whose trip 1002 waits for its signature
        SharedPrefrencesHelper.setStringPref(app, "strMobile", "09120000002");
        // This type is keyed by "Type" with a capital letter, unlike the other pushes, and carries
        // the trip's fields as its own keys.
        push("Type", "newrequest", "strDriverName", "علی محمدی", "iOfficialTrip", "1002", "OriginName", "اصفهان، میدان نقش جهان");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PeyseparActivity.class.getName(), started.getComponent().getClassName());
        PeyseparActivity trips = Robolectric.buildActivity(PeyseparActivity.class, started).setup().get();
        // PeyseparActivity finds the trip waiting for a signature, starts SignatureActivity and
        // finishes itself.
        waitFor(trips::isFinishing);
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, shadowOf(trips).getNextStartedActivity()).setup().get();
        // The trip code from "iOfficialTrip" is shown on the signature screen.
        assertEquals("1002", ((TextView) signature.findViewById(R.id.row_startpoint_TripCode2)).getText().toString());
        assertEquals("علی محمدی", ((TextView) signature.findViewById(R.id.txtDriverName)).getText().toString());
    }
}
