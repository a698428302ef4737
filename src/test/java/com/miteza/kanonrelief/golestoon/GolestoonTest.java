/*
 * Drives GolestoonActivity's seedling screens against a local backend, as the seeded user. setUp
 * logs that user in through the splash, background sign-in and home screens, so every test starts
 * inside GolestoonActivity. Each test clicks through the fragments the activity swaps into its
 * root layout and waits for asynchronous loads with waitFor and idle. It then checks two things:
 * the rows on screen, and the backend's own records read back through requests() and trees(). The
 * tests count on starting from six requests and one tree.
 */
package com.miteza.kanonrelief.golestoon;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.miteza.kanonrelief.GolestoonActivity;
import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivitySignInBackground;
import com.miteza.kanonrelief.activity.ActivitySplashScreen;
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

import stubserver.Backend;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seedlings through GolestoonActivity's screens and the backend stand-in, as the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class GolestoonTest {

    /**
     * Built in setUp and stopped in tearDown; requests() and trees() query it directly, not
     * through the app.
     */
    private Backend backend;
    /**
     * Kept so rotationKeepsTheScreen can recreate the activity.
     */
    private ActivityController<GolestoonActivity> controller;
    /**
     * Reassigned after recreate, because every helper looks up views through this field.
     */
    private GolestoonActivity activity;

    @Before
    public void setUp() throws Exception {
        // Consts.BASE_URL names a fixed host: the JVM's proxy leads it to the stand-in.
        // The seeded user's phone, started from the launcher, logs in by itself (LoginUser gives
        // G.iUserManager_User) and opens the seedlings from the home screen's menu.
        Application app = RuntimeEnvironment.getApplication();
        // Must be running before the splash screen starts, so its login call gets an answer.
        backend = Host.backend(app);
        // The splash screen finds this stored phone; the next lines follow the screens it starts
        // from there.
        SharedPrefrencesHelper.setStringPref(app, "strMobile", "09120000001");
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        // The splash screen's started intent is passed on unchanged, so any extras it carries
        // reach the sign-in screen.
        Robolectric.buildActivity(ActivitySignInBackground.class, shadowOf(app).getNextStartedActivity()).setup();
        // started(ActivityMain.class) returns the intent ActivityMain was launched with once
        // sign-in has started it.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, started(ActivityMain.class)).setup().get();
        ((RecyclerView) main.findViewById(R.id.menu_items)).getChildAt(3).performClick();
        controller = Robolectric.buildActivity(GolestoonActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        Host.stop(backend);
    }

    @Test
    public void submittedRequestIsListed() throws Exception {
        openRequests();
        click(R.id.seedling_requests_add_btn);
        Spinner zones = activity.findViewById(R.id.seedling_request_form_zone_spinner);
        // Zones load asynchronously; two entries are expected, and position 1 is the one stored as
        // iZone 2 below.
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 2);
        zones.setSelection(1);
        ((EditText) activity.findViewById(R.id.seedling_request_form_count_et)).setText("3");
        ((EditText) activity.findViewById(R.id.seedling_request_form_address_et)).setText("کوچه یاس");
        click(R.id.seedling_request_form_location_btn);
        // top() is whatever fragment fills the root layout; after the location button that is the
        // map picker.
        SupportMapFragment map = (SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map);
        // Moving the camera first makes the map click pick 35.75, 51.45, which is read back as
        // fPlatingLat.
        map.getMapAsync(m -> m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.75, 51.45), 15)));
        idle();
        map.getView().performClick();
        click(R.id.maps_fragment_submit_location);
        click(R.id.seedling_request_form_submit_btn);

        // Six seeded requests plus the new one make seven. rows() is looked up on every poll
        // because the list fragment is only back once the form has closed.
        waitFor(() -> rows() != null && rows().getAdapter().getItemCount() == 7);
        // RecyclerView binds only rows it lays out, so the test scrolls first and waits for
        // position 6 to get a holder before reading its status.
        rows().scrollToPosition(6);
        waitFor(() -> rows().findViewHolderForAdapterPosition(6) != null);
        assertEquals("ثبت شده", ((TextView) rows().findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.request_item_status_txt)).getText().toString());
        // The backend lists requests in the same order as the screen, so the new one is also entry
        // 6.
        JSONObject request = requests().getJSONObject(6);
        assertEquals(2, request.getInt("iZone"));
        assertEquals(35.75, request.getDouble("fPlatingLat"), 1e-6);
    }

    @Test
    public void editKeepsItsIdWhenBackIsAnsweredNo() {
        openRequests();
        // First menu item of the first row is edit; its form comes filled with that request's
        // count of 5.
        menu(0, 0);
        EditText count = activity.findViewById(R.id.seedling_request_form_count_et);
        assertEquals("5", count.getText().toString());
        // back asks first; "no" stays on the form, which still edits request 1
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's dismissal run before the form is used again.
        idle();
        count.setText("8");
        click(R.id.seedling_request_form_submit_btn);

        // Still six rows: the edit must update the existing request, not add a seventh.
        RecyclerView rows = waitForRows(6);
        waitFor(() -> rows.getAdapter().getItemCount() == 6 && activity.findViewById(R.id.seedling_request_form_count_et) == null);
        // The first row's detail must show the edited count of 8, which proves the same id was
        // kept.
        rows.getChildAt(0).performClick();
        idle();
        String detail = ((TextView) activity.findViewById(R.id.seedling_request_detail_txt)).getText().toString();
        assertTrue(detail, detail.contains("تعداد درخواستی : 8"));
    }

    @Test
    public void rotationKeepsTheScreen() {
        openRequests();
        // recreate() rebuilds the activity the way a rotation does; the field is updated so rows()
        // searches the new instance, which must still show the six rows.
        activity = controller.recreate().get();
        waitForRows(6);
    }

    @Test
    public void confirmedRequestIsCancelled() {
        openRequests();
        // On the second row the first menu item asks for a cancel, which the positive button
        // confirms.
        menu(1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "لغو شده".equals(status(rows(), 1)));
    }

    @Test
    public void deniedRequestIsDeleted() {
        openRequests();
        // Deleting the third row leaves five rows. The delivered request that sat at index 3 moves
        // up to index 2, and the next assertion checks that.
        menu(2, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(5);
        assertEquals("تحویل داده شده", status(rows(), 2));
    }

    @Test
    public void deliveryIsConfirmed() throws Exception {
        openRequests();
        menu(3, 0);
        // The delivery menu item shows a DialogFragment tagged "dialog" rather than an
        // AlertDialog.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) dialog.findViewById(R.id.delivey_dialog_comment_et)).setText("سالم رسید");
        dialog.findViewById(R.id.delivery_dialog_submit_btn).performClick();
        waitFor(() -> rows() != null && "تحویل گرفته شده".equals(status(rows(), 3)));
        // The comment typed into the dialog must also reach the backend record of request 3.
        assertEquals("سالم رسید", requests().getJSONObject(3).getString("strDeliveryComment"));
    }

    @Test
    public void treeIsAddedForDeliveredRequest() throws Exception {
        // The seeded user owns one tree before the test.
        RecyclerView trees = openMySeedlings();
        assertEquals("کاج حیاط", ((TextView) trees.getChildAt(0)).getText().toString());
        // Choice 0 builds the tree from a delivered request.
        chooseNewSeedling(0);
        waitFor(() -> activity.findViewById(R.id.seedling_selector_recyclerview) != null);
        RecyclerView delivered = activity.findViewById(R.id.seedling_selector_recyclerview);
        // Exactly one delivered request is offered to pick from.
        waitFor(() -> delivered.getChildCount() == 1);
        delivered.getChildAt(0).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.add_seedling_name_et)).setText("کاج دوم");
        click(R.id.add_seedling_submit_btn);

        // Waits for two things: the list shows the second tree, and the add form has closed.
        waitFor(() -> trees.getChildCount() == 2 && activity.findViewById(R.id.add_seedling_name_et) == null);
        JSONObject tree = trees().getJSONObject(1);
        // Neither value is entered on this path; both come from the picked request.
        assertEquals(5, tree.getInt("iRequestSeedlings"));
        assertEquals(2, tree.getInt("iSeedlingsType"));
    }

    @Test
    public void independentTreeIsAdded() throws Exception {
        RecyclerView trees = openMySeedlings();
        // Choice 1 builds an independent tree, whose zone and type are chosen from spinners.
        chooseNewSeedling(1);
        Spinner zones = activity.findViewById(R.id.add_seedling_zone_spinner);
        Spinner types = activity.findViewById(R.id.add_seedling_type_spinner);
        // Both spinners load asynchronously; the type spinner must have all three entries before
        // selecting.
        waitFor(() -> zones.getAdapter() != null && types.getAdapter() != null && types.getAdapter().getCount() == 3);
        zones.setSelection(1);
        // In both spinners the stored id is position + 1: zone position 1 gives iZone 2 and type
        // position 2 gives iSeedlingsType 3.
        types.setSelection(2);
        ((EditText) activity.findViewById(R.id.add_seedling_name_et)).setText("سرو کوچه");
        click(R.id.add_seedling_submit_btn);

        waitFor(() -> trees.getChildCount() == 2 && activity.findViewById(R.id.add_seedling_name_et) == null);
        JSONObject tree = trees().getJSONObject(1);
        assertEquals(2, tree.getInt("iZone"));
        assertEquals(3, tree.getInt("iSeedlingsType"));
        // The owner comes from the logged-in user, compared as a string.
        assertEquals(G.iUserManager_User, tree.getString("iUserId"));
    }

    // ---- helpers ----

    private RecyclerView openRequests() {
        click(R.id.golestoon_request_seedling_btn);
        // Every test that uses the requests list counts on the six seeded requests being laid out.
        return waitForRows(6);
    }

    private RecyclerView openMySeedlings() {
        click(R.id.golestoon_my_seedilings_btn);
        RecyclerView trees = activity.findViewById(R.id.my_seedling_recyclerview);
        // getChildCount counts laid-out rows, so the seeded tree must be bound before the test
        // goes on.
        waitFor(() -> trees.getChildCount() == 1);
        return trees;
    }

    private void chooseNewSeedling(int item) {
        click(R.id.add_seedlings_fab);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the chosen entry of the AlertDialog's list with its position as both position and
        // id.
        choices.performItemClick(choices.getChildAt(item), item, item);
        idle();
    }

    /**
     * Looked up on every call, not cached, because the list fragment is replaced while a form or
     * detail is open.
     */
    private RecyclerView rows() {
        return activity.findViewById(R.id.seedling_requests_recyclerview);
    }

    private RecyclerView waitForRows(int count) {
        // The laid-out child count must match too, so that getChildAt(row) in status() and menu()
        // finds bound rows.
        waitFor(() -> rows() != null && rows().getAdapter().getItemCount() == count && rows().getChildCount() == count);
        return rows();
    }

    private static String status(RecyclerView rows, int row) {
        // Reads a laid-out child, not an adapter position, so it only works for rows currently on
        // screen.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.request_item_status_txt)).getText().toString();
    }

    /** Opens a row's options menu and picks one of its items. */
    private void menu(int row, int item) {
        // The options button shows a PopupWindow; its list is found inside the popup's content
        // view.
        rows().getChildAt(row).findViewById(R.id.request_item_options_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = listIn(popup.getContentView());
        items.performItemClick(items.getChildAt(item), item, item);
        // Runs what the chosen menu item posted, such as a dialog or a fragment swap.
        idle();
    }

    /**
     * Depth-first search for the first ListView under the view. It returns null when there is
     * none, including when the view is not a ViewGroup, because then the loop never runs.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    private Fragment top() {
        // The fragment currently placed in golestoon_root_layout.
        return activity.getSupportFragmentManager().findFragmentById(R.id.golestoon_root_layout);
    }

    private void click(int id) {
        // idle() runs the work the click posted before the caller looks at the result.
        activity.findViewById(id).performClick();
        idle();
    }

    private JSONArray requests() throws Exception {
        // G.iUserManager_User is filled by the login done in setUp.
        return get("SeedlingsApi/RequestSeedlings/v1/GetMyRequestSeedlings?iUserManager=" + G.iUserManager_User);
    }

    private JSONArray trees() throws Exception {
        return get("SeedlingsApi/Tree/v1/GetMyTree?iUserId=" + G.iUserManager_User);
    }

    private JSONArray get(String path) throws Exception {
        // These GET endpoints wrap their list in the "Data" field of an object.
        return new JSONObject(Host.answer(backend, "GET", path)).getJSONArray("Data");
    }
}
