// Stand-in for ShareSDK's PlatformDb, a platform's stored account (user id, name, icon, token).
// Sign-in never succeeds in this stand-in, so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final String platformName;
    private final Map<String, String> data = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String get(String key) {
        return data.get(key);
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }

    public String getToken() {
        return data.get("token");
    }

    public boolean isValid() {
        return getToken() != null;
    }

    void removeAccount() {
        data.clear();
    }
}
