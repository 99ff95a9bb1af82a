/*
 * Shows a shared list of videos as a grid and keeps it in step with events from the app's event
 * bus. The list is videoAlbums, a mixed list of AlbumData headers each followed by its PictureData
 * entries. onCreate subscribes to five event types, registers the delete-request launcher and
 * copies videoAlbums into items, and onCreateView builds a three-column grid whose adapter reads
 * items. A long press enters selection mode, where taps toggle entries and updateSelectionCount
 * reports the count to HomeActivity; outside selection mode a tap opens VideoShowActivity. Every
 * change edits videoAlbums first, then refills items from it and refreshes, so the two lists
 * always hold the same objects in the same order.
 */
package app.gallery;

import static com.zalvabex.notification.iosscreenlock.common.GalleryMedia.pictureBuffer;
import static com.zalvabex.notification.iosscreenlock.common.GalleryMedia.videoAlbums;
import static com.zalvabex.notification.iosscreenlock.common.GalleryMedia.videoCount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.VideoShowActivity;
import com.zalvabex.notification.iosscreenlock.databinding.VideoFragmentBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import app.adapter.VideoAdapter;

import app.event.ActionEvent;
import app.event.AlbumUpdateEvent;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.event.RefreshEvent;

import app.schedulers.AppSchedulers;
import app.bus.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import util.DeleteRequestHelper;

public class VideoListFragment extends Fragment {

    /**
     * Static, so every instance shares one value; onDestroy resets it to false.
     */
    public static boolean active = false;

