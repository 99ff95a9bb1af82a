/*
 * Full-screen player over a private copy of GalleryMedia.pictureBuffer, taken at creation. The
 * index position picks the current video; playVideo, the previous and next buttons, the favourite
 * toggle and every menu action all read it. removeCurrent is the single place that shrinks the
 * list, reports the removal on the EventBus and clamps position. Favourites live in FavoriteStore
 * as a list of paths compared ignoring case; each video's flag is loaded once at start and then
 * kept in step by the toggle. Deletion takes one of two paths by API level, and both end in
 * removeCurrent.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityVideoShowBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bus.EventBus;
import app.event.DeletedFilesEvent;
import base.BaseActivity;
import util.DeleteRequestHelper;
import util.FavoriteStore;

/**
 * Plays one video of GalleryMedia.pictureBuffer (the video list's videos), starting at extra "pos",
 * with previous/next, favourite and the menu_video actions (move to private, delete, share,
 * details) on the video being played.
 */
public class VideoShowActivity extends BaseActivity {
    private ActivityVideoShowBinding binding;
    ArrayList<PictureData> videos = new ArrayList<>();
    /**
     * Index into videos of the video that is playing; the buttons and removeCurrent keep it inside
     * the list.
     */
    private int position;
    FavoriteStore favoriteStore;
    private ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_show);
        favoriteStore = FavoriteStore.getInstance(this);
        // addAll copies the element references, so this list can shrink without touching the
        // shared buffer.
        videos.addAll(GalleryMedia.pictureBuffer);
        // Callers pass the tapped index within the buffer; the index is 0 when the extra is
        // absent.
        position = getIntent().getIntExtra("pos", 0);
        // registerForActivityResult must run before the activity is started.
        deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The video leaves the list only when the user allowed the system delete.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // removeCurrent acts on position, the video whose path requestDelete
                            // sent.
                            removeCurrent();
                        }
                    }
                });
        loadFavorites();
        initListeners();
        // An empty buffer closes the screen before playVideo could index into the list; the
        // launcher and listeners are already registered by then.
        if (videos.size() == 0) {
            finish();
            return;
        }
        playVideo();
    }

    /**
     * Marks the videos whose path is in the stored favourite list, ignoring case.
     */
    private void loadFavorites() {
        List<String> favorites = favoriteStore.getFavoriteList();
        for (int i = 0; i < videos.size(); i++) {
            // A null stored list leaves every video unmarked.
            videos.get(i).setFavorite(favorites != null && containsIgnoreCase(favorites, videos.get(i).getFilePath()));
        }
    }

    private static boolean containsIgnoreCase(List<String> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            // Null entries in the stored list are skipped rather than compared.
            if (list.get(i) != null && list.get(i).equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private void initListeners() {
        binding.videoView.setMediaController(binding.mediaController);
        binding.mediaController.setOnBackListener(new UniversalMediaController.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        binding.mediaController.getPreviousButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first video: at position 0 the tap is ignored rather than wrapping
                // round.
                if (position - 1 >= 0) {
                    position--;
                    playVideo();
                }
            }
        });
        binding.mediaController.getNextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise stops at the last index; with 5 videos, next does nothing at position
                // 4.
                if (position + 1 < videos.size()) {
                    position++;
                    playVideo();
                }
            }
        });
        binding.mediaController.getFavButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-memory flag and the stored list change together, then the icon is redrawn
                // from the flag.
                PictureData video = videos.get(position);
                if (video.isFavorite()) {
                    video.setFavorite(false);
                    removeFavorite(video.getFilePath());
                } else {
                    video.setFavorite(true);
                    addFavorite(video.getFilePath());
                }
                updateFavoriteIcon();
            }
        });
        binding.mediaController.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(VideoShowActivity.this, view);
                popup.getMenuInflater().inflate(R.menu.menu_video, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every popup item goes through onOptionMenuItem.
                        return onOptionMenuItem(item);
                    }
                });
                popup.show();
            }
        });
    }

    /** Plays the video at position and shows its name and favourite state. */
    private void playVideo() {
        PictureData video = videos.get(position);
        binding.mediaController.setTitle(video.getFileName());
        updateFavoriteIcon();
        // setVideoURI followed by start switches playback to the new file each time position
        // changes.
        binding.videoView.setVideoURI(Uri.parse(video.getFilePath()));
        binding.videoView.start();
    }

    private void updateFavoriteIcon() {
        if (videos.get(position).isFavorite()) {
            binding.mediaController.getFavButton().setImageResource(R.drawable.ic_heart_fill);
        } else {
            binding.mediaController.getFavButton().setImageResource(R.drawable.ic_heart_unfill);
        }
    }

    private void addFavorite(String path) {
        List<String> list = favoriteStore.getFavoriteList();
        // A null stored list starts a fresh one, so the first favourite can still be saved.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Appended without checking for an existing entry; the toggle calls this only when the
        // video's flag was off.
        list.add(path);
        favoriteStore.setFavoriteList(list);
    }

    private void removeFavorite(String path) {
        List<String> list = favoriteStore.getFavoriteList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only the first case-insensitive match is removed; the list is written back even when
        // nothing matched.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).equalsIgnoreCase(path)) {
                list.remove(i);
                break;
            }
        }
        favoriteStore.setFavoriteList(list);
    }

    public boolean onOptionMenuItem(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_move_private) {
            // Until the vault's set-up is finished the password screen opens instead, as in
            // ImageShowActivity.
            if (favoriteStore.isPasswordSet(this)) {
                moveToPrivateFolder();
            } else {
                startActivity(new Intent(getApplicationContext(), PasswordActivity.class));
                // The player closes after sending the user to the password screen, so nothing is
                // moved on this tap.
                finish();
            }
        } else if (itemId == R.id.nav_video_delete) {
            confirmDelete();
        } else if (itemId == R.id.nav_video_share) {
            shareVideo();
        } else if (itemId == R.id.nav_video_detail) {
            showDetailDialog();
        }
        // Every item, known or not, counts as handled.
        return true;
    }

    private void shareVideo() {
        File file = new File(videos.get(position).getFilePath());
        // A content URI under the authority made of the package name plus .provider, with a read
        // grant, lets the receiving app open the file.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to launch the chooser ends in a not-supported toast.
            Toast.makeText(this, getResources().getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 30 the system asks the user and deleteRequestLauncher finishes the job; below it an
     * in-app confirmation deletes the file directly.
     */
    private void confirmDelete() {
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            requestDelete();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.are_you_sure_want_to_delete_it));
            // Not cancelable: the user must pick yes or no.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The path is read at tap time, so it is the video still at position when the
                    // user confirms.
                    DeleteRequestHelper.deleteFile(new File(videos.get(position).getFilePath()), VideoShowActivity.this);
                    removeCurrent();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void requestDelete() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(videos.get(position).getFilePath());
        // Only the current path is sent; a null sender means no request could be built, and the
        // video stays in the list.
        IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(paths, this);
        if (intentSender != null) {
            deleteRequestLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
        } else {
            Toast.makeText(this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the video into GalleryMedia.privateDataDir under a free name, then removes the
     * original (through the system request from API 30).
     */
    private void moveToPrivateFolder() {
        File dir = new File(GalleryMedia.privateDataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File source = new File(videos.get(position).getFilePath());
        File target = new File(dir, source.getName());
        // On a name clash the copy gets a millisecond-timestamp prefix, so clip.mp4 becomes
        // <millis>_clip.mp4; without it Files.copy would throw, because it refuses an existing
        // target.
        if (target.exists()) {
            target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        }
        try {
            // Copied without a media scan: the private folder stays out of the media store.
            Files.copy(source.toPath(), target.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            // A failed copy returns before anything is deleted, so the original stays where it is.
            return;
        }
        // The source path leaves favourites before deletion, whichever deletion path follows.
        removeFavorite(source.getPath());
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            requestDelete();
        } else {
            DeleteRequestHelper.deleteFile(source, this);
            removeCurrent();
        }
    }

    /**
     * Drops the video at position from this screen and tells the other screens it is gone; plays
     * the one that takes its place, or closes when none is left.
     */
    private void removeCurrent() {
        ArrayList<String> paths = new ArrayList<>();
        // The path is captured before removal, because after remove the index names the next
        // video.
        paths.add(videos.get(position).getFilePath());
        videos.remove(position);
        // Raises HomeActivity.videosPending and posts the removed path as a DeletedFilesEvent for
        // subscribers of that class.
        HomeActivity.videosPending = true;
        EventBus.getInstance().post(new DeletedFilesEvent(paths));
        if (videos.size() == 0) {
            finish();
            return;
        }
        // Clamp example: with 3 videos and position 2 removed, size becomes 2 and position becomes
        // 1, the new last video; removing position 0 keeps 0, now the old second video.
        position = Math.min(position, videos.size() - 1);
        playVideo();
    }

    private void showDetailDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.activity_iosdialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView format = dialog.findViewById(R.id.txt_format);
            TextView time = dialog.findViewById(R.id.txt_time);
            TextView resolution = dialog.findViewById(R.id.txt_resolution);
            TextView size = dialog.findViewById(R.id.txt_file_size);
            TextView path = dialog.findViewById(R.id.txt_path);
            TextView title = dialog.findViewById(R.id.txt_title);
            TextView ok = dialog.findViewById(R.id.btn_ok);
            // As in ImageShowActivity: no duration row, the "Time" row shows the file's date.
            dialog.findViewById(R.id.duration_lay).setVisibility(View.GONE);
            PictureData video = videos.get(position);
            title.setText(video.getFileName());
            File file = new File(video.getFilePath());
            // For a missing file only the title and path are filled in; the other rows keep their
            // layout text.
            if (file.exists()) {
                format.setText(GalleryMedia.getMimeType(video.getFilePath()));
                size.setText(Formatter.formatShortFileSize(this, file.length()));
                // English month names are used whatever the device locale.
                time.setText(new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH).format(file.lastModified()));
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(video.getFilePath());
                    // extractMetadata can return null, and parseInt then throws; any such failure
                    // shows -- as the resolution. For example, width 1920 and height 1080 give
                    // 1920X1080.
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    resolution.setText(width + "X" + height);
                } catch (Exception e) {
                    e.printStackTrace();
                    resolution.setText("--");
                }
            }
            path.setText(video.getFilePath());
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is only logged, and no dialog appears.
            e.printStackTrace();
        }
    }
}
