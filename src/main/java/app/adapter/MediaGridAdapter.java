/*
 * Shows a grid of pictures, with album titles as header rows and, when showHeader is set and the
 * list is not empty, one extra ad row at position 0. Because of that extra row, adapter positions
 * and list indexes differ by one. getItemCount records whether the extra row exists in hasHeader,
 * and getItemViewType, onBindViewHolder and notifyItemChangedAdjusted all read that flag. Clicks
 * and long clicks on pictures report the list index, not the adapter position.
 */
package app.adapter;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnMediaClickListener listener;
    FragmentActivity activity;
    ArrayList<Object> items;

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public interface OnMediaClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Scratch list index written by getItemViewType on each call. It is only valid for the
     * position of the most recent call.
     */
    int dataPosition;
    /**
     * Scratch list index set in onBindViewHolder. It is copied to a local before the click
     * listeners capture it.
     */
    int currentPosition = 0;
    /**
     * Set only as a side effect of getItemCount, so it reflects the list as it was at the last
     * count.
     */
    private boolean hasHeader = false;
    /**
     * Fixed at construction. When it is true and the list is not empty, the ad row is added in
     * front of the data.
     */
    private boolean showHeader = false;

    public MediaGridAdapter(FragmentActivity activity, ArrayList<Object> items, OnMediaClickListener listener) {


        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public MediaGridAdapter(FragmentActivity activity, ArrayList<Object> items, MediaGridAdapter.OnMediaClickListener listener, boolean showHeader) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.showHeader = showHeader;

    }

    /**
     * Turns a list index into an adapter position. With the ad row, index 4 refreshes position 5.
     * Without it, index 4 refreshes position 4.
     */
    public void notifyItemChangedAdjusted(int position) {
        Log.e("TAG140", "notifyItemChanged1: " + position);
        if (position >= 0 && hasHeader) {
            super.notifyItemChanged(position + 1);
        } else {
            super.notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // For example, 5 items with showHeader set give a count of 6: row 0 is the ad and rows
            // 1 to 6 map to indexes 0 to 5 minus one.
            if (showHeader && items.size() >= 1) {
                hasHeader = true;
                return items.size() + 1;
            } else {
                hasHeader = false;
                return items.size();
            }
        } else {
            hasHeader = false;
            return 0;
        }
    }

    // 0: ad row at the top, 1: album header, 2: picture
    @Override
    public int getItemViewType(int position) {

        // Both flags are true only when the ad row is present, so position 0 is type 0 and every
        // other position is shifted down by one to reach its list entry.
        if (showHeader && hasHeader) {
            if (items.size() < 1) {
                if (position >= 1 && hasHeader) {
                    dataPosition = position - 1;
                } else {
                    dataPosition = position;
                }
                if (items.get(dataPosition) instanceof AlbumData) {
                    return 1;
                } else {
                    return 2;
                }
            } else {

                if (position == 0) {
                    return 0;
                }else {
                    if (position >= 1 && hasHeader) {
                        dataPosition = position - 1;
                    } else {
                        dataPosition = position;
                    }
                    if (items.get(dataPosition) instanceof AlbumData) {
                        return 1;
                    } else {
                        return 2;
                    }
                }

            }

        } else {
            // Without the ad row, hasHeader is false, so position and list index are the same. An
            // AlbumData entry is a header and any other entry is a picture.
            if (position >= 1 && hasHeader) {
                dataPosition = position - 1;
            } else {
                dataPosition = position;
            }
            if (items.get(dataPosition) instanceof AlbumData) {
                return 1;
            } else {
                return 2;
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position here rather than taken from the holder, so the
        // cast below depends on the list not having changed since the holder was created.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ((NativeAdViewHolder) holder).bindNativeAds();
        } else if (itemViewType == 1) {
            // For example, with the ad row present, position 3 binds list index 2.
            if (position >= 1 && hasHeader) {
                currentPosition = position - 1;
            } else {
                currentPosition = position;
            }
            ((HeaderViewHolder) holder).headerText.setText(((AlbumData) items.get(currentPosition)).getTitle());
        } else if (itemViewType == 2) {
            if (position >= 1 && hasHeader) {
                currentPosition = position - 1;
            } else {
                currentPosition = position;
            }
            PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            PictureData data = (PictureData) items.get(currentPosition);
            // The index is frozen here for the listeners. Reading currentPosition at click time
            // would give whatever the last bind left in it.
            int dataIndex = currentPosition;

            Glide.with(activity).load(data.getFilePath()).placeholder(R.drawable.ic_image_placeholder).into(pictureHolder.image);

            // The tick is shown only in selection mode. Inside that mode, its image switches
            // between the selected and unselected drawables.
            if (data.isCheckboxVisible()) {
                pictureHolder.selectIcon.setVisibility(View.VISIBLE);
                if (data.isSelected()) {
                    pictureHolder.selectIcon.setImageResource(R.drawable.ic_done_select);
                } else {
                    pictureHolder.selectIcon.setImageResource(R.drawable.ic_done_unselect);
                }
            } else {
                pictureHolder.selectIcon.setVisibility(View.GONE);
            }
            // The listeners are replaced on each bind, so a recycled holder reports the index of
            // the picture it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG180", "onClick: " + dataIndex);
                    listener.onItemClick(dataIndex);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(dataIndex);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types are 0 for the ad row, 1 for a header and 2 for a picture, matching
        // getItemViewType.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
        } else if (viewType == 2) {
            holder = new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
        } else if (viewType == 0) {
            holder = new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ads_item, parent, false));
        }

        return holder;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView headerText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView image;
        AppCompatImageView selectIcon;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);

            image=itemView.findViewById(R.id.image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            DisplayMetrics dis = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dis);
            // Picture height is one third of the screen width. For example, a 1080-pixel-wide
            // display gives tiles 360 pixels tall, which suits a three-column grid.
            image.getLayoutParams().height = dis.widthPixels / 3;

            // Rounds all four corners with the _10sdp dimension, converted to pixels by
            // getDimension.
            image.setShapeAppearanceModel(image.getShapeAppearanceModel()
                    .toBuilder()
                    .setAllCornerSizes(activity.getResources().getDimension(R.dimen._10sdp))
                    .build());
        }
    }

    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.nativeAdLayout);
        }

        public void bindNativeAds() {
            Log.e("TAG", "setNativeAds: ");

        }
    }
}
