/*
 * Backend stand-in (see Backend): the home screen's calls. SOAP GetBaseData (the six lookup arrays
 * that ActivityMain.WebDataReceived reads), UpdateProfile (ActivitySetting) and SendLocation (the
 * city for a position); REST TripPassengerListHistory4Emdad (the user's trips, which ActivityMain's
 * relief card counts) and Rest/TestConnectionRadyab (ActivitySetting's connection test).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Home {

    private static final Map<Backend, Home> homes = new WeakHashMap<>();

    private final JSONObject seed = Backend.seed("home");
    /** The trips that TripPassengerListHistory4Emdad lists, each with the passenger's strMobile. */
    public final List<JSONObject> trips = new ArrayList<>();
    /** The profile each mobile last sent with UpdateProfile. */
    public final Map<String, JSONObject> profiles = new HashMap<>();

    static void register(Backend backend) {
        Home home = new Home();
        homes.put(backend, home);
        backend.soap("GetBaseData", param -> home.baseData());
        backend.soap("UpdateProfile", home::updateProfile);
        backend.soap("SendLocation", home::sendLocation);
        backend.rest("TripPassengerListHistory4Emdad", request -> home.trips(request.q("strMobile")));
        backend.rest("Rest/TestConnectionRadyab", request -> "TestConnection");
    }

    /** The home state of a running stand-in, for the areas that fill it. */
    public static Home of(Backend backend) {
        return homes.get(backend);
    }

    private JSONObject baseData() throws Exception {
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"Office", "Domain", "DefectType", "OwnerShip", "City", "Cityoffice"})
            reply.put(key, seed.getJSONArray(key));
        return reply;
    }

    private JSONObject updateProfile(JSONObject param) throws Exception {
        JSONObject city = city(param.optString("strCityCode"));
        if (city == null)
            throw new IllegalArgumentException("unknown city " + param.optString("strCityCode"));
        profiles.put(param.getString("strMobile"), param);
        Backend.log("profile of " + param.getString("strMobile") + ": " + param);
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

    private JSONArray trips(String mobile) {
        JSONArray list = new JSONArray();
        for (JSONObject trip : trips)
            if (mobile.equals(trip.optString("strMobile")))
                list.put(trip);
        return list;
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
