/*
 * Lets the user paint over the bitmap held in GalleryMedia.previewBitmap and writes the result to
 * the file named by the "outputPath" extra. onCreate builds the editor first, then wires the
 * buttons, sliders and color strip, which all drive one PhotoEditor instance. The sliders and
 * colors change the brush, and the eraser toggle switches between brush and eraser. Saving shows a
 * blocking dialog and writes the drawing with PhotoEditor.saveAsFile. SaveListener then either
 * ends the screen with RESULT_OK and the same output path, or keeps it open with a toast.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityDrawBinding;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;

import app.adapter.ColorPickerAdapter;
import base.BaseActivity;

@SuppressWarnings("ALL")
public class DrawActivity extends BaseActivity {

    /**
     * Data-binding object for activity_draw; it is set in onCreate before any init method reads a
     * view from it.
     */
    private ActivityDrawBinding binding;
    /**
     * Created in initEditor and used by every listener, so it must exist before initListeners and
     * initColorList run.
     */
    private PhotoEditor photoEditor;
    /**
     * Target file from the launching intent; both the save call and the returned result use this
     * same path.
     */
    private String outputPath;
    private ProgressDialog progressDialog;

    /**
     * Fills the horizontal color strip; each pick is forwarded to onColorSelected, which sets the
     * brush color on photoEditor.
     */
    private void initColorList() {
        binding.rvColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Declares that item changes do not change the list's own size, so RecyclerView can skip
        // relayout of the strip.
        binding.rvColors.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);
        colorPickerAdapter.setOnColorSelectedListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public final void onColorSelected(int color) {
                DrawActivity.this.onColorSelected(color);
            }
        });

        binding.rvColors.setAdapter(colorPickerAdapter);
    }

    /**
     * Attaches every control on the screen to photoEditor; it depends on initEditor having already
     * set photoEditor and progressDialog.
     */
    private void initListeners() {

        binding.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is passed unchanged as the opacity, so its range is whatever
                // max the layout gives this SeekBar.
                photoEditor.setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As with opacity, the raw progress becomes the brush size, so a progress of 0
                // passes a size of 0.
                photoEditor.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Bottom panel visibility is the mode flag: when it is visible, a tap calls brushEraser,
        // shows the brush icon and hides the panel. Otherwise it shows the eraser icon, calls
        // setBrushDrawingMode(true) and reveals the panel.
        binding.editEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (binding.bottomLayout.getVisibility() == View.VISIBLE) {
                    photoEditor.brushEraser();
                    binding.editEraser.setImageDrawable(ContextCompat.getDrawable(DrawActivity.this,R.drawable.ic_brush));
                    binding.bottomLayout.setVisibility(View.GONE);
                } else {
                    binding.editEraser.setImageDrawable(ContextCompat.getDrawable(DrawActivity.this, R.drawable.ic_eraser));
                    photoEditor.setBrushDrawingMode(true);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.editUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Undo and redo act on the editor's own history; this class keeps no record of it.
                photoEditor.undo();
            }
        });
        binding.editRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                photoEditor.redo();
            }
        });
        // The dialog cannot be cancelled; SaveListener dismisses it when the save ends.
        binding.editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                progressDialog.show();
                // Same settings as EditImageActivity's save, so both screens write their file with
                // the same options.
                SaveSettings saveSettings = new SaveSettings.Builder().setClearViewsEnabled(true).setTransparencyEnabled(true).build();
                // The outcome arrives through SaveListener, which is the only place that dismisses
                // the dialog shown above.
                photoEditor.saveAsFile(outputPath, saveSettings, new SaveListener());
            }
        });
        binding.editBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If isCacheEmpty(), the screen closes at once; otherwise the user must confirm
                // before changes are dropped.
                if (photoEditor.isCacheEmpty()) {
                    // There are no strokes to lose, so the screen closes without a dialog.
                    DrawActivity.this.onBackPressed();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DrawActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.are_you_discard_changes));
                    builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            // Yes leaves through onDiscardConfirmed without saving; setResult is
                            // never called on this path, so the caller receives no RESULT_OK.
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
            }
        });
    }

    /**
     * Reads the target path and the source bitmap that EditImageActivity stored in
     * GalleryMedia.previewBitmap when it loaded its image, then builds the editor on that view.
     */
    private void initEditor() {
        outputPath = getIntent().getStringExtra("outputPath");
        // The picture arrives through a static field rather than an intent extra.
        Bitmap bitmap = GalleryMedia.previewBitmap;
        photoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();
        binding.photoEditorView.getSource().setImageBitmap(bitmap);
        // Brush mode is on from the start, so the user can draw without first using the eraser
        // toggle.
        photoEditor.setBrushDrawingMode(true);
        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the user cannot leave the dialog while a save is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loding));
    }

    public void onColorSelected(int color) {
        photoEditor.setBrushColor(color);
    }

    public void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: initEditor creates photoEditor and progressDialog, which the listeners
        // and color list then use; the interstitial request is started before any of them.
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_draw);
        AdManager adManager = new AdManager(this);
        adManager.loadInterstitialAd(this);
        initEditor();
        initListeners();
        initColorList();
    }

    /**
     * Callback for saveAsFile; both branches dismiss the progress dialog, but only success leaves
     * the screen.
     */
    class SaveListener implements PhotoEditor.OnSaveListener {
        SaveListener() {
        }

        @Override
        public void onSuccess(String imagePath) {
            // Asks the media scanner to index the new file; the completion callback is empty, so
            // the screen finishes without waiting for the scan.
            MediaScannerConnection.scanFile(DrawActivity.this, new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            Intent intent = new Intent();
            intent.putExtra("outputPath", outputPath);
            // EditImageActivity reloads "outputPath" for request code 100.
            setResult(RESULT_OK, intent);
            progressDialog.dismiss();
            finish();
        }

        @Override
        public void onFailure(Exception exc) {
            // On failure the screen stays open with its strokes, so the user can try saving again.
            progressDialog.dismiss();
            Toast.makeText(DrawActivity.this, getResources().getString(R.string.toast_save_error), Toast.LENGTH_SHORT).show();
        }
    }
}
