/*
 * Checks the home screen ActivityMain and what it leads to: base data written into the local
 * SQLite tables, navigation from tiles, drawer and bottom bar, the profile form, city detection
 * from location, the update offer and the store's web page. setUp resets the static state in G and
 * DBHelper that the app keeps across activities, so each test starts from a fresh database and the
 * seeded phone. Most navigation is checked by reading the next started intent from the shadow
 * activity instead of running the target screen. Network effects are awaited with waitFor and read
 * back from the tables, the shared preferences or the backend's stored profiles.
 */
package com.miteza.kanonrelief.home;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.miteza.kanonrelief.CarRepairShopLocationsActivity;
import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.GolestoonActivity;
import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.StoreActivity;
import com.miteza.kanonrelief.activity.ActivityBills;
import com.miteza.kanonrelief.activity.ActivityCarList;
import com.miteza.kanonrelief.activity.ActivityCartable;
import com.miteza.kanonrelief.activity.ActivityCourseCityOffices;
import com.miteza.kanonrelief.activity.ActivityFormSubmittedList;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityPreviousTrips;
import com.miteza.kanonrelief.activity.ActivityRequests;
import com.miteza.kanonrelief.activity.ActivitySetting;
import com.miteza.kanonrelief.activity.MenuFragment;
import com.miteza.kanonrelief.activity.PeyseparActivity;
import com.miteza.kanonrelief.activity.WebViewActivity;
import com.miteza.kanonrelief.activity.ZistYarActivity;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.LocationService;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataAbillity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;
import stubserver.Home;

