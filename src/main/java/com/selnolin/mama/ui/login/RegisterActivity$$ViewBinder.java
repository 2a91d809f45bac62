/*
 * Drives the ButterKnife binding for RegisterActivity. bind() returns an InnerUnbinder whose
 * constructor looks up each view in source and assigns it to the matching activity field. For ten
 * of those views it also installs a debouncing click listener that forwards to onViewClicked, and
 * keeps its own reference to that view. unbind() first nulls the activity fields, then detaches
 * those listeners, and finally drops target, so a second unbind() call throws instead of clearing
 * twice.
 */
package com.selnolin.mama.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.mama.R;

/**
 * Holds no state of its own; every bound view lives in the InnerUnbinder that bind returns, so one
 * instance can serve any number of bindings.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns one binding of one target; it is created fully bound and can be unbound exactly once.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    /**
     * A null target means unbind() has already run, which is how a repeated call is detected.
     */
    protected T target;

    /**
     * Each view field below keeps one clickable view, so unbind() can still reach it to remove its
     * listener after the matching activity field has been set to null.
     */
    private View view2131624119;

    private View view2131624121;

    private View view2131624123;

    private View view2131624128;

    private View view2131624131;

    private View view2131624109;

    private View view2131624135;

    private View view2131624139;

    private View view2131624140;

    private View view2131624138;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description when the id is absent or has the
      // wrong view type, so the layout must contain every id used here.
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
      // Each clickable view takes four steps, repeated below: look it up into the shared local,
      // cast it into the activity field, remember it for unbind, and attach a listener.
      view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress' and method 'onViewClicked'");
      target.layAddress = finder.castView(view, R.id.lay_address, "field 'layAddress'");
      view2131624119 = view;
      // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
      // has re-enabled clicking, so a rapid double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All ten listeners call the same onViewClicked, which tells the views apart by their
          // id.
          target.onViewClicked(p0);
        }
      });
      target.imgDan = finder.findRequiredViewAsType(source, R.id.img_dan, "field 'imgDan'", ImageView.class);
      view = finder.findRequiredView(source, R.id.male, "field 'male' and method 'onViewClicked'");
      target.male = finder.castView(view, R.id.male, "field 'male'");
      view2131624121 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.imgLian = finder.findRequiredViewAsType(source, R.id.img_lian, "field 'imgLian'", ImageView.class);
      view = finder.findRequiredView(source, R.id.lay_female, "field 'layFemale' and method 'onViewClicked'");
      target.layFemale = finder.castView(view, R.id.lay_female, "field 'layFemale'");
      view2131624123 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etYaodianName = finder.findRequiredViewAsType(source, R.id.et_yaodian_name, "field 'etYaodianName'", EditText.class);
      target.etDaibiaogonghao = finder.findRequiredViewAsType(source, R.id.et_daibiaogonghao, "field 'etDaibiaogonghao'", EditText.class);
      target.etDizhi = finder.findRequiredViewAsType(source, R.id.et_dizhi, "field 'etDizhi'", EditText.class);
      target.tvDitu = finder.findRequiredViewAsType(source, R.id.tv_ditu, "field 'tvDitu'", TextView.class);
      view = finder.findRequiredView(source, R.id.lay_ditu, "field 'layDitu' and method 'onViewClicked'");
      target.layDitu = finder.castView(view, R.id.lay_ditu, "field 'layDitu'");
      view2131624128 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The field imgJia is bound to the id img_jia_pic, so the field name and the id differ here.
      view = finder.findRequiredView(source, R.id.img_jia_pic, "field 'imgJia' and method 'onViewClicked'");
      target.imgJia = finder.castView(view, R.id.img_jia_pic, "field 'imgJia'");
      view2131624131 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // img_pic gets a listener as well, but onViewClicked has no case for it.
      view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
      target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
      view2131624109 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etLianxiren = finder.findRequiredViewAsType(source, R.id.et_lianxiren, "field 'etLianxiren'", EditText.class);
      target.etPhoneKeHu = finder.findRequiredViewAsType(source, R.id.et_phoneKeHu, "field 'etPhoneKeHu'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etYzm = finder.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
      view = finder.findRequiredView(source, R.id.get_yzm, "field 'getYzm' and method 'onViewClicked'");
      target.getYzm = finder.castView(view, R.id.get_yzm, "field 'getYzm'");
      view2131624135 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
      target.etPwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
      view = finder.findRequiredView(source, R.id.cb_argree, "field 'cbArgree' and method 'onViewClicked'");
      target.cbArgree = finder.castView(view, R.id.cb_argree, "field 'cbArgree'");
      view2131624139 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
      target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
      view2131624140 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // btn_grey starts out clickable because setOnClickListener makes a view clickable; the
      // activity turns that off only after this binding has run.
      view = finder.findRequiredView(source, R.id.btn_grey, "field 'btn_grey' and method 'onViewClicked'");
      target.btn_grey = finder.castView(view, R.id.btn_grey, "field 'btn_grey'");
      view2131624138 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target into a local once, so the null check and every clearing step below use the
      // same reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The activity fields are cleared first; after this, any activity code that touches them
      // sees null.
      target.tvAddress = null;
      target.etAddress = null;
      target.layAddress = null;
      target.imgDan = null;
      target.male = null;
      target.imgLian = null;
      target.layFemale = null;
      target.etYaodianName = null;
      target.etDaibiaogonghao = null;
      target.etDizhi = null;
      target.tvDitu = null;
      target.layDitu = null;
      target.imgJia = null;
      target.imgPic = null;
      target.etLianxiren = null;
      target.etPhoneKeHu = null;
      target.etPhone = null;
      target.etYzm = null;
      target.getYzm = null;
      target.etPwd = null;
      target.etPwd2 = null;
      target.cbArgree = null;
      target.tvXieyi = null;
      target.btn_grey = null;

      // Listeners are removed through the unbinder's own references, because the activity fields
      // are already null at this point.
      view2131624119.setOnClickListener(null);
      view2131624119 = null;
      view2131624121.setOnClickListener(null);
      view2131624121 = null;
      view2131624123.setOnClickListener(null);
      view2131624123 = null;
      view2131624128.setOnClickListener(null);
      view2131624128 = null;
      view2131624131.setOnClickListener(null);
      view2131624131 = null;
      view2131624109.setOnClickListener(null);
      view2131624109 = null;
      view2131624135.setOnClickListener(null);
      view2131624135 = null;
      view2131624139.setOnClickListener(null);
      view2131624139 = null;
      view2131624140.setOnClickListener(null);
      view2131624140 = null;
      view2131624138.setOnClickListener(null);
      view2131624138 = null;

      // Nulling target last makes the guard at the top throw on any later call.
      this.target = null;
    }
  }
}
