/*
 * Connects HomeFrament's layout to its onClick handler. The constructor looks up five required
 * views by id and gives each one a debouncing listener that forwards to target.onClick. It keeps
 * the views so that unbind can detach them later. unbind may run only once; a second call throws
 * because target is already null.
 */
package shou.ji.zhu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shou.ji.zhu.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View ipView;

  private View riqiView;

  private View fangdajingView;

  private View zhinanzhenView;

  private View shuipingView;

  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The text names the binding for
    // that error message.
    view = Utils.findRequiredView(source, R.id.ip, "method 'onClick'");
    ipView = view;
    // The debouncing listener ignores clicks fired in quick succession, so a double tap starts one
    // ad rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riqi, "method 'onClick'");
    riqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fangdajing, "method 'onClick'");
    fangdajingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhinanzhen, "method 'onClick'");
    zhinanzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuiping, "method 'onClick'");
    shuipingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a finished unbind, so a repeated call fails loudly instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class's reference to the fragment, so views that
    // outlive it do not keep it alive.
    ipView.setOnClickListener(null);
    ipView = null;
    riqiView.setOnClickListener(null);
    riqiView = null;
    fangdajingView.setOnClickListener(null);
    fangdajingView = null;
    zhinanzhenView.setOnClickListener(null);
    zhinanzhenView = null;
    shuipingView.setOnClickListener(null);
    shuipingView = null;
  }
}
