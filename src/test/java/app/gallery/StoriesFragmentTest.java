/*
 * Checks the Stories tab of Home through the user steps of UserSteps: media() puts three pictures
 * on the device before each test, and each test adds stories from the picture picker, then reads
 * the list, the story screen, the store and the menus. The first test also reopens the story store
 * from its file to show that stories persist; the last shows that a Stories tab dropped by a
 * recreate stops reacting to events.
 */
package app.gallery;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.StoryActivity;
import com.zalvabex.notification.iosscreenlock.activity.UserSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;

import app.bus.EventBus;
import app.data.StoryRepository;
import app.event.StoryChangedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoriesFragmentTest extends UserSteps {

    @Before
    public void media() throws Exception {
        // picker rows: 0 "Today", 1 c.jpg, 2 b.jpg, 3 "Yesterday", 4 a.jpg
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now - Device.DAY);
        // One second older than c.jpg, so within Today c.jpg comes first and b.jpg second.
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - 1000);
        Device.picture("DCIM/Camera/c.jpg", Color.BLUE, now);
    }

    /**
     * Row 0 is the newest story; the tests that use this helper hold a single story by then.
     */
    private static void storyMenu(HomeActivity home, String entry) {
        storyList(home).getChildAt(0).findViewById(R.id.coverMenu).performClick();
        clickMenu(entry);
    }

    @Test
    public void storiesShowNewestFirstOpenTheirScreenAndSurviveARestart() throws Exception {
        HomeActivity home = openStoriesTab();
        addStory(home, "Trip", 4, 2);
        addStory(home, "Party", 1);

        // Party was added after Trip and is listed first, so the list runs newest first.
        assertEquals(List.of("Party", "Trip"), storyNames(home));
        View row = storyList(home).getChildAt(1);
        // Only the day is compared, in day-month-year form.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(now), text(row, R.id.coverDate));
        ImageView cover = row.findViewById(R.id.coverImage);
        // The cover is loaded off the main thread, so it is polled for before asserting.
        waitUntil(() -> cover.getDrawable() != null);
        assertNotNull(cover.getDrawable());

        StoryActivity story = openStory(home, 1);
        assertEquals("Trip", text(story, R.id.coverName));
        // Trip was given two picker rows (4 and 2 in the row map above), hence two pictures.
        assertEquals("Pictures 2", text(story, R.id.coverPictures));

        // a new process: the store is opened again from its file, the app started again
        StoryRepository.getInstance(home).close();
        // Clearing the static singleton makes the next getInstance open the store from its file;
        // while the cached instance remained, the list would come from memory and prove nothing
        // about persistence.
        Field instance = StoryRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(List.of("Party", "Trip"), storyNames(openStoriesTab()));
    }

    @Test
    public void theStoryMenuRenamesSharesAndDeletes() throws Exception {
        HomeActivity home = openStoriesTab();
        addStory(home, "Trip", 1, 2);

        storyList(home).getChildAt(0).findViewById(R.id.coverMenu).performClick();
        assertEquals(List.of("Rename", "Delete", "Share"), menuTitles());
        clickMenu("Rename");
        // A name of blanks is refused: the dialog stays open and a toast asks for a name.
        assertTrue(enterName("  ").isShowing());
        assertEquals(home.getString(R.string.enter_story_name), ShadowToast.getTextOfLatestToast());
        assertFalse(enterName("Holiday").isShowing());
        assertEquals(List.of("Holiday"), storyNames(home));
        // The rename reaches the store, not only the list row.
        assertEquals("Holiday", StoryRepository.getInstance(home).getAllStories().get(0).getName());

        storyMenu(home, "Share");
        Intent share = shared(home);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        storyMenu(home, "Delete");
        // The negative button leaves the story in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("Holiday"), storyNames(home));
        storyMenu(home, "Delete");
        answer(AlertDialog.BUTTON_POSITIVE);
        // With no story left, the list itself is hidden.
        assertEquals(View.GONE, storyList(home).getVisibility());
        assertEquals(0, StoryRepository.getInstance(home).getAllStories().size());
    }

    /** Once Home is recreated (a rotation), the Stories tab it had hears no more story changes. */
    @Test
    public void aStoriesTabThatIsGoneHearsNoMoreChanges() throws Exception {
        HomeActivity home = openStoriesTab();
        addStory(home, "Trip", 1);
        // Fragment 3 of Home is the Stories tab, as the cast requires; the reference outlives the
        // recreate.
        StoriesFragment gone = (StoriesFragment) home.getSupportFragmentManager().getFragments().get(3);
        home.recreate();
        Device.idle();
        EventBus.getInstance().post(new StoryChangedEvent(1, 0, null));
        Device.idle();
        assertEquals(1, gone.stories.size());
    }
}
