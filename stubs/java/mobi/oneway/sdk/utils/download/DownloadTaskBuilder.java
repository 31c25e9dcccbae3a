// Stand-in for the Oneway SDK's download task builder (not the real SDK).
package mobi.oneway.sdk.utils.download;

public class DownloadTaskBuilder {

    String url;
    String title;
    int threads;
    String fileName;
    String sessionId;
    String campaignId;

    public DownloadTaskBuilder url(String value) {
        url = value;
        return this;
    }

    public DownloadTaskBuilder title(String value) {
        title = value;
        return this;
    }

    public DownloadTaskBuilder threads(int value) {
        threads = value;
        return this;
    }

    public DownloadTaskBuilder fileName(String value) {
        fileName = value;
        return this;
    }

    public DownloadTaskBuilder sessionId(String value) {
        sessionId = value;
        return this;
    }

    public DownloadTaskBuilder campaignId(String value) {
        campaignId = value;
        return this;
    }
}
