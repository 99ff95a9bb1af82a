/*
 * Shows the emoji set provided by the PhotoEditor library as text cells, and sends the emoji
 * string of a tapped cell to the listener given in the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

import java.util.ArrayList;

import ja.burhanrashid52.photoeditor.PhotoEditor;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    ArrayList<String> emojis = new ArrayList<>();
    OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView emojiText;

        EmojiViewHolder(View v) {
            super(v);

            emojiText = v.findViewById(R.id.txtEmoji);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The emoji is looked up by its adapter position at click time, so the tap
                    // matches what the cell currently shows even after the list has shifted.
                    listener.onEmojiClick(emojis.get(getAdapterPosition()));
                }
            });

        }
    }

    public EmojiAdapter(Activity activity, OnEmojiClickListener listener) {
        this.listener = listener;

        // The list is loaded once, when the adapter is built. The activity is needed only for this
        // call and is not kept.
        emojis = PhotoEditor.getEmojis(activity);
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, final int position) {
        // Each cell shows one emoji string from the library's list as plain text.
        holder.emojiText.setText(emojis.get(position));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

}
