/*
 * Shows stories from StoryRepository in a vertical list, in reverse of the order the repository
 * returns, and keeps list and repository in step. Three event-bus subscriptions, keyed by this
 * fragment and dropped in onDestroy, replace or remove a story by position and send deleted file
 * paths from two event types into removePictures. StoryMenuHandler serves the adapter's callbacks:
 * opening a story, or deleting, renaming or sharing it from a popup menu. Every change ends with
 * refreshView, which picks between the list and the empty view. The adapter is static, so it is
 * shared by all instances of this fragment and each initAdapter replaces it.
 */
package app.gallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.StoriesAdapter;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.StoryActivity;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.databinding.FragmentStoriesBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;
import com.zalvabex.notification.iosscreenlock.model.StoriesData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.data.StoryRepository;

import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.event.StoryChangedEvent;

import app.schedulers.AppSchedulers;
import app.bus.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoriesFragment extends Fragment {

    /**
     * Static: loadStories and refreshView on any instance reach whichever adapter was created
     * last.
     */
    private static StoriesAdapter storiesAdapter;
    private StoryRepository repository;
    private FragmentStoriesBinding binding;

    /**
     * Typed as Object, but every read here casts its entries to StoriesData.
     */
    final ArrayList<Object> stories = new ArrayList<>();

    private void subscribePictureRemoval() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeleteFilesEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged().subscribe(new Consumer<DeleteFilesEvent>() {
                               @Override
                               public void accept(DeleteFilesEvent event) {
                                   if (event.getPaths() != null && event.getPaths().size() != 0) {
                                       removePictures(event.getPaths());
                                   }
                               }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    private void subscribeFilesDeleted() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeletedFilesEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(this::onFilesDeleted, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Action 0 replaces the story at the event's position, action 1 removes it, and any other
     * value only refreshes. Positions index stories in its displayed, reversed order.
     */
    private void subscribeStoryChanges() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(StoryChangedEvent.class).subscribeOn(Schedulers.io()).observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(new Consumer<StoryChangedEvent>() {
            @Override
            public void accept(StoryChangedEvent storyChangedEvent) {
                int action = storyChangedEvent.getAction();
                if (action == 0) {
                    stories.set(storyChangedEvent.getPosition(), storyChangedEvent.getStory());
                } else if (action == 1) {
                    stories.remove(storyChangedEvent.getPosition());
                }
                refreshView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Log.i("StoriesFragment", "onCreate: storiesDataList size :- " + stories.size());

        subscribeStoryChanges();
        subscribeFilesDeleted();
        subscribePictureRemoval();

        // repository must be set before loadStories, which reads every story from it.
        repository = StoryRepository.getInstance(getContext());

        loadStories();
    }

    /**
     * Reloads the whole list from the repository and reverses it: [A, B, C] becomes [C, B, A].
     */
    private void loadStories() {
        stories.clear();
        stories.addAll(repository.getAllStories());
        Collections.reverse(stories);
        Log.i("StoriesFragment", "getData: storiesDataList :- " + stories.size());
        if (storiesAdapter != null) {
            storiesAdapter.setStories(stories);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        binding = FragmentStoriesBinding.inflate(inflater, parent, false);
        initAdapter();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unsubscribe(this);
    }

    /**
     * Stores a new story with pos 0 and the current time in milliseconds as a string, then reloads
     * the whole list from the repository, so it appears wherever the reversed repository order
     * puts it.
     */
    public void addStory(String name, ArrayList<PictureData> pictures) {

        repository = StoryRepository.getInstance(getContext());
        StoriesData storiesData = new StoriesData();
        storiesData.setPictureData(pictures);
        storiesData.setName(name);
        storiesData.setPos(0);
        storiesData.setDate(String.valueOf(System.currentTimeMillis()));
        if (repository != null) {
            repository.insertStory(storiesData);
        }
        loadStories();
        refreshView();
    }

    /**
     * Needs binding. Builds a new adapter on the live stories list, with a StoryMenuHandler for
     * callbacks.
     */
    private void initAdapter() {
        Log.i("StoriesFragment", "initAdapter: storiesDataList size :- " + stories.size());

        storiesAdapter = new StoriesAdapter(getActivity(), stories, new StoryMenuHandler());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(storiesAdapter);
        refreshView();
    }

    public void onFilesDeleted(DeletedFilesEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            removePictures(event.getPaths());
        }
    }

    public void refreshView() {
        Log.i("StoriesFragment", "refreshView: storyAdapter :- " + storiesAdapter);

        if (storiesAdapter != null) {
            storiesAdapter.notifyDataSetChanged();
        }

        Log.i("StoriesFragment", "refreshView: binding :- " + binding);
        if (binding != null) {
            if (stories.size() != 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches paths exactly, case included. Pictures are gathered first and removed afterwards, so
     * the list being indexed does not change during the scan. Each story still holding pictures is
     * written back to the repository, even with no match. Emptied stories are collected and
     * removed from list and repository only after the loop, which keeps the loop's indices valid.
     */
    public void removePictures(ArrayList<String> paths) {
        ArrayList<StoriesData> emptyStories = new ArrayList<>();
        int i = 0;
        for (int i2 = 0; i2 < stories.size(); i2++) {
            ArrayList<PictureData> matched = new ArrayList<>();
            StoriesData story = (StoriesData) stories.get(i2);
            for (int i3 = 0; i3 < story.getPictureData().size(); i3++) {
                if (paths.contains(story.getPictureData().get(i3).getFilePath())) {
                    matched.add(story.getPictureData().get(i3));
                }
            }
            for (int i4 = 0; i4 < matched.size(); i4++) {
                story.getPictureData().remove(matched.get(i4));
            }
            matched.clear();
            if (story.getPictureData().size() == 0) {
                emptyStories.add(story);
            } else {
                repository.updateStory(story);
            }
        }
        while (i < emptyStories.size()) {
            // Removed by object, not by index, because earlier removals shift positions.
            stories.remove(emptyStories.get(i));
            repository.deleteStory(emptyStories.get(i).getId());
            i++;
        }
        refreshView();

    }

    public class StoryMenuHandler implements StoriesAdapter.StoryListener {

        public class DismissClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }

        StoryMenuHandler() {
        }

        @Override
        public void onStoryMenuClick(final int position, View view) {
            // The story and position are captured now and used later by the chosen menu action.
            final StoriesData storiesData = (StoriesData) stories.get(position);
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_story, popupMenu.getMenu());
            // The menu's first item is always hidden.
            popupMenu.getMenu().getItem(0).setVisible(false);
            popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> onStoryMenuItem(storiesData, position, menuItem));
            popupMenu.show();
        }

        @Override
        public void onStoryClick(int position) {
            // Opens the story with request code 100, passing the story and its list position as
            // extras.
            startActivityForResult(new Intent(getActivity(), StoryActivity.class).putExtra("story", (StoriesData) stories.get(position)).putExtra("pos", position), 100);
        }

        /**
         * Deletes by id in the repository, then removes the same position from the list.
         */
        public void confirmDelete(StoriesData storiesData, int position, DialogInterface dialogInterface, int which) {
            repository.deleteStory(storiesData.getId());
            stories.remove(position);
            refreshView();
        }

        public boolean onStoryMenuItem(StoriesData storiesData, int position, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.nav_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.are_you_sure_do_you_want_to_delete_this_story));
                    // Not cancelable, so the dialog closes only through Yes or No.
                    builder.setCancelable(false);
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.txt_yes), (dialog, which) -> confirmDelete(storiesData, position, dialog, which));
                    builder.setNegativeButton(getResources().getString(R.string.txt_no), new DismissClickListener());
                    builder.show();
                    return true;
                case R.id.nav_rename:
                    final Dialog dialog = new Dialog(getActivity(), R.style.WideDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_add_text);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final TextView okButton = dialog.findViewById(R.id.btn_ok);
                    CustomTextView titleView = dialog.findViewById(R.id.dialogTitle);
                    titleView.setText("Rename Story");
                    final EditText text = dialog.findViewById(R.id.edt_text);
                    text.setText(storiesData.getName());
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Trimmed first, so a name of only spaces is rejected like an empty
                            // one.
                            String name = text.getText().toString().trim();
                            if (name.isEmpty()) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.enter_story_name), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The same StoriesData object is renamed, stored, and set back at its
                            // position.
                            storiesData.setName(name);
                            repository.updateStory(storiesData);
                            stories.set(position, storiesData);
                            dialog.dismiss();
                            refreshView();
                        }
                    });
                    ((CustomTextView) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                case R.id.nav_share:
                    ArrayList<PictureData> pictureData = storiesData.getPictureData();
                    ArrayList<Uri> uris = new ArrayList<>();
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    for (int i2 = 0; i2 < pictureData.size(); i2++) {
                        if (pictureData.get(i2) != null && (pictureData.get(i2) instanceof PictureData)) {
                            // The authority, package name plus ".provider", must match a
                            // FileProvider declared for this app, or getUriForFile throws.
                            uris.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(pictureData.get(i2).getFilePath())));
                        }
                    }
                    intent.setType("*/*");
                    // The read grant lets the receiving app read the shared content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // Starts the chooser in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "Share with..."));
                    return true;
                // Other menu items are marked handled with no action.
                default:
                    return true;
            }
        }


    }
}
