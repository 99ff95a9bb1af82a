/*
 * Lists font files stored under the app's "textfonts" asset folder. Each row is drawn in its own
 * typeface, and the tapped row's index is reported to the listener, which can then look up
 * fonts[index].
 */
package app.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    Activity activity;
    OnFontClickListener listener;
    String[] fonts;


    public interface OnFontClickListener {
        void onFontClick(int position);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontText;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontText=itemView.findViewById(R.id.fontText);
        }
    }

    public FontAdapter(Activity activity,String[] fonts, OnFontClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.fonts = fonts;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, final int position) {

        AssetManager am = activity.getAssets();
        // Builds a typeface on every bind. For example, fonts[2] = "a.ttf" loads the asset
        // "textfonts/a.ttf". A name with no matching asset makes createFromAsset throw a
        // RuntimeException.
        Typeface typeface = Typeface.createFromAsset(am,
                String.format("textfonts/%s", fonts[position]));
        holder.fontText.setTypeface(typeface);

        // The click listener is replaced on each bind and captures the position used for that
        // bind, which becomes the index passed to onFontClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
