/*
 * Backend stand-in (see Backend) for the city services of part 1: office news (GetOfficeNews,
 * GetNews, UpdateByiJornal), the user's cartable (GetUserCartable) and bills (GetBills,
 * DeleteBills, PayMent). Works per mobile and per office from seed/cityservices1.json.
 * PayMent answers unpaid unless a test's own call has set Backend.paid.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CityServices1 {

    private final Backend backend;
    private final List<JSONObject> offices = new ArrayList<>();
    private final List<JSONObject> news = new ArrayList<>();
    private final List<JSONObject> cartable = new ArrayList<>();
    private final List<JSONObject> bills = new ArrayList<>();
    /** mobile -> the iJournal values it has read */
    private final Map<String, Set<String>> visits = new HashMap<>();

    static void register(Backend backend) {
        CityServices1 s = new CityServices1(backend);
        backend.soap("GetOfficeNews", s::getOfficeNews);
        backend.soap("GetNews", s::getNews);
        backend.soap("UpdateByiJornal", s::updateByiJornal);
        backend.soap("GetUserCartable", s::getUserCartable);
        backend.soap("GetBills", s::getBills);
        backend.soap("DeleteBills", s::deleteBills);
        backend.soap("PayMent", s::payMent);
    }

    private CityServices1(Backend backend) {
        this.backend = backend;
        try {
            JSONObject seed = Backend.seed("cityservices1");
            copy(seed.getJSONArray("offices"), offices);
            copy(seed.getJSONArray("news"), news);
            copy(seed.getJSONArray("cartable"), cartable);
            copy(seed.getJSONArray("bills"), bills);
        } catch (Exception e) {
            throw new IllegalStateException("seed cityservices1", e);
        }
    }

    private static void copy(JSONArray from, List<JSONObject> to) throws Exception {
        for (int i = 0; i < from.length(); i++)
            to.add(new JSONObject(from.getJSONObject(i).toString()));
    }

    private JSONObject office(String iOffice) throws Exception {
        for (JSONObject o : offices)
            if (o.getString("iOffice").equals(iOffice))
                return o;
        return new JSONObject().put("iOffice", iOffice).put("iCityOffice", 0).put("strOfficeComment", "");
    }

    private Set<String> read(String mobile) {
        return visits.computeIfAbsent(mobile, k -> new HashSet<>());
    }

    private int readers(String iJournal) {
        int n = 0;
        for (Set<String> s : visits.values())
            if (s.contains(iJournal))
                n++;
        return n;
    }

    private static JSONObject data(List<JSONObject> rows) throws Exception {
        return new JSONObject().put("data", new JSONArray(rows));
    }

    /** Offices with the count of their news this mobile has not read. */
    private Object getOfficeNews(JSONObject p) throws Exception {
        Set<String> seen = read(p.optString("strMobile"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : offices) {
            int unread = 0;
            for (JSONObject n : news)
                if (n.getString("iOffice").equals(o.getString("iOffice")) && !seen.contains(n.getString("iJournal")))
                    unread++;
            rows.add(new JSONObject().put("strOfficeComment", o.getString("strOfficeComment"))
                    .put("iBadge", String.valueOf(unread)).put("iOffice", o.getString("iOffice"))
                    .put("iCityOffice", o.getInt("iCityOffice")));
        }
        return data(rows);
    }

    /** The news of one office, marked read or not for this mobile. */
    private Object getNews(JSONObject p) throws Exception {
        Set<String> seen = read(p.optString("strMobile"));
        String iOffice = p.optString("ioffice");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : news)
            if (n.getString("iOffice").equals(iOffice))
                rows.add(new JSONObject().put("strTitle", n.getString("strTitle"))
                        .put("strDateTime", n.getString("strDateTime"))
                        .put("strOffice_strComment", office(iOffice).getString("strOfficeComment"))
                        .put("bVisit", seen.contains(n.getString("iJournal")) ? "1" : "0")
                        .put("bArchive", n.getString("bArchive")).put("strContent", n.getString("strContent"))
                        .put("iOffice", iOffice).put("iJournal", n.getString("iJournal"))
                        .put("iCountView", String.valueOf(n.getInt("iCountView") + readers(n.getString("iJournal")))));
        return data(rows);
    }

    private Object updateByiJornal(JSONObject p) throws Exception {
        String iJournal = p.optString("iJournal");
        for (JSONObject n : news)
            if (n.getString("iJournal").equals(iJournal)) {
                read(p.optString("strMobile")).add(iJournal);
                return new JSONObject().put("UpdateByiJornal", "0");
            }
        return new JSONObject().put("UpdateByiJornal", "-1");
    }

    /** This mobile's cartable, of every office ("-1") or of one. */
    private Object getUserCartable(JSONObject p) throws Exception {
        String mobile = p.optString("strMobile");
        String iOffice = p.optString("ioffice", "-1");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cartable)
            if (c.getString("strMobile").equals(mobile) && (iOffice.equals("-1") || c.getString("iOffice").equals(iOffice))) {
                JSONObject o = office(c.getString("iOffice"));
                rows.add(new JSONObject(c.toString()).put("iCityOffice", o.getInt("iCityOffice"))
                        .put("strOfficeComment", o.getString("strOfficeComment")));
            }
        return data(rows);
    }

    private JSONObject bill(JSONObject p) throws Exception {
        for (JSONObject b : bills)
            if (b.getString("strMobile").equals(p.optString("strMobile")) && b.getInt("iBills") == p.optInt("iBills", -1))
                return b;
        return null;
    }

    /** This mobile's bills that are not deleted. */
    private Object getBills(JSONObject p) throws Exception {
        String mobile = p.optString("strMobile");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : bills)
            if (b.getString("strMobile").equals(mobile)) {
                JSONObject o = office(b.getString("iOffice"));
                rows.add(new JSONObject().put("iUserManager_User", b.getInt("iUserManager_User"))
                        .put("iBills", b.getInt("iBills")).put("iAmount", b.getDouble("iAmount"))
                        .put("bPayed", b.getBoolean("bPayed")).put("strBillComment", b.getString("strBillComment"))
                        .put("strExpirationBillDate", b.getString("strExpirationBillDate"))
                        .put("strBillDate", b.getString("strBillDate")).put("strPayID", b.getString("strPayID"))
                        .put("strBillID", b.getString("strBillID"))
                        .put("strPayTrackingCode", b.optString("strPayTrackingCode"))
                        .put("strPayDate", b.optString("strPayDate")).put("bIsDelete", false)
                        .put("strName", b.getString("strName")).put("strCityName", b.getString("strCityName"))
                        .put("strOfficeComment", o.getString("strOfficeComment"))
                        .put("iCityOffice", o.getInt("iCityOffice")));
            }
        return data(rows);
    }

    private Object deleteBills(JSONObject p) throws Exception {
        JSONObject b = bill(p);
        if (b == null)
            return new JSONObject().put("DeleteBills", "-1");
        bills.remove(b);
        Backend.log("bill " + b.getInt("iBills") + " deleted by " + p.optString("strMobile"));
        return new JSONObject().put("DeleteBills", "0");
    }

    /** Pays an unpaid bill of this mobile only when a test has set Backend.paid. */
    private Object payMent(JSONObject p) throws Exception {
        JSONObject b = bill(p);
        if (b == null || b.getBoolean("bPayed") || !backend.paid) {
            Backend.log("PayMent of bill " + p.optInt("iBills", -1) + " refused (unpaid)");
            return new JSONObject().put("PayMent", "-1");
        }
        b.put("bPayed", true).put("strPayDate", Fleet.persianDate(0)).put("strPayTrackingCode", "TRK-" + b.getInt("iBills"));
        Backend.log("PayMent of bill " + b.getInt("iBills") + " paid");
        return new JSONObject().put("PayMent", "0");
    }
}
