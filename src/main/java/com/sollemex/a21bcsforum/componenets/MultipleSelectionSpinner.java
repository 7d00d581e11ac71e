/*
 * Turns a Spinner into a multi-select: a click opens a checkbox dialog over the items, and each
 * check toggles a flag in a boolean array that runs parallel to the items. The adapter's single
 * entry is then rewritten as the selected items joined by ", ". Every toggle also posts the
 * selected items on the default EventBus, so listeners see the selection as soon as it changes.
 * setItems clears all selection, and the dialog has nothing to show until it has been called.
 */
package com.sollemex.a21bcsforum.componenets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.sollemex.a21bcsforum.events.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A Spinner that opens a multi-choice dialog of its items, shows the selected items as its text
 * and posts a MessageEvent with them on EventBus each time the selection changes.
 */
public class MultipleSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    private List<String> items = new ArrayList<>();
    /**
     * Kept as long as items, since setItems replaces both together and onClick indexes this array
     * by dialog position.
     */
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> textAdapter;

    public MultipleSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // Installs the one-entry text adapter that shows the selection as the spinner's text.
        super.setAdapter(textAdapter);
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        selection = new boolean[items.size()];
        showSelection();
    }

    @Override
    public boolean performClick() {
        // The dialog is given the selection array, so it opens with the current checks; the OK
        // button only closes it.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        showSelection();
        EventBus.getDefault().post(new MessageEvent(getSelectedItems()));
    }

    private List<String> getSelectedItems() {
        List<String> selected = new ArrayList<>();
        // Indices come in list order, not click order: checking Mar and then Jan in [Jan, Feb,
        // Mar] yields "Jan, Mar".
        for (int i : getSelectedIndicies()) {
            selected.add(items.get(i));
        }
        return selected;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    public String getSelectedItemsAsString() {
        return TextUtils.join(", ", getSelectedItems());
    }

    private void showSelection() {
        // Clearing first keeps the adapter at exactly one entry, the joined text.
        textAdapter.clear();
        textAdapter.add(getSelectedItemsAsString());
    }
}
