/*
 * Runs the app's home screen: the drawer, bottom bar, banner slider, shortcut cards and a
 * two-column menu grid. On create it saves the server URL preference, asks the server for base
 * data and may offer an update. Each onStart binds the views, wires the listeners, starts or stops
 * the location service, opens the local database and fills the profile, slider, grid and
 * access-driven visibility. onResume refreshes the badge counts and asks for base data again when
 * the local defect type table looks empty. The static WebDataReceived rewrites six local lookup
 * tables from a base-data response, and the static isRun and count fields expose foreground state
 * and access-setup calls to other code.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.CarRepairShopLocationsActivity;
import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.StoreActivity;
import com.miteza.kanonrelief.adapter.CurrentTripAdapter;
import com.miteza.kanonrelief.adapter.RecyclerMenuItemAdapter;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.DownloadManager;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.GPSHelpr;
import com.miteza.kanonrelief.helper.LocationService;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataMenu;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.slider.MainSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ActivityMain1";
    /**
     * True from onResume until onPause, and also true before the first resume; onPause is the only
     * place shown that clears it.
     */
    public static boolean isRun = true;
    /**
     * Set to zero at the start of each onStart and raised by one on each SetupDataAccess call, so
     * it counts access setups since the last start.
     */
    public static int count;
    /**
     * Both fields hold this activity and are handed to helpers and used inside anonymous classes,
     * where this would mean the inner object.
     */
    Activity activity = this;
    Context context = this;
    /**
     * Time in milliseconds of the last back press made while the drawer was closed. It starts at
     * zero, so the first press always falls outside the two-second window and only shows the hint
     * toast.
     */
    long back_pressed;
    int version;
    String versionRelease;
    RelativeLayout LayoutBtnNews, LayoutBtnAlert, LayoutBtnWallet, LayoutBtnCartable, LayoutBtnBills;
    MaterialRippleLayout LayoutBtnNews1, LayoutCartable1, LayoutPlus101, LayoutBtnBills1, LayoutZistyar, LayoutCourse1;
    View headerView;
    TextView toolbarData, profileName, toolbarCity, txtLocation;
    ImageView profileImage;
    Button btnBills, btnWallet, btnMessage, btnCartable, btnNews, btnPeysepar, btnCourse, btnService, btnPlus10;
    CardView cvFrameMenu1, driving_license_cardview, peyseparBtn, guideBtn, tarefe_haml, tarefe_khadamatorzhansi, marakez_khadamati;
    DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;
    Slider slider;
    BottomNavigationView bottomNavigationView;
    LinearLayout LayoutMenu3;
    RecyclerView rv_menu;
    private Button mFloatingActionButton;
    private Button profile_float;
    String strName, strFamily;
    /**
     * Shared helper instance used here for badges, toasts, loading the saved profile picture and
     * reading the installed version code.
     */
    MyClass MYC = new MyClass();
    int counter = 0;
    private DiscreteScrollView scrollView;
    private CurrentTripAdapter currentTripAdapter;
    private boolean isEmpty;
    private final List<Trip> trips = new ArrayList<Trip>();
    Trip trip = new Trip();
    private RecyclerView menuRecycler;

    private RecyclerMenuItemAdapter menuRecyclerAdapter;
    private ActivityRequests ActivityTwo;
    private String ServerAddress;
    private String urlPeysepar;
    /**
     * Rebuilt by populateMenuItems on every onStart and then handed to a new grid adapter.
     */
    ArrayList<DataMenu> dataMenus;
    ArrayList<String> itemmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes G.ServerURLPeysepar under the "ServerURL" preference on every create, before any
        // request below is sent.
        SharedPrefrencesHelper.setStringPref(getApplicationContext(), "ServerURL", G.ServerURLPeysepar);
        setContentView(R.layout.activity_main);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBarColor));
        // The saved bundle is passed on but never read, so base data is requested on every create,
        // including recreation.
        checkBaseData(savedInstanceState);
        // Passes the download link from G; a dialog appears only when the installed version code
        // is lower than G.VersionCode.
        UpdateApp(G.DownloadLinkApp);
        Log.d(TAG, "onCreate: " + G.ServerURLPeysepar);
    }

    /**
     * Follows the "chkGpsAuto" preference: the exact value "1" turns GPS on through GPSHelpr and
     * starts LocationService, and any other value stops that service. G.gpsChecked is set to true
     * on both paths.
     */
    private void startService() {
        if (SharedPrefrencesHelper.getStringPref(context, "chkGpsAuto").equals("1")) {
            new GPSHelpr(context, this).TurnGPS();
            Intent intent = new Intent(context, LocationService.class);
            startService(intent);
        } else {
            Intent intent = new Intent(context, LocationService.class);
            context.stopService(intent);
        }
        G.gpsChecked = true;
    }

    /**
     * Only delegates to GetBaseData; the bundle argument has no effect.
     */
    private void checkBaseData(Bundle savedInstanceState) {
        GetBaseData();
    }

    /**
     * Looks up every view this screen uses. It must run before setListeners, SetProfile,
     * SetupBannerSlider and SetupDataAccess, because they all dereference these fields. Profile
     * name, picture and location come from the first navigation header view, not from the main
     * layout.
     */
    private void bindViews() {

        menuRecycler = (RecyclerView) findViewById(R.id.menu_items);
        LayoutBtnCartable = (RelativeLayout) findViewById(R.id.LayoutBtnCartable);
        navigationView = (NavigationView) findViewById(R.id.navigationView);
        LayoutBtnBills = (RelativeLayout) findViewById(R.id.LayoutBtnBills);
        LayoutBtnAlert = (RelativeLayout) findViewById(R.id.LayoutBtnAlert);
        LayoutBtnNews = (RelativeLayout) findViewById(R.id.LayoutBtnNews);
        LayoutBtnWallet = (RelativeLayout) findViewById(R.id.LayoutBtnWallet);
        cvFrameMenu1 = (CardView) findViewById(R.id.cvFrameMenu1);
        LayoutMenu3 = (LinearLayout) findViewById(R.id.LayoutMenu3);
        btnCartable = (Button) findViewById(R.id.btnCartable);
        btnWallet = (Button) findViewById(R.id.btnWallet);
        toolbarData = (TextView) findViewById(R.id.toolbarData);
        toolbarCity = (TextView) findViewById(R.id.toolbarCity);
        btnMessage = (Button) findViewById(R.id.btnMessage);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        btnCourse = (Button) findViewById(R.id.btnCourse);
        btnPeysepar = (Button) findViewById(R.id.btnPeysepar);
        btnPlus10 = (Button) findViewById(R.id.btnPlus10);
        btnBills = (Button) findViewById(R.id.btnBills);
        btnNews = (Button) findViewById(R.id.btnNews);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        slider = (Slider) findViewById(R.id.Slider);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        headerView = navigationView.getHeaderView(0);
        profileName = (TextView) headerView.findViewById(R.id.txt_login);
        profileImage = (ImageView) headerView.findViewById(R.id.imageView);
        txtLocation = (TextView) headerView.findViewById(R.id.txtLocation);
        LayoutBtnNews1 = (MaterialRippleLayout) findViewById(R.id.LayoutBtnNews1);
        LayoutCartable1 = (MaterialRippleLayout) findViewById(R.id.LayoutCartable1);
        LayoutPlus101 = (MaterialRippleLayout) findViewById(R.id.LayoutPlus101);
        LayoutBtnBills1 = (MaterialRippleLayout) findViewById(R.id.LayoutBtnBills1);
        LayoutZistyar = (MaterialRippleLayout) findViewById(R.id.LayoutZistyar);
        LayoutCourse1 = (MaterialRippleLayout) findViewById(R.id.LayoutCourse1);
        peyseparBtn = findViewById(R.id.peysepar_cardview);
        guideBtn = findViewById(R.id.guide_cardview);
        mFloatingActionButton = findViewById(R.id.fab_main_menu);
        profile_float = (Button) findViewById(R.id.profile_float);
        tarefe_haml = findViewById(R.id.tarefe_haml);
        tarefe_khadamatorzhansi = findViewById(R.id.tarefe_khadamatorzhansi);
        marakez_khadamati = findViewById(R.id.marakez_khadamati);


    }

    private void setListeners() {
        // Installing the toolbar as the action bar comes before the drawer toggle built in
        // onStart, which draws its icon on this toolbar.
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);

        // The name, picture and location in the drawer header and the floating profile button all
        // lead to the same settings screen through gotoProfile.
        profileName.setOnClickListener(view -> {
            gotoProfile();
        });
        profileImage.setOnClickListener(view -> {
            gotoProfile();
        });
        txtLocation.setOnClickListener(view -> {
            gotoProfile();
        });
        // Opens WebViewActivity with a "url" extra for the portal page and a "title" extra from
        // string resources; the repair-price card below does the same with a different page
        // number.
        tarefe_haml.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://portal.example/Emdadkhodro.asp?idn=30");
            intent.putExtra("title", context.getString(R.string.carriage_price_item_title));
            startActivity(intent);
        });
        tarefe_khadamatorzhansi.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://portal.example/Emdadkhodro.asp?idn=31"); //31
            intent.putExtra("title", context.getString(R.string.fix_price_item_title));
            startActivity(intent);
        });
        marakez_khadamati.setOnClickListener(view -> {
            startActivity(new Intent(this, CarRepairShopLocationsActivity.class));
        });
        // Each of these cards clears its badge key before opening its screen, so the count is
        // reset even if the user backs out right away.
        LayoutBtnBills1.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "bills");
            MyClass.gotoActivity(context, ActivityBills.class);
        });
        LayoutCartable1.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "cartable");
            MyClass.gotoActivity(context, ActivityCartable.class);
        });
        LayoutCourse1.setOnClickListener(view -> {
            MyClass.gotoActivity(context, ActivityCourseCityOffices.class);
        });
        LayoutBtnNews1.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "news");
            MyClass.gotoActivity(context, ActivityNewsGrid.class);
        });
        btnMessage.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "message");
            MyClass.gotoActivity(context, ActivityMessage.class);
        });

        Log.d(TAG, "isEmpty: " +isEmpty);

        // The choice between the trip screen and the new-request screen waits for the server's
        // trip history; see checkList.
        peyseparBtn.setOnClickListener(view -> {
            checkList();
        });

        // Sends a "GetUserForms" request carrying the current user id. A JSON error while building
        // the body is only printed, and any other exception while sending shows an error toast.
        LayoutPlus101.setOnClickListener(view -> {
            try {
                JSONObject object = new JSONObject();
                try {
                    object.put("iUserManager_User", G.iUserManager_User);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Async().SendRequest(activity, context, "GetUserForms", object);
            } catch (Exception e) {
                MYC.toast(context, "خطا در اطلاعات فرم ها");
            }
        });

        // Home opens ActivityMain again and emdadsafar opens ActivityRequests; returning false for
        // any other id leaves that item unselected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    MyClass.gotoActivity(context, ActivityMain.class);
                    return true;
                case R.id.emdadsafar:
                    MyClass.gotoActivity(context, ActivityRequests.class);
                    return true;
                default:
                    return false;
            }

        });
        guideBtn.setOnClickListener(view -> {
            startActivity(new Intent(context, StoreActivity.class));
        });
        LayoutZistyar.setOnClickListener(view -> {
            startActivity(new Intent(context, ZistYarActivity.class));
        });
        // Toggles the start-edge drawer, so one button both opens and closes it.
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        profile_float.setOnClickListener(view -> {
            gotoProfile();
        });
        btnWallet.setOnClickListener(view -> MyClass.gotoActivity(context, PayPadActivity.class));

    }

    /**
     * Schedules ActivityMain to launch 100 ms from now through AlarmManager, then ends the
     * process, so the new launch starts in a fresh process. Request code 125 with
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with that code.
     */
    private void restartApp() {
        Intent mStartActivity = new Intent(getApplicationContext(), ActivityMain.class);
        int mPendingIntentId = 125;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private void gotoProfile() {
        MyClass.gotoActivity(context, ActivitySetting.class);
    }

    /**
     * Applies the server-side access flags to the menu views. It only ever shows the alert layout
     * and only hides the favorites and Peysepar layouts, so it never reverses an earlier change.
     * The returned flag is true if any of ownership, wallet or citizen access is granted. Every
     * call also increments the static count.
     */
    private boolean SetupDataAccess() {
        boolean show = false;
        if (G.dataAccess.isbSystemAlert()) {
            LayoutBtnAlert.setVisibility(View.VISIBLE);
        }
        count++;
        if (!G.dataAccess.isbFavorite()) {
            LayoutMenu3.setVisibility(View.GONE);
        }
        // The Peysepar card is hidden when the isbPeysepar flag is false.
        if (!G.dataAccess.isbPeysepar()) {
            peyseparBtn.setVisibility(View.GONE);
        }
        if (G.dataAccess.isbOwnerShip() || G.dataAccess.isbWallet() || G.dataAccess.isbCitizen()) {
            show = true;
        }
        return show;
    }

    /**
     * Creates a new list of five fixed entries each call, each holding a title, a description, an
     * icon and an empty fourth value. Their order here is the order they take in the grid.
     */
    public void populateMenuItems() {

        dataMenus = new ArrayList<>();
        dataMenus.add(new DataMenu(context.getString(R.string.carriage_price_item_title), getResources().getString(R.string.carriage_price_item_desc), R.drawable.ic_towed_car, ""));
        dataMenus.add(new DataMenu(context.getString(R.string.fix_price_item_title), getResources().getString(R.string.fix_price_item_desc), R.drawable.ic_settings, ""));
        dataMenus.add(new DataMenu(getResources().getString(R.string.car_workshop_title), getResources().getString(R.string.car_workshop_item_desc), R.drawable.ic_repairing_service, ""));
        dataMenus.add(new DataMenu(getResources().getString(R.string.golestoon_title), getResources().getString(R.string.golestoon_item_desc), R.drawable.ic_golestoon, ""));
        dataMenus.add(new DataMenu(getResources().getString(R.string.fleet_title), getResources().getString(R.string.fleet_item_desc), R.drawable.ic_car_map_new, ""));
    }

    private void SetupBannerSlider() {
        // Slider.init registers the Picasso-backed loader before the adapter is set, so the slides
        // have a loader when they draw. Slides change every 6000 ms and do not loop back to the
        // first.
        runOnUiThread(() -> {
            Slider.init(new PicassoImageLoadingService());
            slider.removeAllViews();
            slider.setAdapter(new MainSliderAdapter());
            slider.setIndicatorStyle(0);
            slider.setSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_selected_slide));
            slider.setUnSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_unselected_slide));
            slider.setInterval(6000);
            slider.setIndicatorSize(20);
            slider.setLoopSlides(false);
            slider.setAnimateIndicators(true);
            slider.showIndicators();
        });
        // The tapped position indexes G.dataSlider1, so slider and list positions must match. An
        // out-of-range position or a URL no app can open throws, and the empty catch ignores the
        // tap.
        slider.setOnSlideClickListener(position -> {
            try {
                if (G.dataSlider1 != null) {
                    String strURL = G.dataSlider1.get(position).getStrURL();
                    // Blank strings, a single space and a lone dot count as no link, and the tap
                    // does nothing.
                    if (strURL != null && !strURL.equals("") && !strURL.equals(" ") && !strURL.equals(".")) {

                        if (!strURL.startsWith("http://") && !strURL.startsWith("https://")) {
                            strURL = "http://" + strURL;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(strURL));
                        MyClass.gotoActivity(context, intent);
                    }
                }
            } catch (Exception e) {
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // Reset here so that count covers only the SetupDataAccess call made later in this start.
        count = 0;
        startService();
        // bindViews has to come before setListeners and every later step that touches a view
        // field.
        bindViews();
        setListeners();

        version = Build.VERSION.SDK_INT;
        versionRelease = Build.VERSION.RELEASE;

        // Opens the local database before onResume runs, because GetBackgroundBaseData queries
        // DBHelper.database there.
        new DBHelper().DBCreate(context);

        // Connects the toolbar's navigation icon to the drawer; syncState makes the icon match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        SetProfile();

        SetupBannerSlider();

        // populateMenuItems must fill dataMenus before the adapter below is built from it.
        populateMenuItems();
        SetupDataAccess();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two columns filled row by row, so the five entries form three rows with one cell in the
        // last.
        menuRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerAdapter = new RecyclerMenuItemAdapter(this, dataMenus);
        menuRecycler.setAdapter(menuRecyclerAdapter);
        RegistrationBroadcastReceiver();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        // Together with the next block this gives a two-step first run. On the first resume
        // WelcomeShow is unset, so only WelcomeShow becomes "1". On the second resume this check
        // passes and HelpShowView becomes "1". Swapping the two blocks would set both on the first
        // resume.
        if (SharedPrefrencesHelper.getStringPref(context, "WelcomeShow").equals("1") && !SharedPrefrencesHelper.getStringPref(context, "HelpShowView").equals("1")) {
            SharedPrefrencesHelper.setStringPref(context, "HelpShowView", "1");
        }

        if (!SharedPrefrencesHelper.getStringPref(context, "WelcomeShow").equals("1")) {
            SharedPrefrencesHelper.setStringPref(context, "WelcomeShow", "1");
        }

        isRun = true;
        // An exception at any step skips the rest of this block without any message, and the
        // header keeps the text SetProfile set.
        try {
            setBadgerView();
            GetBackgroundBaseData();
            navigationView = (NavigationView) findViewById(R.id.navigationView);
            TextView txtProfileName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txt_login);
            // Clears the header name if either part is empty. Otherwise a part holding the literal
            // text "null" is shown as empty, so "Ali" and "null" show as "Ali " rather than "Ali
            // null".
            if (strName.matches("") | strFamily.matches("")) {
                txtProfileName.setText("");
            } else {
                if (strName.equals("null")) {
                    strName = "";
                }
                if (strFamily.equals("null")) {
                    strFamily = "";
                }
                txtProfileName.setText(String.format("%s %s", strName, strFamily));
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
    }

    /**
     * Reads five counters from preferences, with the wallet under the key "wallets". Four buttons
     * get a drawn badge, and counts of zero or below are drawn as 0. Cartable has no button badge
     * here but still adds to the launcher total: news 2, message 1, cartable 3, bills 0 and
     * wallets 0 give a launcher count of 6.
     */
    private void setBadgerView() {
        int news = SharedPrefrencesHelper.getIntPref(context, "news");
        int message = SharedPrefrencesHelper.getIntPref(context, "message");
        int cartable = SharedPrefrencesHelper.getIntPref(context, "cartable");
        int bills = SharedPrefrencesHelper.getIntPref(context, "bills");
        int wallet = SharedPrefrencesHelper.getIntPref(context, "wallets");

        try {
            if (news > 0) {
                btnNews.setBackground(MYC.setBadgeView(context, news, R.drawable.btn_background_img));
            } else {
                btnNews.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }
            if (message > 0) {
                btnMessage.setBackground(MYC.setBadgeView(context, message, R.drawable.btn_background_img));
            } else {
                btnMessage.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }
            if (bills > 0) {
                btnBills.setBackground(MYC.setBadgeView(context, bills, R.drawable.btn_background_img));
            } else {
                btnBills.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }
            if (wallet > 0) {
                btnWallet.setBackground(MYC.setBadgeView(context, wallet, R.drawable.btn_background_img));
            } else {
                btnWallet.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }
            int badgerTotal = news + message + cartable + bills + wallet;

            ShortcutBadger.applyCount(getApplicationContext(), badgerTotal);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and only closes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Exits only when the press comes within 2000 ms of the last one. A first press at
            // 10000 and a second at 11500 pass, since 12000 is greater than 11500. A second press
            // at 12500 shows the toast again and starts a new window.
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                // Sends the user to the home screen before ending this app's process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                MyClass.gotoActivity(context, intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                super.finish();
            } else {
                Toast.makeText(getBaseContext(), "برای خروج مجدد دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so each press starts a new two-second window.
            back_pressed = System.currentTimeMillis();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_add_edit_cars:
                MyClass.gotoActivity(context, new Intent(this, ActivityCarList.class));
                break;
            case R.id.previous_requests:
                MyClass.gotoActivity(context, new Intent(this, ActivityPreviousTrips.class));
                break;
            case R.id.nav_ownership:
                JSONObject object = new JSONObject();
                try {
                    object.put("strMobile", G.strMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Async().SendRequest(activity, context, "GetProperty", object);
                break;
            case R.id.nav_eservice:
                MyClass.gotoActivity(context, ActivityEService.class);
                break;
            case R.id.nav_office_covered:
                MyClass.gotoActivity(context, ActivityOfficCovered.class);
                break;
            case R.id.nav_request_ads:
                MyClass.gotoActivity(context, ActivityRequestAds.class);
                break;
            case R.id.nav_share:
                String ShareApp = getResources().getString(R.string.app_share);
                String name = "...::: " + getResources().getString(R.string.app_name2) + " :::...";
                String message = ShareApp + "\n \n" + name + "\nلینک دانلود برنامه:\n" + getResources().getString(R.string.app_Link);
                // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, not on the chooser that
                // is started.
                MyClass.gotoActivity(context, Intent.createChooser(new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, message)
                        .setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "اشتراک گذاری"));
                break;
            case R.id.nav_rules:
                Toast.makeText(context, "بزودی راه اندازی میشود", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_help:
                Intent helpIntent = new Intent(context, WebViewActivity.class);
                // Help and about reuse WebViewActivity with their own portal page number and a
                // title from resources.
                helpIntent.putExtra("url", "https://portal.example/Emdadkhodro.asp?idn=28");
                helpIntent.putExtra("title", context.getString(R.string.nav_help));
                context.startActivity(helpIntent);
                break;
            case R.id.nav_about:
                Intent aboutIntent = new Intent(context, WebViewActivity.class);
                aboutIntent.putExtra("url", "https://portal.example/Emdadkhodro.asp?idn=8");
                aboutIntent.putExtra("title", context.getString(R.string.nav_about));
                context.startActivity(aboutIntent);
                break;

        }
        // This local looks up the same drawer_layout view as the field and hides it within this
        // method.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends a "GetBaseData" request keyed by the user's mobile number. It passes an extra true
     * argument that GetBackgroundBaseData leaves out.
     */
    public void GetBaseData() {
        JSONObject object = new JSONObject();
        try {
            object.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Async().SendRequest(activity, context, "GetBaseData", object, true);
    }

    /**
     * Static handler for a base-data response. All six arrays are read first, so a missing key
     * throws before any table is touched. After that each table is created if absent, emptied, and
     * refilled row by row with bound parameters. The id column is left for SQLite to assign as the
     * row id.
     */
    public static void WebDataReceived(JSONObject Data) {
        Log.i("LG", Data.toString());
        try {
            JSONArray ArrayOffice = Data.getJSONArray("Office");
            JSONArray ArrayDomain = Data.getJSONArray("Domain");
            JSONArray ArrayDefectType = Data.getJSONArray("DefectType");
            JSONArray ArrayOwnership = Data.getJSONArray("OwnerShip");
            JSONArray ArrayCity = Data.getJSONArray("City");
            JSONArray ArrayCityoffice = Data.getJSONArray("Cityoffice");

            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS office (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS domain (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS defecttype (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS ownership (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS city (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS cityoffice (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");

            // The tables are emptied before any insert. A JSONException partway through ends the
            // loops, so the current table keeps only the rows written so far and the tables after
            // it stay empty. Only JSONException is caught, so an SQL error reaches the caller.
            DBHelper.database.execSQL("DELETE FROM 'office'");
            DBHelper.database.execSQL("DELETE FROM 'domain'");
            DBHelper.database.execSQL("DELETE FROM 'defecttype'");
            DBHelper.database.execSQL("DELETE FROM 'ownership'");
            DBHelper.database.execSQL("DELETE FROM 'city'");
            DBHelper.database.execSQL("DELETE FROM 'cityoffice'");

            for (int i = 0; i < ArrayOffice.length(); i++) {
                // Each element is read as a string and parsed again, so an element can arrive as a
                // JSON object or as a JSON-encoded string.
                String office = ArrayOffice.getString(i);
                JSONObject object = new JSONObject(office);
                String id = object.getString("iOffice");
                String title = object.getString("strOfficeComment");
                // Office rows store iOffice as code and a fixed '0' as parent.
                DBHelper.database.execSQL("INSERT INTO 'office' ('title','code','parent') VALUES (?,?,'0')", new Object[]{title, id});
            }
            for (int i = 0; i < ArrayDomain.length(); i++) {
                String domain = ArrayDomain.getString(i);
                JSONObject object = new JSONObject(domain);
                // Domain rows also take their code from the iOffice key, and their parent from
                // tiDomain.
                String id = object.getString("iOffice");
                String title = object.getString("strDomainComment");
                String parentID = object.getString("tiDomain");
                DBHelper.database.execSQL("INSERT INTO 'domain' ('title','code','parent') VALUES (?,?,?)", new Object[]{title, id, parentID});
            }
            for (int i = 0; i < ArrayDefectType.length(); i++) {
                String defectType = ArrayDefectType.getString(i);
                JSONObject object = new JSONObject(defectType);
                String id = object.getString("iDefectType");
                String title = object.getString("strComment");
                // Defect types store their tiDomain value in parent, the same key domain rows use
                // for their parent.
                String parentID = object.getString("tiDomain");
                DBHelper.database.execSQL("INSERT INTO 'defecttype' ('title','code','parent') VALUES (?,?,?)", new Object[]{title, id, parentID});
            }
            for (int i = 0; i < ArrayOwnership.length(); i++) {
                String ownership = ArrayOwnership.getString(i);
                JSONObject object = new JSONObject(ownership);
                String title = object.getString("strOwnershipComment");
                String parentID = object.getString("tiOwnership");
                // Ownership and city rows store a fixed '0' as code and put their own identifier
                // in parent, tiOwnership for ownership and strCityCode for cities.
                DBHelper.database.execSQL("INSERT INTO 'ownership' ('title','code','parent') VALUES (?,'0',?)", new Object[]{title, parentID});
            }
            for (int i = 0; i < ArrayCity.length(); i++) {
                String city = ArrayCity.getString(i);
                JSONObject object = new JSONObject(city);
                String title = object.getString("strCityName");
                String parentID = object.getString("strCityCode");
                DBHelper.database.execSQL("INSERT INTO 'city' ('title','code','parent') VALUES (?,'0',?)", new Object[]{title, parentID});
            }
            for (int i = 0; i < ArrayCityoffice.length(); i++) {
                String cityoffice = ArrayCityoffice.getString(i);
                JSONObject object = new JSONObject(cityoffice);
                String title = object.getString("strOfficeComment");
                String id = object.getString("iCityOffice");
                // City office rows keep iCityOffice as code and the city's strCityCode as parent,
                // the same value city rows hold in parent.
                String parentID = object.getString("strCityCode");
                DBHelper.database.execSQL("INSERT INTO 'cityoffice' ('title','code','parent') VALUES (?,?,?)", new Object[]{title, id, parentID});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for base data again only when the local defect types look missing. An empty table or
     * one row sends the request, while forty rows send nothing. If the query itself throws, for
     * example because the table does not exist yet, the request is sent from the catch.
     */
    private void GetBackgroundBaseData() {
        JSONObject object = new JSONObject();
        try {
            object.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'defecttype'", null);
            if (cursor.getCount() < 2) {
                new Async().SendRequest(activity, context, "GetBaseData", object);
            }
            cursor.close();

        } catch (Exception e) {
            new Async().SendRequest(activity, context, "GetBaseData", object);
        }
    }

    /**
     * Reads the saved name, family, state and city and posts the header update to the UI thread. A
     * picture saved in the app's files directory is used first; only when loadPicture returns null
     * is the picture fetched from the server.
     */
    public void SetProfile() {
        try {
            String name = SharedPrefrencesHelper.getStringPref(context, "strName");
            String family = SharedPrefrencesHelper.getStringPref(context, "strFamily");
            String strStateName = SharedPrefrencesHelper.getStringPref(context, "strStateName");
            String strCityName = SharedPrefrencesHelper.getStringPref(context, "strCityName");

            runOnUiThread(() -> {
                String strFile = context.getFilesDir().getAbsolutePath() + "/" + G.ImageProfileName;
                Bitmap myBitmap = MYC.loadPicture(strFile);
                if (myBitmap == null) {
                    //اگر عکس در موبایل نبود از آدرس سرور میگیریرم
                    String Url = G.ImageURL + G.cfg.getUsers() + G.iUserManager_User + G.cfg.getImageType();
                    // Memory and network cache policies are set to skip caching, so each load goes
                    // back to the server and a changed picture shows up. The same drawable is
                    // shown while loading and when loading fails.
                    Picasso.get().load(Url)
                            .memoryPolicy(MemoryPolicy.NO_STORE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_STORE)
                            .placeholder(context.getResources().getDrawable(R.drawable.userorange))
                            .error(context.getResources().getDrawable(R.drawable.userorange))
                            .into(profileImage);
                } else {
                    // اگر داشت همونو میزارم
                    profileImage.setImageBitmap(myBitmap);
                }
                profileName.setText(String.format("%s %s", name, family));
                // The state and city are joined with the Arabic comma, so an empty preference
                // leaves a lone comma.
                txtLocation.setText(String.format("%s، %s", strStateName, strCityName));
                toolbarCity.setText("انجمن امداد نمونه");
            });
        } catch (Exception e) {
            Log.i("", "");
        }
    }

    /**
     * Shows the update dialog only when MYC's installed version code is below G.VersionCode: 12
     * against 13 shows it, and equal codes show nothing. The parameter is the download link that
     * DownloadUpdateApp receives when the user accepts.
     */
    public void UpdateApp(final String _PacName) {
        if (MYC.getVersionCode(context) < G.VersionCode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("آپدیت نسخه " + G.VersionName + " موجود می باشد");
            builder.setPositiveButton("آپدیت", (dialog, which) -> {
                new DownloadManager().DownloadUpdateApp(_PacName, this, context);
            });
            builder.setNegativeButton("انصراف", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    public void RegistrationBroadcastReceiver() {

        // Handles two actions: "registrationComplete" subscribes to the "global" messaging topic
        // and logs the stored registration id, and "pushNotification" toasts the "message" extra.
        BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction is compared without a null check, so the intent this receiver gets
                // must carry an action.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(context, "پیام : " + message, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Reads "regId" from the private "ah_firebase" preferences, with null when it is absent, and
     * only writes it to the log.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);
    }

    /**
     * Asks the server for this mobile number's trip history and picks the next screen from the
     * result. Retrofit runs the call off the main thread and delivers the callbacks on it, so they
     * can start activities directly.
     */
    private void checkList() {
        APIService mAPIService = APIClient.getClient(context).create(APIService.class);
        mAPIService.TripPassengerListHistory(G.strMobile).enqueue(new Callback<List<Trip>>() {
            @Override
            public void onResponse(Call<List<Trip>> call, Response<List<Trip>> response) {
                // Only HTTP 200 with a body continues: a non-empty list opens PeyseparActivity and
                // an empty one opens EmdadActivity. Any other status or a null body does nothing
                // and shows no message.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Log.i("TAG", "onResponse RequestTrips  " + response.body().size());
                        if (response.body().size() > 0) {
                            startActivity(new Intent(ActivityMain.this, PeyseparActivity.class));
                        } else {
                            startActivity(new Intent(ActivityMain.this, EmdadActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Trip>> call, Throwable t) {
                Toast.makeText(context, "خطایی رخ داد! دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                // String.valueOf turns a null message into the text "null", so the log call cannot
                // throw.
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }
}
