/*
 * One shared instance serves every caller, and setActivity ignores its argument and returns that
 * instance for chaining.
 */
package shou.ji.zhu.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * STAND-IN for the ad network's manager, which is not available here. It shows no ads: a video
 * or dialog ad "closes" at once, posting the same close events that the network's callbacks post,
 * and banners leave their container as it is.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        return this;
    }

    public void showVideoAd() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    public void showVideoAd1() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    public void loadDialogAdNew() {
        EventBus.getDefault().post(new ADDialogCloseEvent());
    }

    public void showBannerBottom(ViewGroup bannerContainer) {
    }

    public void showBannerMiddle(ViewGroup bannerContainer) {
    }
}
