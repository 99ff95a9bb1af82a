/*
 * Event carrying the paths removed from favourites; the list is stored and returned as given, not
 * copied.
 */
package app.event;

import java.util.ArrayList;

/** Files taken off the favourites list. */
public class FileFavoriteRemovedEvent {
    private final ArrayList<String> paths;

    public FileFavoriteRemovedEvent(ArrayList<String> paths) {
        this.paths = paths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
