/*
 * Options that RequestManager reads for one request: the URL, whether a download resumes from a
 * leftover .tmp file, and the save path; a null save path means the body is returned as a string.
 */
package com.melvilia.app.common.http.request;

public class HttpRequest {
    private final String url;
    private boolean autoResume;
    private String saveFilePath;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    // 总是保存到给定的路径
    public void setAutoRename(boolean autoRename) {
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    // cancel() 总是在两块数据之间停止
    public void setCancelFast(boolean cancelFast) {
    }
}
