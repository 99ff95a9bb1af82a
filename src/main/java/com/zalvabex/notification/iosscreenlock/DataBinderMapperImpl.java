/*
 * Resolves Android Data Binding requests for this app's own layouts. getDataBinder turns a layout
 * resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag and builds the matching binding class. getLayoutId runs the other way, from a tag string to
 * a layout resource id, and convertBrIdToString turns binding variable ids into names.
 * collectDependencies returns the mappers for the base adapters library and the Calldorado SDK,
 * which cover layouts not listed here. A layout id outside the nineteen listed yields null rather
 * than an error.
 */
package com.zalvabex.notification.iosscreenlock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.databinding.ActivityAboutBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityAlbumImageBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityDrawBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityEditImageBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFavShowBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFavouriteBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFilterBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityHomeBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityImageShowBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityLanguageSelectBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPasswordBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPermissionBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPrivacyBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPrivateBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivitySelectBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityStickerBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityStoryBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityTextBindingImpl;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityVideoShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run from 1 to 19 in the alphabetical order of the layout names. 0 is left free
     * because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as a
     * layout it does not handle.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;

    private static final int LAYOUT_ACTIVITYALBUMIMAGE = 2;

    private static final int LAYOUT_ACTIVITYDRAW = 3;

    private static final int LAYOUT_ACTIVITYEDITIMAGE = 4;

    /**
     * FAVOURITE is 6 and FAVSHOW is 5 because "activity_fav_show" sorts before
     * "activity_favourite". After the shared "activity_fav", the next characters are '_' (95) and
     * 'o' (111), so '_' comes first.
     */
    private static final int LAYOUT_ACTIVITYFAVOURITE = 6;

    private static final int LAYOUT_ACTIVITYFAVSHOW = 5;

    private static final int LAYOUT_ACTIVITYFILTER = 7;

    private static final int LAYOUT_ACTIVITYHOME = 8;

    private static final int LAYOUT_ACTIVITYIMAGESHOW = 9;

    private static final int LAYOUT_ACTIVITYLANGUAGESELECT = 10;

    private static final int LAYOUT_ACTIVITYPASSWORD = 11;

    private static final int LAYOUT_ACTIVITYPERMISSION = 12;

    private static final int LAYOUT_ACTIVITYPRIVACY = 13;

    private static final int LAYOUT_ACTIVITYPRIVATE = 14;

    private static final int LAYOUT_ACTIVITYSELECT = 15;

    private static final int LAYOUT_ACTIVITYSTICKER = 16;

    private static final int LAYOUT_ACTIVITYSTORY = 17;

    private static final int LAYOUT_ACTIVITYTEXT = 18;

    private static final int LAYOUT_ACTIVITYVIDEOSHOW = 19;

    /**
     * A capacity of 19 matches the nineteen entries put below, one per constant.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

    static {
        // Maps each R.layout id to its local number; for example, R.layout.activity_draw gives 3.
        // Adding a layout needs four things: a constant, an entry here, a case in getDataBinder
        // and an entry in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_album_image, LAYOUT_ACTIVITYALBUMIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_draw, LAYOUT_ACTIVITYDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_edit_image, LAYOUT_ACTIVITYEDITIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_fav_show, LAYOUT_ACTIVITYFAVSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_favourite, LAYOUT_ACTIVITYFAVOURITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_image_show, LAYOUT_ACTIVITYIMAGESHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_language_select, LAYOUT_ACTIVITYLANGUAGESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_private, LAYOUT_ACTIVITYPRIVATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_sticker, LAYOUT_ACTIVITYSTICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_story, LAYOUT_ACTIVITYSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_text, LAYOUT_ACTIVITYTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvabex.notification.iosscreenlock.R.layout.activity_video_show, LAYOUT_ACTIVITYVIDEOSHOW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.calldorado.android.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        // An id missing from the table, such as a layout from the Calldorado SDK, reads as 0. It
        // then skips the whole block and ends at return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Each data-binding layout carries a tag on its root naming the layout file. Without a
            // tag the view cannot be matched, so this throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one rule: the tag must equal "layout/<name>_0" exactly, or an
            // IllegalArgumentException reports the tag it received. No case returns null.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYABOUT: {
                    // Example: activity_about gives local number 1, the tag
                    // "layout/activity_about_0" matches, and an ActivityAboutBindingImpl comes
                    // back. A tag such as "layout-land/activity_about_0" does not match and
                    // throws, since only the default folder variant is listed.
                    if ("layout/activity_about_0".equals(tag)) {
                        return new ActivityAboutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYALBUMIMAGE: {
                    if ("layout/activity_album_image_0".equals(tag)) {
                        return new ActivityAlbumImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_album_image is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDRAW: {
                    if ("layout/activity_draw_0".equals(tag)) {
                        return new ActivityDrawBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_draw is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEDITIMAGE: {
                    if ("layout/activity_edit_image_0".equals(tag)) {
                        return new ActivityEditImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_image is invalid. Received: " + tag);
                }
                // Cases follow number order, so FAVSHOW (5) comes before FAVOURITE (6) here, even
                // though the constants are declared the other way round.
                case  LAYOUT_ACTIVITYFAVSHOW: {
                    if ("layout/activity_fav_show_0".equals(tag)) {
                        return new ActivityFavShowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fav_show is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFAVOURITE: {
                    if ("layout/activity_favourite_0".equals(tag)) {
                        return new ActivityFavouriteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_favourite is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFILTER: {
                    if ("layout/activity_filter_0".equals(tag)) {
                        return new ActivityFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new ActivityHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYIMAGESHOW: {
                    if ("layout/activity_image_show_0".equals(tag)) {
                        return new ActivityImageShowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_show is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLANGUAGESELECT: {
                    if ("layout/activity_language_select_0".equals(tag)) {
                        return new ActivityLanguageSelectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_language_select is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPASSWORD: {
                    if ("layout/activity_password_0".equals(tag)) {
                        return new ActivityPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPERMISSION: {
                    if ("layout/activity_permission_0".equals(tag)) {
                        return new ActivityPermissionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRIVACY: {
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new ActivityPrivacyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRIVATE: {
                    if ("layout/activity_private_0".equals(tag)) {
                        return new ActivityPrivateBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_private is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECT: {
                    if ("layout/activity_select_0".equals(tag)) {
                        return new ActivitySelectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTICKER: {
                    if ("layout/activity_sticker_0".equals(tag)) {
                        return new ActivityStickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sticker is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTORY: {
                    if ("layout/activity_story_0".equals(tag)) {
                        return new ActivityStoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_story is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEXT: {
                    if ("layout/activity_text_0".equals(tag)) {
                        return new ActivityTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_text is invalid. Received: " + tag);
                }
                // This is the last local number, 19. The switch needs no default because every
                // value above 0 that the table can produce has a case.
                case  LAYOUT_ACTIVITYVIDEOSHOW: {
                    if ("layout/activity_video_show_0".equals(tag)) {
                        return new ActivityVideoShowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_show is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from the table, since every case either returns or throws.
        return null;
    }

    /**
     * This variant handles layouts whose root is several views. For ids in this table, it checks
     * only the first view's tag and then returns null. Null or empty arrays return null before any
     * lookup.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/activity_home_0" gives R.layout.activity_home. A tag in any other form,
        // such as one without the "_0" suffix, is absent and gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids outside 0 to 3, so callers get null rather than an
        // exception.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * A nested class is initialized on first use, so this table is built only when
     * convertBrIdToString first runs. Id 0 is "_all"; the other three names are kept exactly as
     * written.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "includingz");
            sKeys.put(2, "includus");
            sKeys.put(3, "onClickClass");
        }
    }

    /**
     * The same lazy holder, used by getLayoutId. Its keys must be the same tag strings tested in
     * getDataBinder, and its values the same R.layout ids put into INTERNAL_LAYOUT_ID_LOOKUP. That
     * way, an id found here for a tag resolves back to a binding through getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

        static {
            sKeys.put("layout/activity_about_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_about);
            sKeys.put("layout/activity_album_image_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_album_image);
            sKeys.put("layout/activity_draw_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_draw);
            sKeys.put("layout/activity_edit_image_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_edit_image);
            sKeys.put("layout/activity_fav_show_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_fav_show);
            sKeys.put("layout/activity_favourite_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_favourite);
            sKeys.put("layout/activity_filter_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_filter);
            sKeys.put("layout/activity_home_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_home);
            sKeys.put("layout/activity_image_show_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_image_show);
            sKeys.put("layout/activity_language_select_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_language_select);
            sKeys.put("layout/activity_password_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_password);
            sKeys.put("layout/activity_permission_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_permission);
            sKeys.put("layout/activity_privacy_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_privacy);
            sKeys.put("layout/activity_private_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_private);
            sKeys.put("layout/activity_select_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_select);
            sKeys.put("layout/activity_sticker_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_sticker);
            sKeys.put("layout/activity_story_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_story);
            sKeys.put("layout/activity_text_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_text);
            sKeys.put("layout/activity_video_show_0", com.zalvabex.notification.iosscreenlock.R.layout.activity_video_show);
        }
    }
}
