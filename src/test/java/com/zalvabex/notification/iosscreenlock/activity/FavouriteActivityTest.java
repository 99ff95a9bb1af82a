/*
 * Robolectric tests check the favourites grid opened through the inherited openFavourites helper.
 * They cover how favourite files are grouped under day headers with picture and video tiles, and
 * how a multi-selection is shared and then deleted through the system delete request, once denied
 * and once allowed. The tiles helper turns the grid's laid-out children into strings so a whole
 * layout can be compared in one assertion.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.zalvabex.notification.iosscreenlock.Device.answerDeleteRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest extends UserSteps {

    /** The grid as the user sees it: day headers by title, "picture", or "video" with its duration. */
    private static List<String> tiles(RecyclerView grid) {
        // Only children currently laid out are read, not every adapter position, and the first
        // test runs on a tall h800dp screen. The checks go header, then duration, then image, so a
        // tile with a duration view counts as a video whatever else it holds, and a child with
        // none of the three is skipped.
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (tile.findViewById(R.id.headerText) != null) {
                tiles.add(text(tile, R.id.headerText));
            } else if (tile.findViewById(R.id.videoDuration) != null) {
                tiles.add("video " + text(tile, R.id.videoDuration));
            } else if (tile.findViewById(R.id.image) != null) {
                tiles.add("picture");
            }
        }
        return tiles;
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void favouritesAreGroupedByDayWithPictureAndVideoTiles() throws Exception {
        // a is ten days old, b one day old, v now and w one second older than v; only v has a
        // duration, 65000 ms.
        File a = Device.picture("DCIM/Camera/a.jpg", Color.RED, now - 10 * Device.DAY);
        File b = Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - Device.DAY);
        File v = Device.video("DCIM/Camera/v.mp4", now);
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        File w = Device.video("DCIM/Camera/w.mp4", now - 1000);
        FavouriteActivity favourites = openFavourites(home(), a, b, v, w);

        RecyclerView grid = favourites.findViewById(R.id.favRecycler);
        // Headers for days before yesterday use dd MMMM yyyy in the default locale.
        String old = new SimpleDateFormat("dd MMMM yyyy").format(now - 10 * Device.DAY);
        // Newest first: Today holds v, shown as 01:05 from 65000 ms, then w with no duration
        // metadata as 00:00; Yesterday holds b; a sits under its date.
        assertEquals(List.of("Today", "video 01:05", "video 00:00", "Yesterday", "picture", old, "picture"), tiles(grid));
    }

    @Test
    public void selectedFavouritesAreSharedAndDeletedThroughTheSystemRequest() throws Exception {
        File a = Device.picture("DCIM/Camera/a.jpg", Color.RED, now - Device.DAY);
        File b = Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now);
        File c = Device.picture("DCIM/Camera/c.jpg", Color.BLUE, now);
        FavouriteActivity favourites = openFavourites(home(), a, b, c);
        RecyclerView grid = favourites.findViewById(R.id.favRecycler);
        View selectBar = favourites.findViewById(R.id.selectToolbar);

        // A long press on position 2 starts selection and tapping position 5 adds a second tile;
        // these are b and a, the two files deleted below.
        press(grid, 2);
        assertEquals("1 Selected", text(favourites, R.id.text_select));
        tap(grid, 5);
        assertEquals("2 Selected", text(favourites, R.id.text_select));
        favourites.findViewById(R.id.imageShare).performClick();
        assertEquals(2, shared(favourites).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        favourites.findViewById(R.id.imageDelete).performClick();
        // Denying the system request leaves both files and closes the selection bar.
        answerDeleteRequest(favourites, "Deny");
        assertEquals(View.GONE, selectBar.getVisibility());
        assertTrue(a.exists() && b.exists());

        // The same two tiles are selected again before the allowed delete.
        press(grid, 2);
        tap(grid, 5);
        favourites.findViewById(R.id.imageDelete).performClick();
        answerDeleteRequest(favourites, "Allow");
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        // Only c is left, so the grid shrinks to its Today header and one picture.
        assertEquals(List.of("Today", "picture"), tiles(grid));
        assertEquals(View.GONE, selectBar.getVisibility());
        assertEquals(favourites.getString(R.string.delete_image_successfully), ShadowToast.getTextOfLatestToast());
    }
}
