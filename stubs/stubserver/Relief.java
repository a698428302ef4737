/*
 * Backend stand-in (see Backend): the road-relief REST paths that APIService names for trips and
 * service centres: lookups (ReliefRequestType, Reason4Request, GPSTYpe, MobileTypes), nearby relief
 * cars, reverse geocoding, the request (InsertTrip4Passenger2), the trip lists, cancel, the driver's
 * position and path, the end of a trip with its signature, the fare payment, the terminal, the
 * invoice, and the service-centre types and search. Works from seed/relief.json: a request makes a
 * trip, assigns the nearest free relief car, and that car moves toward the trip with every position
 * asked for. PayFre4Emdad answers unpaid unless the test has set Backend.paid.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Relief {

    /** Trip states (index into the seed's statuses). */
    private static final int REGISTERED = 0, WAITING = 1, ASSIGNED = 2, ON_THE_WAY = 3, CANCELLED = 4,
            ARRIVED = 5, SIGNING = 7, ENDED = 8;
    /** Steps a relief car takes to reach the trip. */
    private static final int STEPS = 4;
    private static final double NEARBY_KM = 20;

    private final Backend backend;
    private final JSONObject seed = Backend.seed("relief");
    private final JSONArray trips;
    private final JSONArray drivers;
    private int lastTrip;

    private Relief(Backend backend) throws Exception {
        this.backend = backend;
        trips = seed.getJSONArray("trips");
        drivers = seed.getJSONArray("drivers");
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            lastTrip = Math.max(lastTrip, trip.getInt("iOfficialTrip"));
            JSONObject driver = driver(trip.optInt("iDriver"));
            if (driver != null) {
                trip.put("steps", trip.getInt("tiTripStatus") <= ON_THE_WAY ? STEPS : 0);
                trip.put("path", new JSONArray().put(point(driver.getDouble("fLat"), driver.getDouble("fLon"))));
            }
        }
    }

    static void register(Backend backend) {
        Relief relief;
        try {
            relief = new Relief(backend);
        } catch (Exception e) {
            throw new IllegalStateException("seed relief", e);
        }
        backend.rest("ReliefRequestType", request -> relief.seed.getJSONArray("reliefRequestTypes"));
        backend.rest("Reason4Request", request -> relief.seed.getJSONArray("reasons"));
        backend.rest("GPSTYpe", request -> relief.seed.getJSONArray("gpsTypes"));
        backend.rest("MobileTypes", request -> relief.seed.getJSONArray("mobileTypes"));
        backend.rest("DriverList4Passenger", relief::driverList);
        backend.rest("ReverseGeocoding", relief::reverseGeocoding);
        backend.rest("InsertTrip4Passenger2", relief::insertTrip);
        backend.rest("TripPassengerListHistory4Emdad", request -> relief.tripList(request.q("strMobile"), false));
        backend.rest("TripPassengerListHistory4EmdadAll", request -> relief.tripList(request.q("strMobile"), true));
        backend.rest("CancelTrip4Passenger", relief::cancelTrip);
        backend.rest("GetLastPosition4Emdad", relief::lastPosition);
        backend.rest("GetTripPath", relief::tripPath);
        backend.rest("EndTrip4Emdad", relief::endTrip);
        backend.rest("PayFre4Emdad", relief::payFare);
        backend.rest("GetTerminalBank4Emdad", relief::terminalBank);
        backend.rest("RS_GetInvoice", relief::invoice);
        backend.rest("ServiceCenterType", request -> relief.seed.getJSONArray("serviceCenterTypes"));
        backend.rest("SearchServiceCenterByTypeAndName", relief::searchServiceCenters);
    }

    // ---- relief cars and places ----

    private synchronized Object driverList(Backend.Request request) throws Exception {
        double lat = Double.parseDouble(request.q("fLat")), lon = Double.parseDouble(request.q("fLon"));
        JSONArray cars = new JSONArray();
        for (JSONObject driver : freeDrivers(Integer.parseInt(request.q("TripType")), lat, lon))
            cars.put(new JSONObject().put("fLat", driver.getDouble("fLat")).put("fLon", driver.getDouble("fLon")));
        return cars;
    }

    /** Free cars of the trip type within NEARBY_KM, nearest first. */
    private List<JSONObject> freeDrivers(int tripType, double lat, double lon) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject driver = drivers.getJSONObject(i);
            if (driver.getInt("iTripType") == tripType && !busy(driver.getInt("iDriver"))
                    && km(lat, lon, driver.getDouble("fLat"), driver.getDouble("fLon")) <= NEARBY_KM)
                found.add(driver);
        }
        found.sort((a, b) -> Double.compare(km(lat, lon, a.optDouble("fLat"), a.optDouble("fLon")),
                km(lat, lon, b.optDouble("fLat"), b.optDouble("fLon"))));
        return found;
    }

    private boolean busy(int iDriver) throws Exception {
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            if (trip.optInt("iDriver") == iDriver && open(trip) && trip.getInt("tiTripStatus") != SIGNING)
                return true;
        }
        return false;
    }

    private Object reverseGeocoding(Backend.Request request) throws Exception {
        JSONObject body = request.json();
        double lat = body.getDouble("fLat"), lon = body.getDouble("fLon");
        JSONArray places = seed.getJSONArray("places");
        JSONObject nearest = null;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (nearest == null || km(lat, lon, place.getDouble("fLat"), place.getDouble("fLon"))
                    < km(lat, lon, nearest.getDouble("fLat"), nearest.getDouble("fLon")))
                nearest = place;
        }
        long meters = Math.round(1000 * km(lat, lon, nearest.getDouble("fLat"), nearest.getDouble("fLon")));
        return new JSONObject().put("fLat", lat).put("fLon", lon)
                .put("strAddress", nearest.getString("name") + (meters < 50 ? "" : "، حدود " + meters + " متر فاصله"));
    }

    // ---- trips ----

    private synchronized Object insertTrip(Backend.Request request) throws Exception {
        JSONObject body = request.json();
        String mobile = body.optString("strApplicantMobile");
        if (request.q("strToken").isEmpty())
            return -5;
        for (int i = 0; i < trips.length(); i++)
            if (trips.getJSONObject(i).getString("strApplicantMobile").equals(mobile) && open(trips.getJSONObject(i)))
                return 0;
        int tripType = Integer.parseInt(request.q("TripType"));
        JSONObject services = body.optJSONObject("ReliefServices");
        if (services == null)
            services = new JSONObject();
        Date now = new Date();
        JSONObject trip = new JSONObject()
                .put("iOfficialTrip", ++lastTrip)
                .put("strApplicantMobile", mobile)
                .put("strPassengers", (body.optString("strApplicantName") + " " + body.optString("strApplicantFamily")).trim())
                .put("strOtherMobile", body.optString("strOtherMobile"))
                .put("strTripType", String.valueOf(tripType))
                .put("fSLat", body.getDouble("fSLat")).put("fSLon", body.getDouble("fSLon"))
                .put("strOriginAddress", body.optString("strSourceAddress"))
                .put("strDestinationAddress", body.optString("strDestinationAddress"))
                .put("strRequestDate", body.optString("strTripDate"))
                .put("strRequestTime", new SimpleDateFormat("HH:mm", Locale.US).format(now))
                .put("strTripDate", body.optString("strTripDate"))
                .put("strTripTime", new SimpleDateFormat("HH:mm", Locale.US).format(now))
                .put("strComment", body.optString("strComment"))
                .put("strIMEI", request.q("strIMEI"))
                .put("tiTripStatus", REGISTERED)
                .put("ReliefServices", services);
        List<JSONObject> free = freeDrivers(tripType, trip.getDouble("fSLat"), trip.getDouble("fSLon"));
        if (free.isEmpty()) {
            trip.put("tiTripStatus", WAITING);
        } else {
            JSONObject driver = free.get(0);
            trip.put("iDriver", driver.getInt("iDriver")).put("tiTripStatus", ASSIGNED).put("steps", STEPS)
                    .put("path", new JSONArray().put(point(driver.getDouble("fLat"), driver.getDouble("fLon"))));
        }
        trips.put(trip);
        Backend.log("relief: trip " + lastTrip + " for " + mobile + ", " + seed.getJSONArray("statuses").getString(trip.getInt("tiTripStatus")));
        return lastTrip;
    }

    private synchronized Object tripList(String mobile, boolean all) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            if (trip.getString("strApplicantMobile").equals(mobile) && (all || open(trip)))
                list.put(view(trip));
        }
        return list;
    }

    private synchronized Object cancelTrip(Backend.Request request) throws Exception {
        JSONObject trip = trip(request.json().optInt("iOfficialTrip"));
        if (trip == null || trip.getInt("tiTripStatus") > ON_THE_WAY)
            return 0;
        trip.put("tiTripStatus", CANCELLED);
        trip.getJSONObject("ReliefServices").put("bCancel", true).put("strCancelReason", "لغو توسط درخواست کننده");
        return 1;
    }

    /** The trip's relief car moves one step toward the trip; on the last step it has arrived. */
    private synchronized Object lastPosition(Backend.Request request) throws Exception {
        JSONObject trip = trip(request.json().optInt("iOfficialTrip"));
        if (trip == null)
            return new JSONObject().put("Result", 0).put("strComment", "درخواست یافت نشد");
        JSONObject driver = driver(trip.optInt("iDriver"));
        int status = trip.getInt("tiTripStatus");
        if (driver == null || status == CANCELLED || status == ENDED)
            return new JSONObject().put("Result", 0).put("strComment", "امدادگری برای این درخواست در راه نیست");
        int steps = trip.getInt("steps");
        if (steps > 0) {
            double lat = driver.getDouble("fLat"), lon = driver.getDouble("fLon");
            driver.put("fLat", lat + (trip.getDouble("fSLat") - lat) / steps).put("fLon", lon + (trip.getDouble("fSLon") - lon) / steps);
            trip.put("steps", steps - 1).put("tiTripStatus", steps == 1 ? ARRIVED : ON_THE_WAY);
            trip.getJSONArray("path").put(point(driver.getDouble("fLat"), driver.getDouble("fLon")));
        }
        return new JSONObject().put("Result", 1).put("fLat", driver.getDouble("fLat")).put("fLon", driver.getDouble("fLon")).put("strComment", "");
    }

    private synchronized Object tripPath(Backend.Request request) throws Exception {
        JSONObject trip = trip(Integer.parseInt(request.q("iOfficialTrip")));
        JSONArray path = new JSONArray();
        JSONArray points = trip == null || !trip.has("path") ? new JSONArray() : trip.getJSONArray("path");
        JSONObject driver = trip == null ? null : driver(trip.optInt("iDriver"));
        for (int i = 0; i < points.length(); i++)
            path.put(new JSONObject(points.getJSONObject(i).toString()).put("strUnitId", driver.getString("strUnitID")));
        return path;
    }

    private synchronized Object endTrip(Backend.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject trip = trip(body.optInt("iOfficialTrip"));
        if (trip == null || trip.getInt("tiTripStatus") != SIGNING || body.optString("img").isEmpty())
            return 0;
        trip.put("tiTripStatus", ENDED).put("iSatisfication", Math.round(body.getDouble("fScore")))
                .put("strCommentEndTrip", body.optString("strCommentEndTrip")).put("signatureLength", body.getString("img").length());
        return 1;
    }

    private synchronized Object payFare(Backend.Request request) throws Exception {
        JSONObject trip = trip(Integer.parseInt(request.q("iOffitialTrip")));
        if (!backend.paid || trip == null || trip.optBoolean("bFarePaid") || Integer.parseInt(request.q("iAmount")) != fare(trip))
            return false;
        trip.put("bFarePaid", true).put("strTransactionNo", request.q("strTransactionNo"));
        return true;
    }

    private synchronized Object terminalBank(Backend.Request request) throws Exception {
        JSONObject trip = trip(Integer.parseInt(request.q("iOfficialTrip")));
        if (trip == null || trip.optBoolean("bFarePaid") || fare(trip) == 0)
            return new JSONObject().put("strTerminalID", "").put("strBankName", "");
        return seed.getJSONObject("terminal");
    }

    /** The trip's costs, then their total as the last line. */
    private synchronized Object invoice(Backend.Request request) throws Exception {
        JSONObject trip = trip(Integer.parseInt(request.q("iOfficialTrip")));
        JSONArray lines = new JSONArray();
        if (trip == null)
            return lines;
        JSONObject services = trip.getJSONObject("ReliefServices");
        String[][] costs = {{"iRepairCost", "هزینه تعمیر"}, {"iUsedPartsCost", "هزینه قطعات"}, {"iTransportCost", "هزینه حمل"}, {"iFixCost", "مبلغ ثابت"}};
        for (String[] cost : costs)
            if (services.optInt(cost[0]) > 0)
                lines.put(new JSONObject().put("strTitle", cost[1]).put("iCost", services.getInt(cost[0])));
        return lines.put(new JSONObject().put("strTitle", "جمع کل").put("iCost", fare(trip)));
    }

    /** A trip as the app reads it: the stored fields with the status text, the car and the fare filled in. */
    private JSONObject view(JSONObject stored) throws Exception {
        JSONObject trip = new JSONObject(stored.toString());
        int status = trip.getInt("tiTripStatus");
        trip.put("strOfficialStatus_strComment", seed.getJSONArray("statuses").getString(status));
        if (!trip.has("strTripType"))
            trip.put("strTripType", "6");
        if (!trip.has("strDestinationAddress"))
            trip.put("strDestinationAddress", trip.getString("strOriginAddress"));
        trip.put("bInTrafficZone", trip.optBoolean("bInTrafficZone"));
        trip.put("iFare", fare(stored));
        JSONObject services = trip.getJSONObject("ReliefServices");
        for (String flag : new String[]{"bPublicHoliday", "bMountainRoad", "bEvenOdd", "bBadWeather", "bSpecialConditions", "bCancel"})
            services.put(flag, services.optBoolean(flag));
        services.put("strGPSType_strComment", comment(seed, "gpsTypes", "tiGPSType", services.optInt("tiGPSType")));
        services.put("strReason4Request_strComment", comment(seed, "reasons", "tiReason4Request", services.optInt("tiReason4Request")));
        services.put("strReliefRequestType_strComment", comment(seed, "reliefRequestTypes", "tiReliefRequestType", services.optInt("tiReliefRequestType")));
        trip.put("strGPSType_strComment", services.getString("strGPSType_strComment"));
        JSONObject driver = driver(trip.optInt("iDriver"));
        if (driver != null && status != WAITING) {
            for (String key : new String[]{"strDriverName", "driverMobile", "strUnitID", "strVehicleNo", "strMobileType"})
                trip.put(key, driver.getString(key));
            services.put("strAuxiliaryHelperName", driver.getString("strAuxiliaryHelperName"));
        }
        trip.put("imageDriver", "");
        trip.remove("path");
        return trip;
    }

    private int fare(JSONObject trip) throws Exception {
        JSONObject services = trip.getJSONObject("ReliefServices");
        return services.optInt("iRepairCost") + services.optInt("iUsedPartsCost") + services.optInt("iTransportCost") + services.optInt("iFixCost");
    }

    private static boolean open(JSONObject trip) {
        int status = trip.optInt("tiTripStatus");
        return status != CANCELLED && status != ENDED;
    }

    private JSONObject trip(int iOfficialTrip) throws Exception {
        for (int i = 0; i < trips.length(); i++)
            if (trips.getJSONObject(i).getInt("iOfficialTrip") == iOfficialTrip)
                return trips.getJSONObject(i);
        return null;
    }

    private JSONObject driver(int iDriver) throws Exception {
        for (int i = 0; i < drivers.length(); i++)
            if (drivers.getJSONObject(i).getInt("iDriver") == iDriver)
                return drivers.getJSONObject(i);
        return null;
    }

    static String comment(JSONObject seed, String list, String key, int value) throws JSONException {
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getInt(key) == value)
                return items.getJSONObject(i).getString("strComment");
        return "";
    }

    // ---- service centres ----

    /** Active centres of the type (-1: any) whose name holds strName, within reach of the zoom level, by priority then distance. */
    private Object searchServiceCenters(Backend.Request request) throws Exception {
        int type = Integer.parseInt(request.q("iServiceCenterType"));
        String name = request.q("strName").trim();
        double lat = Double.parseDouble(request.q("fLat")), lon = Double.parseDouble(request.q("fLon"));
        int zoom = request.q("iZomeLevel").isEmpty() ? 15 : Integer.parseInt(request.q("iZomeLevel"));
        double reachKm = 25 * Math.pow(2, 15 - zoom);
        JSONArray centers = seed.getJSONArray("serviceCenters");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < centers.length(); i++) {
            JSONObject center = centers.getJSONObject(i);
            if (center.getBoolean("bActive") && (type == -1 || center.getInt("iServiceCenterType") == type)
                    && center.getString("strName").contains(name)
                    && km(lat, lon, center.getDouble("fLat"), center.getDouble("fLon")) <= reachKm)
                found.add(new JSONObject(center.toString()).put("strServiceCenterType",
                        comment(seed, "serviceCenterTypes", "iServiceCenterType", center.getInt("iServiceCenterType"))));
        }
        found.sort((a, b) -> a.optInt("iPriority") != b.optInt("iPriority") ? a.optInt("iPriority") - b.optInt("iPriority")
                : Double.compare(km(lat, lon, a.optDouble("fLat"), a.optDouble("fLon")), km(lat, lon, b.optDouble("fLat"), b.optDouble("fLon"))));
        return new JSONArray(found);
    }

    private static JSONObject point(double lat, double lon) throws Exception {
        return new JSONObject().put("fLat", lat).put("fLon", lon);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
