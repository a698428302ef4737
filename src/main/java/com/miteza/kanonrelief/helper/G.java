/*
 * Holds the app's shared state in static fields that screens, adapters and helpers read and write
 * directly, with no locking and no change notification. The lists start empty and are refilled by
 * whatever loads them, so they hold whatever the last loader wrote. init must run before any code
 * builds a server address from these fields, or the defaults are used. init also falls back to a
 * default whenever a setting is empty.
 */
package com.miteza.kanonrelief.helper;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.miteza.kanonrelief.model.CFG;
import com.miteza.kanonrelief.model.DataAbillity;
import com.miteza.kanonrelief.model.DataBills;
import com.miteza.kanonrelief.model.DataCartable;
import com.miteza.kanonrelief.model.DataGrid;
import com.miteza.kanonrelief.model.DataMessage;
import com.miteza.kanonrelief.model.DataNews;
import com.miteza.kanonrelief.model.DataRequest;
import com.miteza.kanonrelief.model.DataSlider;
import com.miteza.kanonrelief.model.GPSType;
import com.miteza.kanonrelief.model.Geocoding;
import com.miteza.kanonrelief.model.MobileTypeDataModel;
import com.miteza.kanonrelief.model.MyGarbageEntity;
import com.miteza.kanonrelief.model.NotificationModel;
import com.miteza.kanonrelief.model.Property;
import com.miteza.kanonrelief.model.Reason4Request;
import com.miteza.kanonrelief.model.ReliefRequestType;
import com.miteza.kanonrelief.model.ServiceCenter;
import com.miteza.kanonrelief.model.ServiceCenterType;
import com.miteza.kanonrelief.model.Trip;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state. The server addresses start at the code's hosts and are read again from
 * the settings by init, which the app's start calls with its context.
 */
public class G {
    public static final String DEFAULT_SERVER_URL = "http://server.example/";
    public static final String DEFAULT_ADD_URL = "ReliefService.asmx";

    /**
     * The application context set by init; null until init runs.
     */
    public static Context context;

    /**
     * SOAP base of Async and the request list; setting "ServerURL".
     */
    public static String ServerURL = DEFAULT_SERVER_URL;
    /**
     * SOAP base the other screens read back from the "ServerURL" setting; same setting.
     */
    public static String ServerURLPeysepar = DEFAULT_SERVER_URL;
    /**
     * Service path after the base; setting "AddUrl".
     */
    public static String AddUrl = DEFAULT_ADD_URL;
    /**
     * Base of the server's pictures and voice files; setting "ImageURL", else "Images/" under the
     * server base.
     */
    public static String ImageURL = DEFAULT_SERVER_URL + "Images/";
    public static String ImageProfileName = "profile.png";

    public static CFG cfg = new CFG();
    public static DataAbillity dataAccess = new DataAbillity();

    /**
     * The string fields start empty rather than null, so reading one before it is filled gives "".
     */
    public static String strMobile = "";
    public static String iUserManager_User = "";
    public static String strCityCode = "";
    public static String CityName = "";
    public static String PersionDate = "";
    public static String DownloadLinkApp = "";
    public static String VersionName = "";
    public static String strTime = "";
    public static String sexType = "";
    public static String AddressMap = "";
    public static String CityOfficeTitle = "";
    /**
     * The int, double and boolean fields start at Java's defaults of 0, 0.0 and false until code
     * assigns them.
     */
    public static int VersionCode;
    public static int CurrentPosition;
    public static int currentTripAdapter;
    public static int iBills;
    public static int iCityOffice;
    public static int iOfficialTrip;
    public static int appUsage;
    public static int currentAmount;
    public static int selectedOwnerPos;
    /**
     * Index of the tapped message in dataMessage, written by RecyclerAdapterMessage just before
     * the detail screen starts.
     */
    public static int sendid;
    public static int tabid = 1;
    public static int jsonUsersize;
    public static int pursuitCode;
    public static double mLat;
    public static double mLong;
    public static boolean bRequstedCallback;
    public static boolean gpsChecked;
    public static boolean internetConnection;
    public static boolean isNewForm;

    /**
     * These object fields stay null until assigned. myGarbageEntity is the exception: it starts as
     * a fresh instance.
     */
    public static JSONObject json;
    public static JSONArray jsonUser;
    public static Trip trip;
    public static Trip trip2;
    public static Trip trip3;
    public static NotificationModel notifModel;
    public static Geocoding Geo;
    public static LatLng driverLocation;
    public static MyGarbageEntity myGarbageEntity = new MyGarbageEntity();

    /**
     * The message detail screen reads this list at index sendid, so it must keep the order in
     * which the message list showed the items.
     */
    public static List<DataMessage> dataMessage = new ArrayList<>();
    public static List<DataGrid> datagrid1 = new ArrayList<>();
    public static List<DataGrid> datagrid2 = new ArrayList<>();
    public static List<DataBills> dataBills = new ArrayList<>();
    public static List<DataCartable> dataCartable = new ArrayList<>();
    public static List<DataNews> dataNews = new ArrayList<>();
    public static List<DataRequest> dataRequests = new ArrayList<>();
    public static List<Property> properties = new ArrayList<>();
    public static List<DataSlider> dataSlider1 = new ArrayList<>();
    public static List<DataSlider> dataSlider2 = new ArrayList<>();
    public static List<GPSType> gpsTypes = new ArrayList<>();
    public static List<Reason4Request> Reason4Request = new ArrayList<>();
    public static List<ReliefRequestType> ReliefRequestType = new ArrayList<>();
    public static List<ServiceCenter> serviceCenter = new ArrayList<>();
    public static List<ServiceCenterType> serviceCenterType = new ArrayList<>();
    /**
     * Stays null until the car types are fetched: PeyseparActivity fetches them while it is null.
     */
    public static List<MobileTypeDataModel> mobileTypes;

    /**
     * Keeps the application context and reads the server addresses from the settings.
     */
    public static void init(Context appContext) {
        // The application context is stored rather than the one passed in, so no screen is held.
        // getApplicationContext is called even if appContext already is the application context.
        context = appContext.getApplicationContext();
        // The result must not be null, because isEmpty is called on it; an empty value means the
        // setting is unset.
        String server = SharedPrefrencesHelper.getStringPref(context, "ServerURL");
        ServerURL = server.isEmpty() ? DEFAULT_SERVER_URL : server;
        // init sets both server bases to the same value.
        ServerURLPeysepar = ServerURL;
        String addUrl = SharedPrefrencesHelper.getStringPref(context, "AddUrl");
        AddUrl = addUrl.isEmpty() ? DEFAULT_ADD_URL : addUrl;
        String imageUrl = SharedPrefrencesHelper.getStringPref(context, "ImageURL");
        // Without its own setting, ImageURL follows the server base just read: a saved base of S
        // gives S + "Images/". The base must end with a slash for the two parts to join correctly.
        ImageURL = imageUrl.isEmpty() ? ServerURL + "Images/" : imageUrl;
    }
}
