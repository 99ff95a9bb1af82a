package app.gallery;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6's test steps: the home screen's tabs once the media is loaded, grids, popup menus, the
 * system's delete request.
 */
public class GalleryScreens {
    /** Runs the main looper (and the app's worker threads) for the given time. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Starts the app (splash, config fetch) and returns the home screen it opens. */
    public static Activity home() throws InterruptedException {
        return AppRun.next(AppRun.launch(), 10000);
    }

    /** Selects tab index of home and returns its grid once the media load has filled it. */
    public static RecyclerView tab(Activity home, int index) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).select();
        Fragment fragment = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(index);
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 30 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            run(100);
        }
        Device.idle();
        return grid;
    }

    /** The texts of the view with the given id in each row of the grid ("" where it has none). */
    public static List<String> texts(RecyclerView grid, int id) {
        Device.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(id);
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }



    /** Clicks the menu item at position in the popup menu shown last. */
    public static void clickMenuItem(int position) {
        Device.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = findList(windows.getRootView(names[names.length - 1]));
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        Device.idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
