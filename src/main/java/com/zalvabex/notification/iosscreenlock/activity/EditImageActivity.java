/*
 * Hub screen for editing one picture: it shows the image from the "imagePath" extra and hands the
 * file named by "outputPath" to each tool screen. Every load, at start and after each tool or crop
 * result, goes through Glide with both caches off and stores the bitmap in
 * GalleryMedia.previewBitmap, which DrawActivity and FilterActivity read as their source. Tools
 * return under request code 100 with a path that replaces outputPath, while crop writes straight
 * into outputPath. Save writes the editor view to outputPath, scans it, posts an ImageAddedEvent
 * and returns the path. Leaving once outputPath exists asks first and deletes that file.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityEditImageBinding;
import com.yalantis.ucrop.UCrop;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.util.Objects;

import base.BaseActivity;
import app.bus.EventBus;
import app.event.ImageAddedEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

@SuppressWarnings("ALL")
public class EditImageActivity extends BaseActivity {

    /**
     * Blocking dialog that only saveImage shows.
     */
    private ProgressDialog progressDialog;

    private ActivityEditImageBinding binding;

    /**
     * Untouched source picture; it is only used for the first load and as the crop source while
     * outputPath does not yet exist.
     */
    private String imagePath;
    /**
     * Working file shared with every tool; each request-code-100 result reassigns it, so later
     * tools and the save use the latest path.
     */
    private String outputPath;
    private PhotoEditor photoEditor;

    /**
     * Wires the toolbar; the draw, filter, sticker and text screens all receive the current
     * outputPath under request code 100, so onActivityResult handles their results the same way.
     */
    private void initListeners() {
        binding.editBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routed through this class's onBackPressed, so the discard check applies to the
                // on-screen back button as well.
                onBackPressed();
            }
        });
        binding.editBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(EditImageActivity.this, DrawActivity.class).putExtra("outputPath", outputPath),100);
            }
        });
        binding.editCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG115", "initListener imagePath: " + imagePath);
                Log.e("TAG115", "initListener outputPath: " + outputPath);
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(EditImageActivity.this, R.color.white));
                options.setToolbarWidgetColor(ContextCompat.getColor(EditImageActivity.this, R.color.black));
                options.setRootViewBackgroundColor(ContextCompat.getColor(EditImageActivity.this, R.color.onlyWhite));
                options.setActiveControlsWidgetColor(ContextCompat.getColor(EditImageActivity.this, R.color.onlyWhite));
                options.setStatusBarColor(ContextCompat.getColor(EditImageActivity.this, R.color.white));
                // The crop source is the newest file: outputPath once a tool or crop wrote it, else
                // imagePath. The result goes to outputPath and returns under UCrop's request code 69.
                UCrop.of(Uri.fromFile(new File(new File(outputPath).exists() ? outputPath : imagePath)), Uri.fromFile(new File(outputPath))).withOptions(options).start(EditImageActivity.this);
            }
        });
        binding.editFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(EditImageActivity.this, FilterActivity.class).putExtra("outputPath", outputPath),100);
            }
        });
        binding.editSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(EditImageActivity.this, StickerActivity.class).putExtra("outputPath", outputPath),100);
            }
        });
        binding.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(EditImageActivity.this, TextActivity.class).putExtra("outputPath", outputPath),100);
            }
        });
        binding.editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                saveImage();
            }
        });
    }

    /**
     * Reads both paths and starts the first image load; the click handlers read these paths, so
     * onCreate calls this before initListeners.
     */
    private void initViews() {
        imagePath = getIntent().getStringExtra("imagePath");
        outputPath = getIntent().getStringExtra("outputPath");

        // Both caches are skipped so that a later load of the same path reads the file's current
        // bytes and not an earlier decode; every reload after a tool result uses the same options.
        Glide.with(this).asBitmap().load(imagePath).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Publishes the bitmap for DrawActivity and FilterActivity; a tool opened before
                // this callback runs still finds the previous value there.
                GalleryMedia.previewBitmap = resource;
                binding.photoEditorView.getSource().setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        // Within this class the editor is only used to save the view; no drawing mode is turned
        // on.
        photoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loding));
    }

    /**
     * Writes what photoEditorView shows to outputPath and ends the screen once the media scanner
     * has indexed the file.
     */
    private void saveImage() {
        // Shown here and dismissed when the save fails, or on the UI thread after the media scan
        // finishes.
        progressDialog.show();
        SaveSettings saveSettings = new SaveSettings.Builder().setClearViewsEnabled(true).setTransparencyEnabled(true).build();
        photoEditor.saveAsFile(outputPath, saveSettings, new PhotoEditor.OnSaveListener() {
            @Override
            public void onFailure(Exception exc) {
                Log.e("TAG", "onFailure photoEditor : " + exc);
                progressDialog.dismiss();
                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.toast_save_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String savedPath) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        // runOnUiThread puts the dialog, event, result and finish calls on the
                        // main thread, whatever thread the scan callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Static flag on HomeActivity, set before the event is posted.
                                HomeActivity.picturesPending = true;
                                Intent intent = new Intent();
                                EventBus.getInstance()
                                        .post(new ImageAddedEvent(outputPath, getString(R.string.app_name)));
                                progressDialog.dismiss();
                                // The result carries the path the scanner reported, not the
                                // outputPath field.
                                intent.putExtra("outputPath", path);
                                setResult(RESULT_OK, intent);
                                finish();
                                Log.e("ExternalStorage", "-> Scanned " + path + ":");
                                Log.e("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Deletes the working file so no edits survive, then closes through the superclass's back
     * handling, which skips this class's file check and dialog.
     */
    public void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        new File(outputPath).delete();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A missing result intent throws NullPointerException from requireNonNull.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Replaces the working path with the tool's returned one; FilterActivity returns the
            // absolute form of the path it was given, and DrawActivity returns it unchanged.
            outputPath = Objects.requireNonNull(intent).getStringExtra("outputPath");
            // Reloads from disk so that this screen and the next tool both see the saved edit.
            Glide.with(this).asBitmap().load(outputPath).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    GalleryMedia.previewBitmap = resource;
                    binding.photoEditorView.getSource().setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        // outputPath stays the same because the crop already wrote there.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Objects.requireNonNull(intent);
            // Loads from the Uri that UCrop reports, which is the outputPath file that was given
            // as the crop destination.
            Glide.with(this).asBitmap()
                    .load(UCrop.getOutput(intent))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            GalleryMedia.previewBitmap = resource;
                            binding.photoEditorView.getSource().setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // If no file exists, no tool, crop or save has written anything yet, so there is nothing
        // to discard.
        if (!new File(outputPath).exists()) {
            super.onBackPressed();
            return;
        }
        // Otherwise the user is asked; Yes deletes the working file in onDiscardConfirmed, and No
        // keeps the screen open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.are_you_discard_changes));
        builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                onDiscardConfirmed(dialogInterface, i);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initViews sets the paths and the editor before initListeners wires handlers that read
        // them.
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_image);
        AdManager adManager = new AdManager(this);
        adManager.loadInterstitialAd(this);
        initViews();
        initListeners();
    }
}
