/*
 * Shows a fixed palette of twelve colours as a RecyclerView of swatches and passes the tapped
 * colour's int value to an optional listener. The public constructor builds the palette from
 * colour resources through getDefaultColors. The package-private constructor accepts any list.
 * Each holder sets its click handler once, when it is created, and looks up the colour by its
 * current adapter position. Binding only paints the swatch background.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    /**
     * Resolved colour ints, one per swatch; their order is the swatch order.
     */
    private List<Integer> colors;
    private LayoutInflater inflater;
    private OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }


    /**
     * The holder is an inner class so its click handler reads the adapter's current colors and
     * listener.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.color_picker_view);
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Taps made before a listener is set, or after it is set to null, are dropped.
                    if (listener != null) {
                        listener.onColorSelected(colors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public ColorPickerAdapter(Activity activity) {
        // The palette is resolved with this activity as the context before the two-argument
        // constructor stores it.
        this(activity, getDefaultColors(activity));
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Each resource is resolved to an int through ContextCompat.getColor, which works across API
     * levels. The list order fixes the positions: 0 is blue, 5 is black and 11 is yellow-green.
     */
    public static List<Integer> getDefaultColors(Context context) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.blue_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.brown_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.green_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.orange_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.red_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.black)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.red_orange_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.sky_blue_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.violet_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.white)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.yellow_color_picker)));
        arrayList.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.yellow_green_color_picker)));
        return arrayList;
    }

    public void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {
        // The colour fills the whole background of the swatch view.
        colorViewHolder.colorView.setBackgroundColor(colors.get(i));
    }

    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is given so layout params resolve, and the RecyclerView attaches the row
        // itself.
        return new ColorViewHolder(inflater
                .inflate(R.layout.color_picker_item_list, viewGroup, false));
    }

    /**
     * Replaces any earlier listener; null stops forwarding taps.
     */
    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        listener = onColorSelectedListener;
    }

    public int getItemCount() {
        // The colour list must be non-null; the default palette gives 12 items.
        return colors.size();
    }

    /**
     * The list is stored as given, not copied, so later edits to it show after the RecyclerView
     * refreshes.
     */
    ColorPickerAdapter(Activity activity, List<Integer> list) {
        inflater = LayoutInflater.from(activity);
        colors = list;
    }
}
