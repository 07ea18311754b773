// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry; Firebase's servers are absent): fetchAndActivate reads a JSON object of key -> string
// from the stub API server, GET http://fleet-api.example:90/api/RemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final String CONFIG_URL = "http://fleet-api.example:90/api/RemoteConfig";
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> e : defaults.entrySet()) this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** Fetches on a background thread; the task fails if the server cannot be read. */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(settings.getFetchTimeoutInSeconds(), TimeUnit.SECONDS).build();
            try (Response r = client.newCall(new Request.Builder().url(CONFIG_URL).build()).execute()) {
                if (!r.isSuccessful()) throw new java.io.IOException("HTTP " + r.code());
                JSONObject json = new JSONObject(r.body().string());
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    values.put(k, json.getString(k));
                }
                fetched = values;
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "RemoteConfig-fetch").start();
        return source.getTask();
    }

    /** Makes the last fetched values active; true if they were new. */
    public synchronized Task<Boolean> activate() {
        Map<String, String> f = fetched;
        fetched = null;
        if (f == null) return Tasks.forResult(false);
        boolean changed = !f.equals(active);
        active = f;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(r -> activate());
    }

    public String getString(String key) {
        String v = active.get(key);
        if (v == null) v = defaults.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }
}
