/*
 * Serves as the Application subclass and as a global holder of mutable static state: lists,
 * current user records, flags and counters that any part of the app can read and replace. It also
 * checks candidate server URLs and reads the configured server address from shared preferences.
 * onCreate stores the application context for getAppContext, initialises G with it and reads the
 * server preference once.
 */
package com.miteza.kanonrelief.Utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.CarLocation;
import com.miteza.kanonrelief.model.DataMarker;
import com.miteza.kanonrelief.model.GpsName;
import com.miteza.kanonrelief.model.Journal;
import com.miteza.kanonrelief.model.JournalType;
import com.miteza.kanonrelief.model.MobileGroup;
import com.miteza.kanonrelief.model.MobileType;
import com.miteza.kanonrelief.model.Person;
import com.miteza.kanonrelief.model.RepairMaintenanceSubject;
import com.miteza.kanonrelief.model.RepairMaintenanceType;
import com.miteza.kanonrelief.model.Reporter;
import com.miteza.kanonrelief.model.Score;
import com.miteza.kanonrelief.model.User;
import com.miteza.kanonrelief.model.UserInfo;
import com.miteza.kanonrelief.model.UserPaysepar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class App extends Application{

    /**
     * Fallback address returned by getServerUrl when no server preference is stored.
     */
    public static final String SERVER_ADDRESS_HINT = "http://server.example/";

    /**
     * These static lists start empty and live as long as the process. Whatever one screen puts
     * here stays visible to every other screen until it is replaced or cleared. A plain ArrayList
     * gives no thread safety.
     */
    public static List<RepairMaintenanceType> repairMaintenanceTypeList =  new ArrayList<RepairMaintenanceType>();
    public static List<Journal> listJournal = new ArrayList<Journal>();
    public static List<MobileType> mobileTypeList = new ArrayList<MobileType>();
    public static List<GpsName> mobileNameList =  new ArrayList<GpsName>();
    public static List<JournalType> journalTypeList =  new ArrayList<JournalType>();
    public static List<MobileGroup> mobileGroupList =  new ArrayList<MobileGroup>();
    public static List<RepairMaintenanceSubject> repairMaintenanceList = new ArrayList<RepairMaintenanceSubject>();
    public static List<Person> listPerson= new ArrayList<Person>();
    public static List<DataMarker> dataMarkers= new ArrayList<DataMarker>();
    public static UserPaysepar userr = null;
    public static UserPaysepar userPaysepar = null;
    public static User user = null;
    public static UserInfo userInfoo = null;
    public static int tabid = 1;
    public static boolean historyTripSuccess = true;
    public static boolean historySuccess = true;
    public static Score score = null;
    public static UserInfo userInfo = new UserInfo();
    public static String ServerURL = "";
    public static String MerchantID = "YOUR_MERCHANT_ID";
    public static Car selectedDevice;
    public static int VersionCode;
    public static String VersionName = "";
    public static String DownloadLinkApp = "";
    /**
     * Matches a single character from the Unicode Arabic, Arabic Supplement, Hebrew or Arabic
     * Presentation Forms-B blocks. Use find() to test whether a string contains any such
     * character.
     */
    public static final Pattern RTL_CHARACTERS = Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]");

    public static final int TYPE_ID_JOURNAL_USER = 1;
    public static final int TYPE_ID_JOURNAL_DEVICE = 2;
    public static List<Car> listCar = new ArrayList<Car>();
    public static int idReportUser = 0;
    public static String strUnitID = "";
    public static int idInputDate = 0;
    public static Boolean FirstFitZoomAllMarker = false;


    public static List<Reporter> listReporter =  new ArrayList<>();
    public static List<CarLocation> listCarLocation = new ArrayList<>();



    public static boolean url(final String url) {
        if (url == null || url.length() <= 5)
            return false;
        if (!(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")))
            return false;
        if (url.endsWith("/") || url.endsWith("\\"))
            return false;
        if (! url.contains("."))
            return false;
        if (url.contains(" "))
            return false;
        if (url.contains("_"))
            return false;
        return true;

    }

    /**
     * Returns the "Server" preference, or SERVER_ADDRESS_HINT when that preference is null or
     * empty. If reading the preference throws, an empty string is returned instead.
     */
    public static String getServerUrl(Context context){
        String server = "";
        try {
            server = SharedPrefrencesHelper.getStringPref(context, "Server");
            Log.i("TAG", "getServerUrl: "+server);
            if (server == null || server.isEmpty()){
                server = SERVER_ADDRESS_HINT;
            }
        }
        catch (Exception ex){
            return "";
        }
        return server;
    }

    /**
     * Set only in onCreate, so getAppContext returns null until the Application has been created.
     */
    private static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        G.init(context);
        // Reads and logs the stored server preference; the returned address is not kept here.
        getServerUrl(getApplicationContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    public static Context getAppContext() {
        return App.context;
    }

}
