/*
 * Backend stand-in (see Backend): the waste (ZistYar) lists. SOAP Wastes, which Async's handler
 * stores in the tables wastegroup and wastetype: WasteGroup[{tiWasteGroup, strComment}] and
 * WasteType[{tiWasteType, strComment, tiWasteGroup, status}], from seed/waste.json. The trip that
 * the agency sheet sends (InsertTrip4Passenger2) is Relief's.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class Waste {

    private final JSONObject seed = Backend.seed("waste");

    static void register(Backend backend) {
        Waste waste = new Waste();
        backend.soap("Wastes", param -> waste.wastes());
    }

    /** The groups, and the types of those groups. */
    private JSONObject wastes() throws Exception {
        JSONArray groups = seed.getJSONArray("WasteGroup"), types = new JSONArray();
        JSONArray allTypes = seed.getJSONArray("WasteType");
        for (int i = 0; i < allTypes.length(); i++)
            for (int g = 0; g < groups.length(); g++)
                if (allTypes.getJSONObject(i).getInt("tiWasteGroup") == groups.getJSONObject(g).getInt("tiWasteGroup"))
                    types.put(allTypes.getJSONObject(i));
        Backend.log("Wastes: " + groups.length() + " groups, " + types.length() + " types");
        return new JSONObject().put("WasteGroup", groups).put("WasteType", types);
    }
}
