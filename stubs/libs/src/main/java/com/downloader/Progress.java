// Stand-in for PRDownloader (not served by the registry): bytes done so far and in total (-1 if unknown).
package com.downloader;

public class Progress {
    public final long currentBytes, totalBytes;

    public Progress(long currentBytes, long totalBytes) { this.currentBytes = currentBytes; this.totalBytes = totalBytes; }

    @Override public String toString() { return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}"; }
}
