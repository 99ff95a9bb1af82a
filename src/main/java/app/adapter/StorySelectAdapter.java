/*
 * Shows the pictures and videos picked for a story as square thumbnails in a row. A video also
 * shows its duration text. Each thumbnail's remove button reports its position to the listener,
 * which handles the removal.
 */
package app.adapter;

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
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StorySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    OnStoryClickListener listener;
    ArrayList<Object> items;

    public StorySelectAdapter(Activity activity, ArrayList<Object> items, OnStoryClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        StorySelectViewHolder mHolder = (StorySelectViewHolder) holder;
        // Every entry must be a PictureData, since the list is typed as Object and is cast without
        // a check.
        PictureData data = (PictureData) items.get(position);
        Glide.with(activity).load(data.getFilePath()).placeholder(ContextCompat.getDrawable(activity, R.drawable.ic_image_placeholder)).into(mHolder.thumb);
        // The duration label is set and shown for videos and hidden for images, so a recycled
        // holder never keeps a video's label.
        if (data.isVideo()) {
            mHolder.durationText.setText(data.getDuration());
            mHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            mHolder.durationText.setVisibility(View.GONE);
        }

        // The removal callback gets the position captured at bind time, and the listener is
        // replaced on each bind.
        mHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StorySelectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_select_stories, parent, false));
    }

    public interface OnStoryClickListener {
        void onItemClick(int position);
    }

    public class StorySelectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        AppCompatImageView removeButton;
        CustomTextView durationText;

        public StorySelectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.dataThumb);
            removeButton = itemView.findViewById(R.id.selectRemove);
            durationText = itemView.findViewById(R.id.videoDuration);
            DisplayMetrics dis = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dis);
            // The square side is a quarter of the screen width. For example, a 1080-pixel-wide
            // display gives 270-by-270-pixel thumbnails.
            int height = dis.widthPixels / 4;
            thumb.getLayoutParams().height = height;
            thumb.getLayoutParams().width = height;
        }
    }
}
