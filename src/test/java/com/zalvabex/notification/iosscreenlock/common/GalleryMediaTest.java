/*
 * Tests of GalleryMedia's static loaders and its copy helper, using files made on the simulated
 * device. loadImages and loadVideos fill static lists that mix AlbumData day headers with
 * PictureData entries, and they set static counts and folder albums. These are read after each
 * load. titlesAndNames flattens a list into "#title" and file-name strings so that one equality
 * check covers both order and grouping.
 */
package com.zalvabex.notification.iosscreenlock.common;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryMediaTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Any entry that is not AlbumData is cast to PictureData, so any other type throws
     * ClassCastException.
     */
    private static List<String> titlesAndNames(ArrayList<Object> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            out.add(o instanceof AlbumData ? "#" + ((AlbumData) o).getTitle() : ((PictureData) o).getFileName());
        }
        return out;
    }

    @Test
    public void loadImagesGroupsPicturesByDayNewestFirstAndByFolder() throws Exception {
        // The ages are 10 days, 1 day, 1 s and 0. That yields Today (d, c), Yesterday (b), and a
        // header for the oldest day formatted dd MMMM yyyy (a).
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now - 10 * Device.DAY);
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - Device.DAY);
        Device.picture("Pictures/Trip/c.jpg", Color.BLUE, now - 1000);
        Device.picture("Pictures/Trip/d.jpg", Color.BLACK, now);

        GalleryMedia.loadImages(context);

        String old = new SimpleDateFormat("dd MMMM yyyy").format(now - 10 * Device.DAY);
        assertEquals(Arrays.asList("#Today", "d.jpg", "c.jpg", "#Yesterday", "b.jpg", "#" + old, "a.jpg"),
                titlesAndNames(GalleryMedia.imageAlbums));
        assertEquals(4, GalleryMedia.imageCount);
        // The four pictures lie in two folders, Camera and Trip; Trip comes first and holds c and
        // d.
        assertEquals(2, GalleryMedia.folderCount);
        AlbumData trip = GalleryMedia.folderAlbums.get(0);
        assertEquals("Trip", trip.getTitle());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip").getPath(), trip.getFolderPath());
        assertEquals(2, trip.getPictureData().size());
    }

    @Test
    public void loadVideosGroupsVideosByDayWithTheirDurations() throws Exception {
        File v1 = Device.video("DCIM/Camera/v1.mp4", now);
        File v2 = Device.video("Movies/v2.mp4", now - Device.DAY);
        ShadowMediaMetadataRetriever.addMetadata(v1.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // 65000 ms becomes "01:05", and 3900000 ms (65 minutes) becomes "01:05:00", with an hour
        // field.
        ShadowMediaMetadataRetriever.addMetadata(v2.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3900000");

        GalleryMedia.loadVideos(context);

        assertEquals(Arrays.asList("#Today", "v1.mp4", "#Yesterday", "v2.mp4"), titlesAndNames(GalleryMedia.videoAlbums));
        assertEquals(2, GalleryMedia.videoCount);
        assertEquals("01:05", ((PictureData) GalleryMedia.videoAlbums.get(1)).getDuration());
        assertEquals("01:05:00", ((PictureData) GalleryMedia.videoAlbums.get(3)).getDuration());
        assertTrue(((PictureData) GalleryMedia.videoAlbums.get(1)).isVideo());
    }

    @Test
    public void copyRecursivelyCopiesAWholeTree() throws Exception {
        // The source is DCIM/Src with a.jpg and sub/b.jpg, so the copy must go into a subfolder.
        // The target is a sibling named Copy.
        File source = Device.picture("DCIM/Src/a.jpg").getParentFile();
        Device.picture("DCIM/Src/sub/b.jpg");
        File target = new File(source.getParentFile(), "Copy");

        GalleryMedia.copyRecursively(context, source, target);

        // Only file lengths are compared, for the top-level file and the nested file.
        assertEquals(new File(source, "a.jpg").length(), new File(target, "a.jpg").length());
        assertEquals(new File(source, "sub/b.jpg").length(), new File(target, "sub/b.jpg").length());
    }
}
