// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry): the host
// activity of the fragment stack. Back goes to the deepest shown fragment first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    @Override public void onBackPressed() {
        if (!Stack.dispatchBack(getSupportFragmentManager())) onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) pop();
        else ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Gives a horizontal animator by default, unlike Fragmentation, whose activity default is
     * DefaultVerticalAnimator.
     */
    public FragmentAnimator onCreateFragmentAnimator() { return new DefaultHorizontalAnimator(); }

    public void loadRootFragment(int containerId, ISupportFragment to) {
        Stack.loadRoot(getSupportFragmentManager(), containerId, (Fragment) to);
    }

    /** Adds all fragments to the container, showing only the one at showPosition (no back stack). */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        Stack.exec(getSupportFragmentManager());
    }

    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
        Stack.exec(getSupportFragmentManager());
    }

    public void pop() { Stack.pop(getSupportFragmentManager()); }

    public <T extends ISupportFragment> T findFragment(Class<T> cls) { return Stack.find(getSupportFragmentManager(), cls); }

    public ISupportFragment getTopFragment() { return (ISupportFragment) Stack.top(getSupportFragmentManager()); }

}