/** The home screen, through ActivityMain and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Built fresh per test and stopped in tearDown.
        backend = Host.backend(app);
        // These screens read the phone from G directly, so no login is run here.
        G.strMobile = "09120000001";
        // A new app process has not opened the database yet
        DBHelper.database = null;
        // A new data access object goes with the cleared database reference.
        G.dataAccess = new DataAbillity();
        // newerVersionNamedAtLoginIsOffered sets its own version fields; the others start from 0.
        G.VersionCode = 0;
    }

    @After
    public void tearDown() {
        Host.stop(backend);
    }

    @Test
    public void baseDataLandsInTheTables() throws Exception {
        Robolectric.buildActivity(ActivityMain.class).setup();
        // The base data arrives over the network after setup; until each table exists, count()
        // returns -1 and the condition stays false.
        waitFor(() -> count("office") == 2 && count("domain") == 2 && count("defecttype") == 3
                && count("ownership") == 2 && count("city") == 2 && count("cityoffice") == 3);
        // The city rows carry their parent code; the city looked up here has parent 31, the same
        // code profileIsSaved expects in preferences.
        try (Cursor cursor = DBHelper.database.rawQuery("SELECT parent FROM city WHERE title = ?", new String[]{"اصفهان"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("31", cursor.getString(0));
        }
    }

    @Test
    public void tilesMenuDrawerAndBottomBarOpenTheirScreens() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // open() clicks the view and returns the intent it started, or null if none; each tile
        // here must start exactly one screen.
        assertEquals(ActivityBills.class.getName(), open(main, R.id.btnBills).getComponent().getClassName());
        assertEquals(ActivityCartable.class.getName(), open(main, R.id.btnCartable).getComponent().getClassName());
        assertEquals(ActivityCourseCityOffices.class.getName(), open(main, R.id.btnCourse).getComponent().getClassName());
        assertEquals(ZistYarActivity.class.getName(), open(main, R.id.btnZistyar).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), open(main, R.id.guide_cardview).getComponent().getClassName());
        assertEquals(CarRepairShopLocationsActivity.class.getName(), open(main, R.id.marakez_khadamati).getComponent().getClassName());
        assertEquals(ActivitySetting.class.getName(), open(main, R.id.profile_float).getComponent().getClassName());
        // Tiles that show a web page pass the address in the "url" extra rather than naming a
        // dedicated screen.
        assertEquals("https://portal.example/Emdadkhodro.asp?idn=30", open(main, R.id.tarefe_haml).getStringExtra("url"));
        RecyclerView menu = main.findViewById(R.id.menu_items);
        // Menu items are checked by position: item 1 opens a web page and item 3 opens the
        // seedlings screen.
        menu.getChildAt(1).performClick();
        assertEquals("https://service-portal.example/prices.asp?idn=31", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        menu.getChildAt(3).performClick();
        assertEquals(GolestoonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        NavigationView drawer = main.findViewById(R.id.navigationView);
        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_add_edit_cars, 0);
        assertEquals(ActivityCarList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.previous_requests, 0);
        assertEquals(ActivityPreviousTrips.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals("https://portal.example/Emdadkhodro.asp?idn=8", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.emdadsafar);
        assertEquals(ActivityRequests.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The forms tile asks the server for the user's forms, then opens their list
        main.findViewById(R.id.btnPlus10).performClick();
        // Waits until the forms list is launched, which only happens after the server has
        // answered.
        started(ActivityFormSubmittedList.class);
        // The relief card opens the requests when the user has trips, and a new request otherwise
        main.findViewById(R.id.peysepar_cardview).performClick();
        started(PeyseparActivity.class);
        // A phone with no trips makes the same card open the new-request screen instead.
        G.strMobile = "09120000009";
        main.findViewById(R.id.peysepar_cardview).performClick();
        started(EmdadActivity.class);
    }

    @Test
    public void menuFragmentTabsOpenHomeAndRequests() {
        // The tabs serve the other screens: the home screen is not running
        ActivityMain.isRun = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the clicks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        host.findViewById(R.id.menu_item2).performClick();
        assertEquals(ActivityRequests.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.menu_item1).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Going home from the tabs also finishes the screen that hosted them.
        assertTrue(host.isFinishing());
    }

    @Test
    public void profileIsSaved() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The city spinner is filled from these tables, and position 1 is picked below, so they
        // must be loaded first.
        waitFor(() -> count("cityoffice") == 3);
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, open(main, R.id.profile_float)).setup().get();
        ((EditText) setting.findViewById(R.id.txtName)).setText("علی");
        ((EditText) setting.findViewById(R.id.txtFamily)).setText("احمدی");
        ((Spinner) setting.findViewById(R.id.spCity)).setSelection(1);
        // Saving sends the profile to the backend; the preferences are written after it answers,
        // so the next line waits on them.
        setting.findViewById(R.id.btnSaveProfile).performClick();

        waitFor(() -> SharedPrefrencesHelper.getStringPref(app, "strCityName").equals("اصفهان"));
        // The backend keeps profiles keyed by phone, which shows the family name actually reached
        // the server.
        assertEquals("احمدی", Home.of(backend).profiles.get("09120000001").getString("strFamily"));
        assertEquals("علی", SharedPrefrencesHelper.getStringPref(app, "strName"));
        // Picking spinner position 1 stores that city's code and owning office along with its
        // name.
        assertEquals("31", SharedPrefrencesHelper.getStringPref(app, "strCityCode"));
        assertEquals("کانون امداد اصفهان", SharedPrefrencesHelper.getStringPref(app, "strOwner"));
        // The app restarts from its launcher screen so the new profile is read again
        assertEquals("com.miteza.kanonrelief.activity.ActivitySplashScreen", shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Saving finishes the settings screen as well as restarting the app.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void automaticLocationSetsTheCity() throws Exception {
        // With this preference set to "1" and the permission granted, ActivityMain starts
        // LocationService, which the next lines run by hand.
        SharedPrefrencesHelper.setStringPref(app, "chkGpsAuto", "1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(ActivityMain.class).setup();
        // Creates the service from the intent ActivityMain started and delivers one start command
        // (flags 0, startId 1).
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location isfahan = new Location(LocationManager.GPS_PROVIDER);
        isfahan.setLatitude(32.6);
        isfahan.setLongitude(51.6);
        // The simulated fix reaches the listeners the service registered, and the service turns it
        // into a city saved in preferences.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(isfahan);
        waitFor(() -> SharedPrefrencesHelper.getStringPref(app, "strCityName").equals("اصفهان"));
    }

    @Test
    public void newerVersionNamedAtLoginIsOffered() {
        // The login-supplied version fields that the home screen checks when it starts.
        G.VersionCode = 26;
        G.VersionName = "1.2.6";
        G.DownloadLinkApp = "http://server.example/app/kanonrelief.apk";
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Other dialogs may also be showing, so only the one whose message names the offered
        // version is answered.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("1.2.6"))
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the offer queues exactly one download, for the link given above.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(G.DownloadLinkApp, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void storePageOpensInTheWebView() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The car parts card opens WebViewActivity; its intent is then run to see what the page
        // loads.
        store.findViewById(R.id.cv_store_CarParts).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        assertEquals("https://store-two.example/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The action bar title is set from a string resource that goes with the chosen store.
        assertEquals(web.getString(R.string.machine_parts_store_title), web.getSupportActionBar().getTitle());
    }

    private static Intent open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int count(String table) {
        // The table name is joined into the SQL as is; it is only called with the fixed names
        // above.
        try (Cursor cursor = DBHelper.database.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            // Covers a null database or a missing table, so callers can keep polling until the
            // data lands.
            return -1;
        }
    }
}
