/*
 * Shows the selected names, or the hint when none is selected, as the spinner's one entry, and
 * opens a dialog with a search box over a filtered list in place of the usual dropdown. Selection
 * lives only in the isSelected flags of the caller's own KeyPairBoolData objects. init sets the
 * items, performClick builds the dialog, filter rebuilds the visible list on each keystroke, and
 * each dismissal redraws the label and calls the subclass hook.
 */
package com.eltavio.gsht.mutilselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that shows the selected names and, when tapped, opens a dialog with a search box and
 * the item list. Single choice closes the dialog on a tap; multiple choice toggles items. On
 * closing, the listener gets every item with its flag.
 */
abstract class SearchSpinner extends Spinner {
    /**
     * Holds the caller's list itself, so flags written here are seen by the caller.
     */
    protected List<KeyPairBoolData> items = new ArrayList<>();
    private String hint = "";
    private final boolean multi;

    SearchSpinner(Context context, AttributeSet attrs, boolean multi) {
        super(context, attrs);
        this.multi = multi;
    }

    abstract void onItemsSelected();

    /**
     * position -1 selects nothing; otherwise that item is selected and the listener is told at once.
     */
    void init(List<KeyPairBoolData> items, String hint, int position) {
        this.items = items;
        this.hint = hint;
        if (position != -1) {
            // In single mode earlier flags are cleared first, so only this position stays set;
            // multiple mode keeps earlier flags and adds this one. The position must be -1 or a
            // valid index, or get throws.
            if (!multi) for (KeyPairBoolData item : items) item.setSelected(false);
            items.get(position).setSelected(true);
            onItemsSelected();
        }
        showSelected();
    }

    private void showSelected() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) text.append(text.length() > 0 ? ", " : "").append(item.getName());
        }
        // The spinner always has exactly one row: with flags on "A" and "C" it reads "A, C".
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{text.length() > 0 ? text.toString() : hint}));
    }

    /**
     * Returns true without opening the spinner's own dropdown, since the dialog replaces it.
     */
    @Override
    public boolean performClick() {
        // Maps list positions to items under the current filter; the click handler must read from
        // it, because filtered positions no longer match indexes into items.
        final List<KeyPairBoolData> shown = new ArrayList<>();
        final ListView list = new ListView(getContext());
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        EditText search = new EditText(getContext());
        search.setSingleLine();
        search.setHint(android.R.string.search_go);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(search);
        box.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(box)
                .setPositiveButton(android.R.string.ok, null).create();
        // Runs on every dismissal, whether by OK, a single-choice tap or backing out, so the label
        // and listener always get the flags as they stand.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showSelected();
                onItemsSelected();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyPairBoolData picked = shown.get(position);
                if (multi) {
                    // Multiple mode only flips the tapped item and leaves the dialog open.
                    picked.setSelected(!picked.isSelected());
                } else {
                    for (KeyPairBoolData item : items) item.setSelected(item == picked);
                    dialog.dismiss();
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(list, shown, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the list before showing it; the empty query matches every name.
        filter(list, shown, "");
        dialog.show();
        return true;
    }

    private void filter(ListView list, List<KeyPairBoolData> shown, String query) {
        shown.clear();
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            // Case-insensitive substring match: the query "ab" keeps "Cabin" but not "Bay".
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                shown.add(item);
                names.add(item.getName());
            }
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        // A new adapter carries no check marks, so each row's mark is restored from its item's
        // flag.
        for (int i = 0; i < shown.size(); i++) list.setItemChecked(i, shown.get(i).isSelected());
    }
}
