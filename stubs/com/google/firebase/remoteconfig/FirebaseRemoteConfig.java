// Stand-in for the Firebase SDK's Remote Config (no registry here serves it).
package com.google.firebase.remoteconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves the values of remote_config.json, a JSON object of key to string, in the folder named by
 * the system property firebase.stub.dir (stubs/data when unset). The file is read on every call.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * A key with no value, or a file that can't be read, gives "".
     */
    public String getString(String key) {
        try (Reader reader = Files.newBufferedReader(
                Paths.get(System.getProperty("firebase.stub.dir", "stubs/data"), "remote_config.json"))) {
            JsonElement value = JsonParser.parseReader(reader).getAsJsonObject().get(key);
            return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
