/*
 * Backend stand-in (see Backend): the home screen's SOAP calls. GetBaseData (the six lookup arrays
 * that ActivityMain.WebDataReceived reads), UpdateProfile (ActivitySetting's profile) and
 * SendLocation (LocationService: the city nearest to the position). The relief card's
 * TripPassengerListHistory4Emdad is Relief's, and the connection test Rest/TestConnectionRadyab
 * is Fleet's.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class Home {

    private static final Map<Backend, Home> homes = new WeakHashMap<>();

    private final JSONObject seed = Backend.seed("home");
    /** The profile each mobile last sent with UpdateProfile. */
    public final Map<String, JSONObject> profiles = new HashMap<>();

    static void register(Backend backend) {
        Home home = new Home();
        homes.put(backend, home);
        backend.soap("GetBaseData", param -> home.baseData());
        backend.soap("UpdateProfile", param -> home.updateProfile(backend, param));
        backend.soap("SendLocation", home::sendLocation);
    }

    /** The home state of a running stand-in: the profiles it keeps. */
    public static Home of(Backend backend) {
        return homes.get(backend);
    }

    private JSONObject baseData() throws Exception {
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"Office", "Domain", "DefectType", "OwnerShip", "City", "Cityoffice"})
            reply.put(key, seed.getJSONArray(key));
        return reply;
    }

    private JSONObject updateProfile(Backend backend, JSONObject param) throws Exception {
        JSONObject city = city(param.optString("strCityCode"));
        if (city == null)
            throw new IllegalArgumentException("unknown city " + param.optString("strCityCode"));
        profiles.put(param.getString("strMobile"), param);
        Backend.log("profile of " + param.getString("strMobile") + ": " + param);
        Account.updateProfile(backend, param, cityReply(city));
        return cityReply(city);
    }

    /** The nearest city to the position sent. */
    private JSONObject sendLocation(JSONObject param) throws Exception {
        double lat = param.getDouble("fLat");
        double lon = param.getDouble("fLong");
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        JSONArray cities = seed.getJSONArray("City");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            double d = Math.pow(city.getDouble("fLat") - lat, 2) + Math.pow(city.getDouble("fLong") - lon, 2);
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return cityReply(nearest);
    }

    private JSONObject city(String code) throws Exception {
        JSONArray cities = seed.getJSONArray("City");
        for (int i = 0; i < cities.length(); i++)
            if (cities.getJSONObject(i).getString("strCityCode").equals(code))
                return cities.getJSONObject(i);
        return null;
    }

    private static JSONObject cityReply(JSONObject city) throws Exception {
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"strCityCode", "strCityName", "strStateName", "strAppName", "strOwner"})
            reply.put(key, city.getString(key));
        return reply;
    }
}
