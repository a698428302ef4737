/*
 * Groups four public string constants so other classes can refer to the same keys by name.
 */
package com.miteza.kanonrelief.fcm;

public class Config {

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final String SHARED_PREF = "ah_firebase";

}
