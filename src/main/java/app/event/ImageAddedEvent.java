package app.event;

/** A new image written by the app (the editor's output) in the folder folderName. */
public class ImageAddedEvent {
    private final String filePath;
    private final String folderName;

    public ImageAddedEvent(String filePath, String folderName) {
        this.filePath = filePath;
        this.folderName = folderName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFolderName() {
        return folderName;
    }
}
