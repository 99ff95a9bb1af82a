package app.event;

import java.util.ArrayList;

/**
 * Files copied or moved into the album title at folderPath; deletedPaths are the originals that a
 * move removed.
 */
public class AlbumUpdateEvent {
    private final ArrayList<String> paths;
    private final String title;
    private final String folderPath;
    private final ArrayList<String> deletedPaths;

    public AlbumUpdateEvent(ArrayList<String> paths, String title, String folderPath, ArrayList<String> deletedPaths) {
        this.paths = paths;
        this.title = title;
        this.folderPath = folderPath;
        this.deletedPaths = deletedPaths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public String getTitle() {
        return title;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public ArrayList<String> getDeletedPaths() {
        return deletedPaths;
    }
}
