// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry): transition
// animations of the fragment stack. The stand-in records them; transactions run without animation.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter, exit, popEnter, popExit;

    public FragmentAnimator() {}

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter; this.exit = exit; this.popEnter = popEnter; this.popExit = popExit;
    }

    public int getEnter() { return enter; }
    public int getExit() { return exit; }
    public int getPopEnter() { return popEnter; }
    public int getPopExit() { return popExit; }
}
