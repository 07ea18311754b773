// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served by the registry).
package com.downloader;

public interface OnStartOrResumeListener { void onStartOrResume(); }
