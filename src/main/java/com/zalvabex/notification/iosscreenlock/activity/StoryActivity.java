/*
 * Shows one story: a collapsing header with the cover image, name, date and picture and video
 * counts, above a three-column grid of the story's pictures, with actions to select, share,
 * delete, rename and add. The story comes in as a serialized intent extra, and the adapter draws
 * that same picture list, so every change edits the list in place, notifies the adapter, saves
 * through StoryRepository and posts a StoryChangedEvent carrying storyPos. Selection mode lives
 * only in each picture's checkbox and selected flags and in the visibility of textSelect. Bus
 * subscriptions are opened in onCreate and closed in onDestroy.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityStoryBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;

import app.adapter.PictureAdapter;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import app.data.StoryRepository;

import app.event.DeletedFilesEvent;
import app.event.StoryChangedEvent;

import app.schedulers.AppSchedulers;

import app.bus.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StoryActivity extends BaseActivity {
    private ActivityStoryBinding binding;
    /**
     * Deserialized from the "story" extra; its picture list is handed to PictureAdapter as is, so
     * edits here show in the grid after a notify call.
     */
    private StoriesData story;
    private PictureAdapter pictureAdapter;
    private StoryRepository storyRepository;
    /**
     * Index of this story in the caller's list, read from the "pos" extra (0 if absent) and sent
     * back in every StoryChangedEvent posted here.
     */
    private int storyPos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout flags let the content draw behind the transparent status bar, and the light
        // flag asks for dark status icons over the cover.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_story);
        storyRepository = StoryRepository.getInstance(this);

        setSupportActionBar(binding.toolbar);
        setTitle("");

        getSupportActionBar().setElevation(0);

        // Every method below reads story without a null check, so the launching intent has to
        // supply the "story" extra.
        story = (StoriesData) getIntent().getSerializableExtra("story");
        storyPos = getIntent().getIntExtra("pos", 0);

        // The header must be bound before the recycler exists, because bindStoryCover reads
        // picture 0 directly and needs no adapter.
        bindStoryCover();
        updateCounts();
        setupCoverRecycler();
        setupClickListeners();
        subscribeStoryChanges();
        subscribeFileDeletions();
        new AdManager(this).loadInterstitialAd(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the startActivityForResult call in the nav_add menu case. Any
        // other result, or a cancelled pick, leaves the story untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The picked items are appended as given, with no check against pictures already in
            // the story.
            story.getPictureData().addAll((ArrayList<PictureData>) data.getSerializableExtra("select_stories"));
            storyRepository.updateStory(story);
            EventBus.getInstance().post(new StoryChangedEvent(0, storyPos, story));
            pictureAdapter.notifyDataSetChanged();
            updateCounts();
        }
    }

    private void setupClickListeners() {
        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("Data", "onOffsetChanged: ====>" + (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()));
                // The header counts as collapsed once it is within 100 px of its full scroll
                // range. For example, with a range of 600 an offset of -550 gives 550 - 600 = -50,
                // which is above -100, so the icons turn black. An offset of -400 gives -200, so
                // they stay white over the cover image.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() > -100) {
                    binding.imageBack.setColorFilter(ContextCompat.getColor(StoryActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
                    binding.imageOption.setColorFilter(ContextCompat.getColor(StoryActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
                    binding.textSelect.setTextColor(ContextCompat.getColor(StoryActivity.this, R.color.black));
                } else {
                    binding.imageBack.setColorFilter(ContextCompat.getColor(StoryActivity.this, R.color.onlyWhite), PorterDuff.Mode.SRC_IN);
                    binding.imageOption.setColorFilter(ContextCompat.getColor(StoryActivity.this, R.color.onlyWhite), PorterDuff.Mode.SRC_IN);
                    binding.textSelect.setTextColor(ContextCompat.getColor(StoryActivity.this, R.color.onlyWhite));
                }
            }
        });
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.imageOption.setOnClickListener(new StoryOptionsListener());
        binding.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pictures flagged as selected are shared. Each file path becomes a content
                // URI from this app's FileProvider authority, package name plus ".provider", and
                // the read-grant flag lets the receiving app open them.
                ArrayList<Uri> files = new ArrayList<Uri>();
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                for (int i = 0; i < story.getPictureData().size(); i++) {
                    if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                        PictureData picture = (PictureData) story.getPictureData().get(i);
                        if (picture.isSelected()) {
                            Uri uri = FileProvider.getUriForFile(StoryActivity.this, getPackageName() + ".provider",
                                    new File(picture.getFilePath()));
                            files.add(uri);
                        }
                    }
                }
                shareIntent.setType("*/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share with..."));
                // Selection mode is left as soon as the chooser starts, whatever the user picks in
                // it.
                exitSelectionMode();

            }
        });
        binding.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected pictures are gathered first and removed afterwards, so removing them
                // does not shift the indexes of the scan. Unselected pictures lose their checkbox
                // along the way.
                ArrayList<PictureData> pictureData = new ArrayList<>();
                for (int i = 0; i < story.getPictureData().size(); i++) {
                    if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                        PictureData picture = (PictureData) story.getPictureData().get(i);
                        if (picture.isSelected()) {
                            pictureData.add(picture);
                        } else picture.setCheckboxVisible(false);
                    }
                }
                for (int i = 0; i < pictureData.size(); i++) {
                    story.getPictureData().remove(pictureData.get(i));
                }
                pictureData.clear();
                pictureAdapter.notifyDataSetChanged();
                exitSelectionMode();
                // If pictures remain, the story is saved and the cover is reloaded from the
                // picture at the story's own pos index. An emptied story is deleted instead, and
                // an action-1 event is posted before the screen closes.
                if (story.getPictureData().size() > 0) {
                    storyRepository.updateStory(story);
                    EventBus.getInstance().post(new StoryChangedEvent(0, storyPos, story));
                    Glide.with(StoryActivity.this).load(((PictureData) (story.getPictureData().get(story.getPos()))).getFilePath()).into(binding.coverImage);
                    updateCounts();
                } else {
                    storyRepository.deleteStory(story.getId());
                    EventBus.getInstance().post(new StoryChangedEvent(1, storyPos, story));
                    finish();
                }
            }
        });
    }

    private void setupCoverRecycler() {
        pictureAdapter = new PictureAdapter(this, story.getPictureData(), new PictureAdapter.PictureClickListener() {
            @Override
            public void onItemClick(int position) {
                // Entries that are not PictureData are ignored on tap and on long press.
                if (story.getPictureData().get(position) instanceof PictureData) {
                    PictureData picture = (PictureData) story.getPictureData().get(position);
                    // While checkboxes are shown, a tap toggles selection instead of opening the
                    // viewer.
                    if (picture.isCheckboxVisible()) {
                        picture.setSelected(!picture.isSelected());
                        pictureAdapter.notifyItemChanged(position);
                        updateSelectionState();
                    } else {
                        // The tapped adapter position is turned into an index within the
                        // PictureData-only list. For example, with entries [P, X, P, P] where X is
                        // not a picture, tapping position 3 gives an index of 2.
                        int pictureIndex = -1;
                        ArrayList<PictureData> pictures = new ArrayList<>();
                        for (int i = 0; i < story.getPictureData().size(); i++) {
                            if (story.getPictureData().get(i) instanceof PictureData) {
                                pictures.add((PictureData) story.getPictureData().get(i));
                                if (position == i) {
                                    pictureIndex = pictures.size() - 1;
                                }
                            }
                        }
                        // The viewer receives only the index and type through the intent. The
                        // picture list is placed in the static GalleryMedia.pictureBuffer before
                        // the activity starts.
                        GalleryMedia.pictureBuffer = new ArrayList<>();
                        GalleryMedia.pictureBuffer.addAll(pictures);

                        Intent intent = new Intent(StoryActivity.this, FavShowActivity.class);
                        intent.putExtra("pos", pictureIndex);
                        intent.putExtra("type", 2);
                        intent.putExtra("IsFavList", false);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (story.getPictureData().get(position) instanceof PictureData) {
                    PictureData picture = (PictureData) story.getPictureData().get(position);
                    for (int i = 0; i < story.getPictureData().size(); i++) {
                        if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                            PictureData item = (PictureData) story.getPictureData().get(i);
                            item.setCheckboxVisible(true);
                        }
                    }
                    picture.setCheckboxVisible(true);
                    picture.setSelected(true);
                    pictureAdapter.notifyDataSetChanged();
                    updateSelectionState();
                }
            }
        });

        // The grid has 3 columns and scrolls vertically.
        binding.coverRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        binding.coverRecycler.setAdapter(pictureAdapter);
    }

    private void bindStoryCover() {
        // The first picture always supplies the cover here, even though later refreshes use the
        // story's pos index.
        Glide.with(this).load(((PictureData) story.getPictureData().get(0)).getFilePath()).into(binding.coverImage);
        binding.coverName.setText(story.getName());
        // The story date is stored as a string of epoch milliseconds and shown as day, full month
        // name and four-digit year. A non-numeric value makes Long.parseLong throw.
        binding.coverDate.setText(new SimpleDateFormat("dd MMMM yyyy").format(Long.parseLong(story.getDate())));

    }

    /**
     * Listens for StoryChangedEvent on the main thread. distinctUntilChanged drops an event that
     * equals the one just before it, as judged by the event's equals.
     */
    private void subscribeStoryChanges() {
        // Registered under this activity and dropped in onDestroy.
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(StoryChangedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<StoryChangedEvent>() {
                    @Override
                    public void accept(StoryChangedEvent event) {
                        // This screen posts action 0 after saving and action 1 after deleting.
                        // Only action 2, which carries a list of file paths, is handled here, so
                        // the events this handler posts cannot loop back into it.
                        if (event.getAction() != 2) return;
                        ArrayList<PictureData> pictures = new ArrayList<PictureData>();
                        for (int i = 0; i < story.getPictureData().size(); i++) {
                            if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                                PictureData pic = (PictureData) story.getPictureData().get(i);
                                if (event.getFilePaths().contains(pic.getFilePath())) {
                                    pictures.add(pic);
                                }
                            }
                        }
                        for (int i = 0; i < pictures.size(); i++) {
                            story.getPictureData().remove(pictures.get(i));
                        }
                        pictures.clear();

                        // Same outcome as the delete button: save and refresh if any pictures
                        // remain, otherwise delete the story, announce it with action 1 and close.
                        // Unlike that button, selection state is not reset here.
                        if (story.getPictureData().size() > 0) {
                            storyRepository.updateStory(story);
                            pictureAdapter.notifyDataSetChanged();
                            updateCounts();

                            Glide.with(StoryActivity.this).load(((PictureData) story.getPictureData().get(story.getPos())).getFilePath()).into(binding.coverImage);
                            EventBus.getInstance().post(new StoryChangedEvent(0, storyPos, story));
                        } else {
                            storyRepository.deleteStory(story.getId());
                            EventBus.getInstance().post(new StoryChangedEvent(1, storyPos, story));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * Listens for DeletedFilesEvent on the main thread, with consecutive equal events dropped, and
     * hands each event to onFilesDeleted.
     */
    private void subscribeFileDeletions() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance()
                .toObservable(DeletedFilesEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<DeletedFilesEvent>() {
                    @Override
                    public void accept(DeletedFilesEvent event) {
                        onFilesDeleted(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ignoreError(throwable);
                    }
                }));
    }

    /**
     * Receives stream errors from the file-deletion subscription and does nothing with them.
     */
    public static void ignoreError(Throwable throwable) {
    }

    public void onFilesDeleted(DeletedFilesEvent event) {
        // A null or empty path list returns early, so the story is neither saved nor re-announced.
        if (event.getPaths() == null || event.getPaths().size() == 0) return;
        removePictures(event.getPaths());
    }

    /**
     * Drops every picture whose file path is listed, then saves the story or deletes it when it
     * becomes empty, as the delete button does. An emptied story is not announced: the Stories
     * list drops it on the same DeletedFilesEvent itself.
     */
    private void removePictures(ArrayList<String> paths) {
        ArrayList<PictureData> pictureData = new ArrayList<>();
        for (int i = 0; i < story.getPictureData().size(); i++) {
            if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                PictureData picture = (PictureData) story.getPictureData().get(i);
                if (paths.contains(picture.getFilePath())) {
                    pictureData.add(picture);
                }
            }
        }
        for (int i = 0; i < pictureData.size(); i++) {
            story.getPictureData().remove(pictureData.get(i));
        }
        pictureData.clear();
        pictureAdapter.notifyDataSetChanged();
        // Any selection is cleared, because the removed pictures may have been part of it.
        exitSelectionMode();
        if (story.getPictureData().size() > 0) {
            storyRepository.updateStory(story);
            EventBus.getInstance().post(new StoryChangedEvent(0, storyPos, story));
            Glide.with(this).load(((PictureData) (story.getPictureData().get(story.getPos()))).getFilePath()).into(binding.coverImage);
            updateCounts();
        } else {
            storyRepository.deleteStory(story.getId());
            finish();
        }
    }

    /**
     * Hides every checkbox and clears every selected flag, then swaps the selection bar for the
     * options icon. The null check lets this run before setupCoverRecycler has built the adapter.
     */
    public void exitSelectionMode() {
        for (int i = 0; i < story.getPictureData().size(); i++) {
            if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                PictureData picture = (PictureData) story.getPictureData().get(i);
                picture.setCheckboxVisible(false);
                picture.setSelected(false);
            }
        }
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        }
        binding.textSelect.setVisibility(View.GONE);
        binding.selectLayout.setVisibility(View.GONE);
        binding.imageOption.setVisibility(View.VISIBLE);
    }

    /**
     * Counts every entry as either a video or a picture, using isVideo. Unlike the other loops, it
     * casts each entry without the null or instanceof check.
     */
    public void updateCounts() {
        int pictures = 0;
        int videos = 0;
        for (int i = 0; i < story.getPictureData().size(); i++) {
            PictureData picture = (PictureData) story.getPictureData().get(i);
            if (picture.isVideo()) videos++;
            else pictures++;
        }
        binding.coverPictures.setText("Pictures " + pictures);
        binding.coverVideos.setText("Videos " + videos);

    }

    /**
     * Recounts the selected pictures after each toggle. For a count of zero it leaves selection
     * mode entirely, which also hides the checkboxes; otherwise it shows the selection bar with
     * the text "N Selected".
     */
    public void updateSelectionState() {
        int selected = 0;
        for (int i = 0; i < story.getPictureData().size(); i++) {
            if (story.getPictureData().get(i) != null && story.getPictureData().get(i) instanceof PictureData) {
                PictureData picture = (PictureData) story.getPictureData().get(i);
                if (picture.isSelected()) {
                    selected++;
                }
            }
        }
        if (selected == 0) {
            binding.textSelect.setVisibility(View.GONE);
            binding.selectLayout.setVisibility(View.GONE);
            binding.imageOption.setVisibility(View.VISIBLE);
            exitSelectionMode();
        } else {
            binding.textSelect.setVisibility(View.VISIBLE);
            binding.selectLayout.setVisibility(View.VISIBLE);
            binding.imageOption.setVisibility(View.GONE);
        }
        binding.textSelect.setText(selected + " Selected");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onBackPressed() {
        // A visible textSelect marks selection mode, so back first leaves selection mode and only
        // a second press closes the screen.
        if (binding.textSelect.getVisibility() == View.VISIBLE) exitSelectionMode();
        else finish();
    }

    /**
     * Opens the story's options popup from the options icon and runs the chosen action against the
     * enclosing activity's story.
     */
    public class StoryOptionsListener implements View.OnClickListener {
        StoryOptionsListener() {
        }

        @Override
        public void onClick(final View v) {
            PopupMenu popupMenu = new PopupMenu(StoryActivity.this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_story, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onMenuItemSelected(item);
                }

            });
            popupMenu.show();
        }

        /**
         * Every branch returns true, including unknown ids, so the popup treats each click as
         * handled.
         */
        public boolean onMenuItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.nav_rename: {
                    // custom dialog
                    final Dialog dialog = new Dialog(StoryActivity.this, R.style.WideDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_add_text);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    CustomTextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
                    dialogTitle.setText("Rename Story");

                    final EditText edtText = dialog.findViewById(R.id.edt_text);
                    edtText.setText(story.getName());

                    CustomTextView btnRename = dialog.findViewById(R.id.btn_ok);
                    btnRename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name is trimmed, and a blank result keeps the dialog open with a
                            // toast instead of saving.
                            String newName = edtText.getText().toString().trim();
                            if (!newName.isEmpty()) {
                                story.setName(newName);

                                storyRepository.updateStory(story);
                                binding.coverName.setText(story.getName());
                                EventBus.getInstance().post(new StoryChangedEvent(0, storyPos, story));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(StoryActivity.this,
                                        getResources().getString(R.string.enter_story_name)
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    CustomTextView btnCancel = dialog.findViewById(R.id.btn_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                return true;
                case R.id.nav_delete: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StoryActivity.this);
                    // The confirmation cannot be dismissed by back or an outside touch. Only "yes"
                    // goes on to deleteStoryConfirmed.
                    builder.setMessage(getResources().getString(R.string.are_you_sure_do_you_want_to_delete_this_story))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    deleteStoryConfirmed(dialogInterface, which);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            }).show();


                }
                return true;
                case R.id.nav_add:
                    // The picker gets only the story name, and its selection comes back through
                    // onActivityResult under request code 100.
                    startActivityForResult(new Intent(StoryActivity.this, SelectActivity.class)
                            .putExtra("story", story.getName()), 100);
                    return true;
                case R.id.nav_share:
                    // Unlike the share icon in the selection bar, this shares every picture in the
                    // story, whatever its selected flag.
                    ArrayList<?> pictureData = story.getPictureData();

                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    for (int i = 0; i < pictureData.size(); i++) {
                        if (pictureData.get(i) != null && pictureData.get(i) instanceof PictureData) {
                            PictureData picture = (PictureData) pictureData.get(i);
                            Uri uri = FileProvider.getUriForFile(StoryActivity.this, getPackageName() + ".provider",
                                    new File(picture.getFilePath()));
                            files.add(uri);
                        }
                    }
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(shareIntent, "Share with..."));
                    return true;
            }
            return true;
        }

        /**
         * Removes the story from the repository, posts action 1 so listeners can drop it at
         * storyPos, and closes the screen.
         */
        public void deleteStoryConfirmed(DialogInterface dialogInterface, int which) {
            storyRepository.deleteStory(story.getId());
            EventBus.getInstance().post(new StoryChangedEvent(1, storyPos, story));
            finish();
        }
    }
}
