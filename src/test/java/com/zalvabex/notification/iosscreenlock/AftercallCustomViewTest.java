/*
 * Checks the custom panel that the app hands to the Calldorado aftercall screen at start: the
 * picture grid stays hidden until the panel's button is pressed, then lists the device's pictures,
 * and a tap on one launches the app from its launcher entry.
 */
package com.zalvabex.notification.iosscreenlock;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.calldorado.Calldorado;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AftercallCustomViewTest {
    @Before
    public void setUp() {
        Device.setUp();
    }

    /** The app hands its panel to Calldorado at start; its button shows the device's pictures, a tap opens the app. */
    @Test
    public void theAftercallPanelShowsTheDevicesPicturesAndATapOpensTheApp() throws Exception {
        String a = Device.picture("DCIM/Camera/a.jpg").getPath();
        String b = Device.picture("Pictures/Trip/b.jpg").getPath();
        // A video on storage, which the panel's grid must leave out.
        Device.video("Movies/c.mp4", System.currentTimeMillis());

        View panel = Calldorado.getAftercallCustomView().getRootView();
        GridView grid = panel.findViewById(R.id.galleryGridView);
        // The grid stays hidden until the button is pressed.
        assertEquals(View.GONE, grid.getVisibility());
        panel.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.textview).getVisibility());
        // The button hides itself once the grid and its caption show.
        assertEquals(View.GONE, panel.findViewById(R.id.button2).getVisibility());
        // Two pictures and one video on storage give two items: the grid counts pictures only.
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The launch goes to the splash screen with the launcher category, as a tap on the app's
        // icon would.
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
