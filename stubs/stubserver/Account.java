/*
 * Backend stand-in (see Backend): sign-up, activation and login, the SOAP methods RegisterUser,
 * RegisterUserActive and LoginUser that ActivitySignup, ActivityVerify and ActivitySignInBackground
 * call. Users and their activation codes live in memory; the city profile, version, access flags
 * and ads come from seed/account.json. The activation SMS is a line in the log.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class Account {

    private static final Map<Backend, Account> running = new WeakHashMap<>();

    private final JSONObject seed = Backend.seed("account");
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Random random = new Random();
    private int nextUser;

    static void register(Backend backend) {
        Account account;
        try {
            account = new Account();
        } catch (Exception e) {
            throw new IllegalStateException("seed account", e);
        }
        synchronized (running) {
            running.put(backend, account);
        }
        backend.soap("RegisterUser", account::registerUser);
        backend.soap("RegisterUserActive", account::registerUserActive);
        backend.soap("LoginUser", account::loginUser);
    }

    /** The activation code last sent by SMS to this mobile, as the user reads it; null if none. */
    public static String activationCode(Backend backend, String mobile) {
        Account account;
        synchronized (running) {
            account = running.get(backend);
        }
        synchronized (account) {
            JSONObject user = account.users.get(mobile);
            return user == null ? null : user.optString("strActivateCode", null);
        }
    }

    /** The id that LoginUser answers for this mobile (iUserManager_User); -1 for an unknown mobile. */
    static int userId(Backend backend, String mobile) {
        Account account;
        synchronized (running) {
            account = running.get(backend);
        }
        synchronized (account) {
            JSONObject user = account.users.get(mobile);
            return user == null ? -1 : Integer.parseInt(user.optString("iUserManager_User"));
        }
    }

    /** What UpdateProfile saved: the next logins answer with this name and city. */
    static void updateProfile(Backend backend, JSONObject param, JSONObject city) throws Exception {
        Account account;
        synchronized (running) {
            account = running.get(backend);
        }
        synchronized (account) {
            JSONObject user = account.users.get(param.getString("strMobile"));
            if (user != null)
                user.put("strName", param.optString("strName")).put("strFamily", param.optString("strFamily")).put("city", city);
        }
    }

    private Account() throws Exception {
        JSONArray seeded = seed.getJSONArray("users");
        nextUser = seed.getInt("firstUserId");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject user = new JSONObject(seeded.getJSONObject(i).toString());
            user.put("iUserManager_User", String.valueOf(nextUser++));
            users.put(user.getString("strMobile"), user);
        }
    }

    private synchronized Object registerUser(JSONObject param) throws Exception {
        JSONObject reply = new JSONObject().put("strRequest", "RegisterUser");
        String mobile = param.optString("strMobile");
        String name = param.optString("strName").trim();
        String family = param.optString("strFamily").trim();
        JSONObject user = users.get(mobile);
        if (!mobile.matches("09\\d{9}"))
            return reply.put("RegisterUser", "-1").put("Msg", "شماره تلفن همراه نامعتبر است");
        if (name.isEmpty() || family.isEmpty())
            return reply.put("RegisterUser", "-1").put("Msg", "نام و نام خانوادگی را وارد نمایید");
        if (user != null && user.getBoolean("bActive"))
            return reply.put("RegisterUser", "-1").put("Msg", "این شماره قبلا ثبت شده است");
        if (user == null) {
            user = new JSONObject().put("iUserManager_User", String.valueOf(nextUser++)).put("strMobile", mobile);
            users.put(mobile, user);
        }
        user.put("strName", name).put("strFamily", family)
                .put("tiSex", param.optString("tiSex"))
                .put("strNationalCode", param.optString("strNationalCode"))
                .put("strImei", param.optString("strImei"))
                .put("bActive", false)
                .put("bBaseDataSent", false);
        sendCode(user);
        return reply.put("RegisterUser", "1").put("Msg", "کد فعال سازی برای شما پیامک شد");
    }

    private synchronized Object registerUserActive(JSONObject param) throws Exception {
        JSONObject user = users.get(param.optString("strMobile"));
        JSONObject reply = new JSONObject().put("strRequest", "RegisterUserActive");
        if (user == null)
            return reply.put("RegisterUserActive", "-1");
        String code = param.optString("strActivateCode").trim();
        if (!user.has("strActivateCode") || !user.getString("strActivateCode").equals(code)) {
            Backend.log("activation refused for " + user.getString("strMobile"));
            return reply.put("RegisterUserActive", "0");
        }
        user.remove("strActivateCode");
        user.put("bActive", true).put("strImei", param.optString("strImei"));
        Backend.log("activated " + user.getString("strMobile"));
        return profile(reply.put("RegisterUserActive", "1"), user);
    }

    private synchronized Object loginUser(JSONObject param) throws Exception {
        JSONObject user = users.get(param.optString("strMobile"));
        JSONObject reply = new JSONObject().put("strRequest", "LoginUser");
        if (user == null)
            return reply.put("RegisterUserActive", "-1").put("dtLastUserUpadte", "0");
        if (!user.getBoolean("bActive")) {
            // Not yet activated: the code goes out again, as the verify screen's resend expects.
            sendCode(user);
            return reply.put("RegisterUserActive", "0").put("dtLastUserUpadte", "0");
        }
        if (param.has("strToken"))
            user.put("strToken", param.getString("strToken"));
        // "0" asks the home screen to load the base data: once, on the first login after activation.
        reply.put("dtLastUserUpadte", user.getBoolean("bBaseDataSent") ? "1" : "0");
        user.put("bBaseDataSent", true);
        profile(reply.put("RegisterUserActive", "1"), user);
        JSONObject app = seed.getJSONObject("app");
        copy(app, reply);
        return reply.put("strDate", Fleet.persianDate(0));
    }

    private void sendCode(JSONObject user) throws Exception {
        String code = String.valueOf(10000 + random.nextInt(90000));
        user.put("strActivateCode", code);
        Backend.log("SMS to " + user.getString("strMobile") + ": " + seed.getJSONObject("city").getString("strAppName")
                + " - کد فعال سازی شما: " + code);
    }

    /** The user's fields, the city profile, and the access flags and ads that the app reads with them. */
    private JSONObject profile(JSONObject reply, JSONObject user) throws Exception {
        for (String key : new String[]{"strName", "strFamily", "strMobile", "strNationalCode", "tiSex", "strImei", "iUserManager_User"})
            reply.put(key, user.optString(key));
        copy(seed.getJSONObject("city"), reply);
        if (user.has("city"))
            copy(user.getJSONObject("city"), reply);
        reply.put("strImageURL", "Users/" + user.getString("iUserManager_User") + ".png");
        copy(seed.getJSONObject("access"), reply);
        return reply.put("Ads", seed.getJSONArray("ads"));
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
