// Stand-in for the Toutiao SDK's download library (not the real SDK): what a download asks of the server. The stand-in has no header or connection options.
package com.ss.android.socialbase.downloader.model;

import java.util.List;

public class TaskInfo {
    private final String url;
    private final List<HttpHeader> extraHeaders;

    public TaskInfo(String url, List<HttpHeader> extraHeaders) {
        this.url = url;
        this.extraHeaders = extraHeaders;
    }

    public String getUrl() {
        return url;
    }

    public List<HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public Object getHeaderOption() {
        return null;
    }

    public Object getConnectionOption() {
        return null;
    }

    public Object getConnectionParam() {
        return null;
    }
}
