/*
 * Binds the four views of the password-change screen into ModPwdActivity's fields and clears them
 * again. bind creates an InnerUnbinder, whose constructor looks up each view by id in source and
 * casts it to EditText or Button; ButterKnife's required lookup throws if a view is absent. unbind
 * sets the same four fields back to null.
 */
package com.selnolin.mama.ui.person;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.mama.R;

public class ModPwdActivity$$ViewBinder<T extends ModPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { return new InnerUnbinder<>(target, finder, source); }

  protected static class InnerUnbinder<T extends ModPwdActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.oldPwd = finder.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'oldPwd'", EditText.class);
      target.newPwd1 = finder.findRequiredViewAsType(source, R.id.et_newpwd1, "field 'newPwd1'", EditText.class);
      target.newPwd2 = finder.findRequiredViewAsType(source, R.id.et_newpwd2, "field 'newPwd2'", EditText.class);
      target.btn_modpwd_sure = finder.findRequiredViewAsType(source, R.id.btn_modpwd_sure, "field 'btn_modpwd_sure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each unbinder can be used
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.oldPwd = null;
      target.newPwd1 = null;
      target.newPwd2 = null;
      target.btn_modpwd_sure = null;

      this.target = null;
    }
  }
}
