/*
 * Backend stand-in (see Backend): fleet tracking, the REST paths that Retrofit/Retrofit.java,
 * SignUpDeviceActivity and reStartCarActivity call: Rest/TestConnectionRadyab, Rest/Login4Radyab,
 * Rest/GetBaseData, Rest/GetAllCar, Rest/GetAllPerson, GetCarLive, Rest/GetAllMobileHistory,
 * Rest/GetAllJournal, Rest/GetAllReport, Rest/ReportDailyDistance, Rest/ReportFuel,
 * Rest/ReportParkDetailByTime, Rest/RepairMaintenanceType, Rest/RepairMaintenanceSubject,
 * Rest/InsertCarRecord and Rest/resetCarSetting.
 *
 * Users, lookups, cars, persons, positions and journals come from seed/fleet.json. A position or
 * journal names its day as an offset from today (0 today, -1 yesterday) and is dated in the Persian
 * calendar the app uses, so the app's default date finds it. A car's or person's last position gives
 * its place on the map. The reports are computed from the stored positions inside the asked range:
 * distance (sum of the great-circle legs), stops (runs of zero speed), fuel (distance times the car's
 * litres per 100 km), working time. Inserted devices join the user's cars; repair records are kept.
 */
package stubserver;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Fleet {

    /** One stored position of a unit (car or person). */
    private static class Position {
        String unit, date, time;
        double lat, lon;
        int speed, angle;

        String stamp() {
            return date + " " + time;
        }
    }

    private static final Map<Backend, Fleet> FLEETS = new WeakHashMap<>();

    private final JSONObject seed = Backend.seed("fleet");
    private final List<JSONObject> cars = new ArrayList<>();
    private final List<Position> positions = new ArrayList<>();
    private final List<JSONObject> repairs = new ArrayList<>();
    private int resets;

    static void register(Backend backend) {
        Fleet fleet;
        try {
            fleet = new Fleet();
        } catch (JSONException e) {
            throw new IllegalStateException("seed fleet", e);
        }
        FLEETS.put(backend, fleet);
        backend.rest("Rest/TestConnectionRadyab", request -> "TestConnection");
        backend.rest("Rest/Login4Radyab", fleet::login);
        backend.rest("Rest/GetBaseData", request -> fleet.baseData());
        backend.rest("Rest/GetAllCar", request -> fleet.allCars(request.json()));
        backend.rest("Rest/GetAllPerson", request -> fleet.allPersons(request.json()));
        backend.rest("GetCarLive", request -> fleet.carLive(request.q("strUnitID")));
        backend.rest("Rest/GetAllMobileHistory", request -> fleet.history(request.json()));
        backend.rest("Rest/GetAllJournal", request -> fleet.journals(request.json()));
        backend.rest("Rest/GetAllReport", request -> fleet.workReport(request.json()));
        backend.rest("Rest/ReportDailyDistance", request -> fleet.distanceReport(request, false));
        backend.rest("Rest/ReportFuel", request -> fleet.distanceReport(request, true));
        backend.rest("Rest/ReportParkDetailByTime", fleet::parkReport);
        backend.rest("Rest/RepairMaintenanceType", request -> fleet.seed.getJSONArray("RepairMaintenanceType"));
        backend.rest("Rest/RepairMaintenanceSubject", request -> fleet.addRepair(request.json()));
        backend.rest("Rest/InsertCarRecord", request -> fleet.insertCar(request.json()));
        backend.rest("Rest/resetCarSetting", request -> fleet.resetCarSetting());
    }

    private Fleet() throws JSONException {
        JSONArray seedCars = seed.getJSONArray("cars");
        for (int i = 0; i < seedCars.length(); i++)
            cars.add(seedCars.getJSONObject(i));
        JSONObject byUnit = seed.getJSONObject("positions");
        for (Iterator<String> units = byUnit.keys(); units.hasNext(); ) {
            String unit = units.next();
            JSONArray rows = byUnit.getJSONArray(unit);
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                Position p = new Position();
                p.unit = unit;
                p.date = persianDate(row.getInt(0));
                p.time = row.getString(1);
                p.lat = row.getDouble(2);
                p.lon = row.getDouble(3);
                p.speed = row.getInt(4);
                p.angle = row.getInt(5);
                positions.add(p);
            }
        }
        positions.sort((a, b) -> a.stamp().compareTo(b.stamp()));
    }

    // ---- account ----

    private Object login(Backend.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject reply = new JSONObject();
        JSONObject user = user("strUserName", body.optString("strUserName"));
        if (user == null || !user.getString("strPassword").equals(body.optString("strPassword"))) {
            Backend.log("Login4Radyab refused " + body.optString("strUserName"));
            return reply.put("Result", "0").put("Message", "نام کاربری یا رمز عبور اشتباه است");
        }
        if (!user.getBoolean("bEnable"))
            return reply.put("Result", "-1").put("Message", "اشتراک شما فعال نیست");
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("strPassword"))
                reply.put(key, user.get(key));
        }
        return reply.put("Result", "1").put("Message", "خوش آمدید " + user.getString("strFullName"))
                .put("strDateNow", persianDate(0));
    }

    private JSONObject user(String key, Object value) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++)
            if (String.valueOf(users.getJSONObject(i).get(key)).equals(String.valueOf(value)))
                return users.getJSONObject(i);
        return null;
    }

    private JSONObject baseData() throws JSONException {
        JSONObject data = new JSONObject();
        for (String key : new String[]{"MobileTypelst", "GPSNameList", "MobileGroupList", "JournalTypeList", "RepairMaintenanceSubjectList"})
            data.put(key, seed.getJSONArray(key));
        return data;
    }

    // ---- cars and persons ----

    private JSONArray allCars(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject car : cars)
            if (car.getInt("iSystemUser") == user.optInt("Id", -1))
                list.put(carJson(car));
        return list;
    }

    private Object carLive(String unit) throws JSONException {
        JSONObject car = car(unit);
        return car == null ? JSONObject.NULL : carJson(car);
    }

    private JSONObject car(String unit) throws JSONException {
        for (JSONObject car : cars)
            if (car.getString("strUnitId").equals(unit))
                return car;
        return null;
    }

    /** The car's stored fields with its last position, speed and state. */
    private JSONObject carJson(JSONObject car) throws JSONException {
        JSONObject json = new JSONObject(car.toString());
        json.put("strMobileIcon", seed.getString("icon"));
        json.put("strMobileType_strComment", Relief.comment(seed, "MobileTypelst", "tiMobileType", car.optInt("tiMobileType")));
        json.put("strMobileGroup_strComment", Relief.comment(seed, "MobileGroupList", "tiMobileGroup", car.optInt("tiMobileGroup")));
        Position last = last(car.getString("strUnitId"));
        json.put("fLat", last == null ? 0 : last.lat).put("fLon", last == null ? 0 : last.lon);
        json.put("siAngle", last == null ? 0 : last.angle).put("iSpeed", last == null ? 0 : last.speed);
        json.put("strDate", last == null ? "" : last.date).put("strTime", last == null ? "" : last.time);
        json.put("bOnline", last != null && last.date.equals(persianDate(0)));
        json.put("bACC", last != null && last.speed > 0).put("bKey", last != null && last.speed > 0);
        return json;
    }

    private JSONArray allPersons(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray persons = seed.getJSONArray("persons");
        for (int i = 0; i < persons.length(); i++) {
            JSONObject person = persons.getJSONObject(i);
            if (person.getInt("iSystemUser") != user.optInt("Id", -1))
                continue;
            JSONObject json = new JSONObject(person.toString());
            json.put("strCellphoneMovmentLogIcon", seed.getString("icon"));
            List<Position> today = between(person.getString("strIMEI"), persianDate(0) + " 00:00:00", persianDate(0) + " 23:59:59");
            Position last = last(person.getString("strIMEI"));
            json.put("fLat", last == null ? 0 : last.lat).put("fLon", last == null ? 0 : last.lon);
            json.put("strDate", last == null ? "" : last.date).put("strTime", last == null ? "" : last.time);
            json.put("strSDate", today.isEmpty() ? "" : today.get(0).date).put("strSTime", today.isEmpty() ? "" : today.get(0).time);
            json.put("bOnline", !today.isEmpty());
            list.put(json);
        }
        return list;
    }

    // ---- history and journals ----

    private JSONArray history(JSONObject query) throws JSONException {
        JSONArray list = new JSONArray();
        for (Position p : between(query.optString("strUnitId"), query.optString("strSDate") + " " + time(query.optString("strSTime"), "00:00:00"),
                query.optString("strEDate") + " " + time(query.optString("strETime"), "23:59:59"))) {
            list.put(new JSONObject().put("Id", list.length() + 1).put("strUnitId", p.unit).put("strSDate", p.date)
                    .put("strSTime", p.time).put("iSpeed", p.speed).put("fLat", p.lat).put("fLon", p.lon));
        }
        return list;
    }

    private JSONArray journals(JSONObject query) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray journals = seed.getJSONArray("journals");
        JSONObject car = car(query.optString("strUnitID"));
        for (int i = 0; i < journals.length(); i++) {
            JSONObject journal = journals.getJSONObject(i);
            String date = persianDate(journal.getInt("day"));
            if (car == null || !journal.getString("strUnitID").equals(car.getString("strUnitId"))
                    || date.compareTo(query.optString("strSDate")) < 0 || date.compareTo(query.optString("strEDate")) > 0)
                continue;
            JSONObject json = new JSONObject(journal.toString());
            json.remove("day");
            json.put("strDate", date).put("strFullName", car.getString("strFullName"))
                    .put("strJournalType_strComment", Relief.comment(seed, "JournalTypeList", "tiJournalType", journal.getInt("tiJournalType")));
            list.put(json);
        }
        return list;
    }

    // ---- reports ----

    /** Per day of the range: distance, top speed, stopped, working and moving time. */
    private JSONArray workReport(JSONObject query) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject car = car(query.optString("strUnitID"));
        if (car == null)
            return list;
        for (List<Position> day : days(between(car.getString("strUnitId"), query.optString("strSDate") + " 00:00:00",
                query.optString("strEDate") + " 23:59:59"))) {
            int parked = 0;
            for (int[] park : parks(day))
                parked += park[2];
            int working = seconds(day.get(day.size() - 1).time) - seconds(day.get(0).time);
            int maxSpeed = 0;
            for (Position p : day)
                maxSpeed = Math.max(maxSpeed, p.speed);
            list.put(new JSONObject().put("Id", list.length() + 1).put("strDate", day.get(0).date)
                    .put("strUnitID", car.getString("strUnitId")).put("strFullName", car.getString("strFullName"))
                    .put("fDistance", round(distance(day))).put("fMaxSpeed", maxSpeed).put("strParkTime", hours(parked))
                    .put("strFunction", hours(working)).put("strAbsoulatFunction", hours(working - parked)));
        }
        return list;
    }

    /**
     * One row per car and day with positions in the range: the distance, and for the fuel report the
     * litres used on it at the car's fGasPer100 (ActivityFuelConsumption adds them up).
     */
    private JSONArray distanceReport(Backend.Request request, boolean fuel) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject car : cars) {
            boolean asked = request.q("vstrUnitID").isEmpty()
                    ? String.valueOf(car.getInt("iSystemUser")).equals(request.q("iSystemUser"))
                    : car.getString("strUnitId").equals(request.q("vstrUnitID"));
            if (!asked)
                continue;
            for (List<Position> day : days(between(car.getString("strUnitId"), request.q("vstrSDate") + " 00:00:00",
                    request.q("vstrEDate") + " 23:59:59"))) {
                double km = distance(day);
                JSONObject row = new JSONObject().put("Id", list.length() + 1).put("strDate", day.get(0).date)
                        .put("strUnitID", car.getString("strUnitId")).put("strFullName", car.getString("strFullName"))
                        .put("fDistance", round(km));
                if (fuel)
                    row.put("fGasPer100", round(km * car.getDouble("fGasPer100") / 100));
                list.put(row);
            }
        }
        return list;
    }

    /** Each stop inside the range: its start and end, its length and where it was. */
    private JSONArray parkReport(Backend.Request request) throws JSONException {
        JSONArray list = new JSONArray();
        String unit = request.q("vstrUnitID");
        JSONObject car = car(unit);
        for (List<Position> day : days(between(unit, request.q("vstrSDate") + " " + time(request.q("strSTime"), "00:00:00"),
                request.q("vstrEDate") + " " + time(request.q("strETime"), "23:59:59")))) {
            for (int[] park : parks(day)) {
                Position p = day.get(park[0]);
                list.put(new JSONObject().put("Id", list.length() + 1).put("strUnitID", unit)
                        .put("strFullName", car == null ? "" : car.getString("strFullName"))
                        .put("strSDate", p.date).put("strEDate", p.date).put("strSTime", p.time).put("strETime", day.get(park[1]).time)
                        .put("strParkTime", hours(park[2])).put("fLat", p.lat).put("fLon", p.lon));
            }
        }
        return list;
    }

    /** Runs of zero speed in one day: {first index, index where it ended, seconds}. */
    private static List<int[]> parks(List<Position> day) {
        List<int[]> parks = new ArrayList<>();
        for (int i = 0; i < day.size(); i++) {
            if (day.get(i).speed != 0)
                continue;
            int end = i;
            while (end + 1 < day.size() && day.get(end).speed == 0)
                end++;
            int length = seconds(day.get(end).time) - seconds(day.get(i).time);
            if (length > 0)
                parks.add(new int[]{i, end, length});
            i = end;
        }
        return parks;
    }

    private List<Position> between(String unit, String from, String to) {
        List<Position> list = new ArrayList<>();
        for (Position p : positions)
            if (p.unit.equals(unit) && p.stamp().compareTo(from) >= 0 && p.stamp().compareTo(to) <= 0)
                list.add(p);
        return list;
    }

    private Position last(String unit) {
        Position last = null;
        for (Position p : positions)
            if (p.unit.equals(unit))
                last = p;
        return last;
    }

    private static List<List<Position>> days(List<Position> list) {
        List<List<Position>> days = new ArrayList<>();
        for (Position p : list) {
            if (days.isEmpty() || !days.get(days.size() - 1).get(0).date.equals(p.date))
                days.add(new ArrayList<>());
            days.get(days.size() - 1).add(p);
        }
        return days;
    }

    /** Kilometres along the positions, leg by leg on a sphere of the earth's mean radius. */
    private static double distance(List<Position> list) {
        double km = 0;
        for (int i = 1; i < list.size(); i++)
            km += Relief.km(list.get(i - 1).lat, list.get(i - 1).lon, list.get(i).lat, list.get(i).lon);
        return km;
    }

    // ---- records the app sends ----

    /** The repair records this backend has kept, in the order they came. */
    public static List<JSONObject> repairRecords(Backend backend) {
        return FLEETS.get(backend).repairs;
    }

    /** Keeps the repair record with its lines; its new id, or -1 for an unknown car. */
    private int addRepair(JSONObject record) throws JSONException {
        if (car(record.optString("strUnitId")) == null)
            return -1;
        record.put("iRepairMaintenanceSubject", repairs.size() + 1);
        repairs.add(record);
        Backend.log("repair record " + record);
        return repairs.size();
    }

    /** 1 stored, -1 the IMEI (strUnitId) is already a device, -2 no IMEI, plate or known user. */
    private int insertCar(JSONObject device) throws JSONException {
        String imei = device.optString("strUnitId");
        if (imei.isEmpty() || device.optString("strVehicleNo").isEmpty() || user("Id", device.optString("strUserId")) == null)
            return -2;
        if (car(imei) != null)
            return -1;
        JSONObject car = new JSONObject().put("Id", cars.size() + 1).put("iSystemUser", Integer.parseInt(device.getString("strUserId")))
                .put("strUnitId", imei).put("strFullName", device.optString("strFullName")).put("strVehicleNo", device.getString("strVehicleNo"))
                .put("strMobile", device.optString("strMobile")).put("strComment", device.optString("strComment"))
                .put("bActive", true).put("tiMobileType", number(device.optString("striMobileType")))
                .put("tiGPSType", number(device.optString("striMobileName")))
                .put("tiMobileGroup", number(device.optString("strMobileGroup_strComment")))
                .put("fStartKm", device.optString("fStartKm")).put("fGasPer100", 10);
        cars.add(car);
        Backend.log("device " + car);
        return 1;
    }

    private int resetCarSetting() {
        resets++;
        Backend.log("resetCarSetting #" + resets);
        return 1;
    }

    // ---- values ----

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** "HH:mm" or "HH:mm:ss" as HH:mm:ss, else the fallback. */
    private static String time(String text, String fallback) {
        return text.length() == 5 ? text + ":00" : text.length() == 8 ? text : fallback;
    }

    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private static String hours(int seconds) {
        return String.format("%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    /** Today plus the offset, as yyyy/MM/dd in the Persian (Jalali) calendar. */
    public static String persianDate(int dayOffset) {
        LocalDate date = LocalDate.now().plusDays(dayOffset);
        int[] jalali = PersianCalendar.toJalali(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        return String.format("%04d/%02d/%02d", jalali[0], jalali[1], jalali[2]);
    }
}
