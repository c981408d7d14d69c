/*
 * Binds the views of RiQiActivity's layout to its fields and clears them again. The one-argument
 * constructor searches from the window's decor view, while the two-argument one looks up each id
 * under the given view and assigns the result to the target. unbind reverses the binding and may
 * run only once.
 */
package shou.ji.zhu.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shou.ji.zhu.R;

public class RiQiActivity_ViewBinding implements Unbinder {
  private RiQiActivity target;

  public RiQiActivity_ViewBinding(RiQiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RiQiActivity_ViewBinding(RiQiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, with the quoted field
    // name in the message, so a layout change fails at bind time rather than later.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.tv_kaishiriqi, "field 'startDate'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ImageView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.tv_jieshuriqi, "field 'endDate'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.tv_tianshu, "field 'days'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RiQiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.start = null;
    target.endDate = null;
    target.topBarLayout = null;
    target.days = null;
    target.list = null;
    target.bannerView = null;
  }
}
