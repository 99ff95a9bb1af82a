/*
 * Lets the user place text on a preview image, restyle it and save the result to a file path given
 * by the caller. onCreate builds the binding, then setupEditor creates the PhotoEditor over the
 * image, then setupListeners wires the toolbar buttons and the editor callback, then
 * setupFontRecycler fills the font strip. The editor callback records the text view being edited
 * together with its text, color and typeface in fields. The font and color handlers read those
 * fields, build a new TextStyleBuilder and pass it to editText. On save, the path is sent back
 * through the activity result.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityTextBinding;

import app.adapter.FontAdapter;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import base.BaseActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class TextActivity extends BaseActivity {

    private ActivityTextBinding binding;
    private ProgressDialog progressDialog;
    private String outputPath;
    private PhotoEditor photoEditor;
    /**
     * Only read as the color picker's starting color. Both the add-text and color buttons set it
     * back to white first, so a picked value never carries over to the next dialog.
     */
    private int pickedColor = Color.WHITE;
    /**
     * selectedView, selectedText, color and typeface together describe the text being edited.
     * onEditTextChangeListener sets them, and the font and color handlers read them, so they are
     * null or zero until that callback first fires.
     */
    private View selectedView;
    private String selectedText;
    private int color;
    private Typeface typeface;

    /**
     * Each name is resolved under the assets folder "textfonts/". Adapter positions index straight
     * into this array, and index 0 is the font given to every newly added text.
     */
    String[] fontFileNames = {
            "acme_regular.ttf",
            "always_in_my_heart.ttf",
            "amaticSCRegular.ttf",
            "angelina.ttf",
            "asap_regular.ttf",
            "catamaran_regular.ttf",
            "cinzelDecorativeRegular.ttf",
            "crimson_text_italic.ttf",
            "droid_serif_italic.ttf",
            "dylan.ttf",
            "garamondRegular.ttf",
            "gloria_hallelujah.ttf",
            "handlee_regular.ttf",
            "helloBoomerang.ttf",
            "indie_flower.ttf",
            "jennaSue.ttf",
            "josefin_sans_light.ttf",
            "josefin_sans_regular.ttf",
            "leavingNotes.otf",
            "marcellusSCRegular.ttf",
            "marguerite.ttf",
            "montserrat_regular.ttf",
            "orbitronMedium.ttf",
            "rambla_italic.ttf",
            "rambla_regular.ttf",
            "ReemKufi_Regular.ttf",
            "satisfy_regular.ttf",
            "silentReaction.ttf",
            "simple_joys.ttf",
            "theAirlinesDemo.ttf",
            "timesNewRomanNormal.ttf",
            "titilliumWebRegular.ttf",
            "veteranTypewriter.ttf",
            "zai_CourierPolski.ttf"
    };

    private void setupFontRecycler() {
        // Applies the chosen font to the currently selected text, keeping its color
        FontAdapter adapter = new FontAdapter(this, fontFileNames, position -> {
            TextStyleBuilder styleBuilder = new TextStyleBuilder();
            // A Typeface is loaded from assets on every tap and stored in the field, so a later
            // color change keeps this font.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "textfonts/" + fontFileNames[position]);
            styleBuilder.withTextColor(color);
            styleBuilder.withTextFont(typeface);
            this.typeface = typeface;
            // Without a recorded edit there is no target for editText, so the font is only
            // remembered for the next color change.
            if (selectedText != null) {
                photoEditor.editText(selectedView, selectedText, styleBuilder);
            }
        });

        // The strip scrolls horizontally and stays hidden until the style button shows it.
        binding.fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.fontRecycler.setAdapter(adapter);
    }

    private void setupListeners() {
        binding.textAdd.setOnClickListener(view -> {
            // Opening any other tool hides the font strip so it does not cover the editor.
            binding.fontRecycler.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(TextActivity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_add_text);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            EditText edtText = dialog.findViewById(R.id.edt_text);
            CustomTextView okButton = dialog.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(v -> {
                // Trimming makes whitespace-only input count as empty, so it shows a toast and
                // leaves the dialog open instead of adding text.
                String text = edtText.getText().toString().trim();
                if (text.isEmpty())
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.toast_enter_text), Toast.LENGTH_SHORT).show();
                else {
                    TextStyleBuilder styleBuilder = new TextStyleBuilder();
                    // New text always starts white.
                    pickedColor = Color.WHITE;
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "textfonts/" + fontFileNames[0]);
                    styleBuilder.withTextColor(pickedColor);
                    styleBuilder.withTextFont(typeface);
                    // The new text view gets white and the first font. It does not update
                    // selectedView, which changes only when the editor reports an edit.
                    photoEditor.addText(text, styleBuilder);
                    dialog.dismiss();
                }
            });
            CustomTextView cancelBtn = dialog.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });

        binding.textStyle.setOnClickListener(view -> binding.fontRecycler.setVisibility(View.VISIBLE));

        // Only onEditTextChangeListener has a body. The other callbacks are required by the
        // interface and do nothing here.
        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onAddViewListener(@NonNull ViewType viewType, int numberOfAddedViews) {
            }

            @Override
            public void onStartViewChangeListener(@NonNull ViewType viewType) {
            }

            @Override
            public void onStopViewChangeListener(@NonNull ViewType viewType) {
            }

            @Override
            public void onEditTextChangeListener(@NonNull View rootView, @Nullable String text, int colorCode, @Nullable Typeface typeface) {
                selectedView = rootView;
                selectedText = text;
                color = colorCode;
                TextActivity.this.typeface = typeface;
            }

            @Override
            public void onTextStyleChangeListener(@NonNull View rootView, @Nullable String text, int colorCode, @Nullable Typeface typeface) {
            }

            @Override
            public void onRemoveViewListener(@NonNull ViewType viewType, int numberOfAddedViews) {
            }
        });

        binding.textColor.setOnClickListener(view -> {
            binding.fontRecycler.setVisibility(View.GONE);
            // Reset before the picker is built, so it is always opened with white.
            pickedColor = Color.WHITE;
            ColorPickerDialogBuilder.with(TextActivity.this)
                    .setTitle(getResources().getString(R.string.choose_color))
                    .initialColor(pickedColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(selectedColor -> Log.d("Data", "onClick: ====>" + selectedColor))
                    .setPositiveButton(getResources().getString(R.string.txt_ok), (dialog, selectedColor, allColors) -> {
                        // Kept in the field, but the next press of the color button resets it to
                        // white before building the picker.
                        pickedColor = selectedColor;
                        Log.d("Data", "onClick: ====>" + selectedColor);

                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(selectedColor);
                        // Uses the typeface last stored by a font tap or the edit callback, so a
                        // recolor does not reset the font.
                        styleBuilder.withTextFont(typeface);
                        // Saved so that a later font tap applies the same color.
                        color = selectedColor;
                        // This handler checks the view, while the font handler checks the text.
                        // Either way editText runs only after an edit has been recorded.
                        if (selectedView != null) {
                            photoEditor.editText(selectedView, selectedText, styleBuilder);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    })
                    .build()
                    .show();
        });
        // Saves the edited image to outputPath and returns that path to the caller
        binding.editSave.setOnClickListener(v ->
        {
            // Shown before the asynchronous save. It is dismissed in both callbacks so the screen
            // never stays blocked.
            progressDialog.show();
            // Views are cleared after saving and the output keeps transparency. For example, areas
            // of the image that are not opaque remain see-through in the file.
            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            photoEditor.saveAsFile(outputPath, saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onSuccess(@NonNull String imagePath) {
                    // Asks the media scanner to index the new file so gallery apps can see it.
                    // Completion is not awaited and its callback is empty.
                    MediaScannerConnection.scanFile(TextActivity.this, new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                    Intent resultIntent = new Intent();
                    // Uses the same key read in setupEditor, so the caller gets back the path it
                    // supplied.
                    resultIntent.putExtra("outputPath", outputPath);
                    setResult(RESULT_OK, resultIntent);
                    progressDialog.dismiss();
                    finish();
                }

                @Override
                public void onFailure(@NonNull Exception exception) {
                    progressDialog.dismiss();
                    // The activity stays open with its edits, so the user can press save again.
                    Toast.makeText(TextActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                }
            });
        });

        binding.editBack.setOnClickListener(v -> onBackPressed());
    }

    private void setupEditor() {
        // The target path comes from the launching intent and is passed unchanged to saveAsFile.
        outputPath = getIntent().getStringExtra("outputPath");
        // The image to edit is read from a static field on GalleryMedia, not from the intent.
        Bitmap bitmap = GalleryMedia.previewBitmap;
        photoEditor = new PhotoEditor
                .Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();
        binding.photoEditorView.getSource().setImageBitmap(bitmap);
        progressDialog = new ProgressDialog(TextActivity.this);
        // Non-cancelable so the user cannot dismiss it while the file is being written.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text);
        // Must run before setupListeners, which registers a listener on photoEditor and would fail
        // if the editor did not yet exist.
        setupEditor();
        setupListeners();
        setupFontRecycler();
        // Starts loading an interstitial ad when the screen opens; nothing in this class shows it.
        AdManager adManager = new AdManager(this);
        adManager.loadInterstitialAd(this);
    }
}
