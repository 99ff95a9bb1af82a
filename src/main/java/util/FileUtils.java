package util;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** Deletes a file, or a folder with everything in it; throws when something stays. */
    public static void deleteFile(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }
}
