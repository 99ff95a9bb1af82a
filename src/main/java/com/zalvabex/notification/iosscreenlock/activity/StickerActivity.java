/*
 * Lets the user place emoji stickers on a preview image and saves the result to a path the caller
 * supplies. onCreate builds the editor around GalleryMedia.previewBitmap, then wires the save and
 * back buttons and the emoji strip; tapping an emoji adds it to the canvas. Saving shows a
 * non-cancelable progress dialog and writes the file through PhotoEditor. On success the file is
 * scanned and the path is returned with RESULT_OK; on failure a toast appears and the screen stays
 * open.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.EmojiAdapter;

import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityStickerBinding;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;

import base.BaseActivity;

public class StickerActivity extends BaseActivity {

    private ActivityStickerBinding binding;
    private ProgressDialog progressDialog;
    private PhotoEditor photoEditor;
    /**
     * Destination file from the caller's "outputPath" extra. This same path is written, scanned
     * and returned.
     */
    private String outputPath;

    // ---------- EMOJI LIST SETUP ----------
    private void setupEmojiList() {
        // Each emoji the adapter reports is added to the editor through addSticker.
        EmojiAdapter adapter = new EmojiAdapter(this, emoji -> addSticker(emoji));

        binding.rvEmoji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvEmoji.setAdapter(adapter);
    }

    // ---------- LISTENERS ----------
    private void initListeners() {
        binding.editSave.setOnClickListener(v -> {
            progressDialog.show();

            // The editor's views are cleared after saving, and transparency is kept in the written
            // image.
            SaveSettings options = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            // The progress dialog is not cancelable; SaveListener dismisses it when the save ends.
            photoEditor.saveAsFile(outputPath, options, new SaveListener());
        });

        binding.editBack.setOnClickListener(v -> onBackPressed());
    }

    // ---------- EDITOR SETUP ----------
    private void initEditor() {
        outputPath = getIntent().getStringExtra("outputPath");
        // The image comes from the static GalleryMedia.previewBitmap, not from the intent.
        Bitmap bitmap = GalleryMedia.previewBitmap;

        photoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();

        binding.photoEditorView.getSource().setImageBitmap(bitmap);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loding));
    }

    // ---------- ADD STICKER ----------
    public void addSticker(String emoji) {
        photoEditor.addEmoji(emoji);
    }

    // ---------- ACTIVITY ----------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sticker);

        // initEditor runs first so that photoEditor and progressDialog exist before any listener
        // or emoji tap can use them.
        initEditor();
        initListeners();
        setupEmojiList();

        AdManager adManager = new AdManager(StickerActivity.this);
        adManager.loadInterstitialAd(StickerActivity.this);
    }

    // ---------- SAVE LISTENER ----------
    public class SaveListener implements PhotoEditor.OnSaveListener {

        @Override
        public void onSuccess(@NonNull String imagePath) {

            // Tells the media scanner about the new file without waiting for it to finish. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(
                    StickerActivity.this,
                    new String[]{outputPath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    }
            );

            // Returns outputPath, the path that was requested, rather than the imagePath argument.
            Intent intent = new Intent();
            intent.putExtra("outputPath", outputPath);
            setResult(RESULT_OK, intent);

            progressDialog.dismiss();
            finish();
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            // After a failed save the activity stays open and no result is set.
            progressDialog.dismiss();
            Toast.makeText(StickerActivity.this, getResources().getString(R.string.toast_save_error), Toast.LENGTH_SHORT).show();
        }
    }
}
