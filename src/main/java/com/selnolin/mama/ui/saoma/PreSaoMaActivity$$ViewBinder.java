/*
 * Binds PreSaoMaActivity's phone field, its two buttons and a text view to their views by id, and
 * clears those fields again on unbind. No listeners are attached here, so the activity wires the
 * button clicks itself, and a second unbind throws because the first one nulls the target.
 */
package com.selnolin.mama.ui.saoma;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.mama.R;

public class PreSaoMaActivity$$ViewBinder<T extends PreSaoMaActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PreSaoMaActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.btn_go_saoma = finder.findRequiredViewAsType(source, R.id.btn_go_saoma, "field 'btn_go_saoma'", Button.class);
      target.btnYanzheng = finder.findRequiredViewAsType(source, R.id.btn_yzm, "field 'btnYanzheng'", Button.class);
      // The field named tvName is bound to the tv_yzm view.
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tvName'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.btn_go_saoma = null;
      target.btnYanzheng = null;
      target.tvName = null;

      this.target = null;
    }
  }
}
