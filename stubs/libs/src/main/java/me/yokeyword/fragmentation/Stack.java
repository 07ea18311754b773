// Stand-in for Fragmentation (not served by the registry): the FragmentManager work behind the stack.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.List;

final class Stack {
    private Stack() {}

    static void exec(FragmentManager fm) {
        try { fm.executePendingTransactions(); } catch (IllegalStateException e) { /* runs when the manager is free */ }
    }

    static void loadRoot(FragmentManager fm, int containerId, Fragment to) {
        String tag = to.getClass().getName();
        fm.beginTransaction().add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
        exec(fm);
    }

    static void pop(FragmentManager fm) {
        if (fm.isStateSaved()) fm.popBackStack(); else fm.popBackStackImmediate();
    }

    static void popTo(FragmentManager fm, String tag, boolean inclusive) {
        int flags = inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        if (fm.isStateSaved()) fm.popBackStack(tag, flags); else fm.popBackStackImmediate(tag, flags);
    }

    /** The fragment on top: the last added one that is a stack fragment. */
    static Fragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i) instanceof ISupportFragment) return list.get(i);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        if (cls.isInstance(f)) return (T) f;
        for (Fragment g : fm.getFragments()) if (cls.isInstance(g)) return (T) g;
        return null;
    }

    /** The deepest shown fragment gets the back press first, then its parents. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (!(f instanceof ISupportFragment) || f.isHidden() || !f.isResumed()) continue;
            return dispatchBack(f.getChildFragmentManager()) || ((ISupportFragment) f).onBackPressedSupport();
        }
        return false;
    }
}
