/*
 * Tracks one picture through a moment post upload: the picked file, a second local path, the
 * returned url and progress. Status and percent are changed as the upload runs, so a view can
 * redraw from these fields.
 */
package com.wellabex.android.bean;

/**
 * A picture picked for a moment post and its upload: status 0 waiting, 1 uploading, 2 done, 3 failed; uploadPro in percent.
 */
public class UpImgBean extends BaseEntity {

    private String coverPath;
    private String newPath;
    private String uploadUrl;
    /**
     * Starts at 0, waiting, since an int field defaults to 0.
     */
    private int uploadStatus;
    /**
     * Runs from 0 to 100; e.g. a quarter of the file sent reads 25.
     */
    private int uploadPro;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadPro() {
        return uploadPro;
    }

    public void setUploadPro(int uploadPro) {
        this.uploadPro = uploadPro;
    }
}
