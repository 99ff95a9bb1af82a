/*
 * Builds the full-screen pages of a ViewPager over a list of PictureData, inflating either a
 * zoomable image page or a video page with its own media controller for each entry. mode chooses
 * which controls appear and how the first popup menu entry is titled, with 0, 1 and 2 giving move
 * to private, move to public and remove from story. Buttons forward to a PagerActionListener,
 * except edit, which starts EditImageActivity itself, and video share, which builds a share Intent
 * itself. setPrimaryItem tracks the visible page in primaryPage to start and pause video, and
 * getItemPosition makes every page rebuild on each data change.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.EditImageActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoritePagerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, load drawables and strings, start activities and show popups and
     * toasts.
     */
    Context context;
    /**
     * Expected to be 0, 1 or 2; any other value leaves every control as inflated and the first
     * menu title unchanged.
     */
    int mode;
    PagerActionListener actionListener;
    /**
     * Replaced by the caller's list in the constructor; the page count and every position lookup
     * read it directly.
     */
    List<PictureData> pictures = new ArrayList<>();
    LayoutInflater inflater;
    /** The page in view, whose video alone plays. */
    Object primaryPage;


    public FavoritePagerAdapter(Context context, List<PictureData> pictures, int mode, PagerActionListener listener) {
        this.context = context;
        this.actionListener = listener;
        this.pictures = pictures;
        this.mode = mode;

        // Obtained once here and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The page object is the root view itself, as isViewFromObject expects, so removing it from
     * the container is all the cleanup done.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return this.pictures.size();
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        View rootView;
        // The isVideo flag alone picks the layout; the same position indexes pictures for every
        // lookup below.
        if (!pictures.get(position).isVideo()) {
            Log.e("AJ", "SHOIWNG IMAGE : "+ pictures.get(position).getFilePath() );

            rootView = inflater.inflate(R.layout.item_fav_image_show, container, false);
            GestureImageView ivDisplay = (GestureImageView) rootView.findViewById(R.id.iv_display);
            TextView tvTitle = (CustomTextView) rootView.findViewById(R.id.imageTitle);
            ImageView ivfav = rootView.findViewById(R.id.imageFavourite);
            ImageView ivShare = rootView.findViewById(R.id.imageShare);
            ImageView ivDetail = rootView.findViewById(R.id.imageDetail);
            ImageView ivDelete = rootView.findViewById(R.id.imageDelete);
            ImageView ivEdit = rootView.findViewById(R.id.imageEdit);
            ImageView ivBack = rootView.findViewById(R.id.imageBack);
            ImageView ivMenu = rootView.findViewById(R.id.imageOption);

            LinearLayout llFav = rootView.findViewById(R.id.favLayout);
            LinearLayout llEdit = rootView.findViewById(R.id.editLayout);
            LinearLayout llDetail = rootView.findViewById(R.id.detailLayout);

            if (pictures.get(position).isFavorite()) {
                ivfav.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_fill));
            } else {
                ivfav.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_unfill));
            }
            tvTitle.setText(pictures.get(position).getFileName());

            // Pinch zoom is capped at 6x and a double tap zooms to 3x.
            ivDisplay
                    .getController()
                    .getSettings()
                    .setMaxZoom(6f)
                    .setDoubleTapZoom(3f);


            // Decodes at most 900 by 900 pixels and skips Glide's transformations, leaving scaling
            // and panning to the gesture view; both source and result are cached on disk.
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(900, 900).dontTransform())
                    .load(pictures.get(position).getFilePath())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder))
                    .into(ivDisplay);


            // Favourite, share, detail, delete and back pass no position, so the listener must
            // know which page is current.
            ivfav.setOnClickListener(this::onFavoriteClick);
            // Mode 0 shows favourite and details, mode 1 hides both, and mode 2 hides favourite
            // and edit.
            if (mode == 0) {
                llFav.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                llFav.setVisibility(View.GONE);
                llDetail.setVisibility(View.GONE);
            } else if (mode == 2) {
                llFav.setVisibility(View.GONE);
                llEdit.setVisibility(View.GONE);
            }

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Creates the gallery folder when it is missing, so the output file's parent
                    // directory exists.
                    File galleryFolder = new File(GalleryMedia.galleryDir);
                    if (!galleryFolder.exists()) {
                        galleryFolder.mkdirs();
                    }

                    // Names the output from the current time: at 14:05:09 the name starts
                    // IMG_140509_, followed by day, month and two-digit year without zero padding.
                    String timeConvert = new SimpleDateFormat("HHmmss_dMyy").format(new Date());
                    String pathImage = galleryFolder.getPath() + "/IMG_" + timeConvert + ".jpeg";
                    // The editor gets the source path and the new output path; this adapter
                    // neither waits for nor reads its result.
                    Intent revealIntent = new Intent(context, EditImageActivity.class);
                    revealIntent.putExtra("imagePath", pictures.get(position).getFilePath());
                    revealIntent.putExtra("outputPath", pathImage);
                    context.startActivity(revealIntent);
                }
            });

            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh popup is built on every tap of the menu button.
                    PopupMenu popup = new PopupMenu(context, view);
                    popup.getMenuInflater().inflate(R.menu.menu_image, popup.getMenu());
                    Menu menuOpts = popup.getMenu();
                    // Only the first menu entry's title depends on mode; the other entries keep
                    // their inflated text.
                    if (mode == 0) {
                        menuOpts.getItem(0).setTitle(context.getResources().getString(R.string.move_to_private));
                    } else if (mode == 1) {
                        menuOpts.getItem(0).setTitle(context.getResources().getString(R.string.move_to_public));
                    } else if (mode == 2) {
                        menuOpts.getItem(0).setTitle(context.getResources().getString(R.string.remove_from_story));

                    }
                    popup.setOnMenuItemClickListener(item -> {
                        // Only the move entry is acted on; any other choice just closes the menu,
                        // since the lambda returns true for every item.
                        if (item.getItemId() == R.id.nav_move_private) {

                            actionListener.onMoveToPrivate();

                        }
                        return true;
                    });
                    popup.show();

                }
            });

            ivShare.setOnClickListener(this::onShareClick);
            ivDetail.setOnClickListener(this::onDetailClick);
            ivDelete.setOnClickListener(this::onDeleteClick);
            ivBack.setOnClickListener(this::onBackClick);
        } else {
            // Video page: the controller supplies the title, favourite, more, next, previous and
            // back controls over the player.
            rootView = inflater.inflate(R.layout.item_fav_video_show, container, false);
            UniversalMediaController mediaController = rootView.findViewById(R.id.mediaController);
            UniversalVideoView videoView = (UniversalVideoView) rootView.findViewById(R.id.videoView);

            mediaController.setTitle(pictures.get(position).getFileName());

            if (pictures.get(position).isFavorite()) {
                mediaController.getFavButton().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_fill));

            } else {
                mediaController.getFavButton().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_unfill));
            }

            // The favourite button shows only in mode 0.
            if (mode == 0) {
                mediaController.getFavButton().setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                mediaController.getFavButton().setVisibility(View.GONE);
            } else if (mode == 2) {
                mediaController.getFavButton().setVisibility(View.GONE);
            }


            // Binds this page's position so the share entry can find this page's file.
            mediaController.getMoreButton().setOnClickListener(new MoreMenuClickListener(this, position));

            // Next and previous leave page changes to the listener; the adapter does not move the
            // pager itself.
            mediaController.getNextButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onNext();
                }
            });
            mediaController.getPreviousButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onPrevious();
                }
            });

            mediaController.setOnBackListener(new UniversalMediaController.OnBackListener() {
                @Override
                public void onBack() {
                    actionListener.onBack();

                }
            });

            mediaController.getFavButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onFavorite();

                }
            });

            // The video starts in setPrimaryItem once its page is the one in view.
            videoView.setVideoURI(Uri.parse(pictures.get(position).getFilePath()));
            // Attaching the controller lets its playback controls drive this player.
            videoView.setMediaController(mediaController);

        }
        // Adding the root view and returning it makes the view itself the page key.
        container.addView(rootView);
        return rootView;
    }

    /**
     * The image page's favourite, share, detail, delete and back buttons reach these handlers
     * through method references, and each forwards to the listener unchanged.
     */
    public void onFavoriteClick(View view) {
        this.actionListener.onFavorite();
    }

    public void onShareClick(View view) {
        this.actionListener.onShare();
    }

    public void onDetailClick(View view) {
        this.actionListener.onDetail();
    }


    public void onDeleteClick(View view) {
        this.actionListener.onDelete();
    }

    public void onBackClick(View view) {
        this.actionListener.onBack();
    }

    /**
     * Starts the video of the page that comes into view and pauses the one of the page left, so
     * the pages built beside the current one stay silent.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primaryPage) {
            // Pages without a videoView, such as image pages, fail the null checks, so moving from
            // a video to an image only pauses and moving the other way only starts.
            if (primaryPage != null && ((View) primaryPage).findViewById(R.id.videoView) != null) {
                ((VideoView) ((View) primaryPage).findViewById(R.id.videoView)).pause();
            }
            // Updated before starting the new page so the next change pauses the right video.
            primaryPage = object;
            if (object != null && ((View) object).findViewById(R.id.videoView) != null) {
                ((VideoView) ((View) object).findViewById(R.id.videoView)).start();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged destroys and re-instantiates each
        // live page; a changed favourite state or a removed item then shows once the adapter is
        // notified, at the cost of rebuilding any video player.
        return POSITION_NONE;
    }


    public boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their root view, matching what instantiateItem returns.
        return view == obj;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so no adapter state is kept across recreation and restoreState has nothing to
     * read.
     */
    public Parcelable saveState() {
        return null;
    }

    /**
     * No callback carries a position; the implementer tracks which page is current.
     */
    public interface PagerActionListener {
        void onBack();

        void onPrevious();

        void onShare();

        void onDelete();

        void onFavorite();

        void onMoveToPrivate();

        void onNext();

        void onDetail();
    }

    /**
     * Static, so it reaches the adapter only through the reference it is given; each video page's
     * more button gets its own instance with that page's position.
     */
    static class MoreMenuClickListener implements View.OnClickListener {
        final FavoritePagerAdapter pagerAdapter;
        final int position;

        MoreMenuClickListener(FavoritePagerAdapter pagerAdapter, int position) {
            this.pagerAdapter = pagerAdapter;
            this.position = position;

        }

        public void onClick(View view) {
            PopupMenu popup = new PopupMenu(this.pagerAdapter.context, view);
            popup.getMenuInflater().inflate(R.menu.menu_video, popup.getMenu());
            Menu menuOpts = popup.getMenu();
            // Same mode-to-title mapping as the image page menu.
            if (pagerAdapter.mode == 0) {
                menuOpts.getItem(0).setTitle(this.pagerAdapter.context.getResources().getString(R.string.move_to_private));
            } else if (pagerAdapter.mode == 1) {
                menuOpts.getItem(0).setTitle(this.pagerAdapter.context.getResources().getString(R.string.move_to_public));
            } else if (pagerAdapter.mode == 2) {
                menuOpts.getItem(0).setTitle(this.pagerAdapter.context.getResources().getString(R.string.remove_from_story));

            }
            // Hides the fourth entry of the video menu in every mode.
            menuOpts.getItem(3).setVisible(false);
            // Chosen entries go to VideoMenuItemListener, which reaches the adapter through this
            // listener.
            popup.setOnMenuItemClickListener(new VideoMenuItemListener(this));
            popup.show();
        }

        static class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
            final MoreMenuClickListener moreMenuListener;

            VideoMenuItemListener(MoreMenuClickListener moreMenuListener) {
                this.moreMenuListener = moreMenuListener;
            }

            public boolean onMenuItemClick(MenuItem item) {
                // Every branch returns true, marking the click as handled; ids other than move,
                // delete, share and detail do nothing.
                int itemId = item.getItemId();
                if (itemId == R.id.nav_move_private) {

                    moreMenuListener.pagerAdapter.actionListener.onMoveToPrivate();

                    return true;
                } else if (itemId == R.id.nav_video_delete) {
                    moreMenuListener.pagerAdapter.actionListener.onDelete();


                    return true;
                } else if (itemId != R.id.nav_video_share) {
                    if (itemId != R.id.nav_video_detail) {
                        return true;
                    } else {
                        moreMenuListener.pagerAdapter.actionListener.onDetail();
                        return true;
                    }
                } else {
                    // Reads the file at the position fixed when this page was built.
                    File file = new File(moreMenuListener.pagerAdapter.pictures.get(moreMenuListener.position).getFilePath());
                    // Turns the file into a content Uri under the authority package name plus
                    // ".provider", which must match a FileProvider the app declares, so the
                    // receiving app can read it.
                    Uri photoURI = FileProvider.getUriForFile(moreMenuListener.pagerAdapter.context, moreMenuListener.pagerAdapter.context.getApplicationContext().getPackageName()
                            + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    try {
                        moreMenuListener.pagerAdapter.context.startActivity(Intent.createChooser(intent, "Share Video"));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(moreMenuListener.pagerAdapter.context, moreMenuListener.pagerAdapter.context.getResources().getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
    }
}
