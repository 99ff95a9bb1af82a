/*
 * A Serializable holder for one story: an int id, a name, a date string, a position and the list
 * of PictureData the story contains. It has getters and setters only.
 */
package com.zalvabex.notification.iosscreenlock.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A story: a named list of pictures and videos, its creation time (epoch ms) and cover index. */
public class StoriesData implements Serializable {
    private int id;
    private String name;
    /**
     * The date is kept as a String; this class neither parses nor validates it.
     */
    private String date;
    private int pos;
    /**
     * The list starts empty, and the getter returns the list itself, so changes made through it
     * change the story. Serializing a story also writes these items, which are Serializable too.
     */
    private ArrayList<PictureData> pictureData = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ArrayList<PictureData> getPictureData() {
        return pictureData;
    }

    public void setPictureData(ArrayList<PictureData> pictureData) {
        this.pictureData = pictureData;
    }
}
