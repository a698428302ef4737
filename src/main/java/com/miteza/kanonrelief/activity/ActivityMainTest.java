/*
 * Main home screen of the app, with a navigation drawer, a banner slider, a horizontal menu list,
 * badge counters and a menu fragment. onCreate only decides whether to request base data from the
 * server. onStart rebuilds the whole screen on every start: it finds the views, wires the
 * listeners, configures the action bar and drawer, fills the profile header, slider and menu, and
 * replaces the fragment. onResume updates the first-run preference flags, refreshes the badges and
 * asks the server again if the local lookup tables look empty. The static WebDataReceived writes
 * the server's reply into six SQLite lookup tables. State is shared through the static G fields,
 * DBHelper.database, SharedPreferences keys and the static isRun and count fields.
 */
package com.miteza.kanonrelief.activity;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.StoreActivity;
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
import com.miteza.kanonrelief.slider.MainSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;

public class ActivityMainTest extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ActivityMain";
    /**
     * Set to true in onResume and false in onPause, so it tells whether the activity is in the
     * foreground. It is static, so it can be read without an instance.
     */
    public static boolean isRun = true;
    /**
     * Set to zero at the start of each onStart and incremented once in SetupDataAccess.
     */
    public static int count;
    Slider slider;
    DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;
    TextView toolbarData, profileName, toolbarCity, txtLocation;
    android.view.View headerView;
    ImageView profileImage;
    MyClass MYC = new MyClass();
    RelativeLayout LayoutBtnCartable, LayoutBtnBills, LayoutBtnNews, LayoutBtnWallet, LayoutBtnAlert;
    CardView cvFrameMenu1;
    LinearLayout LayoutMenu3;
    String strName, strFamily;
    Button btnCartable, btnWallet, btnMessage, btnBills, btnPlus10, btnNews, btnPeysepar, btnCourse;
    Button btnService;
    ArrayList<String> itemmenu;
    ArrayList<DataMenu> dataMenus;
    Activity activity = this;
    android.content.Context context = this;
    MaterialRippleLayout LayoutBtnNews1, LayoutCartable1, LayoutPlus101, LayoutBtnBills1, LayoutZistyar, LayoutCourse1;
    String versionRelease;
    int version;
    /**
     * Time of the last back press in milliseconds, compared against the next press in
     * onBackPressed. It starts at zero, so the first press always lands in the toast branch.
     */
    long back_pressed;
    RecyclerView rv_menu;
    CardView peyseparBtn, guideBtn, driving_license_cardview, sosBtn;
    int counter = 0;
    private DiscreteScrollView scrollView;
    private RecyclerView menuRecycler;
    private RecyclerMenuItemAdapter menuRecyclerAdapter;

    private Button mFloatingActionButton, profile_float;

    /**
     * Only sets the layout and the navigation bar color and checks base data here. Finding views
     * and wiring listeners waits until onStart, which runs them again on every return to the
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBarColor));
        // Passes savedInstanceState so that a recreated activity, such as after rotation, does not
        // trigger the intent-extra reason for a new base-data request.
        checkBaseData(savedInstanceState);
        Log.d(TAG, "serverUrl: " + G.ServerURLPeysepar);
    }

    /**
     * Starts or stops LocationService according to the "chkGpsAuto" preference. Only the exact
     * string "1" enables it; any other value, including an unset one, stops the service.
     */
    private void startService() {
        if (SharedPrefrencesHelper.getStringPref(context, "chkGpsAuto").equals("1")) {
            GPSHelpr gpsHelpr = new GPSHelpr(context, this);
            gpsHelpr.TurnGPS();
            startService(new Intent(context, LocationService.class));
        } else {
            context.stopService(new Intent(context, LocationService.class));
        }
        // Set after either branch, so G.gpsChecked records that the preference has been applied,
        // not that GPS is on.
        G.gpsChecked = true;
    }

    /**
     * Requests base data in two cases. The first is when "WelcomeShow" is not "1"; onResume writes
     * that value on the first resume, so this covers the first launch. The second is a fresh
     * launch, with no saved state, whose intent carries the extra "dtLastUserUpadte" equal to "0".
     */
    private void checkBaseData(Bundle savedInstanceState) {
        if (!SharedPrefrencesHelper.getStringPref(context, "WelcomeShow").equals("1")
                || (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("dtLastUserUpadte") != null && getIntent().getExtras().getString("dtLastUserUpadte").equals("0"))) {
            GetBaseData();
        }
    }

    /**
     * Must run before setListeners and SetProfile, because those use the fields assigned here. The
     * header views come from navigationView's first header, so navigationView has to be found
     * before headerView.
     */
    @SuppressLint("CutPasteId")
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
        slider = findViewById(R.id.Slider);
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
        mFloatingActionButton = (Button) findViewById(R.id.fab_main_menu);
        profile_float = (Button) findViewById(R.id.profile_float);

    }

    /**
     * setSupportActionBar must run here before applySettings, because applySettings calls
     * getSupportActionBar. That call would return null without a toolbar, and
     * Objects.requireNonNull would then throw.
     */
    private void setListeners() {
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);
        profileName.setOnClickListener(view -> gotoProfile());
        profileImage.setOnClickListener(view -> gotoProfile());
        txtLocation.setOnClickListener(view -> gotoProfile());
        // Clears the "bills" badge before opening the bills screen. It uses the same key that
        // setBadgerView reads, so the counter shows zero on the next resume.
        LayoutBtnBills1.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "bills");
            MyClass.gotoActivity(context, ActivityBills.class);
        });
        // Same pattern as the bills button, using the "cartable" badge key.
        LayoutCartable1.setOnClickListener(view -> {
            MYC.removeBadgerView(context, "cartable");
            MyClass.gotoActivity(context, ActivityCartable.class);
        });
        LayoutCourse1.setOnClickListener(view -> MyClass.gotoActivity(context, ActivityCourseCityOffices.class));
        peyseparBtn.setOnClickListener(view -> startActivity(new Intent(context, PeyseparActivity.class)));
        guideBtn.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityCourseCityOffices.class);
            context.startActivity(intent);
        });
        // Sends a "GetUserForms" request whose only field is the current user id from
        // G.iUserManager_User. If anything in building or sending the request throws, a toast is
        // shown.
        LayoutPlus101.setOnClickListener(view -> {
            try {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("iUserManager_User", G.iUserManager_User);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Async async = new Async();
                async.SendRequest(activity, context, "GetUserForms", obj);
            } catch (Exception ex) {
                MYC.toast(context, "خطا در اطلاعات فرم ها");
            }
        });
        driving_license_cardview.setOnClickListener(view -> {
            startActivity(new Intent(context, StoreActivity.class));
        });
        LayoutZistyar.setOnClickListener(view -> {
            startActivity(new Intent(context, ZistYarActivity.class));
        });
        // The floating button toggles the drawer on the start edge, closing it when open and
        // opening it otherwise.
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
        profile_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoProfile();
            }
        });
    }

    private void restartApp() {
        Intent i = new Intent(getApplicationContext(), ActivityMainTest.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 125, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private void gotoProfile() {
        MyClass.gotoActivity(context, ActivitySetting.class);
    }

    /**
     * Applies the G.dataAccess flags to the views. bSystemAlert shows the alert layout, and a
     * false bFavorite hides LayoutMenu3. It returns true when the user has ownership, wallet or
     * citizen access.
     */
    private boolean SetupDataAccess() {

        boolean ShowMsg = false;

        if (G.dataAccess.isbSystemAlert()) {
            LayoutBtnAlert.setVisibility(View.VISIBLE);
        }

        // Increments the static counter that onStart resets to zero, so the counter is 1 after a
        // complete start.
        count++;
        if (!G.dataAccess.isbFavorite())
            LayoutMenu3.setVisibility(View.GONE);

        if (!G.dataAccess.isbPeysepar())
            peyseparBtn.setVisibility(View.VISIBLE);

        if (G.dataAccess.isbOwnerShip() || G.dataAccess.isbWallet() || G.dataAccess.isbCitizen())
            ShowMsg = true;

        return ShowMsg;
    }

    /**
     * Forces a right-to-left layout on the whole window and turns on the home button. The drawer
     * toggle set up later in onStart draws its indicator in that home slot.
     */
    private void applySettings() {
        setTitle(getResources().getString(R.string.app_name2));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Rebuilds the menu list from scratch on each call, and the order of adds is the order shown
     * by RecyclerMenuItemAdapter. The cartable entry is added only for citizen users, which shifts
     * the later positions. For example, the fans-club item is at index 4 when
     * G.dataAccess.isbCitizen() is true and at index 3 when it is false.
     */
    public void populateMenuItems() {
        dataMenus = new ArrayList<>();
        dataMenus.add(new DataMenu(context.getString(R.string.carriage_price_item_title), getResources().getString(R.string.carriage_price_item_desc), R.drawable.ic_tow_truck, ""));
        dataMenus.add(new DataMenu(context.getString(R.string.fix_price_item_title), getResources().getString(R.string.fix_price_item_desc), R.drawable.ic_repairing_service, ""));
        dataMenus.add(new DataMenu(getResources().getString(R.string.car_workshop_title), getResources().getString(R.string.car_workshop_item_desc), R.drawable.ic_settings, ""));
        if (G.dataAccess.isbCitizen())
            dataMenus.add(new DataMenu(getResources().getString(R.string.txt_cartable), getResources().getString(R.string.showcase_des6), R.drawable.ic_email, ""));
        // The last argument is a label string; the fans-club and license-plate items pass the same
        // non-empty label, and the other entries pass an empty string.
        dataMenus.add(new DataMenu(getResources().getString(R.string.Fans_Club_item_title), "", R.drawable.ic_fans, "به زودی"));
        dataMenus.add(new DataMenu(getResources().getString(R.string.license_plate_item_title), getResources().getString(R.string.license_plate_item_desc), R.drawable.ic_license_plate, "به زودی"));
        dataMenus.add(new DataMenu(getResources().getString(R.string.historical_license_plate_item_title), "", R.drawable.ic_tag, ""));
    }

    /**
     * Configures the slider on the UI thread and sets the click listener directly. Slider.init
     * registers the Picasso image loader and runs before the adapter is set, and removeAllViews
     * clears views left from a previous onStart.
     */
    private void SetupBannerSlider() {
        //region Slider Config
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
        // Opens the clicked slide's URL from G.dataSlider1 at the same position in a viewing app.
        // Any exception, such as a position beyond the list or no app to handle the intent, is
        // swallowed, so the click does nothing.
        slider.setOnSlideClickListener(position -> {
            try {
                if (G.dataSlider1 != null) {
                    String URL = G.dataSlider1.get(position).getStrURL();
                    if (URL != null && !URL.equals("") && !URL.equals(" ") && !URL.equals(".")) {
                        if (!URL.startsWith("http://") && !URL.startsWith("https://"))
                            URL = "http://" + URL;
                        MyClass.gotoActivity(context, new Intent(Intent.ACTION_VIEW).setData(Uri.parse(URL)));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        //endregion
    }

    /**
     * The call order matters here. bindViews must come before setListeners and applySettings,
     * DBCreate before any use of DBHelper.database in onResume, and populateMenuItems before the
     * adapter that receives dataMenus.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // Resets the static counter before SetupDataAccess increments it.
        count = 0;
        startService();
        bindViews();
        setListeners();
        applySettings();
        //region Build
        version = Build.VERSION.SDK_INT;
        versionRelease = Build.VERSION.RELEASE;

        //endregion
        new DBHelper().DBCreate(context);
        // Sets up the drawer
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle icon to the current drawer state, so the icon is correct if
        // the drawer is already open.
        actionBarDrawerToggle.syncState();
        toolbarData.setText(G.PersionDate);
        SetProfile();
        //region Slider Config
        SetupBannerSlider();
        //endregion
        //region Menu Items RecyclerView
        populateMenuItems();
        //endregion
        SetupDataAccess();
        //region Dynamic RecyclerView
        // Sets up the menu items recycler view
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        menuRecycler.setLayoutManager(manager);
        menuRecycler.setHasFixedSize(true);
        menuRecycler.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerAdapter = new RecyclerMenuItemAdapter(this, dataMenus);
        menuRecycler.setAdapter(menuRecyclerAdapter);
        final MenuFragment menuFragment = new MenuFragment();
        // The menu fragment is replaced in R.id.fragment_frame and added to the back stack on
        // every onStart, not only on creation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, menuFragment, menuFragment.getClass().getSimpleName()).addToBackStack(null).commit();
        RegistrationBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // HelpShowView is written only when WelcomeShow is already "1". On the first resume,
        // WelcomeShow is set below, so HelpShowView becomes "1" on the second resume.
        if (SharedPrefrencesHelper.getStringPref(context, "WelcomeShow").equals("1")) {
            if (!SharedPrefrencesHelper.getStringPref(context, "HelpShowView").equals("1")) {
                SharedPrefrencesHelper.setStringPref(context, "HelpShowView", "1");
            }
        }

        // Marks that the app has run once. After this, checkBaseData no longer requests base data
        // at creation unless the launch intent asks for it.
        if (!SharedPrefrencesHelper.getStringPref(context, "WelcomeShow").equals("1")) {
            SharedPrefrencesHelper.setStringPref(context, "WelcomeShow", "1");
        }

        isRun = true;
        try {
            setBadgerView();
            GetBackgroundBaseData();
            // Looks up the header again and sets the login text from strName and strFamily. Any
            // exception in this block, including from the badge or data calls above, is swallowed.
            navigationView = (NavigationView) findViewById(R.id.navigationView);
            View headerView = navigationView.getHeaderView(0);
            TextView login = headerView.findViewById(R.id.txt_login);
            // The non-short-circuit | evaluates both checks. If either part is empty, the text is
            // cleared. Otherwise a literal "null" part is shown as empty, so "Ali" and "null" give
            // "Ali " with a trailing space.
            if (strName.matches("") | strFamily.matches(""))
                login.setText("");
            else {
                if (strName.equals("null"))
                    strName = "";
                if (strFamily.equals("null"))
                    strFamily = "";
                login.setText(String.format("%s %s", strName, strFamily));
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
    }

    /**
     * Reads five counters from int preferences and draws each one as a badge on its button's
     * background. A count of zero or below is drawn as 0.
     */
    private void setBadgerView() {
        int Newscount = SharedPrefrencesHelper.getIntPref(context, "news");
        int MessageCount = SharedPrefrencesHelper.getIntPref(context, "message");
        int CartableCount = SharedPrefrencesHelper.getIntPref(context, "cartable");
        int BillCount = SharedPrefrencesHelper.getIntPref(context, "bills");
        int WalletCount = SharedPrefrencesHelper.getIntPref(context, "wallets");
        int count = 0;
        try {
            if (Newscount > 0) {
                btnNews.setBackground(MYC.setBadgeView(context, Newscount, R.drawable.btn_background_img));
            } else {
                btnNews.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }

            if (MessageCount > 0) {
                btnMessage.setBackground(MYC.setBadgeView(context, MessageCount, R.drawable.btn_background_img));
            } else {
                btnMessage.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }

            if (CartableCount > 0) {
                btnCartable.setBackground(MYC.setBadgeView(context, CartableCount, R.drawable.btn_background_img));
            } else {
                btnCartable.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }

            if (BillCount > 0) {
                btnBills.setBackground(MYC.setBadgeView(context, BillCount, R.drawable.btn_background_img));
            } else {
                btnBills.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }

            if (WalletCount > 0) {
                btnWallet.setBackground(MYC.setBadgeView(context, WalletCount, R.drawable.btn_background_img));
            } else {
                btnWallet.setBackground(MYC.setBadgeView(context, 0, R.drawable.btn_background_img));
            }

            // The launcher icon badge shows the sum of all five counters. For example, news 3,
            // messages 0, cartable 2, bills 1 and wallets 0 give 6. The sum is not clamped, so a
            // negative stored value lowers it.
            count = Newscount + MessageCount + CartableCount + BillCount + WalletCount;

            // If drawing any badge throws, the later buttons and this launcher update are skipped.
            ShortcutBadger.applyCount(getApplicationContext(), count); //يک عدد به عنوان ورودي دريافت مي کند.
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs two presses within 2000 ms to leave the app. If the drawer is open, a press only
     * closes it and does not record a timestamp. For example, presses at 10000 and 11500 exit
     * because 12000 > 11500, while a second press at 12500 only shows the toast again and restarts
     * the window.
     */
    @Override
    public void onBackPressed() {
        //region Back Press Handle 2sec
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                // Brings the home screen forward first and then kills the process. The finish
                // calls after killProcess are reached only if the process is still running.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyClass.gotoActivity(context, homeIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                super.finish();
            } else {
                Toast.makeText(getBaseContext(), "برای خروج مجدد دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();
            }
            // Recorded after both branches, so every press outside the drawer case restarts the
            // two-second window.
            back_pressed = System.currentTimeMillis();
        }
        //endregion
    }

    /**
     * The help, rules and about items all open WebViewActivity with "url" and "title" extras.
     * Previous requests opens ActivityRequests, and share opens the system chooser. The drawer is
     * closed for every item, including unmatched ones, and returning true marks the item as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {

            case R.id.nav_help: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://roadhelp.example/news.asp");
                intent.putExtra("title", context.getString(R.string.nav_help));
                context.startActivity(intent);
                break;
            }
            case R.id.previous_requests: {
                MyClass.gotoActivity(context, new Intent(ActivityMainTest.this, ActivityRequests.class));
                break;
            }
            case R.id.nav_rules: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://roadhelp.example/news.asp");
                intent.putExtra("title", context.getString(R.string.nav_rules));
                context.startActivity(intent);
                break;
            }
            case R.id.nav_about: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://roadhelp.example/Emdadkhodro.asp?idn=8");
                intent.putExtra("title", context.getString(R.string.nav_about));
                context.startActivity(intent);
                break;
            }
            case R.id.nav_share: {
                String app_share = getResources().getString(R.string.app_share);
                String app_name = "...::: " + getResources().getString(R.string.app_name2) + " :::...";
                String application_download_link = getResources().getString(R.string.app_Link);
                // The shared text is the share message, a blank line, the app name between
                // decorative markers, a label line and the download link, each separated by
                // newlines.
                String Message = app_share + "\n \n" + app_name + "\n" + "لینک دانلود برنامه:" + "\n" + application_download_link;
                MyClass.gotoActivity(context, Intent.createChooser(new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, Message)
                        .setType("text/plain")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "اشتراک گذاری"));
                break;
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends the user's mobile number as "GetBaseData". This call passes an extra true to
     * SendRequest, while GetBackgroundBaseData uses the overload without it.
     */
    public void GetBaseData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Async async = new Async();
        async.SendRequest(activity, context, "GetBaseData", obj, true);
    }

    /**
     * Replaces the contents of the six lookup tables with the arrays in the server reply. All six
     * arrays are read before any SQL runs, so a missing key throws JSONException and leaves the
     * tables untouched. It is static and uses DBHelper.database, so the database must already be
     * open, as DBCreate in onStart does.
     */
    public static void WebDataReceived(JSONObject json) {
        Log.i("LG", json.toString());
        try {
            JSONArray listOffice = json.getJSONArray("Office");
            JSONArray listDomain = json.getJSONArray("Domain");
            JSONArray listDefectType = json.getJSONArray("DefectType");
            JSONArray listOwnerShip = json.getJSONArray("OwnerShip");
            JSONArray listCity = json.getJSONArray("City");
            JSONArray listCityOffice = json.getJSONArray("Cityoffice");

            // All six tables share one schema: id, title, code and parent. id is an INTEGER
            // PRIMARY KEY, so the inserts below leave it out and SQLite assigns the row id.
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS office " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );

            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS domain " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );

            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS defecttype " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS ownership " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS city " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS cityoffice " +
                    "(id INTEGER PRIMARY KEY NOT NULL, " +
                    "title TEXT ," +
                    "code TEXT ," +
                    "parent TEXT)"
            );
            // Every row is deleted before inserting, so each reply fully replaces the previous
            // data rather than merging with it. No transaction wraps the deletes and inserts. If a
            // JSONException occurs inside the loops, the tables already filled keep their new rows
            // and the rest stay empty.
            DBHelper.database.execSQL("DELETE FROM 'office'");
            DBHelper.database.execSQL("DELETE FROM 'domain'");
            DBHelper.database.execSQL("DELETE FROM 'defecttype'");
            DBHelper.database.execSQL("DELETE FROM 'ownership'");
            DBHelper.database.execSQL("DELETE FROM 'city'");
            DBHelper.database.execSQL("DELETE FROM 'cityoffice'");

            // Each array element is read as a string and parsed again into a JSONObject. Offices
            // store iOffice as code, and parent is always "0".
            for (int i = 0; i < listOffice.length(); i++) {
                String data = listOffice.getString(i);
                JSONObject j = new JSONObject(data);
                String code = j.getString("iOffice");
                String title = j.getString("strOfficeComment");
                DBHelper.database.execSQL("INSERT INTO 'office' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, code, "0"});
            }

            // Domains store iOffice as code and tiDomain as parent. Defect types below also use
            // tiDomain as parent, which lets a query group defect types under the domain with the
            // same value.
            for (int i = 0; i < listDomain.length(); i++) {
                String data = listDomain.getString(i);
                JSONObject j = new JSONObject(data);
                String code = j.getString("iOffice");
                String title = j.getString("strDomainComment");
                String parent = j.getString("tiDomain");
                DBHelper.database.execSQL("INSERT INTO 'domain' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, code, parent});
            }

            for (int i = 0; i < listDefectType.length(); i++) {
                String data = listDefectType.getString(i);
                JSONObject j = new JSONObject(data);
                String code = j.getString("iDefectType");
                String title = j.getString("strComment");
                String parent = j.getString("tiDomain");
                DBHelper.database.execSQL("INSERT INTO 'defecttype' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, code, parent});
            }
            // Ownership rows have no code from the server; code is fixed at "0" and tiOwnership is
            // stored in parent.
            for (int i = 0; i < listOwnerShip.length(); i++) {
                String data = listOwnerShip.getString(i);
                JSONObject j = new JSONObject(data);
                String title = j.getString("strOwnershipComment");
                String parent = j.getString("tiOwnership");
                DBHelper.database.execSQL("INSERT INTO 'ownership' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, "0", parent});
            }
            // Cities keep strCityCode in parent, with code fixed at "0". City offices below also
            // store strCityCode in parent, so an office belongs to the city with the same parent
            // value.
            for (int i = 0; i < listCity.length(); i++) {
                String data = listCity.getString(i);
                JSONObject j = new JSONObject(data);
                String title = j.getString("strCityName");
                String parent = j.getString("strCityCode");
                DBHelper.database.execSQL("INSERT INTO 'city' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, "0", parent});
            }
            for (int i = 0; i < listCityOffice.length(); i++) {
                String data = listCityOffice.getString(i);
                JSONObject j = new JSONObject(data);
                String title = j.getString("strOfficeComment");
                String code = j.getString("iCityOffice");
                String parent = j.getString("strCityCode");
                DBHelper.database.execSQL("INSERT INTO 'cityoffice' ('title','code','parent') " +
                        "VALUES (?,?,?)", new Object[]{title, code, parent});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests base data again when the "defecttype" table has fewer than two rows. It also
     * requests it when the query throws, for example because the table was never created, so a
     * failed or empty earlier load is retried on the next resume.
     */
    private void GetBackgroundBaseData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Cursor c = DBHelper.database.rawQuery("SELECT * FROM 'defecttype'", null);
            if (c.getCount() < 2) {
                Async async = new Async();
                async.SendRequest(activity, context, "GetBaseData", obj);
            }
            // The cursor is closed only when no exception occurs between rawQuery and this line.
            c.close();
        } catch (Exception ignored) {
            Async async = new Async();
            async.SendRequest(activity, context, "GetBaseData", obj);
        }

    }

    /**
     * Reads the profile strings from preferences on the calling thread and updates the header
     * views inside runOnUiThread. An unset preference is placed as-is in the "%s %s" format.
     */
    @SuppressLint("SetTextI18n")
    public void SetProfile() {
        try {
            String name = SharedPrefrencesHelper.getStringPref(context, "strName");
            String family = SharedPrefrencesHelper.getStringPref(context, "strFamily");
            String ostan = SharedPrefrencesHelper.getStringPref(context, "strStateName");
            String city = SharedPrefrencesHelper.getStringPref(context, "strCityName");
            runOnUiThread(() -> {
                String path = context.getFilesDir().getAbsolutePath() + "/" + G.ImageProfileName;
                // A profile image saved under G.ImageProfileName in the app's files directory
                // takes priority. Only when it cannot be loaded is the server image requested.
                Bitmap bitmap = MYC.loadPicture(path);
                if (bitmap == null) {
                    // The server path joins G.ImageURL, the users segment from G.cfg, the user id
                    // and the image type with no separators added here. Picasso is told not to
                    // read or write its memory or disk cache, so each call fetches the image
                    // again. The account icon is shown while loading and on error.
                    String serverPath = G.ImageURL + G.cfg.getUsers() + G.iUserManager_User + G.cfg.getImageType();
                    Picasso.get().load(serverPath).memoryPolicy(MemoryPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_STORE)
                            .placeholder(context.getResources().getDrawable(R.drawable.ic_account3)).error(context.getResources().getDrawable(R.drawable.ic_account3)).into(profileImage);
                } else {
                    profileImage.setImageBitmap(bitmap);
                }

                profileName.setText(String.format("%s %s", name, family));
                txtLocation.setText(String.format("%s، %s", ostan, city));
                toolbarCity.setText("انجمن سفر و خودرو");
            });
        } catch (Exception ignored) {
            Log.i("", "");
        }
    }

    /**
     * Shows an update dialog only when the installed version code is lower than G.VersionCode.
     * Confirming starts DownloadManager.DownloadUpdateApp with the given URL, and cancelling only
     * dismisses the dialog.
     */
    public void UpdateApp(final String URL) {
        if (MYC.getVersionCode(context) < G.VersionCode) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("آپدیت نسخه " + G.VersionName + " موجود می باشد");
            alertDialogBuilder.setPositiveButton("آپدیت",
                    (arg0, arg1) -> {
                        DownloadManager updateApp = new DownloadManager();
                        updateApp.DownloadUpdateApp(URL, ActivityMainTest.this, context);
                    });
            alertDialogBuilder.setNegativeButton("انصراف", (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.show();
        }
    }

    public void RegistrationBroadcastReceiver() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to global topic to receive push updates
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // push notification received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(context, "پیام : " + message, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);
    }

}
