/*
 * Process-wide static ad settings: placeholder unit ids with getters and setters, display limits,
 * a global disable switch and the current vacation state. AdActivity and AdFragment read adDisable
 * and vacation on every ad request, so a change takes effect on the next call. All fields are
 * plain mutable statics that any caller can overwrite.
 */
package shou.ji.zhu.ad;

public class AdConfig {
    // app_id
    private static String AD_APP_ID = "YOUR_AD_APP_ID";
    // 闪屏
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    // 视频
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    // 弹窗
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    // banner
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";
    // banner_600*150
    private static String BannerCodeId_600x150 = "";
    // 显示广告的总次数
    public static int rewardAmount = 8;
    /**
     * Upper limit on dialog ads, counterpart to rewardAmount for videos.
     */
    public static int dialogAdAmount = 6;
    // 广告日志 tag
    public static final String AD_LOG_TAG = "广告TAG";
    //友盟id
    public static String UmengId = "YOUR_UMENG_APP_KEY";
    //禁用广告
    public static boolean adDisable = false;
    //放假信息
    public static int vacation = 0;//0代表未放假，1代表休息日，2代表节日
    /**
     * Shown callers only test equality with VACATION_WORKING, so rest days and holidays currently
     * take the same ad path.
     */
    public static final int VACATION_WORKING = 0;
    public static final int VACATION_OFF_WORK = 1;
    public static final int VACATION_HOLIDAY = 2;
    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;
    public static boolean isShowAd = true;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    /**
     * Setters overwrite the id for the whole process and accept any value without checking it.
     */
    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId) {
        BannerCodeId_600x150 = bannerCodeId;
    }
}
