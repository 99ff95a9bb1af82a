package app.event;

import java.util.ArrayList;

/**
 * A story changed: action 0 updated and 1 deleted the story at position; action 2 carries the
 * paths of files to drop from every story.
 */
public class StoryChangedEvent {
    private final int action;
    private final int position;
    private final Object story;

    public StoryChangedEvent(int action, int position, Object story) {
        this.action = action;
        this.position = position;
        this.story = story;
    }

    public int getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }

    public Object getStory() {
        return story;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getFilePaths() {
        return (ArrayList<String>) story;
    }
}
