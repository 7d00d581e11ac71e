/*
 * Fills the history fragment's two view fields from its root view and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which throws when the id is missing or the view has another
 * type, so the layout must contain both views.
 */
package com.sollemex.a21bcsforum.fragment.history;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollemex.a21bcsforum.R;

public class TransactionHistoryFragment_ViewBinding implements Unbinder {
    private TransactionHistoryFragment target;

    @UiThread
    public TransactionHistoryFragment_ViewBinding(TransactionHistoryFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.recytranHistory = Utils.findRequiredViewAsType(source, R.id.recytranHistory, "field 'recytranHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionHistoryFragment target = this.target;
        // Nulling target before the fields makes a second unbind call throw instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.recytranHistory = null;
    }
}
