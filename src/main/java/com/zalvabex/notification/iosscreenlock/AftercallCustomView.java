/*
 * Builds the custom panel that the Calldorado SDK shows after a call. getRootView inflates the
 * layout into the SDK's container, and a button reveals a text and a grid of every image path
 * MediaStore reports on external storage. Tapping any grid cell opens this app's launcher screen.
 * The images list is filled when GalleryAdapter is constructed inside getRootView, and both the
 * adapter and the item click listener read it from the outer class. Thumbnails are loaded by Glide
 * straight from the file paths.
 */
package com.zalvabex.notification.iosscreenlock;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class AftercallCustomView extends CalldoradoCustomView {

    /**
     * Null until getRootView builds GalleryAdapter. After that it holds one path per MediaStore
     * row, in the provider's default order, since the query gives no sort order.
     */
    private ArrayList<String> images;
    private LinearLayout root;
    private Context context;

    public AftercallCustomView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs the MediaStore query on the calling thread with no selection, so every external image
     * is listed; the result is an empty list, not null, when there are none.
     */
    private ArrayList<String> getAllShownImagesPath(Context context) {
        Uri uri;
        Cursor cursor;
        int column_index_data;
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = context.getContentResolver().query(uri, projection, null,
                null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // Fails early if the folder name column is missing
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);

            listOfAllImages.add(absolutePathOfImage);
        }
        // Closed before returning; the list holds plain strings and does not depend on the cursor.
        cursor.close();
        return listOfAllImages;
    }

    @Override
    public View getRootView() {
        Log.d(TAG, "onCreateView() 1");
        // With a non-null root, View.inflate returns that root, so root is the container from
        // getLinearViewGroup, not the layout's own top view.
        root = (LinearLayout) View.inflate(context, R.layout.aftercall_native_layout, getLinearViewGroup());

        TextView textView = root.findViewById(R.id.textview);
        Button button = root.findViewById(R.id.button2);
        GridView gridView = root.findViewById(R.id.galleryGridView);

        // A one-way switch: the button hides itself and reveals the text and grid, and nothing in
        // this view hides them again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);

            }
        });
        // The adapter constructor queries MediaStore right here, so images is set before the grid
        // can report any tap.
        gridView.setAdapter(new GalleryAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (images != null && !images.isEmpty()) {
                    Log.d(TAG, "onItemClick: " + position + " " + images.get(position));
                }

                // Every tap, whatever its position, launches this app's own entry activity; the
                // position is used only in the log line above.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.zalvabex.notification.iosscreenlock");
                if (launchIntent != null) {
                    getContext().startActivity(launchIntent);//null pointer check in case package name was not found
                }
            }
        });

        return root;
    }

    /**
     * An adapter over the outer images list. getItem and getItemId both return the position, so
     * callers get an index, not a path.
     */
    private class GalleryAdapter extends BaseAdapter {

        private Context context;

        public GalleryAdapter(Context context) {
            this.context = context;
            images = getAllShownImagesPath(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;

            // Recycled cells are reused as they are; new cells are fixed at 270 by 270 pixels.
            if (convertView == null) {
                image = new ImageView(AftercallCustomView.this.context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(new AbsListView.LayoutParams(270, 270));
            } else {
                image = (ImageView) convertView;
            }

            // Glide shows the logo until the file decodes. Loading into a reused ImageView cancels
            // that view's earlier request, so a recycled cell does not end up with the previous
            // image.
            Glide.with(AftercallCustomView.this.context)
                    .load(images.get(position))
                    .placeholder(R.drawable.logo)
                    .centerCrop()
                    .into(image);
            return image;
        }

    }

}
