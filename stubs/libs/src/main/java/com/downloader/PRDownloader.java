// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served by the registry): downloads
// with OkHttp on a background thread; callbacks run on the main looper.
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.OkHttpClient;

public final class PRDownloader {
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private PRDownloader() {}

    public static void initialize(Context context) {}

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest r = REQUESTS.get(downloadId);
        if (r != null) r.cancel();
    }

    /** For the request classes: the shared client and the table of running downloads. */
    public static OkHttpClient client() { return CLIENT; }
    public static Map<Integer, DownloadRequest> requests() { return REQUESTS; }
}
