/*
 * Shows albums as tiles, each with a cover taken from the album's first picture, a title and a
 * selection mark. A null entry in the list becomes a "New folder" tile with an add icon instead of
 * a cover. Every tile click, including the new-folder tile, goes to the one listener given through
 * setOnAlbumClickListener, with the tile's current adapter position. That listener must be set
 * before the first click, because the holder calls it without checking.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectAdapter extends RecyclerView.Adapter<AlbumSelectAdapter.AlbumViewHolder> {
    Context context;
    private AlbumSelectAdapter.OnAlbumClickListener albumClickListener;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so later
     * edits the caller makes to that list are what this adapter shows.
     */
    List<AlbumData> albums = new ArrayList<>();

    public AlbumSelectAdapter(Context context, List<AlbumData> albums) {
        this.context = context;
        this.albums = albums;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position, View v);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumSelectAdapter.AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, final int position) {


        // A null slot is the new-folder tile, so the null check must come before any getter call
        // on the entry.
        if (this.albums.get(holder.getAdapterPosition()) != null) {
            holder.addImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.albumName.setVisibility(View.VISIBLE);
            // A null or empty title shows a single space instead, so the label is never left with
            // text from a recycled tile.
            if (this.albums.get(holder.getAdapterPosition()).getTitle() == null ||
                    this.albums.get(holder.getAdapterPosition()).getTitle().equalsIgnoreCase("")) {
                holder.albumName.setText(" ");
            } else {
                holder.albumName.setText(this.albums.get(holder.getAdapterPosition()).getTitle());
            }
            // A cover is loaded only when the album has at least one picture, and the placeholder
            // is used both while loading and when loading fails.
            if (this.albums.get(holder.getAdapterPosition()).getPictureData() != null &&
                    this.albums.get(holder.getAdapterPosition()).getPictureData().size() != 0) {

                Glide.with(context).load(((PictureData) this.albums.get(holder.getAdapterPosition()).getPictureData().get(0)).getFilePath()).placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder).into(holder.image);

            }

            // The tick icon simply mirrors the album's select flag. The flag is changed outside
            // this adapter, and the tile is then rebound.
            if (albums.get(position).isSelect()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

        } else {
            // The new-folder tile hides the cover and the tick and shows the add icon, so any
            // state left over from a recycled album tile is reset.
            holder.addImage.setVisibility(View.VISIBLE);
            holder.albumName.setText("New folder");
            holder.image.setVisibility(View.GONE);
            holder.albumName.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void setOnAlbumClickListener(AlbumSelectAdapter.OnAlbumClickListener listener) {
        albumClickListener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView image;
        AppCompatImageView addImage;
        AppCompatTextView albumName;
        AppCompatImageView unselectIcon;
        AppCompatImageView selectIcon;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            addImage = itemView.findViewById(R.id.add_image);
            albumName = itemView.findViewById(R.id.txt_album_name);
            unselectIcon = itemView.findViewById(R.id.iv_un_select);
            selectIcon = itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not when the tile was bound. It is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            albumClickListener.onAlbumClick(getAdapterPosition(), v);
        }

    }
}
