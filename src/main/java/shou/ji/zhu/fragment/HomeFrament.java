/*
 * Home tab that sends five tool buttons to their screens after a video ad. A click only stores the
 * view id and calls showVideoAd. fragmentAdClose later reads that id and starts the matching
 * activity, so navigation depends on a click happening before that callback.
 */
package shou.ji.zhu.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import shou.ji.zhu.R;
import shou.ji.zhu.activty.CompassActivity;
import shou.ji.zhu.activty.GradienterActivity;
import shou.ji.zhu.activty.MagnifierActivity;
import shou.ji.zhu.activty.NetUtilActivity;
import shou.ji.zhu.activty.RiQiActivity;
import shou.ji.zhu.ad.AdFragment;

public class HomeFrament extends AdFragment {

    /**
     * -1 matches no case, so an ad close that comes before any click navigates nowhere.
     */
    private int clickViewId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {

    }

    /**
     * HomeFrament_ViewBinding forwards clicks from each listed view to this method.
     */
    @OnClick({R.id.zhinanzhen, R.id.riqi, R.id.ip, R.id.fangdajing, R.id.shuiping})
    public void onClick(View view) {
        clickViewId = view.getId();
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();

        switch (clickViewId) {
            case R.id.zhinanzhen:
                startActivity(new Intent(getActivity(), CompassActivity.class));
                break;

            case R.id.fangdajing:
                startActivity(new Intent(getActivity(), MagnifierActivity.class));
                break;

            case R.id.ip:
                NetUtilActivity.showNetUtil(getContext(), 3);
                break;
            case R.id.riqi:
                startActivity(new Intent(getActivity(), RiQiActivity.class));
                break;

            case R.id.shuiping:
                startActivity(new Intent(getActivity(), GradienterActivity.class));
                break;
        }
    }

}
