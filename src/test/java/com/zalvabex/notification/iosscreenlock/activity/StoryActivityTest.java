/*
 * Robolectric tests that drive the story screen as a user would. media() puts three files on the
 * simulated device and opens Home on its Stories tab. Each test then builds a story from picker
 * rows, opens it, and checks its cover, grid, menu and selection mode. Startup, the ad config
 * server and the tap, press and dialog helpers come from UserSteps. The assertions read the saved
 * story through stored(), so they check the repository as well as the views.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import app.data.StoryRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest extends UserSteps {
    /**
     * a is kept to show that deleting a story leaves its media file on disk. v is kept so its
     * duration can be registered by path.
     */
    private File a;
    private File v;
    private HomeActivity home;

    @Before
    public void media() throws Exception {
        // picker rows: 0 "Today", 1 v.mp4, 2 b.jpg, 3 "Yesterday", 4 a.jpg
        a = Device.picture("DCIM/Camera/a.jpg", Color.RED, now - Device.DAY);
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - 1000);
        v = Device.video("DCIM/Camera/v.mp4", now);
        // 65000 ms is 1 min 5 s, which the grid shows as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        home = openStoriesTab();
    }

    /**
     * Returns the first saved story, or null when the repository has none; a null result is how
     * the tests prove a story was deleted.
     */
    private static StoriesData stored() {
        List<StoriesData> stories = StoryRepository.getInstance(RuntimeEnvironment.getApplication()).getAllStories();
        return stories.isEmpty() ? null : stories.get(0);
    }

    /**
     * Opens the story's option popup and taps the entry by title; clickMenu throws AssertionError
     * when no entry has that title.
     */
    private static void menu(StoryActivity story, String entry) {
        story.findViewById(R.id.imageOption).performClick();
        clickMenu(entry);
    }

    @Test
    public void theStoryScreenShowsTheStoryAndItsMenuRenamesAddsSharesAndDeletes() throws Exception {
        // Rows 4 and 1 are a.jpg and v.mp4, giving one picture and one video.
        addStory(home, "Trip", 4, 1);
        StoryActivity story = openStory(home, 0);

        assertEquals("Trip", text(story, R.id.coverName));
        // The expected date is formatted from now, the time the test started, so it matches a
        // story created the same day.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(now), text(story, R.id.coverDate));
        assertEquals("Pictures 1", text(story, R.id.coverPictures));
        assertEquals("Videos 1", text(story, R.id.coverVideos));
        RecyclerView grid = story.findViewById(R.id.coverRecycler);
        assertEquals(2, grid.getChildCount());
        // Child 1 is the video; its 65000 ms duration reads "01:05".
        assertEquals("01:05", text(grid.getChildAt(1), R.id.videoDuration));

        menu(story, "Rename");
        // A blank name is refused: the dialog stays open and the enter_story_name toast appears.
        assertTrue(enterName(" ").isShowing());
        assertEquals(story.getString(R.string.enter_story_name), ShadowToast.getTextOfLatestToast());
        enterName("Holiday");
        assertEquals("Holiday", text(story, R.id.coverName));
        // The rename also reaches Home's list.
        assertEquals(List.of("Holiday"), storyNames(home));

        menu(story, "Add");
        ShadowActivity.IntentForResult request = shadowOf(story).getNextStartedActivityForResult();
        // The Add request carries the story's current name in the "story" extra, so after the
        // rename it is "Holiday".
        assertEquals("Holiday", request.intent.getStringExtra("story"));
        // Row 2 is b.jpg. Pictures grow from 1 to 2, the grid from 2 to 3 items, and the third
        // saved entry (index 2) is b.jpg.
        pick(story, request, openPicker(request), 2);
        assertEquals("Pictures 2", text(story, R.id.coverPictures));
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(stored().getPictureData().get(2).getFilePath().endsWith("b.jpg"));

        menu(story, "Share");
        assertEquals(3, shared(story).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        menu(story, "Delete");
        // Confirming with the positive button finishes the screen, removes the saved story and
        // hides Home's empty list. a.jpg still exists, so deleting a story keeps its files.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(story.isFinishing());
        assertNull(stored());
        assertEquals(View.GONE, storyList(home).getVisibility());
        assertTrue(a.exists());
    }

    @Test
    public void selectedItemsAreSharedOrRemovedAndAnEmptyStoryIsDeleted() throws Exception {
        // Rows 4, 1 and 2 give a.jpg, v.mp4 and b.jpg: two pictures and one video.
        addStory(home, "Trip", 4, 1, 2);
        StoryActivity story = openStory(home, 0);
        RecyclerView grid = story.findViewById(R.id.coverRecycler);

        // A long press enters selection mode with that row selected; later taps add rows to the
        // selection.
        press(grid, 0);
        assertEquals("1 Selected", text(story, R.id.text_select));
        assertEquals(View.VISIBLE, story.findViewById(R.id.selectLayout).getVisibility());
        tap(grid, 1);
        assertEquals("2 Selected", text(story, R.id.text_select));
        story.findViewById(R.id.imageShare).performClick();
        assertEquals(2, shared(story).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(View.GONE, story.findViewById(R.id.selectLayout).getVisibility());

        // Deleting one selected row drops the pictures from 2 to 1 while videos stay at 1, so row
        // 0 held a picture. The media file is again kept.
        press(grid, 0);
        story.findViewById(R.id.imageDelete).performClick();
        Device.idle();
        assertEquals("Pictures 1", text(story, R.id.coverPictures));
        assertEquals("Videos 1", text(story, R.id.coverVideos));
        assertEquals(2, stored().getPictureData().size());
        assertTrue(a.exists());

        // Selecting and deleting both remaining items empties the story, which closes the screen
        // and removes the story itself.
        press(grid, 0);
        tap(grid, 1);
        story.findViewById(R.id.imageDelete).performClick();
        Device.idle();
        assertTrue(story.isFinishing());
        assertNull(stored());
        assertEquals(View.GONE, storyList(home).getVisibility());
    }
}
