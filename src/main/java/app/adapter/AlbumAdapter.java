/*
 * Shows albums in a RecyclerView, each row with its first picture as the cover, its title and its
 * picture count, and reports taps to a caller-supplied listener by adapter position. Each holder
 * sizes its cover and rounds its corners once, when it is created, and binding then fills it from
 * the album at that position. setAlbums only replaces the list reference and sends the
 * RecyclerView no change notification.
 */
package app.adapter;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
        FragmentActivity activity;
        ArrayList<AlbumData> albums;
        OnAlbumClickListener listener;

        public AlbumAdapter(FragmentActivity activity, ArrayList<AlbumData> albums, OnAlbumClickListener listener) {
            // Calling size() here means the list must be non-null at construction, even though
            // getItemCount tolerates a null list later.
            Log.e("TAG29", "AlbumAdapter: " + albums.size());
            this.activity = activity;
            this.listener = listener;
            this.albums = albums;
        }

        public void setAlbums(ArrayList<AlbumData> albums) {
            this.albums = albums;
        }

        /**
         * getAdapterPosition is read at tap time, so it follows moves. It can be
         * RecyclerView.NO_POSITION (-1) while the item is being removed, and that value reaches
         * the listener as is.
         */
        public void onAlbumClicked(AlbumViewHolder albumViewHolder, View view) {
            listener.onAlbumSelected(albumViewHolder.getAdapterPosition());
        }

        /**
         * The click listener is set again on every bind, replacing the one from the holder's
         * previous row.
         */
        public void onBindViewHolder(final AlbumViewHolder albumViewHolder, int position) {
            if (albums.get(position).getPictureData() != null && albums.get(position).getPictureData().size() > 0) {
                // The album's first picture is the cover, and the placeholder shows until Glide
                // finishes loading it.
                Glide.with(activity).load(albums.get(position).getPictureData().get(0).getFilePath()).placeholder(R.drawable.ic_image_placeholder).into(albumViewHolder.albumImage);
            } else {
                // A recycled holder must not keep the previous album's cover.
                Glide.with(activity).clear(albumViewHolder.albumImage);
                albumViewHolder.albumImage.setImageResource(R.drawable.ic_image_placeholder);
            }
            // Concatenating with an empty string turns the count into text. Passing an int to
            // setText would be read as a resource id. A null picture list counts as 0.
            albumViewHolder.albumCount.setText("" + (albums.get(position).getPictureData() == null ? 0 : albums.get(position).getPictureData().size()));
            albumViewHolder.albumName.setText(albums.get(position).getTitle());
            albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAlbumClicked(albumViewHolder, view);
                }
            });
        }

        public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout params resolve.
            return new AlbumViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_album, viewGroup, false));
        }

        /**
         * A null list yields zero rows instead of a crash.
         */
        public int getItemCount() {
            ArrayList<AlbumData> arrayList = albums;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }


        /**
         * The holder is an inner class so it can read the adapter's activity for screen metrics
         * and resources.
         */
        public class AlbumViewHolder extends RecyclerView.ViewHolder {

            ShapeableImageView albumImage;
            CustomTextView albumName;
            CustomTextView albumCount;

            public AlbumViewHolder(View view) {
                super(view);
                albumImage = (ShapeableImageView) view.findViewById(R.id.albumImage);
                albumName = (CustomTextView) view.findViewById(R.id.albumName);
                albumCount = (CustomTextView) view.findViewById(R.id.albumCount);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The cover height is a third of the screen width: on a 1080 px wide display each
                // cover is 360 px tall.
                albumImage.getLayoutParams().height = displayMetrics.widthPixels / 3;
                // The corner radius comes from a dimension resource and is applied to all four
                // corners.
                albumImage.setShapeAppearanceModel(
                        albumImage.getShapeAppearanceModel().toBuilder()
                                .setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp))
                                .build());


            }

        }


        /**
         * The callback receives the adapter position of the tapped album row.
         */
        public interface OnAlbumClickListener {
            void onAlbumSelected(int i);
        }


    }
