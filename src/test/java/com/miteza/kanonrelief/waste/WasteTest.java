/*
 * Robolectric tests that drive the waste list screen, the saved-waste screen and the agency trip
 * sheet through real clicks and check what they show or send. Each test builds its activity fresh.
 * Backend calls finish asynchronously, so the tests wait with waitFor for a condition or run idle
 * to flush pending work before asserting. The helpers at the end read the first row of a list and
 * place then tap the map.
 */
package com.miteza.kanonrelief.waste;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.AzhanseActivity;
import com.miteza.kanonrelief.activity.MyGarbageActivity;
import com.miteza.kanonrelief.activity.ZistYarActivity;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Waste: the waste list, "my waste" and the agency trip sheet, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WasteTest {

    /**
     * Created in setUp and handed to Host.stop in tearDown, so each test gets its own instance;
     * deliveryTripIsSent also reads its recorded trips through Host.answer.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Host.backend(app);
        // Reset so that waiting for G.mobileTypes to become non-null in a test means the types
        // were loaded by that test's activity, not left over from an earlier one.
        G.mobileTypes = null;
    }

    @After
    public void tearDown() {
        Host.stop(backend);
    }

    @Test
    public void listWasteAddEditDelete() throws Exception {
        ZistYarActivity activity = Robolectric.buildActivity(ZistYarActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spn_waste);
        RecyclerView list = activity.findViewById(R.id.rv_garbage_list);
        // the waste types come with Wastes into the table wastetype, and from there into the spinner
        waitFor(() -> types.getAdapter().getCount() == 12);
        // Once the list has loaded, the screen is expected to have stored 1 under "getList".
        assertEquals(1, SharedPrefrencesHelper.getIntPref(app, "getList"));

        ((Spinner) activity.findViewById(R.id.spn_weight)).setSelection(4);
        ((EditText) activity.findViewById(R.id.et_desc)).setText("در کیسه");
        activity.findViewById(R.id.btn_add).performClick();
        // idle lets each add finish before the second click, so the second add sees the first line
        // already in the list.
        idle();
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        // the same type twice is one line
        assertEquals(1, list.getChildCount());
        // Weight spinner position 4 is expected to show as "5". The second add of the same type
        // leaves it at "5", not a summed value.
        assertEquals("5", text(list, R.id.txt_weight));

        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        // Edit loads the row's description back into the form, so the next add replaces that row
        // instead of making a new one.
        assertEquals("در کیسه", ((EditText) activity.findViewById(R.id.et_desc)).getText().toString());
        types.setSelection(9);
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        // Changing the type to position 9 while editing changes the row's item to "شیشه", and the
        // description stays as it was.
        assertEquals("شیشه", text(list, R.id.txt_item));
        assertEquals("در کیسه", text(list, R.id.txt_desc));

        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Delete only takes effect after the confirm dialog's OK button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theFirstOfTwoLinesTakesANewWeight() {
        ZistYarActivity activity = Robolectric.buildActivity(ZistYarActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spn_waste);
        RecyclerView list = activity.findViewById(R.id.rv_garbage_list);
        waitFor(() -> types.getAdapter().getCount() == 12);
        // The first add uses the spinner's default type; the second uses position 9, so there are
        // two distinct lines.
        activity.findViewById(R.id.btn_add).performClick();
        types.setSelection(9);
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        ((Spinner) activity.findViewById(R.id.spn_weight)).setSelection(4);
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("5", text(list, R.id.txt_weight));
        // After the edit, the first row is expected to show weight "5", and its button layout is
        // still visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_btn_recycler_items).getVisibility());
    }

    @Test
    public void myWasteShowsTheSampleList() {
        ZistYarActivity activity = Robolectric.buildActivity(ZistYarActivity.class).setup().get();
        activity.findViewById(R.id.btn_my_garbage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGarbageActivity.class.getName(), next.getComponent().getClassName());
        MyGarbageActivity mine = Robolectric.buildActivity(MyGarbageActivity.class, next).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_garbage_list);
        idle();
        // The first row's text includes a label prefix in front of the item name, so the full
        // string is compared.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(" نام ایتم : نان خشک", text(list, R.id.item_name));
    }

    @Test
    public void deliveryTripIsSent() throws Exception {
        // Set before ActivityMain is built, because the trip query at the end looks up trips by
        // this number.
        G.strMobile = "09127778899";
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        home.findViewById(R.id.LayoutZistyar).performClick();
        ZistYarActivity zistYar = Robolectric.buildActivity(ZistYarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView services = zistYar.findViewById(R.id.rv_services);
        idle();
        // Row 2 opens EmdadActivity. Row 1, clicked next, is expected to set G.appUsage to 3 and
        // start AzhanseActivity, which is built from the intent it started.
        services.getChildAt(2).performClick();
        assertEquals(EmdadActivity.class.getName(), shadowOf(zistYar).getNextStartedActivity().getComponent().getClassName());
        services.getChildAt(1).performClick();
        assertEquals(3, G.appUsage);
        AzhanseActivity activity = Robolectric.buildActivity(AzhanseActivity.class, shadowOf(zistYar).getNextStartedActivity()).setup().get();
        waitFor(() -> G.mobileTypes != null);
        // The first tap sets the origin and the second sets the destination, which opens the sheet
        // tagged "BottomSheetTaxi".
        tapMap(activity, 35.6997, 51.3380);
        tapMap(activity, 35.7575, 51.4098);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomSheetTaxi");
        EditText origin = sheet.getView().findViewById(R.id.et_origin);
        // The origin address is filled in asynchronously, so the test waits for it before reading
        // the fields.
        waitFor(() -> origin.getText().length() > 0);
        assertEquals("تهران، میدان ونک", ((EditText) sheet.getView().findViewById(R.id.et_destination)).getText().toString());

        sheet.getView().findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the submit has gone through, so waiting for isFinishing
        // comes before the backend is queried.
        waitFor(activity::isFinishing);
        JSONArray trips = new JSONArray(Host.answer(backend, "POST", "TripPassengerListHistory4EmdadAll?strMobile=" + G.strMobile));
        assertEquals(1, trips.length());
        assertEquals("3", trips.getJSONObject(0).getString("strTripType"));
        assertEquals("تهران، میدان آزادی", trips.getJSONObject(0).getString("strOriginAddress"));
    }

    @Test
    public void turningWithTheTripSheetOpenOpensTheMapAfresh() {
        ActivityController<AzhanseActivity> controller = Robolectric.buildActivity(AzhanseActivity.class).setup();
        waitFor(() -> G.mobileTypes != null);
        tapMap(controller.get(), 35.6997, 51.3380);
        tapMap(controller.get(), 35.7575, 51.4098);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("BottomSheetTaxi"));
        // recreate simulates a configuration change. The sheet is expected to be gone afterwards,
        // not restored.
        controller.recreate();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("BottomSheetTaxi"));
    }

    // ---- helpers ----

    private static String text(RecyclerView list, int id) {
        // Reads only row 0, so callers must make sure the row they mean is first and is laid out.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void tapMap(AzhanseActivity activity, double lat, double lon) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // Moves the camera to the given point at zoom 15 inside getMapAsync. The following idle
        // lets that callback run before the map view is clicked, so the click acts on the new
        // position.
        fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15)));
        idle();
        fragment.getView().performClick();
        idle();
    }
}
