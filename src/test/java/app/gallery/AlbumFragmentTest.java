/*
 * Tests the albums tab of the home screen against media placed on the emulated device. Each test
 * starts a stub ad-config server and grants read permission for images and video before the app
 * runs, then stops the server afterwards. The pictures are given distinct colours and modification
 * times, so the cover chosen for each album can be checked by reading one pixel. The last test
 * skips the app launch and hosts the tab in a bare activity, which lets delete events reach it
 * before and after it is shown.
 */
package app.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.AlbumImageActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bus.EventBus;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stubs.adconfig.AdConfigServer;

import static app.gallery.GalleryScreens.home;
import static app.gallery.GalleryScreens.tab;
import static app.gallery.GalleryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumFragmentTest {
    /**
     * Started again for each test in setUp and stopped in tearDown, so no server outlives its
     * test.
     */
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the emulated device before any picture is placed on it.
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        // Without these grants the media load would find nothing, and every tab would show its
        // empty view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAlbumsTabShowsOneTilePerFolderAndATapOpensThatAlbum() throws Exception {
        // Times are offsets from now. In Camera, c (black, now - 1000) is the newest picture; in
        // Trip, d (black, now) is. The other pictures are red, green or white, so a black cover
        // can only be the newest one.
        long now = System.currentTimeMillis();
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now - 3000);
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - 2000);
        Device.picture("DCIM/Camera/c.jpg", Color.BLACK, now - 1000);
        Device.picture("Pictures/Trip/d.jpg", Color.BLACK, now);
        Device.picture("Pictures/Trip/e.jpg", Color.WHITE, now - 5000);
        // The video sits in Camera but is not a picture, so Camera's count below is 3 and not 4.
        Device.video("DCIM/Camera/v.mp4", now);
        Activity home = home();

        RecyclerView tiles = tab(home, 1);

        // Trip's tile comes first, then Camera's, and no video-only album or tile appears.
        assertEquals(Arrays.asList("Trip", "Camera"), texts(tiles, R.id.albumName));
        assertEquals(Arrays.asList("2", "3"), texts(tiles, R.id.albumCount));
        // Gives the cover images time to load before their pixels are read.
        GalleryScreens.run(1000);
        // Each cover is the album's newest picture (the black ones).
        assertEquals(Color.BLACK, centre(tiles.getChildAt(0)));
        assertEquals(Color.BLACK, centre(tiles.getChildAt(1)));
        // The second tile is Camera's, given the order checked above.
        tiles.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumImageActivity.class.getName(), intent.getComponent().getClassName());
        // Launches the activity the tap asked for, so its screen can be inspected.
        Activity album = AppRun.open(intent);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.albumTitle)).getText().toString());
        // Three items: Camera's pictures without its video.
        assertEquals(3, ((RecyclerView) album.findViewById(R.id.imageRecycler)).getAdapter().getItemCount());
    }

    /** The colour at the centre of a tile's cover. */
    private static int centre(View tile) {
        // Assumes the cover's drawable is a BitmapDrawable; any other drawable type makes this
        // cast throw.
        Bitmap cover = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.albumImage)).getDrawable()).getBitmap();
        // Integer division picks the middle pixel: a 100 x 80 cover is read at (50, 40).
        return cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
    }

    @Test
    public void withNoPicturesTheAlbumsTabShowsItsEmptyView() throws Exception {
        // Only a video is present, so no album has a picture.
        Device.video("DCIM/Camera/v.mp4", System.currentTimeMillis());

        RecyclerView tiles = tab(home(), 1);

        // The grid is hidden, and the empty view next to it in the same parent is shown instead.
        assertEquals(View.GONE, tiles.getVisibility());
        assertEquals(View.VISIBLE, ((View) tiles.getParent()).findViewById(R.id.emptyView).getVisibility());
    }

    /** Deletes reported while the tab has no view yet leave its albums, and so do the later ones. */
    @Test
    public void deletesReportedBeforeTheTabHasItsViewLeaveTheAlbums() throws Exception {
        // Two pictures per album: Camera holds a and b, Trip holds c and d.
        long now = System.currentTimeMillis();
        File a = Device.picture("DCIM/Camera/a.jpg", Color.RED, now);
        File b = Device.picture("DCIM/Camera/b.jpg", Color.RED, now);
        File c = Device.picture("Pictures/Trip/c.jpg", Color.RED, now);
        File d = Device.picture("Pictures/Trip/d.jpg", Color.RED, now);
        // Loads the media directly, since no home screen is launched in this test to do it.
        GalleryMedia.loadImages(RuntimeEnvironment.getApplication());
        // The host is only created here; it is started and shown later, after the first deletes.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).create();
        AlbumFragment tab = new AlbumFragment();
        // The tab subscribes on the io scheduler: run that at once, so no event below comes first.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        } finally {
            RxJavaPlugins.reset();
        }
        // One delete of each event kind before the host is started: a from Camera, c from Trip.
        EventBus.getInstance().post(new DeletedFilesEvent(new ArrayList<>(List.of(a.getPath()))));
        EventBus.getInstance().post(new DeleteFilesEvent(1, new ArrayList<>(List.of(c.getPath()))));
        Device.idle();

        host.start().resume().visible();
        // The second pair after resume removes b and d, the last picture of each album.
        EventBus.getInstance().post(new DeletedFilesEvent(new ArrayList<>(List.of(b.getPath()))));
        EventBus.getInstance().post(new DeleteFilesEvent(1, new ArrayList<>(List.of(d.getPath()))));
        Device.idle();
        // Every album lost both its pictures, so none remains and the empty view is shown.
        assertEquals(0, tab.albums.size());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.emptyView).getVisibility());
    }
}
