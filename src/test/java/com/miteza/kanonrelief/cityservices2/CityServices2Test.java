/*
 * Drives the city-services screens under Robolectric against a backend from Host.backend, whose
 * data ActivityMain.WebDataReceived loads from Backend.seed("cityservices2") before each test.
 * Each test builds activities in the order a user reaches them. The intent returned by
 * started(...) builds the next screen. Results are checked through lists, toasts and statuses,
 * often after reopening a screen so they come back from the backend. Screens share state through
 * static fields of G, DBHelper and the activities, so setUp resets it and tearDown clears what it
 * can.
 */
package com.miteza.kanonrelief.cityservices2;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityCourse;
import com.miteza.kanonrelief.activity.ActivityCourseCityOffices;
import com.miteza.kanonrelief.activity.ActivityCourseList;
import com.miteza.kanonrelief.activity.ActivityEService;
import com.miteza.kanonrelief.activity.ActivityForm;
import com.miteza.kanonrelief.activity.ActivityFormCityOffices;
import com.miteza.kanonrelief.activity.ActivityFormList;
import com.miteza.kanonrelief.activity.ActivityFormSubmittedList;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityOfficCovered;
import com.miteza.kanonrelief.activity.ActivityOwnerShip;
import com.miteza.kanonrelief.activity.ActivityRequestAds;
import com.miteza.kanonrelief.activity.ActivityRequestDetail;
import com.miteza.kanonrelief.activity.ActivityRequestNew;
import com.miteza.kanonrelief.activity.ActivityRequests;
import com.miteza.kanonrelief.activity.ActivityShowLocation;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class CityServices2Test {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Host.backend(app);
        // Screens read the user's mobile, user id and city code from static fields of G, so they
        // are set before any screen opens.
        G.strMobile = "09120000001";
        G.iUserManager_User = "1001";
        G.strCityCode = "21";
        // Static lists outlive a test. Fresh empty ones keep earlier rows out of this test's
        // screens.
        G.properties = new ArrayList<>();
        G.datagrid1 = new ArrayList<>();
        // Creates the local database the screens use. tearDown closes DBHelper.database again.
        new DBHelper().DBCreate(app);
        // Feeds the seed data in as if the home screen had just received it from the web.
        ActivityMain.WebDataReceived(Backend.seed("cityservices2"));
    }

    @After
    public void tearDown() {
        // The backend and the database opened in setUp are released here, in that order.
        Host.stop(backend);
        DBHelper.database.close();
        // The screens are left open; their "running" flags are static and would mislead the next test
        ActivityRequests.isRun = false;
        ActivityFormSubmittedList.isRun = false;
        ActivityFormCityOffices.isRun = false;
    }

    /**
     * Returns -1 while no adapter is attached, so a waitFor on a positive count stays false
     * instead of throwing NullPointerException.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080x6000 so it binds view holders for its
        // rows. findViewHolderForAdapterPosition returns null for a row that was never laid out,
        // and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Runs the main-looper work that layout posted before the holder is looked up.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // Precondition: the view with that id exists in the row and is a TextView, or this throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the most recently shown dialog. It throws ClassCastException
     * if that dialog is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The request at that row of the user's list, opened. */
    private static ActivityController<ActivityRequestDetail> requestDetail(int position) {
        ActivityRequests requests = Robolectric.buildActivity(ActivityRequests.class).setup().get();
        RecyclerView list = requests.findViewById(R.id.rvRequests);
        // The seed holds two requests for this user. Row 0 is the one the reject test uses, row 1
        // the cancel and voice tests.
        waitFor(() -> count(list) == 2);
        row(list, position).performClick();
        // The intent the row click started carries the request, and the detail screen is built
        // from it.
        return Robolectric.buildActivity(ActivityRequestDetail.class, started(ActivityRequestDetail.class)).setup();
    }

    @Test
    public void newRequestIsSentAndListed() throws Exception {
        ActivityRequests requests = Robolectric.buildActivity(ActivityRequests.class).setup().get();
        RecyclerView list = requests.findViewById(R.id.rvRequests);
        waitFor(() -> count(list) == 2);
        requests.findViewById(R.id.fabAddNewRequest).performClick();
        // The add button must have started the new-request form, which is built from that intent.
        ActivityRequestNew form = Robolectric.buildActivity(ActivityRequestNew.class, started(ActivityRequestNew.class)).setup().get();
        idle();
        ((Spinner) form.findViewById(R.id.spDefectType)).setSelection(1);
        ((EditText) form.findViewById(R.id.txtAddress)).setText("خیابان گلها، پلاک ۷");
        form.findViewById(R.id.btnSend).performClick();
        // A successful send goes back to the request list. The form finishes once the send
        // completes, which may be later, so the test waits for it.
        started(ActivityRequests.class);
        waitFor(form::isFinishing);

        // A new ActivityRequests instance reloads its list, so the new row comes from the backend
        // and not from memory.
        RecyclerView reopened = Robolectric.buildActivity(ActivityRequests.class).setup().get().findViewById(R.id.rvRequests);
        // Two seeded requests plus the new one gives three, with the new one appended at position
        // 2.
        waitFor(() -> count(reopened) == 3);
        View added = row(reopened, 2);
        assertEquals("روشنایی معابر", text(added, R.id.title));
        assertEquals("شهرداری", text(added, R.id.txtOffice));
        assertEquals("ثبت", text(added, R.id.txtStatus));
    }

    @Test
    public void requestIsCancelledAndShowsItsPlace() throws Exception {
        ActivityRequestDetail detail = requestDetail(1).get();

        detail.findViewById(R.id.btn_location).performClick();
        // The location screen takes the request's title as its own title.
        ActivityShowLocation place = Robolectric.buildActivity(ActivityShowLocation.class, started(ActivityShowLocation.class)).setup().get();
        assertEquals("نشت آب", place.getTitle().toString());

        // The cancel button is shown for this request, so the cancel path can be tapped.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        detail.findViewById(R.id.btn_cancel).performClick();
        confirm();
        // Confirming the cancel returns to the request list.
        started(ActivityRequests.class);

        RecyclerView reopened = Robolectric.buildActivity(ActivityRequests.class).setup().get().findViewById(R.id.rvRequests);
        // Still two rows: cancelling changes the status of row 1 and does not remove it.
        waitFor(() -> count(reopened) == 2);
        assertEquals("انصراف کاربر", text(row(reopened, 1), R.id.txtStatus));
    }

    @Test
    public void aVoiceThatCannotBeHadIsReportedAndStopsWithTheScreen() throws Exception {
        ActivityController<ActivityRequestDetail> detail = requestDetail(1);
        // the voice file is gone from the server
        ShadowMediaPlayer.addException(DataSource.toDataSource(G.ImageURL + "VoiceUserRequest/" + ActivityRequestDetail.dataRequests.getiUserReqest() + ".wav"), new IOException("missing"));
        detail.get().findViewById(R.id.btn_voice).performClick();
        // The prepare failure has to surface as the connection-error toast.
        assertEquals("اشکال در اتصال", ShadowToast.getTextOfLatestToast());

        // the seek bar's updates end with the screen
        TextView position = detail.get().findViewById(R.id.tvPos);
        // Destroys the screen, then clears the position text and advances the clock by 1 s. A
        // seek-bar updater still posting would write tvPos again, so text that stays empty shows
        // the updates ended.
        detail.pause().stop().destroy();
        position.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", position.getText().toString());
    }

    @Test
    public void aRequestScreenRestoredWithoutItsRequestSaysSo() {
        // after the process is restored, the static hand-off is gone
        ActivityRequestDetail.dataRequests = null;
        // Built without an intent, so the screen finds neither an extra nor the static request and
        // must report an error rather than crash.
        Robolectric.buildActivity(ActivityRequestDetail.class).setup();
        assertEquals("خطا در برنامه- سعی مجدد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formIsFilledSentAndListedAsSubmitted() throws Exception {
        // An empty user JSON with size 0 is set before the submitted-forms screen reads them.
        G.jsonUser = new JSONArray();
        G.jsonUsersize = 0;
        ActivityController<ActivityFormSubmittedList> submitted = Robolectric.buildActivity(ActivityFormSubmittedList.class).setup();
        submitted.get().findViewById(R.id.fabAdd).performClick();
        Intent toOffices = started(ActivityFormCityOffices.class);
        // Pauses and stops the list as leaving it would, so its static isRun flag and lifecycle
        // match a real hand-off.
        submitted.pause().stop();

        ActivityController<ActivityFormCityOffices> offices = Robolectric.buildActivity(ActivityFormCityOffices.class, toOffices).setup();
        RecyclerView officeList = offices.get().findViewById(R.id.rvRequests);
        // Checked without waiting: the two offices are there as soon as setup finishes.
        assertEquals(2, count(officeList));
        row(officeList, 0).performClick();
        ActivityFormList forms = Robolectric.buildActivity(ActivityFormList.class, started(ActivityFormList.class)).setup().get();
        offices.pause().stop();
        RecyclerView formList = forms.findViewById(R.id.rvForms);
        // The first office offers one form, which is opened.
        waitFor(() -> count(formList) == 1);
        row(formList, 0).performClick();

        ActivityForm form = Robolectric.buildActivity(ActivityForm.class, started(ActivityForm.class)).setup().get();
        RecyclerView rows = form.findViewById(R.id.rvForm);
        ((EditText) row(rows, 1).findViewById(R.id.editText)).setText("مریم رضایی");
        idle();
        form.findViewById(R.id.btnSend).performClick();
        // Sending returns to the home screen, and the form finishes when the send is done.
        started(ActivityMain.class);
        waitFor(form::isFinishing);

        // Fetches the user's forms with Async.SendRequest before the submitted list is reopened,
        // so the new submission can be among them.
        new Async().SendRequest(null, app, "GetUserForms", new JSONObject().put("iUserManager_User", G.iUserManager_User));
        ActivityFormSubmittedList reopened = Robolectric.buildActivity(ActivityFormSubmittedList.class, started(ActivityFormSubmittedList.class)).setup().get();
        RecyclerView sent = reopened.findViewById(R.id.rvForms);
        // One earlier submission plus the new one gives two rows. Row 1 is opened.
        waitFor(() -> count(sent) == 2);
        row(sent, 1).performClick();
        ActivityForm shown = Robolectric.buildActivity(ActivityForm.class, started(ActivityForm.class)).setup().get();
        RecyclerView shownRows = shown.findViewById(R.id.rvForm);
        StringBuilder all = new StringBuilder();
        // Joins every row's ttl2 value with '|' and skips rows without that view. The trailing '|'
        // in the check means the exact typed name was stored, and the failure message shows the
        // whole joined string.
        for (int i = 0; i < count(shownRows); i++) {
            TextView value = row(shownRows, i).findViewById(R.id.ttl2);
            if (value != null)
                all.append(value.getText()).append('|');
        }
        assertTrue(all.toString(), all.toString().contains("مریم رضایی|"));
    }

    /** The course at that row of the first office's list, opened. */
    private ActivityCourse course(int position) throws Exception {
        ActivityCourseCityOffices offices = Robolectric.buildActivity(ActivityCourseCityOffices.class).setup().get();
        RecyclerView officeList = offices.findViewById(R.id.rvCourseCityOffice);
        // One office is seeded, with three courses. Position 0 is the audio course, position 1 the
        // video course.
        waitFor(() -> count(officeList) == 1);
        row(officeList, 0).performClick();
        ActivityCourseList courses = Robolectric.buildActivity(ActivityCourseList.class, started(ActivityCourseList.class)).setup().get();
        RecyclerView items = courses.findViewById(R.id.recyclerview2);
        waitFor(() -> count(items) == 3);
        row(items, position).performClick();
        return Robolectric.buildActivity(ActivityCourse.class, started(ActivityCourse.class)).setup().get();
    }

    @Test
    public void audioCoursePlays() throws Exception {
        ActivityCourse course = course(0);
        assertEquals("آشنایی با تفکیک پسماند", course.getTitle().toString());
        assertEquals(View.VISIBLE, course.findViewById(R.id.sound).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.video).getVisibility());
        // over a slow network the audio takes 5 s to prepare: the tap returns at once, and it plays when ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 5000));
        long tapped = SystemClock.uptimeMillis();
        course.findViewById(R.id.btn_voice).performClick();
        // Less than 5 000 ms of uptime passed during the click, so the tap did not block on the 5
        // s prepare.
        assertTrue(SystemClock.uptimeMillis() - tapped < 5000);
        // Advancing the looper 5 s lets the prepare finish. The screen then enables the seek bar
        // and shows 60 000 ms as 01:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(course.findViewById(R.id.seekBar).isEnabled());
        assertEquals("01:00", ((TextView) course.findViewById(R.id.tvDur)).getText().toString());
    }

    @Test
    public void videoCourseLoadsAndTurningKeepsItsPlace() throws Exception {
        ActivityCourse course = course(1);
        assertEquals(View.VISIBLE, course.findViewById(R.id.video).getVisibility());
        // The video course shows a loading dialog, and the test waits until it is dismissed before
        // touching the player.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        VideoView video = course.findViewById(R.id.videoView);
        video.seekTo(5000);
        // Tapping the orientation button must not reset playback: the position set to 5 000 ms is
        // still 5 000 ms afterwards.
        course.findViewById(R.id.ivOrientation).performClick();
        assertEquals(5000, video.getCurrentPosition());
    }

    @Test
    public void doneRequestIsRejectedWithAPhoto() throws Exception {
        ActivityController<ActivityRequestDetail> detail = requestDetail(0);
        // The first tap on reject asks for a photo through a confirm dialog before anything is
        // sent.
        detail.get().findViewById(R.id.btn_nok).performClick();
        // the user lets the camera store its photo
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        confirm();
        idle();

        // the camera app writes the photo where it is asked to and answers OK
        Intent[] camera = new Intent[1];
        waitFor(() -> (camera[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera[0].getAction());
        // Writes a 640x480 PNG to the EXTRA_OUTPUT uri, as a camera app would. try-with-resources
        // closes the stream before the result is delivered.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Pause, result, resume follows the lifecycle of returning from the camera, so
        // onActivityResult runs while the screen is paused.
        detail.pause();
        shadowOf(detail.get()).receiveResult(camera[0], Activity.RESULT_OK, null);
        detail.resume();
        // With the photo taken, the camera frame is shown.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.cvFrameCam).getVisibility());

        // The second tap on reject sends the rejection and returns to the request list.
        detail.get().findViewById(R.id.btn_nok).performClick();
        started(ActivityRequests.class);
        RecyclerView reopened = Robolectric.buildActivity(ActivityRequests.class).setup().get().findViewById(R.id.rvRequests);
        waitFor(() -> count(reopened) == 2);
        // Row 0 keeps its place but now has the rejection status.
        assertEquals("عدم تایید کاربر", text(row(reopened, 0), R.id.txtStatus));
    }

    /** The home screen, whose drawer leads to the property, e-service, offices and ads screens. */
    private NavigationView drawer() {
        // Each call builds a new home screen and returns its drawer.
        return Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.navigationView);
    }

    @Test
    public void drawerOpensTheCityServices() throws Exception {
        NavigationView drawer = drawer();
        // performIdentifierAction runs the drawer item's action as a tap would. Each started(...)
        // checks the screen that item opened.
        drawer.getMenu().performIdentifierAction(R.id.nav_eservice, 0);
        started(ActivityEService.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_office_covered, 0);
        started(ActivityOfficCovered.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_request_ads, 0);
        started(ActivityRequestAds.class);
    }

    @Test
    public void propertyIsAddedAndDeleted() throws Exception {
        drawer().getMenu().performIdentifierAction(R.id.nav_ownership, 0);
        // The ownership screen is built from the intent the drawer item started.
        ActivityOwnerShip owner = Robolectric.buildActivity(ActivityOwnerShip.class, started(ActivityOwnerShip.class)).setup().get();
        RecyclerView list = owner.findViewById(R.id.recyclerview);
        // One property is seeded, and it is shown as soon as setup finishes.
        assertEquals(1, count(list));

        owner.findViewById(R.id.btAdd).performClick();
        TextView city = owner.findViewById(R.id.actvCity);
        city.setText("تهران");
        ((android.widget.AutoCompleteTextView) city).getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Advances the main looper 400 ms so work the city choice posted with a delay runs before
        // an office is picked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        android.widget.AutoCompleteTextView office = owner.findViewById(R.id.actvOffice);
        office.setText("دفتر منطقه دو");
        // Picks the second office, position 1 with id 1, for the typed office name.
        office.getOnItemClickListener().onItemClick(null, null, 1, 1);
        ((EditText) owner.findViewById(R.id.txtInsert)).setText("5555");
        owner.findViewById(R.id.btnInsert).performClick();
        waitFor(() -> count(list) == 2);

        // Deletes row 0, the seeded property. After the confirm only the new one, with barcode
        // 5555, is left.
        row(list, 0).findViewById(R.id.ibDelete).performClick();
        confirm();
        waitFor(() -> count(list) == 1);
        // replaceAll drops everything up to the last ": " so only the barcode value is compared.
        assertEquals("5555", text(row(list, 0), R.id.tvBarCode).replaceAll(".*: ", ""));

        // Fetches the user's properties with GetProperty before the screen is reopened, so the
        // list reflects the add and the delete.
        new Async().SendRequest(null, app, "GetProperty", new JSONObject().put("strMobile", G.strMobile));
        ActivityOwnerShip reopened = Robolectric.buildActivity(ActivityOwnerShip.class, started(ActivityOwnerShip.class)).setup().get();
        RecyclerView again = reopened.findViewById(R.id.recyclerview);
        assertEquals(1, count(again));
        // The new property's title begins with the office name followed by the city.
        assertTrue(text(row(again, 0), R.id.tvTitle).startsWith("دفتر منطقه دو تهران"));
    }

    @Test
    public void officesOfTheCityAreListed() throws Exception {
        // The screen reads the city name from shared preferences and lists that city's offices as
        // numbered lines.
        SharedPrefrencesHelper.setStringPref(app, "strCityName", "تهران");
        ActivityOfficCovered covered = Robolectric.buildActivity(ActivityOfficCovered.class).setup().get();
        TextView offices = covered.findViewById(R.id.txtOfficeCovered);
        // Waits for the second numbered line, then checks the first is there too.
        waitFor(() -> offices.getText().toString().contains("2- دفتر منطقه دو"));
        assertTrue(offices.getText().toString().contains("1- دفتر مرکزی تهران"));
    }

    @Test
    public void eServiceShowsTheOffices() throws Exception {
        ActivityEService eService = Robolectric.buildActivity(ActivityEService.class).setup().get();
        RecyclerView offices = eService.findViewById(R.id.recyclerview1);
        // The test passes once the e-service list shows the two seeded offices.
        waitFor(() -> count(offices) == 2);
    }

    private ActivityRequestAds adRequest() {
        // The ad screen reads name, family and mobile from shared preferences. They are set before
        // it opens.
        SharedPrefrencesHelper.setStringPref(app, "strName", "مریم");
        SharedPrefrencesHelper.setStringPref(app, "strFamily", "رضایی");
        SharedPrefrencesHelper.setStringPref(app, "strMobile", G.strMobile);
        return Robolectric.buildActivity(ActivityRequestAds.class).setup().get();
    }

    @Test
    public void adRequestIsSent() throws Exception {
        ActivityRequestAds ads = adRequest();
        ((EditText) ads.findViewById(R.id.txtText)).setText("تبلیغ فروشگاه در صفحه اول");
        ads.findViewById(R.id.btnsignup).performClick();
        // A successful send goes back to the home screen and shows the success toast.
        started(ActivityMain.class);
        idle();
        assertEquals("درخواست با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adRequestWithoutTextIsRefused() throws Exception {
        ActivityRequestAds ads = adRequest();
        // Sending with the text left empty must be refused with a toast.
        ads.findViewById(R.id.btnsignup).performClick();
        idle();
        assertEquals("لطفا متن درخواست را وارد نمایید", ShadowToast.getTextOfLatestToast());
        // Sleeps 300 ms of real time and idles again, so work finishing on other threads can post
        // a navigation before the check that nothing started.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
