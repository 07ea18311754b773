// Stand-in for Firebase Cloud Messaging (firebase-messaging needs FirebaseApp and Google's servers,
// absent here): a message backed by the Bundle of FCM's intent extras.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle != null ? bundle : new Bundle(); }

    private String get(String... keys) {
        for (String k : keys) if (bundle.getString(k) != null) return bundle.getString(k);
        return null;
    }

    /** The data payload: every extra but FCM's own keys. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String k : bundle.keySet()) {
                Object v = bundle.get(k);
                if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.") && !k.equals("from")
                        && !k.equals("message_type") && !k.equals("collapse_key")) data.put(k, (String) v);
            }
        }
        return data;
    }

    public String getMessageId() { return get("google.message_id", "message_id"); }
    public String getFrom() { return get("from"); }

    /** Present when the extras carry a notification payload (gcm.notification.* or gcm.n.* keys). */
    @Nullable public Notification getNotification() {
        for (String k : bundle.keySet()) if (k.startsWith("gcm.notification.") || k.startsWith("gcm.n.")) return new Notification();
        return null;
    }

    public class Notification {
        private String n(String name) { return get("gcm.notification." + name, "gcm.n." + name); }

        @Nullable public String getTitle() { return n("title"); }
        @Nullable public String getBody() { return n("body"); }
        @Nullable public Uri getImageUrl() { String s = n("image"); return s != null ? Uri.parse(s) : null; }
    }
}
