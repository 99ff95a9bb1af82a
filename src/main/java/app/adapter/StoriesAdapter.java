/*
 * Lists stories as cards with a cover, a name and a formatted date. A null entry in the list is
 * treated as an ad slot with its own layout. Taps on a card and on its menu icon are routed
 * through onStoryClick and onStoryMenuClick to the StoryListener, using the position the card was
 * bound at.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    StoryListener storyListener;
    FragmentActivity activity;
    /**
     * A mix of StoriesData entries and nulls, where each null stands for an ad slot. setStories
     * swaps the list object but does not refresh the view.
     */
    ArrayList<Object> stories;

    public void setStories(ArrayList<Object> stories) {
        this.stories = stories;
    }


    private class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.adLayout);
            CardView cardView = view.findViewById(R.id.adcard);
        }
    }

    public StoriesAdapter(final FragmentActivity activity, ArrayList<Object> stories, StoryListener storyListener) {
        this.activity = activity;
        this.storyListener = storyListener;
        this.stories = stories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;


        if (viewType == 1) {
            holder = new StoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_story, parent, false));
        } else if (viewType == 2) {
            holder = new AdViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_ads, parent, false));
        } else {
            return null;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    // A null entry marks an ad slot
    @Override
    public int getItemViewType(int position) {
        // Type 2 for a null entry and 1 for a story. onCreateViewHolder builds a layout only for
        // these two values.
        return stories.get(position) == null ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is looked up by the holder's adapter position, while the story itself is read
        // by the bound position. These agree whenever binding follows the list's current state.
        int viewType = getItemViewType(holder.getAdapterPosition());
        switch (viewType) {

            case 1:
                StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
                // Relies on getItemViewType having sent only non-null entries to this case.
                StoriesData story = (StoriesData) stories.get(position);
                storyViewHolder.name.setText(story.getName());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                // getDate must hold a decimal millisecond count. For example, "0" formats as "01
                // January 1970" in UTC, with month names taken from the default locale. A
                // non-numeric string makes parseLong throw NumberFormatException.
                storyViewHolder.date.setText((simpleDateFormat.format(Long.parseLong(story.getDate()))));
                // The cover is the first picture's file, so every story bound here needs at least
                // one picture, or get(0) throws.
                Glide.with(activity).load(((PictureData) story.getPictureData().get(0)).getFilePath()).into(storyViewHolder.cover);
                // Both listeners capture the bind-time position, and the handlers pass it to the
                // StoryListener unchanged.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStoryClick(position, v);
                    }
                });

                // The menu icon view is passed along so the listener can anchor something to it.
                storyViewHolder.menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStoryMenuClick(position, v);
                    }
                });

                break;
            case 2:
                AdViewHolder adViewHolder = (AdViewHolder) holder;

        }

    }

    public void onStoryClick(int position, View v) {
        storyListener.onStoryClick(position);

    }

    public void onStoryMenuClick(int position, View v) {
        storyListener.onStoryMenuClick(position, v);
    }

    public interface StoryListener {
        void onStoryClick(int position);

        void onStoryMenuClick(int position, View menu);
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        AppCompatImageView menu;
        CustomTextView name;
        CustomTextView date;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.coverImage);
            menu = itemView.findViewById(R.id.coverMenu);
            name = itemView.findViewById(R.id.coverName);
            date = itemView.findViewById(R.id.coverDate);


        }
    }

}
