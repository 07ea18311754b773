/*
 * Multiple-choice search spinner: the base class runs the dialog and flags, and every report
 * passes the listener the whole item list, selected and unselected alike, so the caller reads the
 * isSelected flags to find the picks.
 */
package com.eltavio.gsht.mutilselect;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Search spinner with any number of selected items.
 */
public class MultiSpinnerSearch extends SearchSpinner {
    private MultiSpinnerSearchListener listener;

    public interface MultiSpinnerSearchListener {
        void onItemsSelected(List<KeyPairBoolData> items);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setItems(List<KeyPairBoolData> items, String hint, int position, MultiSpinnerSearchListener listener) {
        // The listener must be stored before init, because init reports a preselected position at
        // once.
        this.listener = listener;
        init(items, hint, position);
    }

    @Override
    void onItemsSelected() {
        if (listener != null) listener.onItemsSelected(items);
    }
}
