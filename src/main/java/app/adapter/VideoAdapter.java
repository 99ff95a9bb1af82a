/*
 * Lists video items under album title rows in one RecyclerView, telling the two apart by whether
 * an element is an AlbumData. Video rows show a duration label and a Glide thumbnail sized to a
 * third of the screen width with rounded corners. They show a selection tick when the item's
 * checkbox flag is set. Clicks and long clicks report the bound position to a VideoClickListener.
 * updateItems swaps the backing list and triggers a full rebind, and a null list shows as empty
 * because getItemCount reports zero.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public so outside code can compare getItemViewType results against the header tag; the video
     * tag stays private.
     */
    public static final int VIEW_TYPE_VIDEO_ALBUM_HEADER = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    /**
     * Holds AlbumData headers and PictureData videos in display order; it may be null, which
     * getItemCount treats as an empty list.
     */
    ArrayList<Object> items;
    VideoClickListener listener;
    FragmentActivity activity;

    public VideoAdapter(FragmentActivity activity, ArrayList<Object> items, VideoClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;

    }

    /**
     * This replaces the reference rather than copying contents; notifyDataSetChanged rebinds every
     * visible row, since no per-item diff is computed.
     */
    public void updateItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never calls getItemViewType or
        // onBindViewHolder on it.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [AlbumData, PictureData, PictureData] yields tags 1, 2, 2.
        if (items.get(position) instanceof AlbumData) return VIEW_TYPE_VIDEO_ALBUM_HEADER;
        else return VIEW_TYPE_VIDEO;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_VIDEO_ALBUM_HEADER:
                VideoAlbumHeaderViewHolder headerViewHolder = (VideoAlbumHeaderViewHolder) holder;
                AlbumData model = (AlbumData) items.get(position);
                headerViewHolder.title.setText(model.getTitle());
                break;

            case VIEW_TYPE_VIDEO:
                VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
                PictureData data = (PictureData) items.get(position);

                // Writes each bound duration to the log under the VideoAdapter tag.
                Log.e("VideoAdapter", "onBindViewHolder: " + data.getDuration());
                videoItemViewHolder.duration.setText(data.getDuration());
                Glide.with(activity)
                        .load(data.getFilePath())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.ic_image_placeholder))
                        .into(videoItemViewHolder.thumbnail);
                // Both branches set visibility, so a recycled holder never keeps the previous
                // row's tick state.
                if (data.isCheckboxVisible()) {
                    videoItemViewHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (data.isSelected()) {
                        videoItemViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_select));
                    } else {
                        videoItemViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_unselect));
                    }
                } else {
                    videoItemViewHolder.selectIcon.setVisibility(View.GONE);
                }

                // Header rows get no listeners; only video rows report clicks, using the position
                // captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });

                // Returning true consumes the long press, so onItemClick is not also fired for the
                // same gesture.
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
        // The header reuses the item_header layout and the video row the item_video layout, both
        // inflated with the parent so their layout params apply.
        switch (viewType) {
            case VIEW_TYPE_VIDEO_ALBUM_HEADER:
                View headerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
                return new VideoAlbumHeaderViewHolder(headerLayout);
            case VIEW_TYPE_VIDEO:
                View videoLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
                return new VideoItemViewHolder(videoLayout);
            default:
                return null;
        }
    }

    /**
     * Both callbacks receive positions in the mixed list, so header rows count toward the index.
     */
    public interface VideoClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Inner, not static, so the constructor can read the adapter's activity for screen metrics and
     * the corner dimension.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView thumbnail;
        AppCompatImageView selectIcon;

        CustomTextView duration;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video);
            selectIcon = itemView.findViewById(R.id.iv_select);
            duration = itemView.findViewById(R.id.videoDuration);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // A third of the screen width, e.g. 1080 px gives 360 px tall thumbnails; the width
            // comes from the layout.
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

    /**
     * Header rows hold only the title view, which onBindViewHolder fills from AlbumData.getTitle.
     */
    class VideoAlbumHeaderViewHolder extends RecyclerView.ViewHolder {

        CustomTextView title;

        public VideoAlbumHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.headerText);

        }
    }
}
