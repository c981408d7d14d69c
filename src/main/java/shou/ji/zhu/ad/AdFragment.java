/*
 * Fragment version of AdActivity: the same EventBus registration and ad requests, but the host
 * activity from getActivity() is handed to AdManager. It writes and reads
 * AdActivity.curVideoClass, so fragments and activities share one owner slot for the current
 * video. Unlike the activity, its dialog flag is per instance and loadDialogAd has no first-call
 * skip. Subclasses react to a finished video through fragmentAdClose.
 */
package shou.ji.zhu.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shou.ji.zhu.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {
    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 观看视频广告
     */
    protected void showVideoAd() {
        showVideoAd1();
    }

    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        // Stores the fragment's own class name, so the close event goes to this fragment and not
        // to its host activity.
        AdActivity.curVideoClass = getClass().getName();
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        } else {//工作日
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }


    /**
     * 加载弹窗广告
     */
    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void loadVacationDialog() {
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        } else {//非工作日，才加载弹窗
            isShowDialog = true;
            AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent closeEvent) {
        // The name is matched against the shared static slot and then cleared, so only one
        // registered class gets the callback.
        if (this.getClass().getName().equals(AdActivity.curVideoClass)) {//用className比较
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent dialogCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * Runs after this fragment's video closes, or at once when ads are disabled.
     */
    protected void fragmentAdClose() {
    }
}
