/*
 * Backend stand-in (see Backend): the wallet. SOAP IncraseCredit (ActivityWallet's top-up), a payment
 * call: it answers unpaid (Result 0) unless a test set Backend.paid; then the balance of strMobile
 * grows by iAmount and Result is the new balance. A request with no mobile or an amount under 1
 * answers -1. Balances start from seed/wallet.json; a mobile not there starts at 0.
 */
package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class Wallet {

    private final Map<String, Integer> balances = new HashMap<>();

    static void register(Backend backend) {
        Wallet wallet = new Wallet();
        backend.soap("IncraseCredit", param -> wallet.incraseCredit(backend, param));
    }

    private Wallet() {
        JSONObject seed = Backend.seed("wallet").optJSONObject("balances");
        for (Iterator<String> mobiles = seed.keys(); mobiles.hasNext(); ) {
            String mobile = mobiles.next();
            balances.put(mobile, seed.optInt(mobile));
        }
    }

    private synchronized JSONObject incraseCredit(Backend backend, JSONObject param) throws Exception {
        String mobile = param.optString("strMobile");
        int amount = param.optInt("iAmount");
        int result;
        if (mobile.isEmpty() || amount < 1) {
            result = -1;
        } else if (!backend.paid) {
            Backend.log("IncraseCredit " + mobile + " " + amount + ": unpaid");
            result = 0;
        } else {
            result = balances.getOrDefault(mobile, 0) + amount;
            balances.put(mobile, result);
        }
        return new JSONObject().put("Result", result);
    }
}
