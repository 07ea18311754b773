// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry): an androidx
// Fragment keeping a real stack of fragments through FragmentManager transactions (run at once), with
// start/pop/results, launch modes, lazy init and the visible/invisible callbacks.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    private boolean visible, lazyDone;
    private Bundle savedState;
    private SupportFragment resultTarget;
    private int requestCode, resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override public SupportFragmentDelegate getSupportDelegate() { return delegate; }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override public void onResume() {
        super.onResume();
        if (!isHidden() && parentVisible()) dispatchVisible(true);
    }

    @Override public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && parentVisible());
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // A fragment started for a result hands it to its starter when it leaves the stack.
        if (isRemoving() && resultTarget != null) {
            SupportFragment target = resultTarget;
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    private boolean parentVisible() {
        Fragment p = getParentFragment();
        return p == null || (p instanceof SupportFragment ? ((SupportFragment) p).visible : p.isResumed() && !p.isHidden());
    }

    void dispatchVisible(boolean v) {
        if (v == visible) return;
        visible = v;
        if (!v) dispatchChildren(false);
        if (v) {
            onSupportVisible();
            if (!lazyDone) { lazyDone = true; onLazyInitView(savedState); }
            dispatchChildren(true);
        } else onSupportInvisible();
    }

    private void dispatchChildren(boolean v) {
        if (!isAdded()) return;
        for (Fragment f : getChildFragmentManager().getFragments())
            if (f instanceof SupportFragment && !f.isHidden() && f.isResumed()) ((SupportFragment) f).dispatchVisible(v);
    }

    @Override public void onLazyInitView(Bundle savedInstanceState) {}
    @Override public void onSupportVisible() {}
    @Override public void onSupportInvisible() {}
    @Override public boolean isSupportVisible() { return visible; }
    @Override public boolean onBackPressedSupport() { return false; }
    @Override public void onFragmentResult(int requestCode, int resultCode, Bundle data) {}
    @Override public void onNewBundle(Bundle args) {}
    @Override public FragmentAnimator onCreateFragmentAnimator() { return new DefaultHorizontalAnimator(); }

    @Override public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void start(ISupportFragment to) { start(to, STANDARD); }

    /** Adds [to] over this fragment in the same container (this one hidden), on the back stack. */
    public void start(ISupportFragment to, int launchMode) {
        FragmentManager fm = getParentFragmentManager();
        Fragment t = (Fragment) to;
        String tag = t.getClass().getName();
        if (launchMode == SINGLETOP || launchMode == SINGLETASK) {
            Fragment existing = launchMode == SINGLETOP ? Stack.top(fm) : fm.findFragmentByTag(tag);
            if (existing != null && existing.getClass() == t.getClass()) {
                if (launchMode == SINGLETASK) Stack.popTo(fm, tag, false);
                ((ISupportFragment) existing).onNewBundle(t.getArguments());
                return;
            }
        }
        // No animation is set on this transaction, unlike Fragmentation, which animates start and
        // pop with the fragment's FragmentAnimator.
        fm.beginTransaction().add(getId(), t, tag).hide(this).addToBackStack(tag).commit();
        Stack.exec(fm);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        SupportFragment t = (SupportFragment) to;
        t.resultTarget = this;
        t.requestCode = requestCode;
        start(to);
    }

    public void loadRootFragment(int containerId, ISupportFragment to) {
        Stack.loadRoot(getChildFragmentManager(), containerId, (Fragment) to);
    }

    public void pop() { Stack.pop(getParentFragmentManager()); }
    public void popChild() { Stack.pop(getChildFragmentManager()); }
    public void popToChild(Class<?> cls, boolean includeTarget) { Stack.popTo(getChildFragmentManager(), cls.getName(), includeTarget); }

    public <T extends ISupportFragment> T findFragment(Class<T> cls) { return Stack.find(getParentFragmentManager(), cls); }
    public <T extends ISupportFragment> T findChildFragment(Class<T> cls) { return Stack.find(getChildFragmentManager(), cls); }

    public ISupportFragment getTopFragment() { return (ISupportFragment) Stack.top(getParentFragmentManager()); }
    public ISupportFragment getTopChildFragment() { return (ISupportFragment) Stack.top(getChildFragmentManager()); }
}
