/*
 * Binds the views of a PayNowFragmentTest to their layout ids and clears them again, following
 * ButterKnife's Unbinder contract. The constructor fills every view field on the target from the
 * source view. unbind nulls those fields so the target no longer holds the view tree, and a second
 * call is refused.
 */
package com.sollemex.a21bcsforum.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollemex.a21bcsforum.R;
import com.sollemex.a21bcsforum.componenets.MultipleSelectionSpinner;

public class PayNowFragmentTest_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null marks the bindings as cleared.
   */
  private PayNowFragmentTest target;

  @UiThread
  public PayNowFragmentTest_ViewBinding(PayNowFragmentTest target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and its
    // message names the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.spnPaymentType = Utils.findRequiredViewAsType(source, R.id.spnPaymentType, "field 'spnPaymentType'", Spinner.class);
    target.editTextAmount = Utils.findRequiredViewAsType(source, R.id.editTextAmount, "field 'editTextAmount'", EditText.class);
    target.spnYear = Utils.findRequiredViewAsType(source, R.id.spnYear, "field 'spnYear'", Spinner.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    // tvMonthMoney is bound to R.id.tvFullName, the same id PayNowFragment uses for its field.
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvMonthMoney'", TextView.class);
    target.btnAddPackage = Utils.findRequiredViewAsType(source, R.id.btnAddPackage, "field 'btnAddPackage'", Button.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btnPayNow, "field 'btnPayNow'", Button.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", TextView.class);
    // The shadow views are bound as plain View through findRequiredView, with no type check.
    target.spnPaymentTypeShadow = Utils.findRequiredView(source, R.id.spnPaymentTypeShadow, "field 'spnPaymentTypeShadow'");
    target.editTextAmountShadow = Utils.findRequiredView(source, R.id.editTextAmountShadow, "field 'editTextAmountShadow'");
    target.textView3Shadow = Utils.findRequiredView(source, R.id.textView3Shadow, "field 'textView3Shadow'");
    target.spnYearShadow = Utils.findRequiredView(source, R.id.spnYearShadow, "field 'spnYearShadow'");
    target.multiselectSpinnerShadow = Utils.findRequiredView(source, R.id.multiselectSpinnerShadow, "field 'multiselectSpinnerShadow'");
    target.tvFullNameShadow = Utils.findRequiredView(source, R.id.tvFullNameShadow, "field 'tvFullNameShadow'");
    target.recyNewOrderPackages = Utils.findRequiredViewAsType(source, R.id.recyPayments, "field 'recyNewOrderPackages'", RecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.multiselectSpinner, "field 'mSpinner'", MultipleSelectionSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable after this.target is nulled. A second call throws
    // IllegalStateException instead of clearing the fields again.
    PayNowFragmentTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.spnPaymentType = null;
    target.editTextAmount = null;
    target.spnYear = null;
    target.textView3 = null;
    target.tvMonthMoney = null;
    target.btnAddPackage = null;
    target.btnPayNow = null;
    target.tvStatus = null;
    target.tvTotalBalance = null;
    target.spnPaymentTypeShadow = null;
    target.editTextAmountShadow = null;
    target.textView3Shadow = null;
    target.spnYearShadow = null;
    target.multiselectSpinnerShadow = null;
    target.tvFullNameShadow = null;
    target.recyNewOrderPackages = null;
    target.mSpinner = null;
  }
}
