/*
 * Base activity that sends ad requests to the AdManager singleton and reacts to ad-close events
 * from EventBus. It registers in onCreate and unregisters in onDestroy, so its subscriber methods
 * only run between those calls. Before a video starts, the caller's class name is stored in the
 * static curVideoClass. When an ADCloseEvent arrives, only a matching class clears that name and
 * runs adCloseCallBack. AdConfig.adDisable stops every request, and AdConfig.vacation chooses
 * between AdManager's two video methods and decides whether a dialog loads.
 */
package shou.ji.zhu.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shou.ji.zhu.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    /**
     * Static, so it is shared by every AdActivity in the process: only the first loadDialogAd call
     * in the whole app is skipped, not the first per screen.
     */
    private static boolean isFirstDialog = true;
    protected boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 观看视频广告
     */
    protected void showVideoAd() {
        showVideoAd1();
    }

    /**
     * Holds a class name, not an instance, and AdFragment writes it too, so the last caller to
     * start a video owns the next close event.
     */
    public static String curVideoClass;

    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            // With ads disabled the callback runs at once, so the caller continues as if the video
            // had been watched and closed.
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Any non-working value (1 or 2) takes showVideoAd; only VACATION_WORKING (0) takes
        // showVideoAd1.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(this).showVideoAd();
        } else {//工作日
            AdManager.getInstance().setActivity(this).showVideoAd1();
        }
    }

    /**
     * 加载弹窗广告，首次调用时跳过
     */
    private void loadDialogAd() {
        if (AdConfig.adDisable || isFirstDialog) {
            // Cleared on both paths, so after a disabled first call the next enabled call is not
            // skipped.
            isFirstDialog = false;
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    protected void loadVacationDialog() {
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        } else {//非工作日，才加载弹窗
            isShowDialog = true;
            AdManager.getInstance().setActivity(this).loadDialogAdNew();
        }
    }

    /**
     * 显示底部banner广告
     */
    private void showBannerAd(ViewGroup bannerContainer) {
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerContainer);
    }

    /**
     * 显示中部banner广告
     */
    private void showMidBannerAd(ViewGroup bannerContainer) {
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(this).showBannerMiddle(bannerContainer);
    }

    /**
     * 第二页展示大banner
     */
    private void showSecondPageAd_BigBanner(ViewGroup bannerContainer) {
        // The dialog request is made before the banner, and it only proceeds on non-working days.
        loadVacationDialog();
        showMidBannerAd(bannerContainer);
    }

    /**
     * 第二页展示小banner
     */
    protected void showSecondPage_SmallBanner(ViewGroup bannerContainer) {
        loadVacationDialog();
        showBannerAd(bannerContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent closeEvent) {
        // For example, if curVideoClass names a class, an instance of another class ignores the
        // event. Clearing the name stops a second delivery from calling back twice.
        if (this.getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent dialogCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * 视频广告关闭且属于当前页面，或广告被禁用时回调
     */
    protected void adCloseCallBack() {
    }
}
