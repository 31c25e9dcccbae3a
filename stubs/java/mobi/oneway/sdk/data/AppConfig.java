// Stand-in for the Oneway SDK's app texts and names (not the real SDK).
package mobi.oneway.sdk.data;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public String downloadFilePrefix = "oneway";
    public String sslErrorMessage = "网页的安全证书有问题，是否继续？";
    public String sslProceedText = "继续";
    public String sslCancelText = "取消";

    public static AppConfig getInstance() {
        return instance;
    }
}
