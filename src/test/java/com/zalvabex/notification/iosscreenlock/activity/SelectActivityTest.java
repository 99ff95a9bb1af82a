/*
 * Robolectric test of the story media picker, driven through the user steps inherited from
 * UserSteps. A story is named on Home, and the picker opens for a result. It lists media under day
 * headers and ticks or unticks them on tap. It counts the selection in its title and mirrors it in
 * a strip whose remove buttons untick items. Done returns the story name and the chosen items in
 * the order they were picked.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest extends UserSteps {

    /** The grid as the user sees it: day headers as "#title", media as "+" (ticked) or "-". */
    private static List<String> grid(Activity select) {
        // Only laid-out children are read. A row without a tick view counts as a header, and a
        // tick counts as set when its drawable came from ic_done_select.
        RecyclerView grid = select.findViewById(R.id.unSelectRecycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            ImageView tick = row.findViewById(R.id.iv_select);
            rows.add(tick == null ? "#" + text(row, R.id.headerText)
                    : shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.ic_done_select ? "+" : "-");
        }
        return rows;
    }


    @Test
    public void thePickerShowsTheMediaByDayTogglesTheChosenOnesAndReturnsThemWithTheStoryName() throws Exception {
        // By time, v.mp4 (now) and b.jpg (1 s ago) fall under Today and a.jpg under Yesterday.
        // That gives rows 1 = v, 2 = b and 4 = a.
        Device.picture("DCIM/Camera/a.jpg", Color.RED, now - Device.DAY);
        Device.picture("DCIM/Camera/b.jpg", Color.GREEN, now - 1000);
        Device.video("DCIM/Camera/v.mp4", now);
        HomeActivity home = openStoriesTab();
        home.findViewById(R.id.imageAddStories).performClick();
        // A blank name keeps the name dialog open and shows the enter-name toast instead of
        // opening the picker.
        assertTrue(enterName("   ").isShowing());
        assertEquals(home.getString(R.string.enter_story_name), ShadowToast.getTextOfLatestToast());
        enterName("Trip");
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SelectActivity select = openPicker(request);

        assertEquals(List.of("#Today", "-", "-", "#Yesterday", "-"), grid(select));
        RecyclerView grid = select.findViewById(R.id.unSelectRecycler);
        // The taps pick a, then v, then b: 3/3. Tapping b again unticks it: 2/3.
        tap(grid, 4);
        tap(grid, 1);
        tap(grid, 2);
        assertEquals(List.of("#Today", "+", "+", "#Yesterday", "+"), grid(select));
        assertEquals("3/3", text(select, R.id.selectTitle));
        tap(grid, 2);
        assertEquals("2/3", text(select, R.id.selectTitle));

        RecyclerView strip = select.findViewById(R.id.selectRecycler);
        assertEquals(2, strip.getChildCount());
        // The strip is in pick order, a then v. Removing its first item unticks a at row 4 and
        // leaves only v.
        strip.getChildAt(0).findViewById(R.id.selectRemove).performClick();
        Device.idle();
        assertEquals("1/3", text(select, R.id.selectTitle));
        assertEquals(List.of("#Today", "+", "-", "#Yesterday", "-"), grid(select));
        // b is picked again after v, so the result lists v.mp4 then b.jpg.
        tap(grid, 2);

        select.findViewById(R.id.selectDone).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("Trip", result.getStringExtra("story"));
        List<String> names = new ArrayList<>();
        for (Object picked : (ArrayList<?>) result.getSerializableExtra("select_stories")) {
            names.add(((PictureData) picked).getFileName());
        }
        assertEquals(List.of("v.mp4", "b.jpg"), names);

        // the next visit shows each item once, none ticked
        home.findViewById(R.id.imageAddStories).performClick();
        enterName("Party");
        assertEquals(List.of("#Today", "-", "-", "#Yesterday", "-"), grid(openPicker(shadowOf(home).getNextStartedActivityForResult())));
    }
}
