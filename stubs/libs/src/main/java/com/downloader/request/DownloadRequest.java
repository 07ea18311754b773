// Stand-in for PRDownloader (not served by the registry): one download, written to dirPath/fileName.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    /**
     * Ids here come from a running counter, so the same URL, folder and name get a new id on every
     * request, while PRDownloader derives the id from those three values.
     */
    private final int downloadId = IDS.incrementAndGet();
    private OnStartOrResumeListener onStart;
    /**
     * The pause listener is stored but never called in this stub, which has no pause or resume. A
     * new start rewrites the temp file from its first byte, while PRDownloader resumes a partial
     * download.
     */
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private volatile boolean cancelled;
    private volatile Call call;

    DownloadRequest(String url, String dirPath, String fileName) { this.url = url; this.dirPath = dirPath; this.fileName = fileName; }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) { onStart = l; return this; }
    public DownloadRequest setOnPauseListener(OnPauseListener l) { onPause = l; return this; }
    public DownloadRequest setOnCancelListener(OnCancelListener l) { onCancel = l; return this; }
    public DownloadRequest setOnProgressListener(OnProgressListener l) { onProgress = l; return this; }
    public int getDownloadId() { return downloadId; }
    public String getUrl() { return url; }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    /** Starts the download on a background thread and returns its id. */
    public int start(OnDownloadListener listener) {
        PRDownloader.requests().put(downloadId, this);
        new Thread(() -> run(listener), "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    private void run(OnDownloadListener listener) {
        if (onStart != null) main.post(onStart::onStartOrResume);
        File dir = new File(dirPath), out = new File(dir, fileName), tmp = new File(dir, fileName + ".temp");
        Error error = new Error();
        try {
            dir.mkdirs();
            call = PRDownloader.client().newCall(new Request.Builder().url(url).build());
            try (Response r = call.execute()) {
                if (!r.isSuccessful()) {
                    error.setServerError(true);
                    error.setResponseCode(r.code());
                    error.setServerErrorMessage(r.message());
                } else {
                    long total = r.body().contentLength(), done = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream os = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1 && !cancelled; ) {
                            os.write(buf, 0, n);
                            done += n;
                            Progress p = new Progress(done, total);
                            if (onProgress != null) main.post(() -> onProgress.onProgress(p));
                        }
                    }
                    if (!cancelled && (out.delete() || !out.exists()) && tmp.renameTo(out)) error = null;
                    else if (!cancelled) error.setConnectionException(new IOException("cannot write " + out));
                }
            }
        } catch (IOException e) {
            error.setConnectionError(true);
            error.setConnectionException(e);
        }
        PRDownloader.requests().remove(downloadId);
        final Error result = error;
        main.post(() -> {
            if (cancelled) { tmp.delete(); if (onCancel != null) onCancel.onCancel(); }
            else if (result == null) listener.onDownloadComplete();
            else listener.onError(result);
        });
    }
}
