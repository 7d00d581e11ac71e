/*
 * Connects MainActivity's annotated view fields to views in a hierarchy and releases them again.
 * The single-argument constructor uses the activity window's decor view as the root. Each lookup
 * uses Utils.findRequiredViewAsType, which fails with the quoted field description when a view is
 * missing or has the wrong type. unbind clears its target reference before nulling every field, so
 * a second call throws IllegalStateException.
 */
package com.sollemex.a21bcsforum;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are active; unbind sets it to null, which also marks the
     * bindings as cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.consContainer = Utils.findRequiredViewAsType(source, R.id.consContainer, "field 'consContainer'", CardView.class);
        target.constrainMain = Utils.findRequiredViewAsType(source, R.id.constrainMain, "field 'constrainMain'", ConstraintLayout.class);
        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
        target.tvPrivecyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivecyPolicy, "field 'tvPrivecyPolicy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tvMessage = null;
        target.consContainer = null;
        target.constrainMain = null;
        target.tvTerms = null;
        target.tvPrivecyPolicy = null;
    }
}
