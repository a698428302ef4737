/*
 * Robolectric tests that drive the relief app's screens end to end: requesting relief on the map,
 * listing, cancelling and ending trips, paying, past trips with invoices, service centres and
 * saved cars. Each test builds activities, acts on their views, then blocks with Host.waitFor or
 * Host.idle until background work lands on the UI. Results are checked both on screen and in the
 * Backend, by posting history queries through Host.answer. Static fields on G and EmdadActivity
 * carry data between screens, so setUp clears them before each test and tearDown stops the backend
 * and resets ZarinPal's paid flag.
 */
package com.miteza.kanonrelief.relief;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miteza.kanonrelief.CarRepairShopLocationsActivity;
import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityCarList;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityPreviousTrips;
import com.miteza.kanonrelief.activity.ActivitySignupCar;
import com.miteza.kanonrelief.activity.CurrentTripDetailsActivity;
import com.miteza.kanonrelief.activity.CurrentTripDetailsPrevieosActivity;
import com.miteza.kanonrelief.activity.DriverLocationAndRoutionActivity;
import com.miteza.kanonrelief.activity.InvoiceActivity;
import com.miteza.kanonrelief.activity.PeyseparActivity;
import com.miteza.kanonrelief.activity.SignatureActivity;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.UserCar;
import com.zarinpal.ewallets.purchase.ZarinPal;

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
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Road relief and trips, through the app's screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReliefTest {

    /**
     * Made fresh in setUp and stopped in tearDown; tests flip its paid field and read its state
     * back through post.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every post in the test goes to this instance, so a query sees only what this test's
        // screens sent.
        backend = Host.backend(app);
        // Tests set these statics before building detail or signature screens without an intent;
        // clearing them keeps one test's trip out of the next.
        G.trip2 = G.trip3 = null;
        // The waits for these lists to become non-empty only mean something if they start empty,
        // since a previous test's data would satisfy them at once.
        G.mobileTypes = null;
        G.gpsTypes.clear();
        G.Reason4Request.clear();
        G.ReliefRequestType.clear();
        // Cleared so a map tap from an earlier test cannot count as a chosen point;
        // sendingWithoutMapTapIsRefused depends on this.
        EmdadActivity.originLatLon = null;
    }

    @After
    public void tearDown() {
        Host.stop(backend);
        // The flag persists across tests, so it is set back to unpaid for any test that pays next.
        ZarinPal.setPaidForTests(false);
    }

    @Test
    public void requestReliefByMapTap() throws Exception {
        // The same number is queried at the end, so the new trip is found in this user's history.
        G.strMobile = "09125550000";
        // Must run before the activity is built, or it would ask for location permission.
        grantLocation();
        UserCar car = new UserCar();
        car.setCarType("پژو");
        car.setCarColor("سفید");
        car.setCarPelak("12,ب,345,11");
        // Saved before the screen opens so the sheet can read it; the plate's comma-separated
        // parts are 12, ب, 345, 11, and the third, 345, is checked below.
        AppDatabase.getInstance(app).userCarDAO().insertNewUserCar(car);

        EmdadActivity activity = Robolectric.buildActivity(EmdadActivity.class).setup().get();
        // the permissions are granted, so none is asked for again
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The tap waits until all three lists the screen loads from the backend are filled.
        waitFor(() -> !G.gpsTypes.isEmpty() && !G.Reason4Request.isEmpty() && !G.ReliefRequestType.isEmpty());
        // Tapped at the same point as the GPS fix set in grantLocation.
        ViewGroup map = tapMap(activity, 35.70, 51.40);
        // the accident point and the one free relief car near it
        waitFor(() -> markers(map).size() == 2);

        activity.findViewById(R.id.btn_SendData).performClick();
        waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
        View sheet = sheet(activity).getView();
        assertTrue(((EditText) sheet.findViewById(R.id.et_address)).getText().toString().startsWith("تهران، میدان انقلاب"));
        // the saved car fills the plate
        View plate = sheet.findViewById(R.id.pelak_input);
        // Waited for rather than read at once, because the plate fields fill after the sheet's
        // view exists.
        waitFor(() -> "345".equals(((EditText) plate.findViewById(R.id.txt3_NPlate_crntDtls)).getText().toString()));
        ((EditText) sheet.findViewById(R.id.etCarColor)).setText("سفید");
        // Submitting shows an AlertDialog; only its positive button sends the request.
        sheet.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        JSONObject trip = post("TripPassengerListHistory4Emdad?strMobile=09125550000").getJSONObject(0);
        // Ties the code the app kept in G.pursuitCode to the trip number the backend stored.
        assertEquals(G.pursuitCode, trip.getInt("iOfficialTrip"));
        assertEquals("امدادگر اختصاص یافت", trip.getString("strOfficialStatus_strComment"));
        assertEquals("12,ب,345,11", trip.getJSONObject("ReliefServices").getString("strPlak"));
    }

    @Test
    public void sendingWithoutMapTapIsRefused() {
        // No permissions, no fix and no tap, so originLatLon stays null from setUp.
        EmdadActivity activity = Robolectric.buildActivity(EmdadActivity.class).setup().get();
        activity.findViewById(R.id.btn_SendData).performClick();
        // Lets the click's work run so the toast is posted before it is read.
        idle();
        assertEquals("موقعیت مورد نظر را خود را روی نقشه مشخص کنید", ShadowToast.getTextOfLatestToast());
        assertNull(sheet(activity));
    }

    @Test
    public void turningWithTheSheetOpenOpensTheMapAfresh() {
        grantLocation();
        ActivityController<EmdadActivity> controller = Robolectric.buildActivity(EmdadActivity.class).setup();
        waitFor(() -> !G.gpsTypes.isEmpty() && !G.Reason4Request.isEmpty() && !G.ReliefRequestType.isEmpty());
        ViewGroup map = tapMap(controller.get(), 35.70, 51.40);
        waitFor(() -> markers(map).size() == 2);
        controller.get().findViewById(R.id.btn_SendData).performClick();
        waitFor(() -> sheet(controller.get()) != null && sheet(controller.get()).getView() != null);
        // recreate destroys the activity and builds a new one; get() now returns the new instance,
        // which must not carry the sheet over.
        controller.recreate();
        assertNull(sheet(controller.get()));
    }

    @Test
    public void sheetShowsPlateErrorOnPlateAndCloseLeavesTheMap() throws Exception {
        grantLocation();
        EmdadActivity activity = Robolectric.buildActivity(EmdadActivity.class).setup().get();
        waitFor(() -> !G.gpsTypes.isEmpty() && !G.Reason4Request.isEmpty() && !G.ReliefRequestType.isEmpty());
        ViewGroup map = tapMap(activity, 35.70, 51.40);
        waitFor(() -> markers(map).size() == 2);
        activity.findViewById(R.id.btn_SendData).performClick();
        waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
        View sheet = sheet(activity).getView();

        // Submitting an empty sheet: only the plate is checked first, shown both as a toast and as
        // an error on the plate's first field, while the address field gets no error.
        sheet.findViewById(R.id.bt_submit).performClick();
        assertEquals("لطفا پلاک خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertNull(((EditText) sheet.findViewById(R.id.et_address)).getError());
        assertEquals("لطفا پلاک خود را وارد کنید", String.valueOf(((EditText) sheet.findViewById(R.id.pelak_input).findViewById(R.id.txt1_NPlate_crntDtls)).getError()));

        // Closing the sheet finishes the whole activity, not just the sheet.
        sheet.findViewById(R.id.fab_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listAndCancelTrip() throws Exception {
        G.strMobile = "09120000001";
        PeyseparActivity list = Robolectric.buildActivity(PeyseparActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.paysepar_requests_recyclerview);
        // Waits for both the adapter count and a laid-out child, because the row's views are read
        // next.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // Trip 1001 is shown in Persian digits.
        assertEquals("۱۰۰۱", ((TextView) row.findViewById(R.id.row_startpoint_TripCode)).getText().toString());
        assertEquals("مهدی رضایی", ((TextView) row.findViewById(R.id.row_driverNameCurrentTrip)).getText().toString());
        // this relief car has no helper
        assertEquals(View.GONE, row.findViewById(R.id.help_relief).getVisibility());

        // The row's click starts the detail screen; its intent is reused to build that screen
        // below.
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CurrentTripDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // the detail screen opens once
        assertNull(shadowOf(list).getNextStartedActivity());

        CurrentTripDetailsActivity activity = Robolectric.buildActivity(CurrentTripDetailsActivity.class, detail).setup().get();
        assertEquals("امدادگر در راه", ((TextView) activity.findViewById(R.id.txtTripStatus_currntDtls)).getText().toString());
        // Cancelling needs a long click; it opens a confirm dialog fragment tagged dialogConfirm.
        activity.findViewById(R.id.btnCancelCurrentTripDetails).performLongClick();
        idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogConfirm");
        confirm.getView().findViewById(R.id.btn_confirm_yes).performClick();
        waitFor(activity::isFinishing);
        assertEquals("سفر با موفقیت لغو شد", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // In this user's full history the cancelled trip is the second entry, index 1.
        assertEquals("لغو شده", post("TripPassengerListHistory4EmdadAll?strMobile=09120000001").getJSONObject(1).getString("strOfficialStatus_strComment"));

        // The list's other button opens the past-trips screen.
        list.findViewById(R.id.list_last_trip).performClick();
        assertEquals(ActivityPreviousTrips.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoTripsTheRequestScreenOpensOnceAndBackStaysOnTheList() {
        G.strMobile = "09125550000";
        ActivityController<PeyseparActivity> list = Robolectric.buildActivity(PeyseparActivity.class).setup();
        // peek does not consume the intent, so the following getNextStartedActivity still returns
        // it.
        waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        assertEquals(EmdadActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
        // back from the request screen: the list reloads, still empty, and says so
        list.pause().resume();
        // The refresh spinner stopping marks the reload as done.
        waitFor(() -> !((SwipeRefreshLayout) list.get().findViewById(R.id.paysepar_swipe_refresh)).isRefreshing());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.peysepar_norequest_txt).getVisibility());
        // Null means the resumed list did not open the request screen a second time.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
    }

    @Test
    public void driverPlaceMovesAlongTheTrip() throws Exception {
        // The trip is read from the backend and placed where the detail screen looks for it when
        // started without an intent.
        G.trip3 = trip("09120000001", 1001);
        CurrentTripDetailsActivity detail = Robolectric.buildActivity(CurrentTripDetailsActivity.class).setup().get();
        // The driver button passes the trip's unit id to the route screen.
        detail.findViewById(R.id.fabDriverLocation).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("U-1102", intent.getStringExtra("strUnitID"));

        ActivityController<DriverLocationAndRoutionActivity> controller = Robolectric.buildActivity(DriverLocationAndRoutionActivity.class, intent).setup();
        DriverLocationAndRoutionActivity activity = controller.get();
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        waitFor(() -> markers(map).size() == 1);
        Marker car = markers(map).get(0);
        assertEquals("U-1102", car.getTitle());
        // one step of four from the car's start (35.7200, 51.4200) toward the trip (35.6997, 51.3380)
        assertEquals(35.714925, car.getPosition().latitude, 1e-6);
        assertEquals(51.3995, car.getPosition().longitude, 1e-6);
        // Runs the activity's onPause before the test ends.
        controller.pause();
    }

    @Test
    public void endTripWithSignature() throws Exception {
        G.strMobile = "09120000002";
        PeyseparActivity list = Robolectric.buildActivity(PeyseparActivity.class).setup().get();
        // a trip waiting for its signature opens the signature screen
        waitFor(list::isFinishing);
        Intent intent = shadowOf(list).getNextStartedActivity();
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        assertEquals("علی محمدی", ((TextView) activity.findViewById(R.id.txtDriverName)).getText().toString());

        // All three questions are answered yes before the signature dialog opens.
        for (int id : new int[]{R.id.chb_signature_question_1, R.id.chb_signature_question_2, R.id.chb_signature_question_3})
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        activity.findViewById(R.id.btnSignature).performClick();
        idle();
        DialogFragment signature = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_Fragment_Signature");
        ((EditText) signature.getView().findViewById(R.id.edt_sendComment)).setText("سریع و خوب");
        signature.getView().findViewById(R.id.txt_SendData).performClick();
        waitFor(activity::isFinishing);
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JSONObject trip = post("TripPassengerListHistory4EmdadAll?strMobile=09120000002").getJSONObject(0);
        assertEquals("پایان یافته", trip.getString("strOfficialStatus_strComment"));
        // The backend stores 75 for these three checked answers together with the typed comment.
        assertEquals(75, trip.getInt("iSatisfication"));
        assertEquals("سریع و خوب", trip.getString("strCommentEndTrip"));
    }

    @Test
    public void payTheFareOnlineIsUnpaidUnlessTheGatewayPays() throws Exception {
        // Trip 1002 is left where the signature screen reads it when built without an intent.
        G.trip2 = trip("09120000002", 1002);
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        Intent gateway = payOnline(activity);
        // A new screen built with the gateway's data URI plays the return from the payment
        // gateway; nothing is paid yet, so it reports failure.
        SignatureActivity back = Robolectric.buildActivity(SignatureActivity.class, new Intent().setData(gateway.getData())).setup().get();
        waitFor(() -> "عملیات پرداخت ناموفق ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(trip("09120000002", 1002).isbFarePaid());

        // Both the ZarinPal library flag and the backend must report payment for the second
        // attempt to succeed.
        ZarinPal.setPaidForTests(true);
        backend.paid = true;
        // Paid again from the screen the gateway returned to, so that screen's payment path is
        // used too.
        gateway = payOnline(back);
        Robolectric.buildActivity(SignatureActivity.class, new Intent().setData(gateway.getData())).setup();
        // the fare, not a fixed amount, is reported paid
        waitFor(() -> "عملیات ثبت نهایی پرداخت با موفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
        // The trip is read back from the backend, not from the screen, to confirm the fare was
        // recorded.
        assertTrue(trip("09120000002", 1002).isbFarePaid());
    }

    @Test
    public void pastTripsAndInvoice() throws Exception {
        G.strMobile = "09120000001";
        ActivityPreviousTrips list = Robolectric.buildActivity(ActivityPreviousTrips.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_last_trip_recyclerview);
        // Both rows must be laid out before the first one's card is clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.row_history_cv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        CurrentTripDetailsPrevieosActivity detail = Robolectric.buildActivity(CurrentTripDetailsPrevieosActivity.class, intent).setup().get();
        assertEquals("پایان یافته", ((TextView) detail.findViewById(R.id.txtTripStatus_currntDtls)).getText().toString());
        detail.findViewById(R.id.invoiceBtn).performClick();
        Intent invoiceIntent = shadowOf(detail).getNextStartedActivity();
        // The first row is trip 1000, and its number is passed on to the invoice.
        assertEquals(1000, invoiceIntent.getIntExtra("iOfficialTrip", 0));

        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, invoiceIntent).setup().get();
        TextView total = invoice.findViewById(R.id.txtInvoiceTotal);
        // The total is made visible only after the invoice loads, so its visibility marks the end
        // of loading.
        waitFor(() -> total.getVisibility() == View.VISIBLE);
        assertEquals("جمع کل : 430000 تومان", total.getText().toString());
        RecyclerView lines = invoice.findViewById(R.id.invoiceRecyclerView);
        assertEquals("هزینه تعمیر", ((TextView) lines.getChildAt(0).findViewById(R.id.invoiceListItemTitle)).getText().toString());
        // The amount text carries a trailing space after the currency word.
        assertEquals("180000 تومان ", ((TextView) lines.getChildAt(1).findViewById(R.id.invoiceListItemAmount)).getText().toString());
    }

    @Test
    public void searchServiceCentres() throws Exception {
        CarRepairShopLocationsActivity activity = Robolectric.buildActivity(CarRepairShopLocationsActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spnCarService);
        // The service types arrive from the backend; the test waits for all three before choosing
        // the second.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        idle();
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Markers appear on the map after this button is pressed.
        activity.findViewById(R.id.car_repair_shop_back_fab).performClick();
        // one active tyre shop near the default point
        waitFor(() -> markers(map).size() == 1);
        // Null means no toast was shown at all during the search.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The marker views are children of the map view; the last child is clicked to open the
        // centre's details dialog.
        map.getChildAt(map.getChildCount() - 1).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogConfirm");
        assertEquals("لاستیک پارس", ((TextView) dialog.getView().findViewById(R.id.strName)).getText().toString());
    }

    @Test
    public void saveAndListCar() {
        ActivityCarList list = Robolectric.buildActivity(ActivityCarList.class).setup().get();
        // With no saved car the list shows its error image.
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_error).getVisibility());
        list.findViewById(R.id.fabSearch).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        ActivitySignupCar signup = Robolectric.buildActivity(ActivitySignupCar.class, intent).setup().get();
        // Each id is paired with the value at the same index: type, colour, then the plate's four
        // parts.
        int[] ids = {R.id.aaaaaaa, R.id.ffffff, R.id.txt1_NPlate_crntDtls, R.id.txt2_NPlate_crntDtls, R.id.txt3_NPlate_crntDtls, R.id.txt4_NPlate_crntDtls};
        String[] values = {"پراید", "نقره ای", "24", "ج", "567", "36"};
        for (int i = 0; i < ids.length; i++)
            ((EditText) signup.findViewById(ids[i])).setText(values[i]);
        signup.findViewById(R.id.btn_send).performClick();
        // Sending a complete form finishes the sign-up screen.
        assertTrue(signup.isFinishing());

        // A fresh list is built so it reads the car that was just saved to the database.
        list = Robolectric.buildActivity(ActivityCarList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("پراید", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_car_type)).getText().toString());
        assertEquals("567", ((TextView) rows.getChildAt(0).findViewById(R.id.txt3_NPlate_crntDtls)).getText().toString());
    }

    // ---- helpers ----

    private void grantLocation() {
        // Both location permissions are granted, so EmdadActivity has none left to request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone's fix, which ends EmdadActivity's polling for it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.70);
        fix.setLongitude(51.40);
        // Same point the tests tap, 35.70 and 51.40.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Centres the map on the point and taps the middle of it. */
    private static ViewGroup tapMap(FragmentActivity activity, double lat, double lon) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync runs its callback later; idle lets the camera move before the click.
        fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15)));
        idle();
        // The click lands on the view's centre, which the camera has just placed on the given
        // point.
        fragment.getView().performClick();
        // The map view is returned so callers can look for markers among its children.
        return (ViewGroup) fragment.getView();
    }

    /**
     * Collects markers from the tags of the map view's children; children with any other tag, or
     * none, are skipped.
     */
    private static List<Marker> markers(ViewGroup map) {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i).getTag() instanceof Marker)
                markers.add((Marker) map.getChildAt(i).getTag());
        return markers;
    }

    private static DialogFragment sheet(EmdadActivity activity) {
        // Null while the request sheet is not showing.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottomSheetEmdad");
    }

    /** Chooses online payment and pays; returns the gateway's way back to the app. */
    private static Intent payOnline(SignatureActivity activity) {
        // Online payment is chosen before pressing pay.
        activity.findViewById(R.id.rb_Pardakhtinterneti).performClick();
        activity.findViewById(R.id.btn_payMoney).performClick();
        idle();
        Intent gateway = shadowOf(activity).getNextStartedActivity();
        // The gateway intent must carry a data URI, because callers pass it to a new
        // SignatureActivity as the return link.
        assertNotEquals(null, gateway.getData());
        return gateway;
    }

    /**
     * Searches the user's full history in order and returns the first trip with that number, or
     * null when none matches; Gson maps the JSON fields onto Trip.
     */
    private Trip trip(String mobile, int iOfficialTrip) throws Exception {
        JSONArray trips = post("TripPassengerListHistory4EmdadAll?strMobile=" + mobile);
        for (int i = 0; i < trips.length(); i++)
            if (trips.getJSONObject(i).getInt("iOfficialTrip") == iOfficialTrip)
                return new com.google.gson.Gson().fromJson(trips.getJSONObject(i).toString(), Trip.class);
        return null;
    }

    private JSONArray post(String path) throws Exception {
        // Host.answer sends a POST for this path, and the reply must be a JSON array or JSONArray
        // throws.
        return new JSONArray(Host.answer(backend, "POST", path));
    }
}
