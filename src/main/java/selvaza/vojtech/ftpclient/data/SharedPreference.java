/*
 * Wraps the default shared preferences in static helpers: typed getters and setters, plus named
 * accessors for session ID, device ID, user ID and user name. All of them read and write one
 * preferences file.
 */
package selvaza.vojtech.ftpclient.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import selvaza.vojtech.ftpclient.MyApplication;

public class SharedPreference {

    /**
     * Built once when the class loads, so MyApplication.getInstance() must already return a
     * context by the time this class is first used.
     */
    private static final SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            MyApplication.getInstance());

    private static final String SESSION_ID = "sessionId";
    private static final String DEVICE_ID = "device_id";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "useName";

    /**
     * TextUtils.isEmpty is true for both null and "", and either one removes the key instead of
     * storing it. The named setters all go through here, so setUserId("") makes getUserId() return
     * the "" default.
     */
    private static void setPreference(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            sSharedPreferences.edit().remove(key).apply();
        } else {
            sSharedPreferences.edit().putString(key, value).apply();
        }
    }

    public static void setPreference(String key, boolean value) {
        sSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the private overload, this stores an empty string as it is. apply updates memory at
     * once and writes to disk in the background.
     */
    public static void setStringPreference(String key, String value) {
        sSharedPreferences.edit().putString(key, value).apply();
    }

    private static String getPreference(String key) {
        return getPreference(key, "");
    }

    public static String getPreference(String key, String defaultValue) {
        return sSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Reading a key that holds a string as a boolean throws ClassCastException.
     */
    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        return sSharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setSessionId(String sessionId) {
        setPreference(SESSION_ID, sessionId);
    }

    public static String getSessionId() {
        return getPreference(SESSION_ID);
    }

    public static void setDeviceId(String deviceId) {
        setPreference(DEVICE_ID, deviceId);
    }

    public static String getDeviceId() {
        return getPreference(DEVICE_ID);
    }

    public static void setUserId(String userId) {
        setPreference(USER_ID, userId);
    }

    public static String getUserId() {
        return getPreference(USER_ID);
    }

    public static void setUserName(String userName) {
        setPreference(USER_NAME, userName);
    }

    public static String getUserName() {
        return getPreference(USER_NAME);
    }
}
