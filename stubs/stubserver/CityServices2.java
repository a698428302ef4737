/*
 * Backend stand-in (see Backend): city services part 2, the SOAP methods of the requests
 * (GetRequestData, SaveUserRequest, DeleteRequest, UpdateRequest, UpdateRequestNotOK), the forms
 * (GetForms, GetUserForms, InsertFormDesigner, DeleteUserForms), the courses
 * (GetOwnerContentCityOffices, GetEducationalContentsByiCityOfficeAndstrCityCode), the properties
 * (GetProperty, SaveProperty, DeleteProperty), OfficCovered, InsertRequestAds and GetOfficeDefect.
 * Offices, cities, defect and ownership types, the form designs and the courses come from
 * seed/cityservices2.json; requests, sent forms, properties and ad requests live in memory and
 * keep what the app sends.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

class CityServices2 {

    private final Backend backend;
    private final JSONObject seed = Backend.seed("cityservices2");
    private final List<JSONObject> requests = new ArrayList<>();
    private final List<JSONObject> userForms = new ArrayList<>();
    private final List<JSONObject> properties = new ArrayList<>();
    private final List<JSONObject> ads = new ArrayList<>();
    private int nextId = 1;

    static void register(Backend backend) {
        CityServices2 services;
        try {
            services = new CityServices2(backend);
        } catch (Exception e) {
            throw new IllegalStateException("seed cityservices2", e);
        }
        backend.soap("GetRequestData", services::getRequestData);
        backend.soap("SaveUserRequest", services::saveUserRequest);
        backend.soap("DeleteRequest", services::deleteRequest);
        backend.soap("UpdateRequest", services::updateRequest);
        backend.soap("UpdateRequestNotOK", services::updateRequestNotOK);
        backend.soap("GetForms", services::getForms);
        backend.soap("GetUserForms", services::getUserForms);
        backend.soap("InsertFormDesigner", services::insertFormDesigner);
        backend.soap("DeleteUserForms", services::deleteUserForms);
        backend.soap("GetOwnerContentCityOffices", services::getOwnerContentCityOffices);
        backend.soap("GetEducationalContentsByiCityOfficeAndstrCityCode", services::getEducationalContents);
        backend.soap("GetProperty", services::getProperty);
        backend.soap("SaveProperty", services::saveProperty);
        backend.soap("DeleteProperty", services::deleteProperty);
        backend.soap("OfficCovered", services::officCovered);
        backend.soap("InsertRequestAds", services::insertRequestAds);
        backend.soap("GetOfficeDefect", services::getOfficeDefect);
    }

    private CityServices2(Backend backend) throws Exception {
        this.backend = backend;
        JSONArray seeded = seed.getJSONArray("requests");
        for (int i = 0; i < seeded.length(); i++) {
            saveUserRequest(seeded.getJSONObject(i));
            setStatus(requests.get(requests.size() - 1), seeded.getJSONObject(i).getString("tiReqestStatus"))
                    .put("strRunnerComment", seeded.getJSONObject(i).getString("strRunnerComment"));
        }
        seeded = seed.getJSONArray("userForms");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject form = seeded.getJSONObject(i);
            JSONArray values = new JSONArray();
            for (int j = 0; j < form.getJSONArray("values").length(); j++)
                values.put(form.getJSONArray("values").getJSONObject(j));
            JSONObject sent = insert(form.getString("iUserManager_User"), form.getInt("iForm"), form.getDouble("lat"), form.getDouble("lng"), values);
            sent.put("strOfficeComment", form.getString("strOfficeComment"));
        }
        seeded = seed.getJSONArray("properties");
        for (int i = 0; i < seeded.length(); i++)
            saveProperty(seeded.getJSONObject(i));
    }

    // ---- requests

    private synchronized Object getRequestData(JSONObject param) throws Exception {
        String mobile = param.optString("strMobile");
        JSONArray data = new JSONArray();
        for (JSONObject request : requests)
            if (request.getString("strMobile").equals(mobile))
                data.put(new JSONObject(request.toString()));
        return new JSONObject().put("data", data);
    }

    private synchronized Object saveUserRequest(JSONObject param) throws Exception {
        JSONObject defect = find("DefectType", "iDefectType", param.optString("iDefectType"));
        JSONObject office = find("Office", "iOffice", param.optString("iOffice"));
        if (defect == null || param.optString("strMobile").length() < 2)
            return new JSONObject().put("SaveUserRequest", "-1");
        int id = nextId++;
        String[] now = now();
        JSONObject request = new JSONObject()
                .put("strMobile", param.getString("strMobile"))
                .put("iUserReqest", String.valueOf(id))
                .put("strReqestCode", String.valueOf(700000 + id))
                .put("strDefectType_strComment", defect.getString("strComment"))
                .put("strOfficeComment", office == null ? "" : office.getString("strOfficeComment"))
                .put("strAddress", param.optString("strAddress"))
                .put("strComment", param.optString("strComment"))
                .put("fLat", param.optString("fLat", "0"))
                .put("fLong", param.optString("fLong", "0"))
                .put("strDate", now[0])
                .put("strTime", now[1])
                .put("strRunnerComment", "")
                .put("bVoiceFile", param.optBoolean("bVoiceFile"));
        setStatus(request, "0");
        requests.add(request);
        Backend.log("request " + id + " saved for " + param.getString("strMobile"));
        return new JSONObject().put("SaveUserRequest", "0").put("iUserReqest", id);
    }

    private synchronized Object deleteRequest(JSONObject param) throws Exception {
        JSONObject request = request(param);
        if (request == null)
            return new JSONObject().put("DeleteRequest", "-1");
        requests.remove(request);
        return new JSONObject().put("DeleteRequest", "0");
    }

    private synchronized Object updateRequest(JSONObject param) throws Exception {
        JSONObject request = request(param);
        String status = param.optString("tiReqestStatus");
        if (request == null || !seed.getJSONObject("requestStatus").has(status))
            return new JSONObject().put("tiReqestStatus", "-1");
        setStatus(request, status);
        return new JSONObject().put("tiReqestStatus", status);
    }

    private synchronized Object updateRequestNotOK(JSONObject param) throws Exception {
        JSONObject request = request(param);
        if (request == null || param.optString("RequestImage").isEmpty())
            return new JSONObject().put("UpdateRequestNotOK", "-1");
        setStatus(request, "6").put("iRequestImageLength", param.getString("RequestImage").length());
        return new JSONObject().put("UpdateRequestNotOK", "0");
    }

    private JSONObject request(JSONObject param) throws Exception {
        for (JSONObject request : requests)
            if (request.getString("iUserReqest").equals(param.optString("iUserReqest")))
                return request;
        return null;
    }

    private JSONObject setStatus(JSONObject request, String status) throws Exception {
        String[] now = now();
        return request.put("tiReqestStatus", status)
                .put("strReqestStatusComment", seed.getJSONObject("requestStatus").getString(status))
                .put("strLastDate", now[0])
                .put("strLastTime", now[1]);
    }

    // ---- forms

    private Object getForms(JSONObject param) throws Exception {
        JSONObject design = seed.getJSONObject("formDesigner");
        String city = param.has("strCityCode") ? param.optString("strCityCode") : user(param.optString("strMobile"), "strMobile").optString("strCityCode");
        JSONArray offices = new JSONArray();
        for (int oi = 0; oi < seed.getJSONArray("Cityoffice").length(); oi++) {
            JSONObject office = seed.getJSONArray("Cityoffice").getJSONObject(oi);
            if (office.getString("strCityCode").equals(city) && find(design.getJSONArray("Forms"), "iCityOffice", office.getString("iCityOffice")) != null)
                offices.put(new JSONObject().put("iCityOffice", office.getInt("iCityOffice")).put("strOfficeComment", office.getString("strOfficeComment")));
        }
        JSONObject reply = new JSONObject(design.toString()).put("CityOffices", offices);
        return new JSONObject().put("formDesigner", reply);
    }

    private synchronized Object getUserForms(JSONObject param) throws Exception {
        String user = param.optString("iUserManager_User");
        JSONArray list = new JSONArray();
        for (JSONObject form : userForms)
            if (form.getString("iUserManager_User").equals(user)) {
                JSONObject forms = new JSONObject(form.toString());
                JSONArray items = (JSONArray) forms.remove("FormItems");
                JSONArray subjects = (JSONArray) forms.remove("FormSubjects");
                forms.remove("iUserManager_User");
                list.put(new JSONObject().put("Forms", forms).put("FormSubjects", subjects).put("FormItems", items));
            }
        return new JSONObject().put("lstformDesigner", list).put("size", list.length());
    }

    /** The app sends its FormDesigner as Gson writes it: MDLFormValue and FormItemValue. */
    private synchronized Object insertFormDesigner(JSONObject param) throws Exception {
        JSONObject header = param.optJSONObject("MDLFormValue");
        JSONArray values = param.optJSONArray("FormItemValue");
        if (header == null || values == null || param.optString("iUserManager_User").isEmpty()
                || find(seed.getJSONObject("formDesigner").getJSONArray("Forms"), "iForm", header.optString("iForm")) == null)
            return new JSONObject().put("Result", 0).put("Msg", "فرم نامعتبر است");
        insert(param.getString("iUserManager_User"), header.getInt("iForm"), header.optDouble("fLat", 0), header.optDouble("fLon", 0), values);
        return new JSONObject().put("Result", 1);
    }

    private JSONObject insert(String user, int iForm, double lat, double lng, JSONArray values) throws Exception {
        JSONObject design = seed.getJSONObject("formDesigner");
        JSONObject form = find(design.getJSONArray("Forms"), "iForm", String.valueOf(iForm));
        int id = nextId++;
        String[] now = now();
        JSONArray subjects = new JSONArray();
        JSONArray items = new JSONArray();
        for (int oi = 0; oi < design.getJSONArray("FormSubjects").length(); oi++) {
            JSONObject subject = design.getJSONArray("FormSubjects").getJSONObject(oi);
            if (subject.getInt("iForm") != iForm)
                continue;
            subjects.put(subject);
            for (int pi = 0; pi < design.getJSONArray("FormItems").length(); pi++) {
                JSONObject item = design.getJSONArray("FormItems").getJSONObject(pi);
                if (item.getInt("iFormSubject") != subject.getInt("iFormSubject"))
                    continue;
                JSONObject value = find(values, "iFromItems", item.getString("iFormItem"));
                items.put(new JSONObject()
                        .put("iFormItemValue", id * 100 + items.length())
                        .put("iFormItem", item.getInt("iFormItem"))
                        .put("iFormSubject", item.getInt("iFormSubject"))
                        .put("strTitle", item.getString("strTitle"))
                        .put("tiItemType", item.getInt("tiItemType"))
                        .put("bForCitizenOrOffice", item.getBoolean("bForCitizenOrOffice"))
                        .put("strValue", value == null ? "" : value.optString("strValue")));
            }
        }
        JSONObject sent = new JSONObject()
                .put("iUserManager_User", user)
                .put("iFormValue", id)
                .put("iForm", iForm)
                .put("strTitle", form.getString("strTitle"))
                .put("iCityOffice", form.getInt("iCityOffice"))
                .put("strRequestCode", String.valueOf(800000 + id))
                .put("strDate", now[0])
                .put("strTime", now[1])
                .put("lat", lat)
                .put("lng", lng)
                .put("strOfficeComment", "")
                .put("FormSubjects", subjects)
                .put("FormItems", items);
        userForms.add(sent);
        return sent;
    }

    private synchronized Object deleteUserForms(JSONObject param) throws Exception {
        for (Iterator<JSONObject> it = userForms.iterator(); it.hasNext(); ) {
            JSONObject form = it.next();
            if (form.getString("iFormValue").equals(param.optString("iFormValue"))
                    && form.getString("iUserManager_User").equals(param.optString("iUserManager_User"))) {
                it.remove();
                return new JSONObject().put("Result", 1);
            }
        }
        return new JSONObject().put("Result", 0).put("Msg", "فرم یافت نشد");
    }

    // ---- courses

    private Object getOwnerContentCityOffices(JSONObject param) throws Exception {
        JSONArray data = new JSONArray();
        for (int oi = 0; oi < seed.getJSONArray("Cityoffice").length(); oi++) {
            JSONObject office = seed.getJSONArray("Cityoffice").getJSONObject(oi);
            if (office.getString("strCityCode").equals(param.optString("strCityCode")) && courses(office.getString("iCityOffice")) != null)
                data.put(new JSONObject().put("iCityOffice", office.getInt("iCityOffice")).put("strOfficeComment", office.getString("strOfficeComment")));
        }
        return new JSONObject().put("data", data);
    }

    private Object getEducationalContents(JSONObject param) throws Exception {
        JSONArray data = new JSONArray();
        JSONArray items = courses(param.optString("iCityOffice"));
        if (items != null)
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = new JSONObject(items.getJSONObject(i).toString());
                // The content sits beside the service, so its path is made absolute here.
                item.put("strContentPath", backend.url() + item.getString("strContentPath"));
                data.put(item);
            }
        return new JSONObject().put("data", data);
    }

    private JSONArray courses(String iCityOffice) throws Exception {
        JSONObject office = find(seed.getJSONArray("courses"), "iCityOffice", iCityOffice);
        return office == null ? null : office.getJSONArray("items");
    }

    // ---- properties

    private synchronized Object getProperty(JSONObject param) throws Exception {
        String mobile = param.optString("strMobile");
        if (mobile.length() < 2)
            return new JSONObject().put("GetProperty", "-1");
        JSONArray data = new JSONArray();
        for (JSONObject property : properties)
            if (property.getString("strMobile").equals(mobile)) {
                JSONObject row = new JSONObject(property.toString());
                row.remove("strMobile");
                data.put(row);
            }
        if (data.length() == 0)
            return new JSONObject().put("GetProperty", "-2");
        return new JSONObject().put("GetProperty", "0").put("data", data);
    }

    private synchronized Object saveProperty(JSONObject param) throws Exception {
        JSONObject reply = new JSONObject().put("strRequest", "SaveProperty");
        JSONObject office = find("Cityoffice", "iCityOffice", param.optString("iCityOffice"));
        JSONObject ownership = find("OwnerShip", "tiOwnership", param.optString("tiOwnership"));
        String mobile = param.optString("strMobile");
        String strID = param.optString("strID");
        if (office == null || ownership == null || strID.isEmpty() || mobile.length() < 2)
            return reply.put("SaveProperty", "-1").put("iProperty", 0);
        for (JSONObject property : properties)
            if (property.getString("strMobile").equals(mobile) && property.getString("strID").equals(strID)
                    && property.getString("iCityOffice").equals(office.getString("iCityOffice")))
                return reply.put("SaveProperty", "-2").put("iProperty", property.getInt("iProperty"));
        int id = nextId++;
        JSONObject user = user(mobile, "strMobile");
        properties.add(new JSONObject()
                .put("strMobile", mobile)
                .put("iProperty", id)
                .put("strID", strID)
                .put("tiOwnership", ownership.getInt("tiOwnership"))
                .put("strOwnershipComment", ownership.getString("strOwnershipComment"))
                .put("iUserManager_User", Integer.parseInt(param.optString("iUserManager_User", user.optString("iUserManager_User", "0"))))
                .put("iCityOffice", office.getString("iCityOffice"))
                .put("strOfficeComment", office.getString("strOfficeComment"))
                .put("strCityName", find("City", "strCityCode", office.getString("strCityCode")).getString("strCityName")));
        return reply.put("SaveProperty", "0").put("iProperty", id);
    }

    private synchronized Object deleteProperty(JSONObject param) throws Exception {
        for (Iterator<JSONObject> it = properties.iterator(); it.hasNext(); ) {
            JSONObject property = it.next();
            if (property.getString("iProperty").equals(param.optString("iProperty"))
                    && property.getString("strMobile").equals(param.optString("strMobile"))) {
                it.remove();
                return new JSONObject().put("DeleteProperty", "0");
            }
        }
        return new JSONObject().put("DeleteProperty", "-1");
    }

    // ---- offices, ads, e-service

    private Object officCovered(JSONObject param) throws Exception {
        JSONObject user = user(param.optString("strMobile"), "strMobile");
        if (!user.has("strCityCode"))
            return new JSONObject().put("OfficCovered", "-1").put("data", new JSONArray());
        JSONArray data = new JSONArray();
        for (int oi = 0; oi < seed.getJSONArray("Cityoffice").length(); oi++) {
            JSONObject office = seed.getJSONArray("Cityoffice").getJSONObject(oi);
            if (office.getString("strCityCode").equals(user.getString("strCityCode")))
                data.put(new JSONObject().put("strOfficeComment", office.getString("strOfficeComment")));
        }
        return new JSONObject().put("OfficCovered", String.valueOf(data.length())).put("data", data);
    }

    private synchronized Object insertRequestAds(JSONObject param) throws Exception {
        if (param.optString("strRequest").trim().isEmpty())
            return new JSONObject().put("InsertRequestAds", "-1");
        ads.add(param);
        Backend.log("ad request " + ads.size() + " from " + param.optString("strFullName") + ": " + param.optString("strRequest"));
        return new JSONObject().put("InsertRequestAds", String.valueOf(ads.size()));
    }

    private Object getOfficeDefect(JSONObject param) throws Exception {
        JSONObject user = user(param.optString("strMobile"), "strMobile");
        JSONArray data = new JSONArray();
        for (int oi = 0; oi < seed.getJSONArray("Cityoffice").length(); oi++) {
            JSONObject office = seed.getJSONArray("Cityoffice").getJSONObject(oi);
            if (office.getString("strCityCode").equals(user.optString("strCityCode")))
                data.put(new JSONObject().put("strOfficeComment", office.getString("strOfficeComment"))
                        .put("iOffice", office.getString("iOffice")).put("iCityOffice", office.getString("iCityOffice")));
        }
        return new JSONObject().put("data", data);
    }

    // ---- helpers

    /** The seeded user with this key's value; an empty object if none. */
    private JSONObject user(String value, String key) throws Exception {
        JSONObject user = find("users", key, value);
        return user == null ? new JSONObject() : user;
    }

    private JSONObject find(String table, String key, String value) throws Exception {
        return find(seed.getJSONArray(table), key, value);
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has(key) && row.get(key).toString().equals(value))
                return row;
        }
        return null;
    }

    /** Today's Persian (Jalali) date as yyyy/mm/dd and the time as hh:mm. */
    private static String[] now() throws Exception {
        Calendar c = Calendar.getInstance();
        return new String[]{Fleet.persianDate(0), String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))};
    }
}
