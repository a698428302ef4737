/*
 * Backend stand-in (see Backend): the seedlings service (Golestoon), the SeedlingsApi/* paths that the
 * app's seedling screens call at Consts.BASE_URL. Statuses, seedling types, zones, requests and trees
 * start from seed/seedlings.json, where each request and tree names its user's mobile. Requests and
 * trees are kept per user: the one the Account stand-in knows by that mobile, under the id that
 * LoginUser answers; a new request carries its user's mobile. Cancel, delete and deliver-confirm
 * change requests, each only from the statuses where the app offers it. A refused call answers HTTP 500.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;

class Seedlings {

    private static final String API = "SeedlingsApi/";

    private final Backend backend;
    private final JSONObject seed = Backend.seed("seedlings");
    private final JSONArray requests;
    private final JSONArray trees;
    private int lastRequest;
    private int lastTree;

    private Seedlings(Backend backend) throws Exception {
        this.backend = backend;
        requests = seed.getJSONArray("requests");
        trees = seed.getJSONArray("trees");
        for (int i = 0; i < requests.length(); i++)
            requests.getJSONObject(i).put("iUserManagerUser", Account.userId(backend, requests.getJSONObject(i).getString("strMobile")));
        for (int i = 0; i < trees.length(); i++)
            trees.getJSONObject(i).put("iUserId", Account.userId(backend, trees.getJSONObject(i).getString("strMobile")));
        lastRequest = maxOf(requests, "iRequestSeedlings");
        lastTree = maxOf(trees, "iTree");
    }

    static void register(Backend backend) {
        Seedlings s;
        try {
            s = new Seedlings(backend);
        } catch (Exception e) {
            throw new IllegalStateException("seed seedlings", e);
        }
        backend.rest(API + "RequestSeedlingsStatus/v1/GetAll", r -> s.seed.getJSONArray("statuses"));
        backend.rest(API + "SeedlingsType/v1/GetAll", r -> envelope("", s.seed.getJSONArray("types")));
        backend.rest(API + "Utility/v1/GetAllZonebyCityCode", r -> envelope("", s.seed.getJSONObject("zones").optJSONArray(r.q("strCityCode")) == null
                ? new JSONArray() : s.seed.getJSONObject("zones").getJSONArray(r.q("strCityCode"))));
        backend.rest(API + "RequestSeedlings/v1/GetMyRequestSeedlings", r -> s.requestsOf(Integer.parseInt(r.q("iUserManager")), -1));
        backend.rest(API + "RequestSeedlings/v1/GetAllDeliverable", r -> s.requestsOf(Integer.parseInt(r.q("iUserManager")), 5));
        backend.rest(API + "RequestSeedlings/v1/Add", r -> s.add(r.json()));
        backend.rest(API + "RequestSeedlings/v1/Edit", r -> s.edit(r.json()));
        backend.rest(API + "RequestSeedlings/v1/Cancel", r -> s.move(Integer.parseInt(r.q("iRequestSeedlings")), "1,3", 7, "درخواست لغو شد"));
        backend.rest(API + "RequestSeedlings/v1/DeliverConfirm", r -> {
            JSONObject body = r.json();
            s.request(body.getInt("iRequestSeedlings")).put("strDeliveryComment", body.optString("strComment"));
            return s.move(body.getInt("iRequestSeedlings"), "4", 5, "تحویل تایید شد");
        });
        backend.rest(API + "RequestSeedlings/v1/Delete", r -> s.delete(Integer.parseInt(r.q("iRequestSeedlings"))));
        backend.rest(API + "Tree/v1/Add", r -> s.addTree(r.json(), true));
        backend.rest(API + "Tree/v1/AddIndependentTree", r -> s.addTree(r.json(), false));
        backend.rest(API + "Tree/v1/GetMyTree", r -> s.treesOf(Integer.parseInt(r.q("iUserId"))));
    }

    private synchronized JSONObject requestsOf(int user, int status) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            if (request.getInt("iUserManagerUser") == user && (status < 0 || request.getInt("tiRequestSeedingsStatus") == status))
                mine.put(new JSONObject(request.toString())
                        .put("strSeedlingsType", name("types", "iSeedlingsType", request.getInt("iSeedlingsType"), "strComment"))
                        .put("strZone", zoneName(request.getInt("iZone"))));
        }
        return envelope("", mine);
    }

    private synchronized JSONObject add(JSONObject body) throws Exception {
        int user = Account.userId(backend, body.optString("strMobile"));
        if (user < 0 || body.optInt("iNumRequest") <= 0)
            throw new IllegalStateException("no user with mobile " + body.optString("strMobile") + " or no count");
        PersianDate now = new PersianDate();
        requests.put(new JSONObject()
                .put("iRequestSeedlings", ++lastRequest)
                .put("iUserManagerUser", user)
                .put("iSeedlingsType", body.getInt("iSeedlingsType"))
                .put("iZone", body.getInt("iZone"))
                .put("iNumRequest", body.getInt("iNumRequest"))
                .put("iNumAgreed", 0)
                .put("strDeliveryAddress", body.optString("strDeliveryAddress"))
                .put("fPlatingLat", body.optDouble("fPlatingLat"))
                .put("fPlatingLon", body.optDouble("fPlatingLon"))
                .put("strComment", body.optString("strComment"))
                .put("strMobile", body.optString("strMobile"))
                .put("strRequestDate", String.format("%04d/%02d/%02d", now.getShYear(), now.getShMonth(), now.getShDay()))
                .put("strRequestTime", String.format("%02d:%02d", now.getHour(), now.getMinute()))
                .put("tiRequestSeedingsStatus", 0));
        return envelope("درخواست ثبت شد", null);
    }

    private synchronized JSONObject edit(JSONObject body) throws Exception {
        JSONObject request = request(body.getInt("iRequestSeedlings"));
        if (request.getInt("tiRequestSeedingsStatus") != 0 || body.optInt("iNumRequest") <= 0)
            throw new IllegalStateException("request " + body.getInt("iRequestSeedlings") + " can no longer be edited");
        request.put("iNumRequest", body.getInt("iNumRequest"))
                .put("strDeliveryAddress", body.optString("strDeliveryAddress"))
                .put("fPlatingLat", body.optDouble("fPlatingLat"))
                .put("fPlatingLon", body.optDouble("fPlatingLon"));
        return envelope("درخواست ویرایش شد", null);
    }

    /** Moves a request to a new status, only from the statuses listed. */
    private synchronized JSONObject move(int id, String from, int to, String message) throws Exception {
        JSONObject request = request(id);
        if (!("," + from + ",").contains("," + request.getInt("tiRequestSeedingsStatus") + ","))
            throw new IllegalStateException("request " + id + " is in status " + request.getInt("tiRequestSeedingsStatus"));
        request.put("tiRequestSeedingsStatus", to);
        return envelope(message, null);
    }

    private synchronized JSONObject delete(int id) throws Exception {
        int status = request(id).getInt("tiRequestSeedingsStatus");
        if (status == 1 || status == 3 || status == 4)
            throw new IllegalStateException("request " + id + " is in status " + status);
        for (int i = 0; i < requests.length(); i++)
            if (requests.getJSONObject(i).getInt("iRequestSeedlings") == id)
                requests.remove(i);
        return envelope("درخواست حذف شد", null);
    }

    /** A tree for a delivered request (its owner and zone), or an independent one (user and zone sent). */
    private synchronized JSONObject addTree(JSONObject body, boolean fromRequest) throws Exception {
        JSONObject tree = new JSONObject(body.toString()).put("iTree", ++lastTree);
        if (fromRequest) {
            JSONObject request = request(body.getInt("iRequestSeedlings"));
            if (request.getInt("tiRequestSeedingsStatus") != 5)
                throw new IllegalStateException("request " + body.getInt("iRequestSeedlings") + " is not delivered");
            tree.put("iUserId", request.getInt("iUserManagerUser")).put("iZone", request.getInt("iZone"));
        }
        if (tree.optString("strName").isEmpty())
            throw new IllegalStateException("a tree needs a name");
        trees.put(tree);
        return envelope("نهال ثبت شد", null);
    }

    private synchronized JSONObject treesOf(int user) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < trees.length(); i++)
            if (trees.getJSONObject(i).getInt("iUserId") == user)
                mine.put(trees.getJSONObject(i));
        return envelope("", mine);
    }

    private JSONObject request(int id) throws Exception {
        for (int i = 0; i < requests.length(); i++)
            if (requests.getJSONObject(i).getInt("iRequestSeedlings") == id)
                return requests.getJSONObject(i);
        throw new IllegalStateException("no request " + id);
    }

    private String name(String list, String key, int id, String field) throws Exception {
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getInt(key) == id)
                return items.getJSONObject(i).getString(field);
        return "";
    }

    private String zoneName(int id) throws Exception {
        JSONObject zones = seed.getJSONObject("zones");
        for (java.util.Iterator<String> cities = zones.keys(); cities.hasNext(); ) {
            String city = cities.next();
            for (int i = 0; i < zones.getJSONArray(city).length(); i++)
                if (zones.getJSONArray(city).getJSONObject(i).getInt("iZone") == id)
                    return zones.getJSONArray(city).getJSONObject(i).getString("strName");
        }
        return "";
    }

    private static JSONObject envelope(String message, Object data) throws Exception {
        return new JSONObject().put("Message", message).put("Data", data == null ? JSONObject.NULL : data).put("ResultCode", 1);
    }

    private static int maxOf(JSONArray items, String key) throws Exception {
        int max = 0;
        for (int i = 0; i < items.length(); i++)
            max = Math.max(max, items.getJSONObject(i).getInt(key));
        return max;
    }
}
