/*
 * Fills Tab3Frament's top bar, three value labels, needle image and start button, and routes
 * start-button clicks to onClick through a debouncing listener. unbind nulls every field and the
 * listener, and throws if it is called a second time.
 */
package shou.ji.zhu.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shou.ji.zhu.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  private Tab3Frament target;

  private View startBtnView;

  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", ImageView.class);
    // startBtn is both a field and a click source, so the view is looked up once, then cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", ImageButton.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.topBar = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.index = null;
    target.startBtn = null;

    // Removing the listener ends its captured reference to the fragment.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
