package app.event;

/** A selection-bar action (share, delete, copy, move) from Home, for the tab at position type. */
public class ActionEvent {
    private final int type;
    private final String action;

    public ActionEvent(int type, String action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
