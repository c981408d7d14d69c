/*
 * Tab that only shows the network-tool layout, with no setup in init and no click handling.
 */
package shou.ji.zhu.fragment;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void init() {

    }
}
