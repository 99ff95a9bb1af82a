package app.event;

import java.util.ArrayList;

/** Files that are gone from the device (deleted or moved away). */
public class DeletedFilesEvent {
    private final ArrayList<String> paths;

    public DeletedFilesEvent(ArrayList<String> paths) {
        this.paths = paths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
