/*
 * Binds MyYaoDianActivity's eight views and wires three of them, rbByName, rbByTime and tvSearch,
 * to target.onViewClicked. Each of those three is found once with findRequiredView, cast into its
 * field, kept in a view field for unbind, and given a DebouncingOnClickListener. The other five
 * are bound with findRequiredViewAsType. unbind nulls every field, detaches the three listeners
 * and drops target.
 */
package com.selnolin.mama.ui.person;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.mama.R;

public class MyYaoDianActivity$$ViewBinder<T extends MyYaoDianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { return new InnerUnbinder<>(target, finder, source); }

  protected static class InnerUnbinder<T extends MyYaoDianActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the rb_byName view after the
     * activity's field has been nulled.
     */
    private View view2131624218;

    /**
     * Holds the rb_byTime view for the same listener removal in unbind.
     */
    private View view2131624219;

    /**
     * Holds the tv_search view for the same listener removal in unbind.
     */
    private View view2131624098;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.rb_byName, "field 'rbByName' and method 'onViewClicked'");
      target.rbByName = finder.castView(view, R.id.rb_byName, "field 'rbByName'");
      view2131624218 = view;
      // ButterKnife's debouncing listener ignores a repeat click until its reset has been posted
      // on the main thread, so a quick double tap reaches onViewClicked once. The clicked view is
      // passed on so that onViewClicked can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_byTime, "field 'rbByTime' and method 'onViewClicked'");
      target.rbByTime = finder.castView(view, R.id.rb_byTime, "field 'rbByTime'");
      view2131624219 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etKey = finder.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
      target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
      view2131624098 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.laySearch = finder.findRequiredViewAsType(source, R.id.lay_search, "field 'laySearch'", LinearLayout.class);
      target.recy = finder.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.llWushuju = finder.findRequiredViewAsType(source, R.id.ll_wushuju, "field 'llWushuju'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target was nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbByName = null;
      target.rbByTime = null;
      target.etKey = null;
      target.tvSearch = null;
      target.laySearch = null;
      target.recy = null;
      target.mRefreshLayout = null;
      target.llWushuju = null;

      // Listeners are removed through the retained views because the target fields are already
      // null at this point.
      view2131624218.setOnClickListener(null);
      view2131624218 = null;
      view2131624219.setOnClickListener(null);
      view2131624219 = null;
      view2131624098.setOnClickListener(null);
      view2131624098 = null;

      this.target = null;
    }
  }
}
