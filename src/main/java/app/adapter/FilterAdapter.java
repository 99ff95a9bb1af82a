/*
 * Lists image filters as thumbnail and name pairs from two parallel string-array resources and
 * reports the tapped filter's index to an optional listener. Drawables are looked up by name at
 * bind time, so each entry of the drawable list must name a drawable in this package.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;

    private String[] filterDrawables;
    private String[] filterNames;
    private OnFilterClickListener filterListener;

    public FilterAdapter(Context context) {
        this.context = context;
        // Both arrays are read once; entry i of each describes the same filter.
        filterNames = context.getResources().getStringArray(R.array.iamutkarshtiwari_github_io_ananas_filters);
        filterDrawables = context.getResources().getStringArray(R.array.iamutkarshtiwari_github_io_ananas_filter_drawable_list);
    }

    public void onBindViewHolder(FilterViewHolder viewHolder, final int i) {
        viewHolder.name.setText(filterNames[i]);
        // An entry "x" resolves as drawable/x; getIdentifier returns 0 when no such drawable
        // exists, and getDrawable then throws.
        int resId = context.getResources().getIdentifier("drawable/" + this.filterDrawables[i], "drawable", context.getPackageName());
        viewHolder.image.setImageDrawable(context.getResources().getDrawable(resId));
        // Tags the image view with its index.
        viewHolder.image.setTag(i);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps made before setFilterListener is called are ignored.
                if (FilterAdapter.this.filterListener != null) {
                    FilterAdapter.this.filterListener.onFilterClick(i);
                }
            }
        });
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false));
    }

    public void setFilterListener(OnFilterClickListener listener) {
        this.filterListener = listener;
    }

    public int getItemCount() {
        // The count comes from the drawable list, so the names array must be at least as long.
        return this.filterDrawables.length;
    }

    public int getItemViewType(int position) {
        // All entries share one row layout.
        return 1;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.filter_image);
            this.name = itemView.findViewById(R.id.filter_name);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(int i);
    }
}
