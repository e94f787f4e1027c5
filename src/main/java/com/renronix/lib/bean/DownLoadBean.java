/*
 * Serializable settings for one download, passed to WuDownLoadService as an Intent extra. The
 * service uses icon as the notification's small icon and fileName as its title, creates the
 * filePath directory when missing, and saves the content fetched from url there under fileName.
 */
package com.renronix.lib.bean;

import java.io.Serializable;

/**
 * 下载参数：通知图标、保存目录、文件名、下载地址
 */
public class DownLoadBean implements Serializable {

    private int icon;
    private String fileName;
    private String filePath;
    private String url;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
