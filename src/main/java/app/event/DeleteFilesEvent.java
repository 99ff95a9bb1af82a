package app.event;

import java.util.ArrayList;

/** Files that a screen deleted; type 0 means nothing is to be removed from the lists. */
public class DeleteFilesEvent {
    private final int type;
    private final ArrayList<String> paths;

    public DeleteFilesEvent(int type, ArrayList<String> paths) {
        this.type = type;
        this.paths = paths;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
