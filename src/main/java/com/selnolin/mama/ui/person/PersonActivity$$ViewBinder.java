/*
 * Wires PersonActivity's view fields to the views in its layout and sends clicks on four of them
 * to its onViewClicked method, then undoes all of that on unbind. bind creates an InnerUnbinder
 * whose constructor does every lookup at once, and each required lookup fails if the id is missing
 * or has the wrong type. The four clickable views are kept in private fields so unbind can detach
 * their listeners after it clears the target's fields. unbind may run only once per binding.
 */
package com.selnolin.mama.ui.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.mama.R;

public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ViewBinder<T> {
  /**
   * All binding happens eagerly here: the returned Unbinder already holds the views, and the
   * caller keeps it to release them later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views so unbind can reverse the binding; a null target
   * means the binding has already been undone.
   */
  protected static class InnerUnbinder<T extends PersonActivity> implements Unbinder {
    protected T target;

    private View jifenView;

    private View messageView;

    private View modPwdView;

    private View picView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
      // A view that is both a field and a click source is looked up once, kept in jifenView for
      // unbind, and then cast to its field type; the message, password and picture views below
      // follow the same pattern.
      View view = finder.findRequiredView(source, R.id.lay_jifen, "field 'layJifen' and method 'onViewClicked'");
      target.layJifen = (LinearLayout) finder.castView(view, R.id.lay_jifen, "field 'layJifen'");
      jifenView = view;
      // DebouncingOnClickListener limits clicks across all these listeners, so a quick double tap
      // calls onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.tvJifen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
      view = finder.findRequiredView(source, R.id.lay_message, "field 'layMessage' and method 'onViewClicked'");
      target.layMessage = (LinearLayout) finder.castView(view, R.id.lay_message, "field 'layMessage'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.lay_modPwd, "field 'layModPwd' and method 'onViewClicked'");
      target.layModPwd = (LinearLayout) finder.castView(view, R.id.lay_modPwd, "field 'layModPwd'");
      modPwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
      target.etShop = finder.findRequiredViewAsType(source, R.id.et_shop, "field 'etShop'", EditText.class);
      target.etLeixing = finder.findRequiredViewAsType(source, R.id.et_leixing, "field 'etLeixing'", EditText.class);
      target.etGonghao = finder.findRequiredViewAsType(source, R.id.et_gonghao, "field 'etGonghao'", EditText.class);
      view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
      target.imgPic = (ImageView) finder.castView(view, R.id.img_pic, "field 'imgPic'");
      picView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // This check comes before anything else so that a second unbind fails loudly instead of
      // dereferencing view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etName = null;
      target.etPhone = null;
      target.etAddress = null;
      target.layJifen = null;
      target.tvJifen = null;
      target.layMessage = null;
      target.layModPwd = null;
      target.btnSave = null;
      target.etShop = null;
      target.etLeixing = null;
      target.etGonghao = null;
      target.imgPic = null;

      // The listeners capture the target, so they are removed from the kept views to stop the
      // views calling into it after release.
      jifenView.setOnClickListener(null);
      jifenView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      modPwdView.setOnClickListener(null);
      modPwdView = null;
      picView.setOnClickListener(null);
      picView = null;

      // The target is cleared last, and that is what makes the guard above reject a repeat call.
      this.target = null;
    }
  }
}
