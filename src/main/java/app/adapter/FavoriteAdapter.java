/*
 * Feeds a RecyclerView grid of favourite media from one mixed list of AlbumData and PictureData
 * objects, optionally preceded by an extra first row of view type 0 that holds an ad container.
 * getItemCount decides whether that extra row exists and records it in hasHeader. getItemViewType,
 * onBindViewHolder and refreshItem then shift adapter positions down by one to reach list indices,
 * so getItemCount must have run since the list last changed. onCreateViewHolder inflates one
 * layout per view type, and onBindViewHolder fills picture and video tiles with Glide, shows the
 * selection mark from each item's flags and reports taps back by list index through
 * ActionListener.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the Glide lifecycle, drawables, resources and the display width that the holders
     * use to size their tiles.
     */
    Activity activity;
    ActionListener listener;
    /**
     * Scratch list index written by onBindViewHolder for the row being bound; only the final
     * copies captured in the click listeners outlive the call.
     */
    int adapterIndex = 0;

    /**
     * Scratch list index written by getItemViewType; like viewType it is a field shared across
     * calls rather than a local.
     */
    int itemIndex;

    /**
     * Last computed view type; getItemViewType returns this field, so when an item is neither an
     * AlbumData nor a PictureData the value left by the previous call comes back.
     */
    int viewType;
    /**
     * Replaced by the caller's list in the constructor and held by reference, so changes the
     * caller makes to that list show up here once the adapter is notified.
     */
    List<Object> items = new ArrayList<>();
    /**
     * True only while an extra first row is counted; it is set solely in getItemCount and read by
     * every position-to-index mapping.
     */
    private boolean hasHeader = false;
    /**
     * Caller's request for the extra first row; it takes effect only when the list holds at least
     * one item.
     */
    private boolean showHeader = false;

    public FavoriteAdapter(Activity activity, List<Object> items, ActionListener listener, boolean showHeader) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.showHeader = showHeader;
    }


    /**
     * Takes a list index, not an adapter position: with the extra first row present, index 2
     * notifies position 3; without it, or for a negative index, the value passes through
     * unchanged.
     */
    public void refreshItem(int index) {
        if (index >= 0 && hasHeader) {
            super.notifyItemChanged(index + 1);
        } else {
            super.notifyItemChanged(index);
        }
    }

    /**
     * Example: with showHeader true and five items this returns 6 and sets hasHeader; with an
     * empty or null list it returns 0 and clears hasHeader, so an empty grid never shows the ad
     * row on its own.
     */
    public int getItemCount() {
        List<Object> list = this.items;
        if (list == null || list.size() <= 0) {
            hasHeader = false;
            return 0;
        } else if (!this.showHeader || this.items.size() < 1) {
            hasHeader = false;
            return this.items.size();
        } else {
            hasHeader = true;
            return this.items.size() + 1;
        }
    }

    // View types: 0 = ad header, 1 = album header, 2 = picture, 3 = video
    public int getItemViewType(int position) {
        if (showHeader && hasHeader) {
            if (items.size() < 1) {
                if (position >= 1 && hasHeader) {
                    itemIndex = position - 1;
                } else {
                    itemIndex = position;
                }
                if (items.get(itemIndex) instanceof AlbumData) {
                    viewType = 1;
                } else {
                    if (items.get(itemIndex) instanceof PictureData) {
                        if (((PictureData) items.get(itemIndex)).isVideo()) {
                            viewType = 3;
                        } else {
                            viewType = 2;
                        }
                    }
                }
            } else {
                // Adapter position 0 is the ad row; every other position maps to list index
                // position - 1, so position 4 reads item 3.
                if (position == 0) {
                    viewType = 0;
                } else {
                    if (position >= 1 && hasHeader) {
                        itemIndex = position - 1;
                    } else {
                        itemIndex = position;
                    }
                    if (items.get(itemIndex) instanceof AlbumData) {
                        viewType = 1;
                    } else {
                        if (items.get(itemIndex) instanceof PictureData) {
                            if (((PictureData) items.get(itemIndex)).isVideo()) {
                                viewType = 3;
                            } else {
                                viewType = 2;
                            }
                        }
                    }
                }
            }
        } else {
            // hasHeader is only ever set while showHeader is true, so it is false in this branch
            // and itemIndex equals position.
            if (position >= 1 && hasHeader) {
                itemIndex = position - 1;
            } else {
                itemIndex = position;
            }
            if (items.get(itemIndex) instanceof AlbumData) {
                viewType = 1;
            } else {
                if (items.get(itemIndex) instanceof PictureData) {
                    if (((PictureData) items.get(itemIndex)).isVideo()) {
                        viewType = 3;
                    } else {
                        viewType = 2;
                    }
                }
                if (((PictureData) items.get(position)).isVideo()) {
                    viewType = 3;
                } else {
                    viewType = 2;
                }
            }

        }
        return viewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the position, so binding relies on the same hasHeader state
        // that was in force when the holder was created.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((AdViewHolder) holder).bindAd(position);

        } else if (viewType == 1) {
            // Converts the adapter position to a list index by skipping the ad row when it is
            // counted.
            if (position >= 1 && hasHeader) {
                adapterIndex = position - 1;
            } else {
                adapterIndex = position;
            }
            ((HeaderViewHolder) holder).titleView.setText(((AlbumData) this.items.get(adapterIndex)).getTitle());

        } else if (viewType == 2) {
            if (position >= 1 && hasHeader) {
                adapterIndex = position - 1;
            } else {
                adapterIndex = position;
            }
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            final PictureData picture = (PictureData) this.items.get(adapterIndex);
            // Loads the image from its local file through a file Uri and caches both the source
            // and the resized result on disk; the placeholder shows until the load completes.
            Glide.with(activity).load(Uri.fromFile(new File(picture.getFilePath()))).placeholder(R.drawable.ic_image_placeholder).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(pictureViewHolder.image);
            // Copied into a final local because the click listeners run later, when the shared
            // adapterIndex field will hold another row's value; the listener therefore receives
            // the list index, not the adapter position.
            final int index = adapterIndex;
            // The selection mark appears only while the item's checkbox flag is on, showing the
            // selected or unselected drawable; otherwise GONE removes it from layout.
            if (picture.isCheckboxVisible()) {
                pictureViewHolder.selectIcon.setVisibility(View.VISIBLE);
                if (picture.isSelected()) {
                    pictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_select));
                } else {
                    pictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_unselect));
                }
            } else {
                pictureViewHolder.selectIcon.setVisibility(View.GONE);
            }

            // Listeners are set on every bind because a recycled holder comes back showing a
            // different item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemClick(index);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(index);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

        } else if (viewType == 3) {
            if (position >= 1 && hasHeader) {
                adapterIndex = position - 1;
            } else {
                adapterIndex = position;
            }
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            final PictureData picture2 = (PictureData) this.items.get(adapterIndex);
            Log.e("FavoriteAdapter", "onBindViewHolder: "+picture2.getDuration() );
            videoViewHolder.duration.setText(picture2.getDuration());


            // The video path goes to Glide as a plain string, without the file Uri and the disk
            // cache option used for pictures.
            Glide.with(activity).load(picture2.getFilePath()).placeholder(ContextCompat.getDrawable(activity, R.drawable.ic_image_placeholder)).into(videoViewHolder.video);
            if (picture2.isCheckboxVisible()) {
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                if (picture2.isSelected()) {
                    videoViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_select));
                } else {
                    videoViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_unselect));
                }
            } else {
                videoViewHolder.selectIcon.setVisibility(View.GONE);
            }

            // Captured for the same reason as index in the picture branch.
            final int index2 = adapterIndex;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemClick(index2);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(index2);
                    return true;
                }
            });
        }
    }

    /**
     * Type 0 returns at once; types 1 to 3 fall through to the shared return, and any other value
     * yields null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType == 0) {
            // Inflated with attachToRoot false because RecyclerView adds the item view itself.
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ads_item, parent, false));
        } else {
            if (viewType == 1){
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
            }
            else if (viewType == 2){
                holder = new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
            }
            else if (viewType == 3){
                holder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
            }
        }
        return holder;
    }

    /**
     * Both callbacks receive list indices with the ad row already subtracted.
     */
    public interface ActionListener {
        void onItemClick(int i);

        void onItemLongClick(int i);
    }

    /**
     * Holder for view type 1, showing an AlbumData title in the headerText view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * Holder for view type 0; it keeps the frame found by the nativeAdLayout id.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adContainer = itemView.findViewById(R.id.nativeAdLayout);
        }

        public void bindAd(int adIndex) {
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's activity when sizing its tile.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView image;
        AppCompatImageView selectIcon;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.selectIcon = itemView.findViewById(R.id.iv_select);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Makes each tile a third of the screen width tall; a 1080 px wide screen gives 360
            // px, so tiles are square when each column is a third of the screen wide.
            image.getLayoutParams().height = (displayMetrics.widthPixels / 3);
            // Rounds all four corners by the _10sdp dimension, which getDimension returns already
            // converted to pixels.
            image.setShapeAppearanceModel(image.getShapeAppearanceModel().toBuilder().
                    setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp)).build());
        }
    }

    /**
     * Same height and corner sizing as PictureViewHolder, plus a text view for the duration.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView video;
        AppCompatImageView selectIcon;
        CustomTextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.video = (ShapeableImageView) itemView.findViewById(R.id.video);
            this.selectIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_select);
            this.duration = (CustomTextView) itemView.findViewById(R.id.videoDuration);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            video.getLayoutParams().height = (displayMetrics.widthPixels / 3);
            video.setShapeAppearanceModel(video.getShapeAppearanceModel().toBuilder().
                    setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp)).build());
        }
    }
}
