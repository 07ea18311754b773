// Stand-in for Fragmentation (not served by the registry): the delegate, forwarding to its fragment.
package me.yokeyword.fragmentation;

public class SupportFragmentDelegate {
    private final SupportFragment fragment;

    SupportFragmentDelegate(SupportFragment fragment) { this.fragment = fragment; }

    public void start(ISupportFragment to) { fragment.start(to); }
    public void start(ISupportFragment to, int launchMode) { fragment.start(to, launchMode); }
    public void pop() { fragment.pop(); }
}
