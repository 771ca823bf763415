/*
 * Holds the data for one item: a bitmap, a title and name, two wedding identifiers, a trial flag
 * and download status. Callers read and change these through plain getters and setters, and no
 * method checks any value.
 */
package com.branelor.client.arwindow;

import android.graphics.Bitmap;

public class GridItem {
    String title;
    String name;
    Bitmap image;
    /**
     * Set apart from downloadProgress; no method here keeps the downloaded flag and the progress
     * value in step.
     */
    boolean resDownloaded;
    int downloadProgress;
    boolean checkFilePbVisible;
    /**
     * No setter exists for isTrial or the two wedding ids, so through these methods they keep
     * their constructor values.
     */
    boolean isTrial;
    String weddingId, weddingUUId;

    public GridItem(Bitmap image, String title, String name, boolean isDownloaded, int prog, boolean isTrial,String weddingId,String weddingUUId) {
        super();
        this.image = image;
        this.title = title;
        this.name = name;
        this.resDownloaded = isDownloaded;
        this.downloadProgress = prog;
        // Always starts false, whatever the arguments; only setCheckFilePBVisible changes it.
        this.checkFilePbVisible = false;
        this.isTrial = isTrial;
        this.weddingId=weddingId;
        this.weddingUUId=weddingUUId;
    }


    public boolean getCheckFilePBVisible() {
        return this.checkFilePbVisible;
    }


    public int getDownloadProgress() {
        return this.downloadProgress;
    }
    public Bitmap getImage() {
        return this.image;
    }
    public boolean getIsTrial() {
        return this.isTrial;
    }

    public String getName() {
        return this.name;
    }
    public boolean getResDownloaded() {
        return this.resDownloaded;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWeddingId() {
        return this.weddingId;
    }

    public String getWeddingUUId() {
        return this.weddingUUId;
    }

    public void setCheckFilePBVisible(boolean isVisible) {
        this.checkFilePbVisible = isVisible;
    }

    /**
     * Replaces downloadProgress outright with no clamping, so any int, negative included, is
     * stored.
     */
    public void setDownloading(int downloading) {
        this.downloadProgress = downloading;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResDownloaded(boolean ResDownloaded) {
        this.resDownloaded = ResDownloaded;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
