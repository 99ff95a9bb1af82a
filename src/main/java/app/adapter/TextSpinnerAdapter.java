/*
 * Feeds a fixed array of strings to a spinner, one text row per label, using the label's index as
 * both the item and its id.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvabex.notification.iosscreenlock.R;

public class TextSpinnerAdapter extends BaseAdapter {
    LayoutInflater inflater;
    String[] labels;

    public TextSpinnerAdapter(Activity activity, String[] labels) {
        this.labels = labels;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    /**
     * Returns the index itself, boxed as an Integer, not the label string, so callers get the text
     * from their own array.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed-in view is not reused. Each row
        // simply shows labels[i].
        view = inflater.inflate(R.layout.item_spinner, viewGroup, false);

        TextView sp_item = (TextView) view.findViewById(R.id.spinner_item);

        sp_item.setText(labels[i]);

        return view;
    }
}
