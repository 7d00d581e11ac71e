/*
 * Fills the summary fragment's list and spinner fields from its root view and nulls them on
 * unbind. findRequiredViewAsType throws when either id is missing or has the wrong view type, so
 * the layout must contain both views.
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

public class TransactionsSummeryFragment_ViewBinding implements Unbinder {
    private TransactionsSummeryFragment target;

    @UiThread
    public TransactionsSummeryFragment_ViewBinding(TransactionsSummeryFragment target, View source) {
        this.target = target;

        target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
        target.recyTranSummery = Utils.findRequiredViewAsType(source, R.id.recyTranSummery, "field 'recyTranSummery'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionsSummeryFragment target = this.target;
        // target is cleared first, so a repeated unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar3 = null;
        target.recyTranSummery = null;
    }
}
