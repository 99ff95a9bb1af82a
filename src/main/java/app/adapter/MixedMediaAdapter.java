/*
 * Shows one RecyclerView list that mixes album title rows and media thumbnails, choosing the row
 * kind from the runtime class of each element. getItemViewType tags AlbumData elements as headers
 * and everything else as pictures. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts both the holder and the element back to the types that tag implies.
 * Thumbnail rows load their image through Glide, show a duration label only for videos, show a
 * selected or unselected tick, and report taps by adapter position to the caller's listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MixedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header tag is public and the picture tag private, so outside code can compare
     * getItemViewType results against the header value; the two values only need to differ.
     */
    public static final int VIEW_TYPE_ALBUM_HEADER = 1;
    private static final int VIEW_TYPE_PICTURE = 2;

    /**
     * Elements are expected to be AlbumData or PictureData; any other class takes the picture
     * branch and fails the PictureData cast in onBindViewHolder.
     */
    ArrayList<Object> items;
    MixedClickListener listener;
    Activity activity;

    /**
     * The list is kept by reference, not copied; activity serves Glide, drawable lookups and the
     * screen-metrics read in MixedPictureViewHolder.
     */
    public MixedMediaAdapter(Activity activity, ArrayList<Object> items, MixedClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [AlbumData, PictureData, PictureData] yields tags 1, 2, 2.
        if (items.get(position) instanceof AlbumData) return VIEW_TYPE_ALBUM_HEADER;
        else return VIEW_TYPE_PICTURE;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the element, so the cast below matches the holder that
        // onCreateViewHolder built for that same tag.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ALBUM_HEADER:
                AlbumHeaderViewHolder albumHeaderViewHolder = (AlbumHeaderViewHolder) holder;
                AlbumData model = (AlbumData) items.get(position);

                albumHeaderViewHolder.title.setText(model.getTitle());
                break;

            case VIEW_TYPE_PICTURE:
                MixedPictureViewHolder mixedPictureViewHolder = (MixedPictureViewHolder) holder;
                PictureData data = (PictureData) items.get(position);

                // The placeholder shows while Glide loads getFilePath; a new request into the
                // recycled ImageView replaces the load from its previous row.
                Glide.with(activity)
                        .load(data.getFilePath())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.ic_image_placeholder))
                        .into(mixedPictureViewHolder.thumbnail);

                // Both branches set visibility because holders are reused; without the GONE
                // branch, a holder recycled from a video row would keep its duration on a still
                // picture.
                if (data.isVideo()){
                    mixedPictureViewHolder.duration.setText(data.getDuration());
                    mixedPictureViewHolder.duration.setVisibility(View.VISIBLE);
                }else {
                    mixedPictureViewHolder.duration.setVisibility(View.GONE);
                }

                // The icon is set on every bind for the same reuse reason, so the tick always
                // matches this item's selected flag.
                if (data.isSelected()) {
                    mixedPictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_select));
                } else {
                    mixedPictureViewHolder.selectIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_done_unselect));
                }

                // The listener gets the position captured when this row was bound; header rows get
                // no click listener here.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the two declared tags are expected here.
        switch (viewType) {
            case VIEW_TYPE_ALBUM_HEADER:
                View headerLayout = LayoutInflater.from(activity).inflate(R.layout.item_header, parent, false);
                return new AlbumHeaderViewHolder(headerLayout);

            case VIEW_TYPE_PICTURE:
                View pictureLayout = LayoutInflater.from(activity).inflate(R.layout.item_unselect_stories, parent, false);
                return new MixedPictureViewHolder(pictureLayout);
            default:
                return null;
        }
    }

    public interface MixedClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner, not static, so the constructor can read the adapter's activity for the display
     * metrics.
     */
    public class MixedPictureViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        AppCompatImageView selectIcon;
        CustomTextView duration;

        public MixedPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.dataThumb);
            selectIcon = itemView.findViewById(R.id.iv_select);
            duration = itemView.findViewById(R.id.videoDuration);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The height is a quarter of the screen width, e.g. 1080 px wide gives 270 px tall
            // thumbnails; the width is left to the layout.
            int cellHeight = displayMetrics.widthPixels / 4;
            thumbnail.getLayoutParams().height = cellHeight;
        }
    }

    /**
     * Header rows hold only the title view, which onBindViewHolder fills from AlbumData.getTitle.
     */
    public class AlbumHeaderViewHolder extends RecyclerView.ViewHolder {

        CustomTextView title;

        public AlbumHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.headerText);
        }
    }
}
