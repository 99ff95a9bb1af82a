/*
 * A plain Serializable holder for one media file. It records where the file is (path, name, folder
 * and id), what it is (video flag, duration and thumbnail), and per-item flags for selection,
 * checkbox visibility and favourite status. Each field is set and read directly through its setter
 * and getter, with no validation.
 */
package com.zalvabex.notification.iosscreenlock.model;

import java.io.Serializable;

/** One picture or video file of the device, with its state in the lists that show it. */
public class PictureData implements Serializable {
    private String filePath;
    private String fileName;
    private String folderName;
    /**
     * The id is kept as a String; this class never converts it to a number.
     */
    private String id;
    /**
     * duration is stored as text; this class does not parse or format it.
     */
    private String duration;
    private String thumbnails;
    /**
     * This flag defaults to false, so isVideo reports false until setVideo(true) is called.
     */
    private boolean video;
    /**
     * selected and checkboxVisible are independent; setting one leaves the other unchanged.
     */
    private boolean selected;
    private boolean checkboxVisible;
    /**
     * This flag belongs only to this object; setFavorite does not write to FavoriteStore's saved
     * path list.
     */
    private boolean favorite;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public void setCheckboxVisible(boolean checkboxVisible) {
        this.checkboxVisible = checkboxVisible;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
