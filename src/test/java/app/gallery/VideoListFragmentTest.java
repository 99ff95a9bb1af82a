/*
 * Checks the Videos tab of Home: openVideosTab() writes three video files with set ages and
 * durations, and the tests read the grid row by row through rows(), select items, share and delete
 * them, and post the bus events that other screens send. Each test starts from a fresh device and
 * its own ad-config server, which tearDown() stops. Deletes go through the system delete request,
 * answered with Device.answerDeleteRequest, and run(300) lets the app's delayed work finish before
 * asserting.
 */
package app.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.VideoShowActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bus.EventBus;
import app.event.AlbumUpdateEvent;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static app.gallery.GalleryScreens.home;
import static app.gallery.GalleryScreens.run;
import static app.gallery.GalleryScreens.tab;
import static app.gallery.GalleryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    private AdConfigServer server;
    private Activity home;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Fresh storage and dropped singletons, so videos and events of one test do not leak into
        // the next.
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        // Without these media permissions the tab would have no videos to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port and leaves no config served for the next test.
        server.stop();
    }

    /** Three videos: two of today (65 s and 65 min long), one of yesterday (5 s), then the Videos tab. */
    private void openVideosTab() throws Exception {
        long now = System.currentTimeMillis();
        // Each entry is a path, an age in milliseconds and a duration in milliseconds: v1 is
        // newest, v2 one second older, v3 one day old.
        String[][] videos = {{"DCIM/Camera/v1.mp4", "0", "65000"}, {"Movies/v2.mp4", "1000", "3900000"}, {"Movies/v3.mp4", "" + Device.DAY, "5000"}};
        for (String[] video : videos) {
            File file = Device.video(video[0], now - Long.parseLong(video[1]));
            // The file holds only a header, so its duration has to be registered with the metadata
            // retriever under its path: 65000 ms shows as 01:05, 3900000 ms (65 min) as 01:05:00,
            // 5000 ms as 00:05.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, video[2]);
        }
        home = home();
        grid = tab(home, 2);
    }

    /** Header titles and video durations, row by row. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        List<String> headers = texts(grid, R.id.headerText);
        List<String> durations = texts(grid, R.id.videoDuration);
        // Both lists hold one entry per grid row, empty where the row has no such view, so joining
        // them gives "Today" for a header row and "01:05" for a video row.
        for (int i = 0; i < headers.size(); i++) {
            rows.add(headers.get(i) + durations.get(i));
        }
        return rows;
    }

    private static String path(String path) {
        // The absolute path, in the form the app's delete events carry.
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    private String selectText() {
        return ((TextView) home.findViewById(R.id.text_select)).getText().toString();
    }

    @Test
    public void theVideosTabGroupsVideosByDayWithTheirDurationsAndATapPlaysThatVideo() throws Exception {
        openVideosTab();

        // Within Today the newer v1 precedes v2, and durations under an hour show minutes and
        // seconds only.
        assertEquals(Arrays.asList("Today", "01:05", "01:05:00", "Yesterday", "00:05"), rows());
        // Grid child 4 is v3, the video under Yesterday.
        grid.getChildAt(4).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 counts videos only (v1 0, v2 1, v3 2), not the grid's header rows.
        assertEquals(2, intent.getIntExtra("pos", -1));
        List<String> buffer = new ArrayList<>();
        for (PictureData video : GalleryMedia.pictureBuffer) {
            buffer.add(video.getFileName());
        }
        assertEquals(Arrays.asList("v1.mp4", "v2.mp4", "v3.mp4"), buffer);
    }

    @Test
    public void selectedVideosAreSharedAndDeletedThroughTheSystemRequest() throws Exception {
        openVideosTab();
        List<Object> deletedEvents = new ArrayList<>();
        // Counts the DeletedFilesEvents posted while the test runs.
        EventBus.getInstance().toObservable(DeletedFilesEvent.class).subscribe(deletedEvents::add);

        // A long press on v1 starts selection and the tap on v3 adds it, hence 2 Selected.
        grid.getChildAt(1).performLongClick();
        grid.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.selectToolbar).getVisibility());
        assertEquals("2 Selected", selectText());
        home.findViewById(R.id.imageShare).performClick();
        run(300);
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());

        grid.getChildAt(1).performLongClick();
        grid.getChildAt(4).performClick();
        home.findViewById(R.id.imageDelete).performClick();
        run(300);
        // Deny keeps the files on storage but still leaves selection mode.
        answerDeleteRequest(home, "Deny");
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());
        assertTrue(new File(path("Movies/v3.mp4")).exists());

        grid.getChildAt(1).performLongClick();
        grid.getChildAt(4).performClick();
        home.findViewById(R.id.imageDelete).performClick();
        run(300);
        answerDeleteRequest(home, "Allow");
        run(300);
        assertFalse(new File(path("DCIM/Camera/v1.mp4")).exists());
        assertFalse(new File(path("Movies/v3.mp4")).exists());
        // With v1 and v3 gone, the Yesterday header goes with its only video, leaving Today and
        // v2.
        assertEquals(Arrays.asList("Today", "01:05:00"), rows());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.selectToolbar).getVisibility());
        // One event for three rounds: share and the denied delete post none.
        assertEquals(1, deletedEvents.size());
    }

    @Test
    public void videosRemovedOnOtherScreensLeaveTheListAndTheCount() throws Exception {
        openVideosTab();

        // As the favourites and private screens report their deletes; status 0 is not for this tab.
        EventBus.getInstance().post(new DeleteFilesEvent(0, new ArrayList<>(List.of(path("DCIM/Camera/v1.mp4")))));
        // Status 1 is handled by this tab: v3 leaves and so does its Yesterday header, while v1
        // stays.
        EventBus.getInstance().post(new DeleteFilesEvent(1, new ArrayList<>(List.of(path("Movies/v3.mp4")))));
        run(300);

        assertEquals(Arrays.asList("Today", "01:05", "01:05:00"), rows());
        // The count drops from three to two, v1 still counted.
        assertEquals(2, GalleryMedia.videoCount);
    }

    /** A new video of today, while the newest group is yesterday's, opens a Today group on top. */
    @Test
    public void aNewVideoOfADayWithoutGroupOpensItsGroupOnTop() throws Exception {
        Device.video("Movies/v3.mp4", System.currentTimeMillis() - Device.DAY);
        home = home();
        grid = tab(home, 2);
        // Written after the tab loaded, so only the event below can bring it into the list.
        File recorded = Device.video("DCIM/Camera/v1.mp4", System.currentTimeMillis());
        // as a copy on the album screen reports it
        EventBus.getInstance().post(new AlbumUpdateEvent(new ArrayList<>(List.of(recorded.getPath())), "Camera", recorded.getParent(), new ArrayList<>()));
        run(300);

        // Header rows at 0 and 2, video rows, with no header text, at 1 and 3.
        assertEquals(Arrays.asList("Today", "", "Yesterday", ""), texts(grid, R.id.headerText));
        // The list mixes headers and videos, so the new video sits at index 1, right under Today.
        assertEquals("v1.mp4", ((PictureData) GalleryMedia.videoAlbums.get(1)).getFileName());
    }
}
