// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Declares fewer methods than Fragmentation's ISupportFragment, which also has extraTransaction
 * and setFragmentAnimator.
 */
public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();
    void onLazyInitView(Bundle savedInstanceState);
    void onSupportVisible();
    void onSupportInvisible();
    boolean isSupportVisible();
    boolean onBackPressedSupport();
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
    void setFragmentResult(int resultCode, Bundle bundle);
    void onNewBundle(Bundle args);
    FragmentAnimator onCreateFragmentAnimator();
}
