/*
 * Holds the server base URL, the relative API paths and the speed-test download link as static
 * strings. Callers join baseUrl with one of the paths to form a request address.
 */
package shou.ji.zhu.entity;

/**
 * des:接口配置
 */
public class ApiConfig {
    /**
     * Ends in a slash, so the relative paths below can be appended without adding a separator.
     */
    public static final String baseUrl = "https://203.0.113.10/m/";

    public static final String register = "api/doRegister";

    public static final String login = "api/dologin";

    public static final String delAccount = "api/delAccount";

    public static final String modifyVip = "api/updateVip";

    public static final String modifyPw = "api/updatePsw";

    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

    public static final String queryConfigByKey = "api/queryConfigByKey";

    // 测网速下载的文件，两个测速页面共用
    public static String speedTestUrl = "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4";
}
