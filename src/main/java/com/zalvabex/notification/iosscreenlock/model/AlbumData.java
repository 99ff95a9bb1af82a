/*
 * A plain holder for an album: a title, an optional folder path, the list of PictureData it groups
 * and a selection flag. Every field is read and written through getters and setters, with no
 * checks.
 */
package com.zalvabex.notification.iosscreenlock.model;

import java.util.ArrayList;

/** A group of pictures under a title: a folder (with its path) or a day header. */
public class AlbumData {
    private String title;
    private String folderPath;
    /**
     * The list starts empty, so getPictureData returns non-null unless setPictureData is given
     * null. The getter returns the list itself, so adding to the returned list changes the album.
     */
    private ArrayList<PictureData> pictureData = new ArrayList<>();
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<PictureData> getPictureData() {
        return pictureData;
    }

    public void setPictureData(ArrayList<PictureData> pictureData) {
        this.pictureData = pictureData;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