    /**
     * The adapter's backing list, rebuilt from videoAlbums after each change. It is final because
     * the adapter keeps this same list object, so it must be cleared and refilled rather than
     * replaced. addAll copies references, so flags set on an entry here are also seen through
     * videoAlbums.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Last count stored by updateSelectionCount. Zero makes the share and delete actions show a
     * toast instead of running.
     */
    private int selectedCount = 0;
    private VideoAdapter adapter;
    private VideoFragmentBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Paths gathered by deleteVideos for the system delete request, later posted in a
     * DeletedFilesEvent by onDeleteConfirmed.
     */
    private ArrayList<String> pendingPaths;
    /**
     * registerForActivityResult must run before the fragment reaches STARTED, which is why
     * onCreate calls registerResultLauncher.
     */
    private ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    /**
     * Handles the outcome of the request launched in deleteVideos. Any result code other than OK
     * or CANCELED leaves the list and the selection as they are.
     */
    private void registerResultLauncher() {
        intentSenderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The user accepted the request. onDeleteConfirmed drops the selected
                        // entries from the list and posts pendingPaths.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            onDeleteConfirmed();
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            // On cancel, the count is reset, the selection bar gets the same
                            // arguments as after a finished delete, and all checkboxes are hidden.
                            selectedCount = 0;
                            ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
                            clearSelection();
                        }
                    }
                }
        );
    }

    /**
     * distinctUntilChanged drops an event that equals the one just before it. The empty error
     * consumer keeps an error from crashing, but as in any RxJava stream an error still ends this
     * subscription.
     */
    private void subscribeRefreshEvent() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(RefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged().subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        // Only events of type 2 act here; every other type is ignored.
                        if (refreshEvent.getType() == 2) {
                            clearSelection();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Adds new video paths from an AlbumUpdateEvent as one date group at the top of videoAlbums,
     * sorted newest first. It then removes any deleted paths the event carries.
     */
    private void subscribeAlbumUpdate() {
        EventBus.getInstance().addSubscription(this,
                EventBus.getInstance().toObservable(AlbumUpdateEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AppSchedulers.mainThread()).distinctUntilChanged().subscribe(new Consumer<AlbumUpdateEvent>() {
                    @Override
                    public void accept(AlbumUpdateEvent albumUpdateEvent) {

                        // When there are no new paths, nothing is added, but the deleted-path step
                        // at the end still runs.
                        if (albumUpdateEvent.getPaths() != null && albumUpdateEvent.getPaths().size() != 0) {
                            ArrayList<String> pathList = albumUpdateEvent.getPaths();

                            if (pathList == null) {
                                pathList = new ArrayList<>();
                            }
                            File folder = new File(albumUpdateEvent.getFolderPath());
                            String todayDateInString = "";
                            String yesterdayInString = "";
                            // Dates are compared as "dd MMMM yyyy" strings, so matching is by
                            // calendar day. Today and yesterday are worked out once per event.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
                            Calendar myCalendar = Calendar.getInstance();
                            long t = myCalendar.getTimeInMillis();
                            todayDateInString = (formatter).format(t);
                            myCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            t = myCalendar.getTimeInMillis();
                            // Example: a file last modified yesterday at 23:59 formats to the same
                            // string as yesterdayInString, so its title becomes the yesterday
                            // string resource.
                            yesterdayInString = (formatter).format(t);

                            // If the folder does not exist, no entries are added.
                            if (folder.exists()) {
                                String dateTitle = "";
                                ArrayList<PictureData> list = new ArrayList<>();

                                for (int k = 0; k < pathList.size(); k++) {
                                    File file = new File(pathList.get(k));
                                    // A path is kept only if the file exists and the MIME type
                                    // guessed from its name is a video type.
                                    if (file.exists() && isVideoFile(pathList.get(k))) {
                                        PictureData data = new PictureData();
                                        String dateTitleLocal = (formatter).format(file.lastModified());
                                        if (dateTitleLocal.equals(todayDateInString)) {
                                            dateTitleLocal = getActivity().getResources().getString(R.string.today);
                                        } else if (dateTitleLocal.equals(yesterdayInString)) {
                                            dateTitleLocal = getActivity().getResources().getString(R.string.yesterday);
                                        }
                                        // dateTitle ends as the day of the last kept path, and the
                                        // whole batch goes under that one title.
                                        dateTitle = dateTitleLocal;
                                        data.setFilePath(file.getPath());
                                        data.setFileName(file.getName());
                                        data.setFolderName(folder.getName());
                                        data.setVideo(true);
                                        list.add(data);
                                    }
                                }

                                if (list.size() != 0) {
                                    // Compares modification times cut to the minute by formatting
                                    // and re-parsing them with "MMM dd, yyyy HH:mm". Example:
                                    // files changed at 10:05:10 and 10:05:50 compare equal, and
                                    // because Collections.sort is stable they keep their input
                                    // order.
                                    Collections.sort(list, new Comparator<PictureData>() {
                                        @Override
                                        public int compare(PictureData pictureData, PictureData t1) {
                                            File file = new File(pictureData.getFilePath());
                                            File file1 = new File(t1.getFilePath());

                                            final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                                            String dateInString = formatter.format(file.lastModified());
                                            String dateInString1 = formatter.format(file1.lastModified());
                                            Date dateObj = null;
                                            Date dateObj1 = null;
                                            try {
                                                dateObj = formatter.parse(dateInString);
                                                try {
                                                    dateObj1 = formatter.parse(dateInString1);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (ParseException e) {
                                                // a failed first parse leaves dateObj null
                                            }

                                            // Reversed order, so a later time in t1 gives a
                                            // positive result and t1 sorts first, which makes the
                                            // list newest first.
                                            return dateObj1.compareTo(dateObj);
                                        }
                                    });

                                    // The header for this batch. It carries the sorted list, while
                                    // each entry is also inserted into videoAlbums on its own
                                    // below.
                                    AlbumData albumData = new AlbumData();
                                    albumData.setTitle(dateTitle);
                                    albumData.setPictureData(list);

                                    // New entries are merged into the first group when its title
                                    // matches case-insensitively. A day that has no group yet (or an
                                    // empty list) gets a new first group for them.
                                    if (videoAlbums != null && (videoAlbums.size() == 0 || !(videoAlbums.get(0) instanceof AlbumData) || !((AlbumData) videoAlbums.get(0)).getTitle().equalsIgnoreCase(dateTitle))) {
                                        videoAlbums.add(0, albumData);
                                    }
                                    // After the insertion above, this holds whenever videoAlbums
                                    // is non-null, so the new entries always go directly after the
                                    // first header.
                                    if (videoAlbums != null && videoAlbums.size() != 0 && videoAlbums.get(0) instanceof AlbumData && ((AlbumData) videoAlbums.get(0)).getTitle().equalsIgnoreCase(dateTitle)) {

                                        // Putting entry i at index 1+i keeps the sorted order.
                                        // Example: list [c, b, a] gives header, c, b, a, then the
                                        // older items. isVideo was set true for every entry at
                                        // creation, so each one is inserted.
                                        for (int i = 0; i < list.size(); i++) {
                                            try {
                                                if (list.get(i).isVideo()) {
                                                    // Inserted under the first header in the batch's
                                                    // newest-first order.
                                                    videoAlbums.add(1 + i, list.get(i));
                                                }
                                            } catch (Exception e) {
                                                // On an error the list is shown as it stands and the
                                                // method returns, so the deleted-path step below
                                                // does not run for this event.
                                                e.printStackTrace();
                                                items.clear();
                                                items.addAll(videoAlbums);
                                                refreshList();
                                                pathList = new ArrayList<>();
                                                pathList = albumUpdateEvent.getDeletedPaths();

                                                return;
                                            }

                                        }
                                        // Refills items and ends selection mode on every entry,
                                        // because inserted rows shift positions.
                                        items.clear();
                                        items.addAll(videoAlbums);

                                        for (int m = 0; m < items.size(); m++) {
                                            if (items.get(m) != null && items.get(m) instanceof PictureData) {
                                                PictureData data1 = (PictureData) items.get(m);
                                                data1.setCheckboxVisible(false);
                                                data1.setSelected(false);
                                            }

                                        }

                                        refreshList();

                                    }

                                    // Runs whether or not the merge branch ran, so items ends
                                    // equal to videoAlbums.
                                    items.clear();
                                    items.addAll(videoAlbums);
                                    refreshList();

                                }

                            }
                        }

                        // Runs for every event, including events that added nothing.
                        ArrayList<String> removedPathList = albumUpdateEvent.getDeletedPaths();

                        if (removedPathList != null && removedPathList.size() != 0)
                            removePathsAndNotify(removedPathList);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Removes entries whose paths arrive in a DeleteFilesEvent and lowers videoCount by one per
     * removed entry, which removePaths does not do. Events of type 0 are ignored.
     */
    private void subscribeRemoveEvent() {
        EventBus.getInstance().addSubscription(this,
                EventBus.getInstance().toObservable(DeleteFilesEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AppSchedulers.mainThread())
                        .distinctUntilChanged().subscribe(new Consumer<DeleteFilesEvent>() {
                    @Override
                    public void accept(DeleteFilesEvent deleteFilesEvent) {
                        if (deleteFilesEvent.getType() == 0) {

                        } else if (deleteFilesEvent.getPaths() != null && deleteFilesEvent.getPaths().size() != 0) {
                            ArrayList<String> removedPathList = deleteFilesEvent.getPaths();

                            if (videoAlbums != null && videoAlbums.size() != 0) {

                                for (int k = 0; k < removedPathList.size(); k++) {
                                    for (int i = 0; i < videoAlbums.size(); i++) {
                                        if (videoAlbums.get(i) instanceof PictureData) {
                                            // Paths are matched ignoring case.
                                            if (((PictureData) videoAlbums.get(i)).getFilePath().equalsIgnoreCase(removedPathList.get(k))) {

                                                // An entry with a header before it and a header
                                                // after it is alone in its group, so its header is
                                                // removed too. Example: [H1, v1, H2, v2] with v1 at
                                                // i=1 removes v1 and H1, leaving [H2, v2].
                                                boolean canDeleteHeader = false;
                                                boolean canDeleteTail = false;

                                                if (i != 0 && videoAlbums.get(i - 1) instanceof AlbumData)
                                                    canDeleteHeader = true;

                                                // The i < size-2 bound means an entry that is second
                                                // from the end never sets canDeleteTail, so it keeps
                                                // its header.
                                                if (i < videoAlbums.size() - 2 && videoAlbums.get(i + 1) instanceof AlbumData)
                                                    canDeleteTail = true;

                                                if (canDeleteHeader && canDeleteTail) {
                                                    videoAlbums.remove(i);
                                                    videoAlbums.remove(i - 1);

                                                } else {
                                                    // A last entry with a header before it is the only
                                                    // entry of the last group. Example: [H1, v1, H2, v2]
                                                    // with i=3 removes v2, then H2, leaving [H1, v1].
                                                    if (i == videoAlbums.size() - 1) {
                                                        videoAlbums.remove(i);
                                                        if (canDeleteHeader)
                                                            videoAlbums.remove(i - 1);

                                                    } else
                                                        videoAlbums.remove(i);
                                                }

                                                // Stepping back one means the loop's i++ checks
                                                // index i again, which now holds the item that
                                                // followed the removed one.
                                                if (i != 0)
                                                    i = i - 1;

                                                // One video fewer for each entry removed.
                                                videoCount -= 1;

                                                // After the match for the last path, the scan stops
                                                // at its first match. Earlier paths keep scanning,
                                                // so every entry carrying one of those paths is
                                                // removed.
                                                if (k == removedPathList.size() - 1)
                                                    break;
                                            }
                                        }
                                    }

                                }

                                items.clear();
                                items.addAll(videoAlbums);
                                refreshList();

                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * DeletedFilesEvent is also the event that onDeleteFinished and onDeleteConfirmed post.
     */
    private void subscribeFilesDeleted() {
        EventBus.getInstance().addSubscription(this,
                EventBus.getInstance().toObservable(DeletedFilesEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AppSchedulers.mainThread())
                        .distinctUntilChanged().subscribe(this::handleRemovedPaths, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    private void subscribeActionEvent() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(ActionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged().subscribe(new Consumer<ActionEvent>() {
                    @Override
                    public void accept(ActionEvent actionEvent) {
                        // Only type 2 events with the action "share" or "delete", matched ignoring
                        // case, do anything here, and only when at least one entry is selected.
                        if (actionEvent.getType() == 2) {
                            if (selectedCount != 0) {

                                if (actionEvent.getAction().equalsIgnoreCase("share")) {
                                    // Builds one content URI per selected entry through
                                    // FileProvider, using the authority packageName + ".provider".
                                    // All of them go to a single chooser.
                                    ArrayList<Uri> uriList = new ArrayList<>();
                                    Uri uri = null;
                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) != null && items.get(i) instanceof PictureData) {
                                            PictureData data = (PictureData) items.get(i);
                                            if (data.isSelected()) {
                                                uri = FileProvider.getUriForFile(getContext(),
                                                        getContext().getPackageName() + ".provider", new File(data.getFilePath()));
                                                uriList.add(uri);
                                            }
                                        }
                                    }
                                    intent.setType("*/*");
                                    // The read-grant flag lets the receiving app open the content
                                    // URIs.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(Intent.createChooser(intent, "Share with..."));

                                } else if (actionEvent.getAction().equalsIgnoreCase("delete")) {
                                    deleteVideos();
                                }
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.toast_please_select_video), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

    }

    /**
     * Same removal walk as the DeleteFilesEvent handler, including header clean-up, but it leaves
     * videoCount unchanged. A null or empty videoAlbums makes it do nothing at all.
     */
    private void removePaths(ArrayList<String> removePaths) {
        if (videoAlbums != null && videoAlbums.size() != 0) {

            for (int k = 0; k < removePaths.size(); k++) {
                for (int i = 0; i < videoAlbums.size(); i++) {
                    if (videoAlbums.get(i) instanceof PictureData) {
                        if (((PictureData) videoAlbums.get(i)).getFilePath().equalsIgnoreCase(removePaths.get(k))) {

                            boolean canDeleteHeader = false;
                            boolean canDeleteTail = false;

                            if (i != 0 && videoAlbums.get(i - 1) instanceof AlbumData)
                                canDeleteHeader = true;

                            if (i < videoAlbums.size() - 2 && videoAlbums.get(i + 1) instanceof AlbumData)
                                canDeleteTail = true;

                            if (canDeleteHeader && canDeleteTail) {
                                videoAlbums.remove(i);
                                videoAlbums.remove(i - 1);

                            } else {
                                if (i == videoAlbums.size() - 1) {
                                    videoAlbums.remove(i);
                                    if (canDeleteHeader)
                                        videoAlbums.remove(i - 1);

                                } else
                                    videoAlbums.remove(i);
                            }

                            if (i != 0)
                                i = i - 1;

                            if (k == removePaths.size() - 1)
                                break;
                        }
                    }
                }
            }

            items.clear();
            items.addAll(videoAlbums);
            refreshList();

        }
    }

    private void setupRecyclerView() {

        // Three columns. The span lookup set below makes header rows fill the whole width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(getActivity(), items, new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Taps on header rows do nothing.
                if (items.get(pos) instanceof PictureData) {

                    PictureData data = (PictureData) items.get(pos);
                    // In selection mode a tap only flips this entry's selection and refreshes the
                    // count.
                    if (data.isCheckboxVisible()) {
                        if (data.isSelected())
                            data.setSelected(false);
                        else
                            data.setSelected(true);
                        adapter.notifyItemChanged(pos);
                        updateSelectionCount();

                    } else {
                        // Maps pos, an index into items that counts headers, to an index among the
                        // videos only. Example: items [H, v1, v2, H, v3] with pos 4 gives position
                        // 2.
                        int position = -1;
                        ArrayList<PictureData> pictureDataList = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof PictureData) {
                                pictureDataList.add((PictureData) items.get(i));
                                if (pos == i)
                                    position = pictureDataList.size() - 1;
                            }
                        }

                        // pictureBuffer is a static shared list replaced on each tap.
                        // VideoShowActivity receives it along with the "pos" extra.
                        pictureBuffer = new ArrayList<>();
                        pictureBuffer.addAll(pictureDataList);
                        Intent intent = new Intent(getActivity(), VideoShowActivity.class);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onItemLongClick(int pos) {
                // A long press on a video shows checkboxes on every entry and selects the pressed
                // one. Every row changes, hence notifyDataSetChanged.
                if (items.get(pos) instanceof PictureData) {
                    PictureData data = (PictureData) items.get(pos);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null && items.get(i) instanceof PictureData) {
                            ((PictureData) items.get(i)).setCheckboxVisible(true);
                        }
                    }
                    data.setCheckboxVisible(true);
                    data.setSelected(true);
                    adapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all 3 columns; each video takes one cell.
                return adapter.getItemViewType(position) == VideoAdapter.VIEW_TYPE_VIDEO_ALBUM_HEADER ? 3 : 1;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Now that the binding exists, this shows either the grid or the empty layout.
        refreshList();
    }

    /**
     * Builds the dialog once and only while an activity is attached. It cannot be cancelled by the
     * user.
     */
    private void prepareProgressDialog() {
        if (getActivity() != null && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.delete_videos));
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The guess is made from the name alone, not from file contents. A name with no known
     * extension gives null, so the result is false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Null or empty path lists are ignored.
     */
    public void handleRemovedPaths(DeletedFilesEvent deletedFilesEvent) {
        if (deletedFilesEvent.getPaths() != null && deletedFilesEvent.getPaths().size() != 0) {
            removePaths(deletedFilesEvent.getPaths());
        }
    }

    /**
     * Runs on the UI thread after deleteSelectedFiles has already pruned videoAlbums and items. It
     * flags HomeActivity.videosPending, posts the paths, resets the selection bar and refreshes.
     */
    public void onDeleteFinished(ArrayList<String> deletedPaths) {
        HomeActivity.videosPending = true;
        EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        selectedCount = 0;
        ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
        refreshList();
        Toast.makeText(getActivity(), getResources().getString(R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Also calls prepareProgressDialog, so the dialog is created the first time a refresh runs
     * with an activity attached.
     */
    public void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (binding != null) {
            if (items.size() != 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);

            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        prepareProgressDialog();
    }

    /**
     * Does not touch HomeActivity's selection bar; callers update it themselves.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData data = (PictureData) items.get(i);
                data.setCheckboxVisible(false);
                data.setSelected(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectedCount = 0;
    }

    /**
     * For each selected entry, looks up the MediaStore video row whose DATA column equals the
     * file's absolute path and deletes it by id. The path is recorded whether or not a row was
     * found. Unselected entries lose their checkbox.
     */
    public void deleteSelectedFiles() {
        ArrayList<String> deletedPaths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData data = (PictureData) items.get(i);
                if (data.isSelected()) {
                    File file = new File(data.getFilePath());
                    String[] projection = {MediaStore.MediaColumns._ID};
                    String selection = MediaStore.MediaColumns.DATA + " = ?";
                    String[] selectionArgs = {file.getAbsolutePath()};
                    Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                    ContentResolver contentResolver = getActivity().getContentResolver();
                    Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        contentResolver.delete(deleteUri, null, null);
                    }
                    c.close();
                    deletedPaths.add(file.getPath());
                } else {
                    data.setCheckboxVisible(false);
                }
            }
        }

        // The same objects sit in items and videoAlbums, so the selection flags read here are the
        // ones set through the grid. Each selected entry is removed with the same header rules as
        // the event handlers.
        for (int i = 0; i < videoAlbums.size(); i++) {
            if (videoAlbums.get(i) != null && videoAlbums.get(i) instanceof PictureData && ((PictureData) videoAlbums.get(i)).isSelected()) {
                boolean canDeleteHeader = false;
                boolean canDeleteTail = false;

                if (i != 0 && videoAlbums.get(i - 1) instanceof AlbumData)
                    canDeleteHeader = true;

                if (i < videoAlbums.size() - 2 && videoAlbums.get(i + 1) instanceof AlbumData)
                    canDeleteTail = true;

                if (canDeleteHeader && canDeleteTail) {
                    videoAlbums.remove(i);
                    videoAlbums.remove(i - 1);

                } else {
                    if (i == videoAlbums.size() - 1) {
                        videoAlbums.remove(i);
                        if (canDeleteHeader)
                            videoAlbums.remove(i - 1);

                    } else
                        videoAlbums.remove(i);
                }

                if (i != 0)
                    i = i - 1;
            }
        }

        items.clear();
        items.addAll(videoAlbums);

        // When already on the UI thread, as it is from the dialog's click handler, runOnUiThread
        // runs the block at once.
        requireActivity().runOnUiThread(() -> {
            onDeleteFinished(deletedPaths);
        });
    }

    /**
     * Counts selected entries and reports the count to HomeActivity. A count of zero also leaves
     * selection mode, so deselecting the last entry hides every checkbox.
     */
    public void updateSelectionCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData data = (PictureData) items.get(i);
                if (data.isSelected()) {
                    count++;
                }
            }
        }
        if (count == 0) {
            ((HomeActivity) getActivity()).updateSelectionBar(true, false, count, true);
            clearSelection();
        } else {
            ((HomeActivity) getActivity()).updateSelectionBar(false, true, count, true);
        }
        selectedCount = count;
    }

    /**
     * Same pruning of selected entries as deleteSelectedFiles, but it makes no MediaStore calls.
     * It posts pendingPaths instead of paths gathered here.
     */
    public void onDeleteConfirmed() {
        for (int i = 0; i < videoAlbums.size(); i++) {
            if (videoAlbums.get(i) != null && videoAlbums.get(i) instanceof PictureData && ((PictureData) videoAlbums.get(i)).isSelected()) {
                boolean canDeleteHeader = false;
                boolean canDeleteTail = false;

                if (i != 0 && videoAlbums.get(i - 1) instanceof AlbumData)
                    canDeleteHeader = true;

                if (i < videoAlbums.size() - 2 && videoAlbums.get(i + 1) instanceof AlbumData)
                    canDeleteTail = true;

                if (canDeleteHeader && canDeleteTail) {
                    videoAlbums.remove(i);
                    videoAlbums.remove(i - 1);

                } else {
                    if (i == videoAlbums.size() - 1) {
                        videoAlbums.remove(i);
                        if (canDeleteHeader)
                            videoAlbums.remove(i - 1);

                    } else
                        videoAlbums.remove(i);
                }

                if (i != 0)
                    i = i - 1;
            }
        }

        items.clear();
        items.addAll(videoAlbums);

        requireActivity().runOnUiThread(() -> {
            HomeActivity.videosPending = true;
            EventBus.getInstance().post(new DeletedFilesEvent(pendingPaths));
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            selectedCount = 0;
            ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
            refreshList();
            Toast.makeText(getActivity(), getResources().getString(R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Same walk as removePaths. The AlbumUpdateEvent handler calls it for the deleted paths that
     * event carries.
     */
    public void removePathsAndNotify(ArrayList<String> removePaths) {
        if (videoAlbums != null && videoAlbums.size() != 0) {

            for (int k = 0; k < removePaths.size(); k++) {
                for (int i = 0; i < videoAlbums.size(); i++) {
                    if (videoAlbums.get(i) instanceof PictureData) {
                        if (((PictureData) videoAlbums.get(i)).getFilePath().equalsIgnoreCase(removePaths.get(k))) {

                            boolean canDeleteHeader = false;
                            boolean canDeleteTail = false;

                            if (i != 0 && videoAlbums.get(i - 1) instanceof AlbumData)
                                canDeleteHeader = true;

                            if (i < videoAlbums.size() - 2 && videoAlbums.get(i + 1) instanceof AlbumData)
                                canDeleteTail = true;

                            if (canDeleteHeader && canDeleteTail) {
                                videoAlbums.remove(i);
                                videoAlbums.remove(i - 1);

                            } else {
                                if (i == videoAlbums.size() - 1) {
                                    videoAlbums.remove(i);
                                    if (canDeleteHeader)
                                        videoAlbums.remove(i - 1);

                                } else
                                    videoAlbums.remove(i);
                            }

                            if (i != 0)
                                i = i - 1;

                            if (k == removePaths.size() - 1)
                                break;
                        }
                    }
                }
            }

            items.clear();
            items.addAll(videoAlbums);
            refreshList();
        }
    }

    /**
     * Subscriptions are made before any view exists, so events change items even while no grid is
     * shown. videoAlbums must be non-null here because ArrayList.addAll throws
     * NullPointerException on null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeFilesDeleted();
        subscribeRemoveEvent();
        subscribeRefreshEvent();
        subscribeActionEvent();
        subscribeAlbumUpdate();
        registerResultLauncher();

        items.clear();
        items.addAll(videoAlbums);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupRecyclerView reads binding, so the binding has to be set first.
        binding = VideoFragmentBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        // The bus subscriptions from onCreate end with the fragment, so no event reaches it once
        // it is detached.
        EventBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the same items list to updateItems, then refreshes it.
     */
    public void reloadItems() {
        // Update items with the new videoAlbums data
        items.clear();
        items.addAll(videoAlbums);
        if (adapter != null) {
            adapter.updateItems(items);
        }
        refreshList();
    }

    /**
     * pendingPaths is replaced on every call. When DeleteRequestHelper reports a request is
     * required, the selected paths go into one system request; otherwise a yes/no dialog guards
     * deleteSelectedFiles.
     */
    public void deleteVideos() {
        pendingPaths = new ArrayList<>();
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            Log.e("TAG1017", "deletePhoto: isVersionQAbove");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i) instanceof PictureData) {
                    PictureData data = (PictureData) items.get(i);
                    if (data.isSelected()) {
                        pendingPaths.add(data.getFilePath());
                    } else {
                        data.setCheckboxVisible(false);
                    }

                }
            }
            Log.e("TAG1091", "deletePhoto: " + pendingPaths.size());
            // A null sender means no request can be launched, so only an error toast is shown and
            // the selection stays as it is.
            IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(pendingPaths, getActivity());
            if (intentSender != null) {
                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
                intentSenderLauncher.launch(intentSenderRequest);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.sure_want_delect));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteSelectedFiles();
                }
            });

            // "No" only closes the dialog, so the entries stay selected.
            builder.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

}
