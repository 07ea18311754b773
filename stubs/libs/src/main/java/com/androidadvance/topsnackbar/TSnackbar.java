// Stand-in for TSnackbar (com.androidadvance:topsnackbar, not served by the registry): a bar with a
// message (id R.id.snackbar_text) and an action button, added at the top of the nearest
// FrameLayout/CoordinatorLayout (e.g. android.R.id.content) above the given view.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

public final class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2, LENGTH_SHORT = -1, LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView text;
    private final Button action;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private int duration;

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        Context c = parent.getContext();
        view = new LinearLayout(c);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xff323232);
        int pad = dp(c, 12);
        view.setPadding(pad, pad, pad, pad);
        text = new TextView(c);
        text.setId(id(c, "snackbar_text"));
        text.setTextColor(0xffffffff);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        action = new Button(c);
        action.setId(id(c, "snackbar_action"));
        action.setVisibility(View.GONE);
        view.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static int id(Context c, String name) {
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static int dp(Context c, float dp) { return Math.round(dp * c.getResources().getDisplayMetrics().density); }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (ViewParent p = view instanceof ViewGroup ? (ViewGroup) view : view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof CoordinatorLayout) { parent = (ViewGroup) p; break; }
            if (p instanceof FrameLayout) {
                parent = (ViewGroup) p;
                if (((View) p).getId() == android.R.id.content) break;
            }
        }
        if (parent == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        TSnackbar s = new TSnackbar(parent);
        s.text.setText(text);
        s.duration = duration;
        return s;
    }

    public static TSnackbar make(View view, int resId, int duration) { return make(view, view.getResources().getText(resId), duration); }

    public View getView() { return view; }
    public TSnackbar setText(CharSequence message) { text.setText(message); return this; }
    public int getDuration() { return duration; }
    public TSnackbar setDuration(int duration) { this.duration = duration; return this; }

    /** A drawable left of the text, sized to sizeDp. */
    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        Drawable d = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (d != null) {
            int px = dp(view.getContext(), sizeDp);
            d.setBounds(0, 0, px, px);
        }
        text.setCompoundDrawables(d, null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) { text.setCompoundDrawablePadding(padding); return this; }
    public TSnackbar setActionTextColor(int color) { action.setTextColor(color); return this; }

    /** The button runs the listener, then the bar closes. */
    public TSnackbar setAction(CharSequence label, View.OnClickListener listener) {
        action.setText(label);
        action.setVisibility(label == null || listener == null ? View.GONE : View.VISIBLE);
        action.setOnClickListener(v -> { listener.onClick(v); dismiss(); });
        return this;
    }

    /**
     * Adds the bar at once, and dismiss removes it at once; the library's TSnackbar slides the bar
     * in and out with an animation.
     */
    public void show() {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp = parent instanceof CoordinatorLayout
                    ? new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            if (lp instanceof CoordinatorLayout.LayoutParams) ((CoordinatorLayout.LayoutParams) lp).gravity = Gravity.TOP;
            parent.addView(view, lp);
        }
        handler.removeCallbacks(dismissRunnable);
        if (duration != LENGTH_INDEFINITE) handler.postDelayed(dismissRunnable, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
    }

    public boolean isShown() { return view.getParent() != null; }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (view.getParent() != null) parent.removeView(view);
    }
}
