/*
 * Pages through pictures full screen in a ViewPager, each page a zoomable gesture view loaded from
 * the picture's file path. instantiateItem inflates a page, adds it to the container and returns
 * that page view as the page's key. isViewFromObject and destroyItem then cast the key back to
 * RelativeLayout, so the page layout's root must be a RelativeLayout. Taps on an image go to the
 * toolbar listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.util.ArrayList;
import java.util.List;

import app.listener.ImageToolbarListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class FullScreenPagerAdapter extends PagerAdapter {



    Context context;
    LayoutInflater inflater;
    private final ImageToolbarListener toolbarListener;
    List<PictureData> pictures = new ArrayList<>();


    public FullScreenPagerAdapter(final Context context, List<PictureData> pictures, ImageToolbarListener toolbarListener) {
        this.context = context;
        this.pictures = pictures;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.toolbarListener = toolbarListener;
    }




    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // obj is the page view that instantiateItem returned.
        viewGroup.removeView((RelativeLayout) obj);
    }

    public int getCount() {
        return this.pictures.size();
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_full_screen_image, viewGroup, false);
        GestureImageView gestureImageView = (GestureImageView) inflate.findViewById(R.id.iv_display);

        // Pinch zoom stops at 6x, and a double tap zooms to 3x.
        gestureImageView.getController().getSettings().setMaxZoom(6.0F).setDoubleTapZoom(3.0F);


        // Sets default options on this context's request manager: decoded images are capped at
        // 900x900 px, and both source and result are cached on disk. dontTransform skips Glide's
        // scaling transformations, so the gesture view handles fitting and zoom itself.
        Glide.with(this.context).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(900, 900).dontTransform()).load(pictures.get(i).getFilePath()).placeholder(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_image_placeholder)).into(gestureImageView);
        // A PagerAdapter must add the page to the container itself, unlike a RecyclerView adapter.
        viewGroup.addView(inflate);

        gestureImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onImageTapped(view);
            }
        });

        // The page view doubles as the key object, which is why isViewFromObject compares by
        // identity.
        return inflate;
    }

    public void onImageTapped(View view) {
        this.toolbarListener.onImageToolbar(view);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == ((RelativeLayout) obj);
    }
}
