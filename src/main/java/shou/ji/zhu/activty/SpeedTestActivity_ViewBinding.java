/*
 * Binds SpeedTestActivity's layout views to its fields and routes clicks on the start button to
 * its onClick. The button's view is kept so that unbind can detach the listener as well as clear
 * the fields, and unbind may run only once.
 */
package shou.ji.zhu.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shou.ji.zhu.R;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  private SpeedTestActivity target;

  private View startBtnView;

  public SpeedTestActivity_ViewBinding(SpeedTestActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.upSpeed = Utils.findRequiredViewAsType(source, R.id.upSpeed, "field 'upSpeed'", TextView.class);
    target.downSpeed = Utils.findRequiredViewAsType(source, R.id.downSpeed, "field 'downSpeed'", TextView.class);
    target.curSpeed = Utils.findRequiredViewAsType(source, R.id.curSpeed, "field 'curSpeed'", TextView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", ImageView.class);
    // The button is found once as a plain View and then cast, so the same instance gets both the
    // field and the listener; both steps throw if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", Button.class);
    startBtnView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the pending one has been
    // handled, so a fast double tap does not toggle the test twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpeedTestActivity target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.upSpeed = null;
    target.downSpeed = null;
    target.curSpeed = null;
    target.index = null;
    target.startBtn = null;
    target.bannerView = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
