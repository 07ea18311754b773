// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by the registry): asks
// Android's permission API through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) { this.activity = activity; this.fragment = null; }
    public RxPermissions(Fragment fragment) { this.activity = null; this.fragment = fragment; }

    private FragmentActivity activity() { return activity != null ? activity : fragment.requireActivity(); }
    private FragmentManager fm() { return activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager(); }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** On subscribe: true at once if all are granted, otherwise the answer of the permission dialog. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            boolean all = true;
            for (String p : permissions) all &= isGranted(p);
            // With no permissions given, all stays true and true is emitted here, unlike
            // RxPermissions, which throws IllegalArgumentException when request gets no
            // permission.
            if (all) return Observable.just(true);
            FragmentManager fm = fm();
            RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new RequestFragment();
                try { fm.beginTransaction().add(f, TAG).commitNow(); }
                catch (IllegalStateException busy) { fm.beginTransaction().add(f, TAG).commit(); } // asks once attached
            }
            PublishSubject<Boolean> result = PublishSubject.create();
            f.ask(permissions, result);
            return result;
        });
    }

    /** The headless fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> pending;
        private String[] toAsk;

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            pending = result;
            if (isAdded()) requestPermissions(permissions, 42); else toAsk = permissions;
        }

        @Override public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (toAsk != null) { requestPermissions(toAsk, 42); toAsk = null; }
        }

        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            PublishSubject<Boolean> p = pending;
            pending = null;
            if (p != null) { p.onNext(all); p.onComplete(); }
        }
    }
}
