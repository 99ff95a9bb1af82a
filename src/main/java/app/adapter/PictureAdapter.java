/*
 * Binds a list of PictureData as grid tiles, using one layout for still images and another for
 * videos, chosen per item by isVideo. Both tile kinds load a thumbnail with Glide and size it to a
 * third of the screen width with rounded corners. They show a selection tick only while the item's
 * checkbox flag is on, drawn as selected or unselected from its selected flag. Taps and long taps
 * on either kind go to the same PictureClickListener with the bound position; the adapter itself
 * never changes a PictureData.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for still images; VIEW_TYPE_VIDEO below marks items whose isVideo is true.
     */
    private final static int VIEW_TYPE_PICTURE = 1;
    private final static int VIEW_TYPE_VIDEO = 2;

    /**
     * This empty list is always replaced by the constructor's argument, which is stored by
     * reference.
     */
    List<PictureData> pictures = new ArrayList<>();
    PictureClickListener listener;
    Activity activity;

    public PictureAdapter(Activity activity, List<PictureData> pictures, PictureClickListener listener) {
        this.activity = activity;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item with isVideo true gets tag 2 and is inflated from item_video.
        if(pictures.get(position).isVideo())
            return VIEW_TYPE_VIDEO;
        else
            return VIEW_TYPE_PICTURE;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case VIEW_TYPE_PICTURE:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
                // Still images are loaded from a file Uri built from getFilePath, with
                // DiskCacheStrategy.ALL caching both the source and the resized result; video rows
                // below pass the raw path string instead.
                PictureData pictureData = pictures.get(position);
                //Load the image file into the imageView
                Glide.with(activity)
                        .load(Uri.fromFile(new File(pictureData.getFilePath())))
                        .placeholder(R.drawable.ic_image_placeholder)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(pictureViewHolder.thumbnail);
                pictureViewHolder.selectIcon.setVisibility(View.GONE);
                // The tick appears only in checkbox mode; it is set on every bind because the
                // holder may be recycled from a row in the other state.
                if (pictureData.isCheckboxVisible()) {
                    pictureViewHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (pictureData.isSelected()) {
                        pictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_done_select));
                    } else {
                        pictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_done_unselect));
                    }
                } else {
                    pictureViewHolder.selectIcon.setVisibility(View.GONE);
                }
                // The callback uses the position captured at bind time, not a value looked up at
                // tap time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position);
                    }
                });

                // Returning true consumes the long press, so the plain click listener is not also
                // fired when the finger lifts.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClick(position);
                        return true;
                    }
                });
                break;

            case VIEW_TYPE_VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                PictureData videoData = pictures.get(position);
                // Only the video layout has a duration label; the text is shown exactly as
                // getDuration returns it.
                videoViewHolder.duration.setText(videoData.getDuration());
                Glide.with(activity)
                        .load(videoData.getFilePath())
                        .placeholder(ContextCompat.getDrawable(activity,R.drawable.ic_image_placeholder))
                        .into(videoViewHolder.thumbnail);
                videoViewHolder.selectIcon.setVisibility(View.GONE);
                if (videoData.isCheckboxVisible()) {
                    videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (videoData.isSelected()) {
                        videoViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_done_select));
                    } else {
                        videoViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_done_unselect));
                    }
                } else {
                    videoViewHolder.selectIcon.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClick(position);
                        return true;
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params, while RecyclerView attaches it itself.
        switch (viewType) {
            case VIEW_TYPE_PICTURE:
                //specify the layout for the pictures recyclerview
                View pictureLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
                return new PictureViewHolder(pictureLayout);
            case VIEW_TYPE_VIDEO:
                //specify the layout for the videos recyclerview
                View videoLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
                return new VideoViewHolder(videoLayout);
            default:
                return null;
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped tile, for still and video items
     * alike.
     */
    public interface PictureClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Inner, not static, so the constructor can read the adapter's activity for screen metrics and
     * resources.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView thumbnail;
        AppCompatImageView selectIcon;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The tile height is a third of the screen width, e.g. 1080 px gives 360 px; the
            // corner radius comes from the _10sdp dimension, converted to pixels by getDimension.
            int tileHeight = displayMetrics.widthPixels / 3;
            thumbnail.getLayoutParams().height = tileHeight;
            // toBuilder copies the current shape model, so only the corner sizes change and other
            // shape settings from the layout stay.
            thumbnail.setShapeAppearanceModel(thumbnail.getShapeAppearanceModel()
                    .toBuilder()
                    .setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp))
                    .build()
            );
        }
    }

    /**
     * Sized and rounded like PictureViewHolder but also holds the duration label; being
     * package-private, only code in this package can name it.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView thumbnail;
        AppCompatImageView selectIcon;
        CustomTextView duration;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video);
            selectIcon = itemView.findViewById(R.id.iv_select);
            duration = itemView.findViewById(R.id.videoDuration);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int tileHeight = displayMetrics.widthPixels / 3;
            thumbnail.getLayoutParams().height = tileHeight;

            // Set shape appearance model for rounded corners
            thumbnail.setShapeAppearanceModel(thumbnail.getShapeAppearanceModel()
                    .toBuilder()
                    .setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp))
                    .build()
            );
        }

    }

}
