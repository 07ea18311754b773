/*
 * Single-choice search spinner: the base class keeps at most one flag set, and each report passes
 * the listener the full list.
 */
package com.eltavio.gsht.mutilselect;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Search spinner with one selected item at most.
 */
public class SingleSpinnerSearch extends SearchSpinner {
    private SingleSpinnerSearchListener listener;

    public interface SingleSpinnerSearchListener {
        void onItemsSelected(List<KeyPairBoolData> items);
    }

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setItems(List<KeyPairBoolData> items, String hint, int position, SingleSpinnerSearchListener listener) {
        // The listener is stored first, because init reports a preselected position right away.
        this.listener = listener;
        init(items, hint, position);
    }

    @Override
    void onItemsSelected() {
        if (listener != null) listener.onItemsSelected(items);
    }
}
