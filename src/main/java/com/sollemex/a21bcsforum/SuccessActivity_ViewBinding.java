/*
 * Wires each of SuccessActivity's nineteen view fields to the view with the matching id and nulls
 * them all again on unbind. The one-argument constructor searches the activity window's decor
 * view, so it only works after setContentView has inflated the layout, as SuccessActivity.onCreate
 * does before binding. A missing id, or a view of another type, fails at bind time rather than at
 * first use. Once unbind has run, the target reference is gone and a second call throws.
 */
package com.sollemex.a21bcsforum;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SuccessActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeat call is detected.
   */
  private SuccessActivity target;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
    // Each lookup below is required: Utils.findRequiredViewAsType throws if the id is absent under
    // source or the view cannot be cast, and names the field in the message. The order of the
    // lookups does not matter, since each one reads only source.
    this.target = target;

    target.tvDateOfBirthTxt = Utils.findRequiredViewAsType(source, R.id.tvDateOfBirthTxt, "field 'tvDateOfBirthTxt'", TextView.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tvDateOfBirth, "field 'tvDateOfBirth'", TextView.class);
    target.btnLogOut = Utils.findRequiredViewAsType(source, R.id.btnLogOut, "field 'btnLogOut'", Button.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ProgressBar.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btnEnter, "field 'btnEnter'", Button.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", ImageButton.class);
    target.imgCircleImage = Utils.findRequiredViewAsType(source, R.id.imgCircleImage, "field 'imgCircleImage'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etOfficeName = Utils.findRequiredViewAsType(source, R.id.etOfficeName, "field 'etOfficeName'", EditText.class);
    target.etDesignation = Utils.findRequiredViewAsType(source, R.id.etDesignation, "field 'etDesignation'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etMemberId = Utils.findRequiredViewAsType(source, R.id.etMemberId, "field 'etMemberId'", EditText.class);
    target.etServiceId = Utils.findRequiredViewAsType(source, R.id.etServiceId, "field 'etServiceId'", EditText.class);
    target.etBatchId = Utils.findRequiredViewAsType(source, R.id.etBatchId, "field 'etBatchId'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.etConfirmPass, "field 'etConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    // The cleared-state check comes before the nulling, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity no longer holds them after unbind;
    // any code in SuccessActivity that reads these fields afterwards gets null.
    target.tvDateOfBirthTxt = null;
    target.tvDateOfBirth = null;
    target.btnLogOut = null;
    target.progressBar2 = null;
    target.progressBar4 = null;
    target.btnEnter = null;
    target.constraintLayout2 = null;
    target.tvPhoneNumber = null;
    target.btnUpload = null;
    target.imgCircleImage = null;
    target.etName = null;
    target.etOfficeName = null;
    target.etDesignation = null;
    target.etEmail = null;
    target.etMemberId = null;
    target.etServiceId = null;
    target.etBatchId = null;
    target.etPassword = null;
    target.etConfirmPass = null;
  }
}
