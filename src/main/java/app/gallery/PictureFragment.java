/*
 * Shows the shared grouped picture list, where AlbumData date headers are followed by their
 * PictureData rows, in a three-column grid, and lets the user select pictures to share, delete,
 * copy or move them. The field pictures is a working copy of GalleryMedia.imageAlbums: most
 * handlers change that shared store, then clear and refill pictures and call refreshView so the
 * adapter and the empty view follow. Bus subscriptions made in onCreate bring in actions from the
 * host activity and the results of copy, move, add and delete, and onDestroy releases them. Copy
 * and move run on a plain background thread and come back to the UI thread, where onCopyFinished
 * or onMoveFinished posts an AlbumUpdateEvent that this same fragment handles to insert the new
 * files. Deletion goes either through a system delete request launched with an IntentSender, or
 * through a confirmation dialog followed by direct file deletion.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.activity.HomeActivity;
import com.zalvabex.notification.iosscreenlock.activity.ImageShowActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.FragmentPictureBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import app.adapter.AlbumSelectAdapter;
import app.adapter.MediaGridAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;

import io.reactivex.functions.Consumer;
import app.bus.EventBus;
import app.event.ActionEvent;
import app.event.AlbumUpdateEvent;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.event.ImageAddedEvent;
import app.event.RefreshEvent;
import util.FileUtils;
import app.schedulers.AppSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import util.DeleteRequestHelper;

/**
 * Several methods cast getActivity() to HomeActivity to update its selection bar or read its
 * toolbar views, so the fragment expects that activity as its host.
 */
public class PictureFragment extends Fragment {

    /**
     * Set in onCreateView and null before it; refreshView checks for null so that bus events
     * arriving before the view exists only change the lists.
     */
    private FragmentPictureBinding binding;
    /**
     * Mixed list of AlbumData headers and PictureData rows, handed to MediaGridAdapter when it is
     * built. It is final, so each refresh clears and refills it in place from
     * GalleryMedia.imageAlbums. Because addAll copies references, each PictureData here is the
     * same object as in the store, so selection flags set through either list show in both.
     */
    public final ArrayList<Object> pictures = new ArrayList<>();
    private MediaGridAdapter adapter;
    /**
     * Count of selected pictures, written by updateSelectionCount and reset to 0 after each
     * finished operation; the action handler refuses share, delete, copy and move while it is 0.
     */
    int selectedCount = 0;
    /**
     * Assigned only in onCopyFinished and onMoveFinished, just before showNormalToolbar reads it,
     * so it stays null until one of those has run.
     */
    private HomeActivity activity;

    /**
     * Each of these six handles is also registered with the bus under this fragment as key, which
     * is how onDestroy releases them together.
     */
    private Disposable refreshSubscription;
    private Disposable albumSubscription;
    private Disposable deleteSubscription;
    private Disposable fileDeletedSubscription;
    private Disposable pictureAddedSubscription;
    private Disposable actionSubscription;
    /**
     * Static alias of GalleryMedia.picturesByDate, set in onCreate; updateAlbumMap reads through
     * one name and writes through the other, which works only because both name the same map.
     */
    public static LinkedHashMap<String, ArrayList<PictureData>> albumPictures;

    /**
     * Copy and move targets, rebuilt by loadAlbumList; showAlbumDialog lists them and
     * selectedAlbumIndex points into them.
     */
    private ArrayList<AlbumData> albumList;
    /**
     * Decides what a finished delete writes to HomeActivity.picturesPending: false while this is
     * set, true otherwise.
     */
    private boolean skipAlbumRefresh = false;


    /**
     * Registered from onCreate, because registerForActivityResult must be called while the
     * fragment is being created and not later when a delete starts.
     */
    private ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    /**
     * Built lazily by createProgressDialog from refreshView; startCopy and startMove show it only
     * when it already exists.
     */
    private ProgressDialog progressDialog;

    /**
     * Index into albumList of the chosen target, or -1 when none is chosen; the dialog's OK button
     * reads it.
     */
    int selectedAlbumIndex = -1;
    /**
     * Target folder for the running copy or move, set by startCopy or startMove before the worker
     * starts and read again in onCopyFinished and onMoveFinished for the AlbumUpdateEvent.
     */
    String targetFolderPath = "";
    String targetFolderName = "";

    /**
     * Subscribes to the bus before seeding the list, so any event that arrives later is applied on
     * top of the snapshot taken here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both names now refer to one map, which updateAlbumMap relies on.
        albumPictures = GalleryMedia.picturesByDate;

        subscribeFileDeleted();
        subscribeDelete();
        subscribeRefresh();
        subscribeAlbumUpdate();
        subscribeAction();
        subscribePictureAdded();
        // The delete route on newer platforms needs this launcher; it has to exist before
        // deleteSelectedPictures can launch a request.
        registerIntentSenderLauncher();

        // Seeds the working copy from the shared store; the grid shows it once onCreateView builds
        // the adapter.
        pictures.clear();
        pictures.addAll(GalleryMedia.imageAlbums);
        // Fills albumList so the copy and move dialog has targets without a refresh first.
        loadAlbumList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPictureBinding.inflate(inflater, container, false);
        // Builds the grid over the list already filled in onCreate, then shows it or the empty
        // view.
        setupRecyclerView();
        Log.e("TAG139", "onCreateView: " );

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this fragment back to the bus, under which every subscription was added with
        // addSubscription.
        EventBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Decides by file name only: guessContentTypeFromName maps the extension to a MIME type, so
     * "a.jpg" gives "image/jpeg" and passes, while an unknown extension gives null and fails; the
     * file's contents are never read.
     */
    public boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Wires the three-column grid, its click handling and the span rule that lets headers fill a
     * whole row.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new MediaGridAdapter(getActivity(), pictures, new MediaGridAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only PictureData rows react to clicks; a tap on a date header does nothing.
                if (pictures.get(position) instanceof PictureData) {
                    PictureData pictureData = (PictureData) pictures.get(position);

                    // Visible checkboxes mean selection mode: a tap toggles that picture and
                    // recounts, instead of opening the viewer.
                    if (pictureData.isCheckboxVisible()) {
                        if (pictureData.isSelected()) {
                            pictureData.setSelected(false);
                        } else {
                            pictureData.setSelected(true);
                        }
                        adapter.notifyItemChanged(position);
                        updateSelectionCount();

                    } else {
                        // Builds a list of pictures alone and converts the grid position into an
                        // index within it. For [header, p0, p1, header, p2], a tap at position 4
                        // gives bufferPosition 2, which points at p2.
                        int bufferPosition = -1;
                        ArrayList<PictureData> buffer = new ArrayList<>();
                        for (int i = 0; i < pictures.size(); i++) {
                            if (pictures.get(i) instanceof PictureData) {
                                PictureData picture = (PictureData) pictures.get(i);
                                buffer.add(picture);
                                if (position == i) {
                                    bufferPosition = buffer.size() - 1;
                                }
                            }
                        }

                        // The viewer gets the header-free list through GalleryMedia.pictureBuffer
                        // and the start index through the "pos" extra.
                        GalleryMedia.pictureBuffer = new ArrayList<>();
                        GalleryMedia.pictureBuffer.addAll(buffer);

                        Log.e("PictureFragment", "onAdsClosed: ");
                        Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                        intent.putExtra("pos", bufferPosition);
                        startActivity(intent);

                    }
                }

            }

            @Override
            public void onItemLongClick(int position) {
                if (pictures.get(position) instanceof PictureData) {
                    PictureData pictureData = (PictureData) pictures.get(position);
                    // A long press enters selection mode: every picture shows its checkbox and
                    // only the pressed one is selected.
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i) != null && pictures.get(i) instanceof PictureData) {
                            ((PictureData) pictures.get(i)).setCheckboxVisible(true);

                        }
                    }
                    pictureData.setCheckboxVisible(true);
                    pictureData.setSelected(true);
                    // A full refresh is needed because every picture row changed its checkbox
                    // state, not just the pressed one.
                    adapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }
        });

        // Date headers (view type 1) span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The 3 here must match the span count given to the GridLayoutManager above, so a
                // header fills exactly one row.
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });

        binding.recyclerView.setAdapter(adapter);
        // Shows the grid or the empty view, and also builds the progress dialog once an activity
        // is attached.
        refreshView();
    }

    /**
     * Opens the target picker for a copy when action is "copy", and for a move otherwise. The
     * chosen album goes to startCopy or startMove; the plus button instead creates a new album
     * under DCIM and goes straight to the same start method.
     */
    public void showAlbumDialog(String action) {
        if (albumList != null && albumList.size() != 0) {
            // Preselects the first album so OK works without a tap; with no albums, -1 makes OK
            // show the "Please select album" toast.
            selectedAlbumIndex = 0;
            albumList.get(0).setSelect(true);
        } else {
            selectedAlbumIndex = -1;
        }

        // One-element array so the click listener, created before the adapter reference is used,
        // can reach the adapter from inside an anonymous class.
        final AlbumSelectAdapter[] albumAdapter = new AlbumSelectAdapter[1];
        final Dialog albumDialog = new Dialog(getActivity(), R.style.WideDialog);
        albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumDialog.setCancelable(true);
        albumDialog.setContentView(R.layout.dialog_album_select);
        albumDialog.setCanceledOnTouchOutside(true);
        albumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        albumDialog.getWindow().setGravity(Gravity.CENTER);

        TextView btnCancel = albumDialog.findViewById(R.id.btn_cancel);
        TextView btnOk = albumDialog.findViewById(R.id.btn_ok);
        TextView txtTitle = albumDialog.findViewById(R.id.txt_title);
        RecyclerView recyclerView = albumDialog.findViewById(R.id.albumRecyclerView);
        LinearLayout loutNoData = albumDialog.findViewById(R.id.lout_no_data);

        ImageView addImageView = albumDialog.findViewById(R.id.add_album);

        // Any action other than "copy", case-insensitively, is titled and carried out as a move.
        if (action.equalsIgnoreCase("copy")) {
            txtTitle.setText(getResources().getString(R.string.txt_copy));
        } else {
            txtTitle.setText(getResources().getString(R.string.txt_move));
        }

        if (albumList != null && albumList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            loutNoData.setVisibility(View.GONE);
            albumAdapter[0] = new AlbumSelectAdapter(getActivity(), albumList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(albumAdapter[0]);
            albumAdapter[0].setOnAlbumClickListener(new AlbumSelectAdapter.OnAlbumClickListener() {
                @Override
                public void onAlbumClick(int position, View view) {
                    if (albumList.get(position) != null) {
                        // Single-choice toggling: a tap on the current album flips its flag and
                        // sets the index to position or to -1, while a tap on another album first
                        // clears the old one's flag, then flips the new one and sets the index to
                        // position whichever way its flag went.
                        if (selectedAlbumIndex == position) {
                            if (albumList.get(position).isSelect()) {
                                albumList.get(position).setSelect(false);
                                albumAdapter[0].notifyItemChanged(position);
                                selectedAlbumIndex = -1;
                            } else {
                                albumList.get(position).setSelect(true);
                                selectedAlbumIndex = position;
                                albumAdapter[0].notifyItemChanged(position);
                            }
                        } else {
                            if (selectedAlbumIndex != -1) {
                                albumList.get(selectedAlbumIndex).setSelect(false);
                                albumAdapter[0].notifyItemChanged(selectedAlbumIndex);
                            }
                            if (albumList.get(position).isSelect()) {
                                albumList.get(position).setSelect(false);
                                albumAdapter[0].notifyItemChanged(position);
                            } else {
                                albumList.get(position).setSelect(true);
                                albumAdapter[0].notifyItemChanged(position);
                            }
                            selectedAlbumIndex = position;
                        }
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a target chosen, the dialog closes before the work starts so the progress
                // dialog is not hidden behind it.
                if (selectedAlbumIndex != -1) {
                    String folderName = albumList.get(selectedAlbumIndex).getTitle();
                    String folderPath = albumList.get(selectedAlbumIndex).getFolderPath();
                    albumDialog.dismiss();
                    Log.e("TAG438", "onClick: "+albumList.get(selectedAlbumIndex).getFolderPath());
                    if (!action.equalsIgnoreCase("copy")) {
                        startMove(folderName, folderPath);
                    } else {

                        Log.e("TAG423", "onClick: FolderName--->" + folderName + " FolderPath--->" + folderPath);
                        startCopy(folderName, folderPath);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please select album", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDialog.dismiss();
                // Reloading the list resets every album's select flag, including the one
                // preselected when the dialog opened.
                loadAlbumList();
            }
        });
        // Closes the picker and opens a name dialog; a created album becomes the target of the
        // pending copy or move at once.
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumDialog.dismiss();

                Dialog dialogC = new Dialog(getActivity(), R.style.WideDialog);
                dialogC.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogC.setCancelable(true);
                dialogC.setContentView(R.layout.dialog_album_create);
                dialogC.setCanceledOnTouchOutside(true);
                dialogC.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogC.getWindow().setGravity(Gravity.CENTER);

                EditText edtName = dialogC.findViewById(R.id.edt_name);
                TextView btnOk = dialogC.findViewById(R.id.btn_ok);
                TextView btnCancel = dialogC.findViewById(R.id.btn_cancel);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String name = edtName.getText().toString().trim();
                        // The trimmed text must be non-empty; a blank name leaves the dialog open
                        // with a toast.
                        if (name != null && !name.isEmpty()) {
                            // New albums live under a "My Album" folder in the public DCIM
                            // directory, which is created on first use with a single mkdir.
                            File newFolder = new File(String.valueOf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "My Album")));
                            if (!newFolder.exists()) {
                                newFolder.mkdir();
                            }
                            File file = new File(newFolder + "/" + edtName.getText().toString());
                            // An existing folder of that name is reported and the dialog closes
                            // without starting the copy or move.
                            if (!file.exists()) {

                                file.mkdir();
                                // Asks the media scanner to index the new folder path; the
                                // callback only logs.
                                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                                    }
                                });
                                Toast.makeText(getActivity(), "Album created", Toast.LENGTH_SHORT).show();
                                // Uses the new folder's own name and path as the target, the same
                                // way the picker's OK button does for an existing album.
                                if (action.equalsIgnoreCase("copy")) {
                                    startCopy(file.getName(), file.getPath());
                                } else {
                                    startMove(file.getName(), file.getPath());
                                }
                                dialogC.dismiss();


                            } else {

                                Toast.makeText(getActivity(), "Album name exists, failed to create", Toast.LENGTH_SHORT).show();
                                dialogC.dismiss();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please enter album name", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogC.dismiss();
                    }
                });

                dialogC.show();
            }
        });
        // Shown after every listener is attached, so no tap can reach an unwired button.
        albumDialog.show();
    }

    /**
     * Builds the progress dialog at most once, and only while an activity is attached. The delete
     * message set here is replaced by startCopy and startMove before they show it.
     */
    private void createProgressDialog() {

        if (getActivity() != null && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.dailog_delete_image));
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }


    /**
     * Leaves selection mode in the host: hides the selection toolbar and bottom bar and shows the
     * normal toolbar and tabs. It needs the activity field to be set first.
     */
    private void showNormalToolbar() {
        activity.findViewById(R.id.selectToolbar).setVisibility(View.GONE);
        activity.findViewById(R.id.lout_select_bottom).setVisibility(View.GONE);
        activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
    }

    private void subscribeFileDeleted() {
        // The pipeline matches the other subscriptions: work subscribed on the io scheduler,
        // results observed on the main thread, and an event dropped when it equals the one just
        // before it.
        fileDeletedSubscription = EventBus.getInstance()
                .toObservable(DeletedFilesEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(this::onFilesDeleted, new Consumer<Throwable>() {
                    // Errors are swallowed here, so a failure in the stream does not reach the
                    // caller.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registered under this fragment so onDestroy can release it.
        EventBus.getInstance().addSubscription(this, fileDeletedSubscription);
    }

    /**
     * Handles the AlbumUpdateEvent that onCopyFinished and onMoveFinished post. New paths become
     * PictureData rows under the top date header, and the event's deleted paths, which are the
     * sources of a move, are then taken out of the store.
     */
    private void subscribeAlbumUpdate() {
        albumSubscription = EventBus.getInstance()
                .toObservable(AlbumUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<AlbumUpdateEvent>() {
                    @Override
                    public void accept(AlbumUpdateEvent updateEvent) {
                        ArrayList<PictureData> addedPictures = new ArrayList<>();
                        // The insertion block runs only for a non-empty path list; the
                        // deleted-path step below runs either way.
                        if (updateEvent.getPaths() != null && updateEvent.getPaths().size() != 0) {

                            ArrayList<String> paths = updateEvent.getPaths();
                            if (paths == null)
                                paths = new ArrayList<>();
                            File folder = new File(updateEvent.getFolderPath());
                            // Day labels use "dd MMMM yyyy", and today's and yesterday's labels
                            // are worked out once so each file's label can be swapped for "Today"
                            // or "Yesterday".
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
                            Calendar calendar = Calendar.getInstance();
                            String modified = "";
                            String today = formatter.format(calendar.getTimeInMillis());
                            calendar.add(Calendar.DATE, -1);
                            String yesterday = formatter.format(calendar.getTimeInMillis());
                            if (folder.exists()) {
                                for (int i = 0; i < paths.size(); i++) {
                                    File file = new File(paths.get(i));
                                    if (file.exists()) {
                                        PictureData pData = new PictureData();
                                        // Reassigned for every existing file, so after the loop it
                                        // holds the label of the last existing path, and that
                                        // label titles the whole batch.
                                        modified = formatter.format(file.lastModified());
                                        if (modified.equals(today)) {
                                            modified = "Today";
                                        } else {
                                            if (modified.equals(yesterday)) {
                                                modified = "Yesterday";
                                            }
                                        }
                                        pData.setFilePath(file.getPath());
                                        pData.setFileName(file.getName());
                                        pData.setFolderName(folder.getName());
                                        // Files whose names do not guess as an image MIME type are
                                        // skipped, though their label has already been taken into
                                        // modified.
                                        if (isImageFile(file.getPath())) {
                                            addedPictures.add(pData);
                                        }

                                    }
                                }
                                if (addedPictures.size() != 0) {
                                    final Exception[] exception = new Exception[1];
                                    Collections.sort(addedPictures, new Comparator<PictureData>() {
                                        @Override
                                        public int compare(PictureData o1, PictureData o2) {
                                            File fileOne = new File(o1.getFilePath());
                                            File filetwo = new File(o2.getFilePath());
                                            // Formatting then parsing with minute precision drops
                                            // the seconds, so files modified at 10:15:01 and
                                            // 10:15:59 compare as equal and keep their relative
                                            // order.
                                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                                            final String dateOne = sdf.format(fileOne.lastModified());
                                            final String dateTwo = sdf.format(filetwo.lastModified());
                                            Date convertedDateOne = null, convertedDateTwo = null;
                                            try {
                                                convertedDateOne = sdf.parse(dateOne);
                                                try {
                                                    convertedDateTwo = sdf.parse(dateTwo);
                                                } catch (ParseException parseException) {
                                                    parseException.printStackTrace();
                                                }
                                            } catch (ParseException parseException) {
                                                exception[0] = parseException;
                                            }
                                            // newest first
                                            return convertedDateTwo.compareTo(convertedDateOne);
                                        }
                                    });
                                    AlbumData albumData = new AlbumData();
                                    // The header carries the batch label, so it can match an
                                    // existing "Today" header in the check below.
                                    albumData.setTitle(modified);

                                    albumData.setPictureData(addedPictures);

                                    // New pictures go under the first header when its title
                                    // matches their date label, meaning they belong to the newest
                                    // group. A day that has no group yet (or an empty store) first
                                    // gets a new top header.
                                    if (GalleryMedia.imageAlbums.size() == 0 || !(GalleryMedia.imageAlbums.get(0) instanceof AlbumData) || !((AlbumData) GalleryMedia.imageAlbums.get(0)).getTitle().equalsIgnoreCase(modified)) {
                                        GalleryMedia.imageAlbums.add(0, albumData);
                                        pictures.clear();
                                        pictures.addAll(GalleryMedia.imageAlbums);
                                    }
                                    if (pictures != null && pictures.size() != 0 && pictures.get(0) instanceof AlbumData
                                            && ((AlbumData) pictures.get(0)).getTitle().equalsIgnoreCase(modified)) {
                                        int i = 0;
                                        while (i < addedPictures.size()) {
                                            try {
                                                // The new pictures go just below the top header in
                                                // their sorted order. For example, newest-first
                                                // [a, b, c] ends up as header, a, b, c.
                                                GalleryMedia.imageAlbums.add(1 + i, addedPictures.get(i));
                                                i++;
                                            } catch (Exception e) {
                                                exception[0] = e;
                                                exception[0].printStackTrace();
                                                pictures.clear();
                                                pictures.addAll(GalleryMedia.imageAlbums);
                                                refreshView();
                                                return;
                                            }
                                        }
                                        // Inserting pictures leaves selection mode: every picture
                                        // loses its checkbox and selection.
                                        for (int i2 = 0; i2 < pictures.size(); i2++) {
                                            if (pictures.get(i2) != null && (pictures.get(i2) instanceof PictureData)) {
                                                PictureData pictureData = (PictureData) pictures.get(i2);
                                                pictureData.setCheckboxVisible(false);
                                                pictureData.setSelected(false);
                                            }
                                        }
                                        pictures.clear();
                                        pictures.addAll(GalleryMedia.imageAlbums);
                                        refreshView();
                                    }

                                    // Runs on every non-empty batch, so the grid reflects the
                                    // store even when the matching branch above did not run.
                                    pictures.clear();
                                    pictures.addAll(GalleryMedia.imageAlbums);
                                    refreshView();
                                }
                            }
                        }
                        // Removes the moved-away source rows; removeFromStore takes only
                        // PictureData rows out, so headers stay.
                        ArrayList<String> deletedPaths = updateEvent.getDeletedPaths();
                        if (deletedPaths != null && deletedPaths.size() != 0) {
                            removeFromStore(deletedPaths);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                    }
                });
        EventBus.getInstance().addSubscription(this, albumSubscription);
    }

    /**
     * A RefreshEvent of type 0 leaves selection mode; other types are ignored here.
     */
    private void subscribeRefresh() {
        refreshSubscription = EventBus.getInstance()
                .toObservable(RefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        if (refreshEvent.getType() == 0) {
                            clearSelection();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                    }
                });
        EventBus.getInstance().addSubscription(this, refreshSubscription);
    }

    /**
     * Handles a DeleteFilesEvent whose type is not 0 by removing the matching rows from the
     * working copy only; the shared store is left as it is.
     */
    private void subscribeDelete() {
        deleteSubscription = EventBus.getInstance()
                .toObservable(DeleteFilesEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<DeleteFilesEvent>() {
                    @Override
                    public void accept(DeleteFilesEvent deleteFilesEvent) {
                        // Type 0 is ignored here.
                        if (deleteFilesEvent.getType() != 0) {
                            ArrayList<String> files = deleteFilesEvent.getPaths();
                            if (files != null && files.size() != 0) {
                                if (pictures != null && pictures.size() != 0) {
                                    for (int i = 0; i < files.size(); i++) {
                                        for (int j = 0; j < pictures.size(); j++) {
                                            if (!(pictures.get(j) instanceof PictureData)) {
                                            } else {
                                                if (((PictureData) pictures.get(j)).getFilePath().equalsIgnoreCase(files.get(i))) {
                                                    // headerBefore means a date header sits just before the
                                                    // match and headerAfter means one sits just after. When
                                                    // both hold, the picture was the only one in its
                                                    // group, so the header goes too. Removing j first
                                                    // and then j - 1 keeps the header's index valid,
                                                    // because the header sits before j.
                                                    boolean headerBefore = false, headerAfter = false;
                                                    if (j != 0) {
                                                        if (pictures.get(j - 1) instanceof AlbumData) {
                                                            headerBefore = true;
                                                        }
                                                    }
                                                    // The look-ahead runs only when j is below size
                                                    // minus 2; with 5 rows and a match at j = 3, the
                                                    // test 3 < 3 fails and headerAfter stays false.
                                                    if (j < pictures.size() - 2) {
                                                        if (pictures.get(j + 1) instanceof AlbumData) {
                                                            headerAfter = true;
                                                        }
                                                    }
                                                    // also drop the date header when it is left without pictures
                                                    if (headerBefore && headerAfter) {
                                                        pictures.remove(j);
                                                        pictures.remove(j - 1);
                                                    } else {
                                                        // When the match is the last row, its header is
                                                        // removed too when one sits just before it. For [h,
                                                        // p, h2, q] with q at 3, removing 3 and then 2
                                                        // leaves [h, p].
                                                        if (j == pictures.size() - 1) {
                                                            pictures.remove(j);
                                                            if (headerBefore) {
                                                                pictures.remove(j - 1);
                                                            }
                                                        } else {
                                                            pictures.remove(j);
                                                        }
                                                    }
                                                    // Steps back one index to offset the removal before
                                                    // the loop's j++.
                                                    if (j != 0) {
                                                        --j;
                                                    }
                                                    // The shared image counter drops once per removed
                                                    // row.
                                                    GalleryMedia.imageCount--;
                                                    // Only for the last path does the inner scan stop at
                                                    // its first match; earlier paths keep scanning the
                                                    // rest of the list.
                                                    if (i == files.size() - 1) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // One refresh after all paths, not one per removal.
                                    refreshView();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                    }
                });
        EventBus.getInstance().addSubscription(this, deleteSubscription);
    }

    /**
     * Handles an ImageAddedEvent. A non-empty path that exists on disk becomes one PictureData
     * under a header for its day label. An empty path only clears every picture's selection, and
     * both cases end with the list recopied and refreshed.
     */
    private void subscribePictureAdded() {
        pictureAddedSubscription = EventBus.getInstance()
                .toObservable(ImageAddedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ImageAddedEvent>() {
                    @Override
                    public void accept(ImageAddedEvent imageAddedEvent) {
                        ArrayList<PictureData> addedPictures = new ArrayList<>();
                        Log.e("MYTAG", "outside: call:" + imageAddedEvent.getFilePath());
                        // A null or empty path skips the insert and goes to the selection reset in
                        // the else branch.
                        if (imageAddedEvent.getFilePath() != null && !imageAddedEvent.getFilePath().equalsIgnoreCase("")) {
                            Log.e("MYTAG", "inside: call:" + imageAddedEvent.getFilePath());
                            File file = new File(imageAddedEvent.getFilePath());
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
                            Calendar calendar = Calendar.getInstance();
                            String modified = "";
                            String today = formatter.format(calendar.getTimeInMillis());
                            calendar.add(Calendar.DATE, -1);
                            String yesterday = formatter.format(calendar.getTimeInMillis());
                            // A path that no longer exists adds nothing, but the list is still
                            // recopied below.
                            if (file.exists()) {
                                PictureData pData = new PictureData();
                                modified = formatter.format(file.lastModified());
                                if (modified.equals(today)) {
                                    modified = "Today";
                                } else {
                                    if (modified.equals(yesterday)) {
                                        modified = "Yesterday";
                                    }
                                }
                                pData.setFilePath(file.getPath());
                                pData.setFileName(file.getName());
                                // The folder name comes from the event, not from the file's parent
                                // directory as in the album update handler.
                                pData.setFolderName(imageAddedEvent.getFolderName());
                                addedPictures.add(pData);
                                if (addedPictures.size() != 0) {
                                    AlbumData albumData = new AlbumData();
                                    albumData.setTitle(modified);

                                    albumData.setPictureData(addedPictures);

                                    // A day that has no group yet (or an empty store) first gets
                                    // a new top header.
                                    if (GalleryMedia.imageAlbums.size() == 0 || !(GalleryMedia.imageAlbums.get(0) instanceof AlbumData) || !((AlbumData) GalleryMedia.imageAlbums.get(0)).getTitle().equalsIgnoreCase(modified)) {
                                        // The new header goes to index 0, so it becomes the top
                                        // group that the matching check below looks for.
                                        GalleryMedia.imageAlbums.add(0, albumData);
                                        pictures.clear();
                                        pictures.addAll(GalleryMedia.imageAlbums);
                                    }
                                    if (pictures != null && pictures.size() != 0) {

                                        if (pictures.get(0) instanceof AlbumData) {

                                            Log.e("MYTAG", "pictures.get0: call:" + ((AlbumData) pictures.get(0)).getTitle());
                                            Log.e("MYTAG", "pictures.get0: call:" + pictures.get(0));
                                            Log.e("MYTAG", "pictures.get0: call:" + pictures.get(0));

                                            if (((AlbumData) pictures.get(0)).getTitle().equalsIgnoreCase(modified)) {
                                                Log.e("MYTAG", "pictures: call:" + imageAddedEvent.getFilePath());


                                                // Each picture is inserted at index 1, right under
                                                // the top header; with several pictures, the last
                                                // one inserted would end up first.
                                                for (int i = 0; i < addedPictures.size(); i++) {
                                                    try {
                                                        GalleryMedia.imageAlbums.add(1, addedPictures.get(i));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        refreshView();
                                                        pictures.clear();
                                                        pictures.addAll(GalleryMedia.imageAlbums);
                                                    }
                                                }
                                                refreshView();
                                                pictures.clear();
                                                pictures.addAll(GalleryMedia.imageAlbums);
                                                for (int i = 0; i < pictures.size(); i++) {
                                                    if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                                                        PictureData pictureData = (PictureData) pictures.get(i);
                                                        pictureData.setCheckboxVisible(false);
                                                        pictureData.setSelected(false);
                                                    }
                                                }

                                                refreshView();

                                            }
                                        }

                                    }
                                    refreshView();
                                }
                            }


                        } else {

                            // With no path, the event only clears selection mode on every picture.
                            Log.e("MYTAG", "outside: call:" + imageAddedEvent.getFilePath());
                            for (int i = 0; i < pictures.size(); i++) {
                                if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                                    PictureData pictureData = (PictureData) pictures.get(i);
                                    pictureData.setCheckboxVisible(false);
                                    pictureData.setSelected(false);
                                }
                            }
                        }
                        // The adapter is told of the re-copy at once.
                        pictures.clear();
                        pictures.addAll(GalleryMedia.imageAlbums);
                        refreshView();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                    }
                });
        EventBus.getInstance().addSubscription(this, pictureAddedSubscription);
    }

    /**
     * Handles the host's ActionEvent of type 0 for the "share", "delete", "copy" and "move"
     * buttons, compared case-insensitively, once at least one picture is selected.
     */
    private void subscribeAction() {
        actionSubscription = EventBus.getInstance()
                .toObservable(ActionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ActionEvent>() {
                    @Override
                    public void accept(ActionEvent actionEvent) {

                        // Other event types are ignored.
                        if (actionEvent.getType() == 0) {
                            // selectedCount is kept up to date by updateSelectionCount, so 0 here
                            // means no picture is checked.
                            if (selectedCount == 0) {
                                Toast.makeText(getActivity(), "Please select image", Toast.LENGTH_SHORT).show();
                            } else {
                                int i;
                                // The loop walks every row; when it reaches the end, it sends the
                                // collected URIs through a chooser and breaks.
                                if (actionEvent.getAction().equalsIgnoreCase("share")) {
                                    ArrayList<Uri> shareUriList = new ArrayList<>();
                                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                    i = 0;
                                    while (true) {
                                        if (i < pictures.size()) {
                                            if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                                                PictureData pictureData = (PictureData) pictures.get(i);
                                                if (pictureData.isSelected()) {
                                                    // Files are shared as content URIs from a
                                                    // FileProvider whose authority is the package name
                                                    // plus ".provider", not as raw file paths.
                                                    shareUriList.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(pictureData.getFilePath())));
                                                }
                                            }
                                            i++;
                                        } else {
                                            sharingIntent.setType("*/*");
                                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            sharingIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUriList);
                                            // NEW_TASK is added because the chooser is started
                                            // from getContext().
                                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(Intent.createChooser(sharingIntent, "Share with..."));
                                            break;
                                        }
                                    }
                                } else if (actionEvent.getAction().equalsIgnoreCase("delete")) {
                                    // Delete goes through the platform-dependent route in
                                    // deleteSelectedPictures.
                                    deleteSelectedPictures();
                                } else if (actionEvent.getAction().equalsIgnoreCase("copy")) {
                                    // Copy and move both open the album picker; the action string
                                    // decides which operation its OK button starts.
                                    showAlbumDialog(actionEvent.getAction());
                                } else if (actionEvent.getAction().equalsIgnoreCase("move")) {
                                    showAlbumDialog(actionEvent.getAction());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                    }
                });
        EventBus.getInstance().addSubscription(this, actionSubscription);
    }

    /**
     * Paths gathered for the current delete, reset at the start of deleteSelectedPictures and
     * posted in a DeletedFilesEvent when the delete ends.
     */
    ArrayList<String> deletedPaths;

    /**
     * Chooses the delete route. When DeleteRequestHelper says a system request is needed, the
     * selected paths go into an IntentSender launched through intentSenderLauncher, whose result
     * callback finishes the job. Otherwise a confirmation dialog leads to deleteSelected.
     */
    public void deleteSelectedPictures() {
        deletedPaths = new ArrayList<>();
        if (DeleteRequestHelper.isDeleteRequestRequired()) {
            Log.e("TAG1017", "deletePhoto: isVersionQAbove");

            // Collects every selected path for the request and hides checkboxes on unselected
            // pictures; the selected ones stay selected so onDeleteConfirmed can find them.
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) pictures.get(i);
                    if (pictureData.isSelected()) {
                        deletedPaths.add(pictureData.getFilePath());
                    } else {
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }
            Log.e("TAG1091", "deletePhoto: " + deletedPaths.size());
            IntentSender intentSender = DeleteRequestHelper.createDeleteRequest(deletedPaths, getActivity());
            // A null sender gets an error toast, and the selection stays as it was.
            if (intentSender != null) {
                intentSenderLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }


        } else {
            // The dialog cannot be cancelled by back or outside taps; only Yes or No closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.sure_want_delect));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // deleteSelected runs on the UI thread here, so its final runOnUiThread call
                    // runs onDeleteFinished at once.
                    deleteSelected();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.txt_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * The result callback for the system delete request: OK removes the selected rows through
     * onDeleteConfirmed, CANCELED drops the selection, and any other result code does nothing.
     */
    private void registerIntentSenderLauncher() {
        intentSenderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            onDeleteConfirmed();
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            // A cancelled request resets the count and the selection bar the same
                            // way onDeleteFinished does after a delete.
                            selectedCount = 0;
                            ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
                            clearSelection();
                        }
                    }
                });
    }

    /**
     * Removes store rows whose path matches a deleted path, ignoring case, using the same header
     * logic as the other removal passes, then recopies the list and updates the album map. When
     * this fragment's own delete posts the event, deleteSelected or onDeleteConfirmed has already
     * taken the selected rows out of the store, so the map update is what changes then.
     */
    private void removePictures(ArrayList<String> deletedPaths) {
        if (GalleryMedia.imageAlbums != null && GalleryMedia.imageAlbums.size() != 0) {
            for (int i = 0; i < deletedPaths.size(); i++) {
                for (int j = 0; j < GalleryMedia.imageAlbums.size(); j++) {
                    if (!(GalleryMedia.imageAlbums.get(j) instanceof PictureData)) {
                    } else {
                        if (((PictureData) GalleryMedia.imageAlbums.get(j)).getFilePath().equalsIgnoreCase(deletedPaths.get(i))) {
                            boolean headerBefore = false, headerAfter = false;
                            if (j != 0) {
                                if (GalleryMedia.imageAlbums.get(j - 1) instanceof AlbumData) {
                                    headerBefore = true;
                                }
                            }
                            // Same look-ahead bound as in subscribeDelete: a match at the
                            // second-to-last index does not check the row after it.
                            if (j < GalleryMedia.imageAlbums.size() - 2) {
                                if (GalleryMedia.imageAlbums.get(j + 1) instanceof AlbumData) {
                                    headerAfter = true;
                                }
                            }
                            if (headerBefore && headerAfter) {
                                GalleryMedia.imageAlbums.remove(j);
                                GalleryMedia.imageAlbums.remove(j - 1);
                            } else {
                                if (j == GalleryMedia.imageAlbums.size() - 1) {
                                    GalleryMedia.imageAlbums.remove(j);
                                    if (headerBefore) {
                                        GalleryMedia.imageAlbums.remove(j - 1);
                                    }
                                } else {
                                    GalleryMedia.imageAlbums.remove(j);
                                }
                            }
                            if (j != 0) {
                                --j;
                            }
                            // For the last path the inner scan stops after its first match;
                            // earlier paths keep scanning.
                            if (i == deletedPaths.size() - 1) {
                                break;
                            }
                        }
                    }
                }
            }
            // The working copy follows the store, as in the other removal paths.
            pictures.clear();
            pictures.addAll(GalleryMedia.imageAlbums);
            refreshView();
            // An empty folder list sends updateAlbumMap to its branch that searches every album
            // key for each path.
            ArrayList<String> folderNames = new ArrayList<>();
            updateAlbumMap(deletedPaths, folderNames);
        }
    }


    /**
     * Reached through subscribeFileDeleted; a null or empty path list changes nothing.
     */
    public void onFilesDeleted(DeletedFilesEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            removePictures(event.getPaths());
        }

    }

    /**
     * Runs on the UI thread once deleteSelected has removed files and rows. It posts the deleted
     * paths, closes the progress dialog, leaves selection mode in the host and reports the result.
     */
    public void onDeleteFinished() {
        // subscribeFileDeleted receives this in the same fragment and updates albumPictures
        // through removePictures.
        EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // HomeActivity.picturesPending is a static flag that this fragment sets after deletes,
        // copies and moves.
        if (skipAlbumRefresh) {
            HomeActivity.picturesPending = false;
        } else {
            HomeActivity.picturesPending = true;
        }
        // The selected rows are already gone from the store, so the count goes to 0 along with the
        // selection bar.
        selectedCount = 0;
        ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
        refreshView();
        // Nothing deleted: the files stay, and the message says so.
        Toast.makeText(getActivity(), getResources().getString(deletedPaths.isEmpty() ? R.string.txt_error : R.string.delete_image_successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Direct deletion path, reached from the confirmation dialog. The first pass deletes each
     * selected file, keeping successful paths in deletedPaths, and the second pass removes the
     * still-selected rows from the shared store. pictures and the store share the same PictureData
     * objects, so a flag cleared in the first pass is seen in the second.
     */
    public void deleteSelected() {

        if (pictures != null) {
            // The first pass walks a separate list holding the same rows as pictures.
            ArrayList<Object> pic = new ArrayList<>();
            pic.addAll(pictures);
            ArrayList<String> folderNames = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < pic.size(); i++) {

                if (pic.get(i) != null && (pic.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) pic.get(i);
                    if (pictureData.isSelected()) {
                        File file = new File(pictureData.getFilePath());
                        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                        // The album name is the name of the file's parent directory.
                        String albumName = file.getParentFile().getName();
                        Log.e("TAG1061", "setDeleteFile: " + file);
                        // Only a successful delete records the path and asks the media scanner to
                        // rescan it so the index drops the entry.
                        if (DeleteRequestHelper.deleteFile(file, getContext())) {
                            paths.add(pictureData.getFilePath());
                            folderNames.add(albumName);
                            MediaScannerConnection.scanFile(getContext(),
                                    new String[]{file.getPath()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {

                                        }
                                    });
                            deletedPaths.add(file.getPath());
                        } else {
                            // A file that could not be deleted leaves the selection, so it stays
                            // in the store and is not posted as deleted.
                            pictureData.setSelected(false);
                            pictureData.setCheckboxVisible(false);
                        }
                        Log.e("TAG682", "setDeleteFile: " + deletedPaths.size());
                    } else {
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }
            // Removes every still-selected row from the store with the same header rules as
            // subscribeDelete; a row whose delete failed was unselected above and stays.
            for (int i = 0; i < GalleryMedia.imageAlbums.size(); i++) {


                if (GalleryMedia.imageAlbums.get(i) != null && (GalleryMedia.imageAlbums.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) GalleryMedia.imageAlbums.get(i);
                    if (pictureData.isSelected()) {

                        boolean headerBefore = false, headerAfter = false;
                        if (i != 0) {
                            if (GalleryMedia.imageAlbums.get(i - 1) instanceof AlbumData) {
                                headerBefore = true;
                            }
                        }
                        // A selected row at the second-to-last index does not check for a header
                        // after it.
                        if (i < GalleryMedia.imageAlbums.size() - 2) {
                            if (GalleryMedia.imageAlbums.get(i + 1) instanceof AlbumData) {
                                headerAfter = true;
                            }
                        }
                        if (headerBefore && headerAfter) {
                            GalleryMedia.imageAlbums.remove(i);
                            GalleryMedia.imageAlbums.remove(i - 1);
                        } else {
                            if (i == GalleryMedia.imageAlbums.size() - 1) {
                                GalleryMedia.imageAlbums.remove(i);
                                if (headerBefore) {
                                    GalleryMedia.imageAlbums.remove(i - 1);
                                }
                            } else {
                                GalleryMedia.imageAlbums.remove(i);
                            }
                        }
                        // Steps back one index to offset the removal before the loop's i++.
                        if (i != 0) {
                            --i;
                        }
                    }
                }
            }
            // Recopies the store so the grid and the posted event agree.
            pictures.clear();
            pictures.addAll(GalleryMedia.imageAlbums);
            // When the call already comes from the UI thread, as it does from the dialog button,
            // runOnUiThread runs onDeleteFinished at once.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    onDeleteFinished();
                }
            });
        }

    }

    /**
     * Public full reload: recopies the store, gives the list to the adapter, rebuilds the copy and
     * move targets and refreshes the views.
     */
    public void refreshPictures() {
        pictures.clear();
        pictures.addAll(GalleryMedia.imageAlbums);
        if (adapter != null) {
            // The adapter may not exist yet when this is called before onCreateView.
            adapter.setItems(pictures);
        }

        // Rebuilding albumList also resets each album's select flag.
        loadAlbumList();
        refreshView();

    }

    /**
     * Runs on the worker thread that startCopy starts. Each selected picture in the working copy
     * is copied into targetFolderPath, and the new paths are collected for onCopyFinished, which
     * hands them to the album update handler for insertion.
     */
    public void copySelectedImages() {

        // The screen can be left while the copy runs: the worker keeps the activity it started
        // from, and the completion step runs only while this fragment is still added.
        FragmentActivity host = requireActivity();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> oldPaths = new ArrayList<>();

        File targetFolder = new File(targetFolderPath);
        Log.e("TAG481", "copyImage: " + targetFolder);
        Log.e("TAG931", "copyImage: " + pictures.size());
        // Walks the working copy, so it sees the same PictureData objects as the store.
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) pictures.get(i);
                if (pictureData.isSelected()) {
                    // The flag is cleared before the copy is tried, so a failed copy also leaves
                    // the picture unselected.
                    pictureData.setSelected(false);
                    File file = new File(pictureData.getFilePath());
                    // Copies are named "Gallery_<name>". If that name is taken, the fallback is
                    // the name without the prefix with "_<millis>" put before its first ".", for
                    // example "IMG_1.jpg" becomes "IMG_1_<millis>.jpg", "a.b.jpg" becomes
                    // "a_<millis>.b.jpg" and a name without a dot just gets "_<millis>".
                    File destinationFile = new File(targetFolder.getPath() + "/" + "Gallery_" + file.getName());

                    if (destinationFile.exists()) {
                        // name already taken: append a timestamp
                        String fileName = file.getName();
                        String[] fileNameArr = fileName.split("\\.");

                        destinationFile = new File(targetFolder.getPath() + "/" + fileNameArr[0] + "_" + System.currentTimeMillis() + fileName.substring(fileNameArr[0].length()));
                        try {
                            // copyRecursively comes from GalleryMedia; only a copy that returns
                            // without an IOException adds its destination to paths.
                            GalleryMedia.copyRecursively(host, file, destinationFile);
                            paths.add(destinationFile.getPath());

                        } catch (IOException e) {
                            Log.e("TAG628", "copyImage: " + e);
                            e.printStackTrace();
                            try {
                                // A failed copy removes its source path from oldPaths if it is
                                // there, so the delete loop below skips it.
                                if (oldPaths.contains(file.getPath())) {
                                    oldPaths.remove(file.getPath());
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                Log.e("TAG266", "addAlbumData: " + e);
                            }
                        }
                    } else {
                        try {
                            GalleryMedia.copyRecursively(host, file, destinationFile);
                            paths.add(destinationFile.getPath());
                            HomeActivity.picturesPending = true;

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("TAG640", "copyImage: " + e);
                            try {
                                if (oldPaths.contains(file.getPath())) {
                                    oldPaths.remove(file.getPath());
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                Log.e("TAG283", "addAlbumData: " + e2);
                            }
                        }
                    }
                }
            }
        }


        // Each path in oldPaths is deleted through the content resolver by its FileProvider URI,
        // then from disk by File.delete and FileUtils.deleteFile, and then rescanned.
        if (oldPaths.size() != 0) {
            for (int i = 0; i < oldPaths.size(); i++) {
                File file = new File(oldPaths.get(i));
                FragmentActivity activity = getActivity();
                getActivity().getContentResolver().delete(FileProvider.getUriForFile(activity, getActivity().getPackageName() + ".provider", file), null, null);
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FileUtils.deleteFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{file.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        }

        host.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (isAdded()) {
                    onCopyFinished(paths, oldPaths);
                }
            }
        });

    }

    /**
     * Removes deleted paths from albumPictures, which is the same map as
     * GalleryMedia.picturesByDate. With both lists non-empty, folderNames pairs by index with
     * deletedPaths, and only the named album is searched: folderNames ["Camera"] with deletedPaths
     * ["/x/Camera/a.jpg"] removes a.jpg from "Camera". Otherwise every album is searched for every
     * path. An album left empty loses its key.
     */
    public void updateAlbumMap(ArrayList<String> deletedPaths, ArrayList<String> folderNames) {

        // Both lists must be non-empty for the paired mode; removePictures passes an empty folder
        // list, so it always gets the search-all mode.
        if (deletedPaths != null && deletedPaths.size() != 0 && folderNames != null && folderNames.size() != 0) {
            for (int i = 0; i < folderNames.size(); i++) {
                String name = folderNames.get(i);
                if (name != null && !name.equalsIgnoreCase("")) {
                    if (GalleryMedia.picturesByDate.containsKey(name)) {
                        // A key mapped to null is treated as an empty album and removed below.
                        ArrayList<PictureData> array = GalleryMedia.picturesByDate.get(name);
                        if (array == null) {
                            array = new ArrayList<>();
                        }
                        for (int j = 0; j < array.size(); j++) {
                            if (array.get(j).getFilePath().equalsIgnoreCase(deletedPaths.get(i))) {
                                array.remove(j);
                                break;
                            }
                        }
                        if (array.size() != 0) {
                            // The list was changed in place, so put stores the same list again
                            // under the same key.
                            albumPictures.put(name, array);
                        } else {
                            albumPictures.remove(name);
                        }
                    }
                }
            }
        } else {
            // The keys are copied into a list first, because removing keys from the map while
            // walking its live key set would throw ConcurrentModificationException.
            Set<String> data = albumPictures.keySet();
            ArrayList<String> keySet = new ArrayList<>();
            keySet.addAll(data);
            // Only the first matching entry in each album is removed per path, as in the paired
            // branch.
            for (int i = 0; i < deletedPaths.size(); i++) {
                for (int j = 0; j < keySet.size(); j++) {
                    ArrayList<PictureData> array = albumPictures.get(keySet.get(j));
                    String keyName = keySet.get(j);
                    if (array != null && array.size() != 0) {
                        for (int k = 0; k < array.size(); k++) {
                            if (array.get(k).getFilePath().equalsIgnoreCase(deletedPaths.get(i))) {
                                array.remove(k);
                                break;
                            }
                        }
                        if (array.size() != 0) {
                            albumPictures.put(keyName, array);
                        } else {
                            albumPictures.remove(keyName);
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs on the UI thread after a copy while the fragment is still added. It posts the new
     * paths, resets selection and the chosen album, closes the progress dialog and puts the host
     * back in its normal toolbar.
     */
    public void onCopyFinished(ArrayList<String> paths, ArrayList<String> deleteFileList) {

        Log.e("TAG1036", "copyImage: " + paths.size() + " selectFolderName-->" + targetFolderName + "selectFolderPath->" + targetFolderPath + "deleteFileList" + deleteFileList);

        // The album update handler in this fragment inserts the copied files as new rows; the
        // fourth argument becomes the event's deleted paths.
        EventBus.getInstance().post(new AlbumUpdateEvent(paths, targetFolderName, targetFolderPath, deleteFileList));
        // The success toast is shown whatever the size of paths, including when every copy failed.
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_copy_successfully), Toast.LENGTH_SHORT).show();

        clearSelection();

        // Clears the flag on the album just used so the next dialog starts clean.
        if (selectedAlbumIndex != -1) {
            albumList.get(selectedAlbumIndex).setSelect(false);
        }
        HomeActivity.picturesPending = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // activity must be set here because showNormalToolbar reads it next.
        if (getActivity() instanceof HomeActivity) {
            activity = (HomeActivity) getActivity();
        }
        showNormalToolbar();


    }


    /**
     * Runs on the worker thread that startMove starts. Each selected row in the shared store is
     * moved to targetFolderPath through moveFile, then the moved rows are removed from the store.
     * onMoveFinished then posts the new paths for insertion and the old paths for removal.
     */
    public void moveSelectedImages() {

        // As in copySelectedImages, the screen can be left while the move runs.
        FragmentActivity host = requireActivity();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> deleteFileList = new ArrayList<>();
        // Set by startMove before this thread started.
        File targetFolder = new File(targetFolderPath);

        // With an empty store nothing is moved, and onMoveFinished still runs with empty lists,
        // which shows the error toast.
        if (GalleryMedia.imageAlbums != null && GalleryMedia.imageAlbums.size() != 0) {
            for (int i = 0; i < GalleryMedia.imageAlbums.size(); i++) {
                if (GalleryMedia.imageAlbums.get(i) != null && (GalleryMedia.imageAlbums.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) GalleryMedia.imageAlbums.get(i);
                    // The old path goes into deleteFileList only when the destination exists, and
                    // the album update handler removes it from the store.
                    if (pictureData.isSelected()) {
                        File file = new File(pictureData.getFilePath());
                        try {
                            // moveFile returns null on any failure, so destinationFile.exists()
                            // throws NullPointerException. The catch below absorbs it, the item
                            // is left out of paths and deleteFileList, and it leaves the selection
                            // so that it stays in the store.
                            File destinationFile = moveFile(file, targetFolder, host);
                            if (destinationFile.exists()) {
                                paths.add(destinationFile.getPath());
                                deleteFileList.add(file.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pictureData.setSelected(false);
                            pictureData.setCheckboxVisible(false);
                        }
                    } else {
                        pictureData.setCheckboxVisible(false);
                    }
                }
            }

            // This second pass removes entries by selection flag. The first pass cleared it only
            // on the items that failed to move, so every moved item is found here.
            for (int i = 0; i < GalleryMedia.imageAlbums.size(); i++) {
                if (GalleryMedia.imageAlbums.get(i) != null && (GalleryMedia.imageAlbums.get(i) instanceof PictureData)) {
                    PictureData pictureData = (PictureData) GalleryMedia.imageAlbums.get(i);
                    if (pictureData.isSelected()) {
                        boolean headerBefore = false, headerAfter = false;
                        if (i != 0) {
                            if (GalleryMedia.imageAlbums.get(i - 1) instanceof AlbumData) {
                                headerBefore = true;
                            }
                        }
                        if (i < GalleryMedia.imageAlbums.size() - 2) {
                            if (GalleryMedia.imageAlbums.get(i + 1) instanceof AlbumData) {
                                headerAfter = true;
                            }
                        }
                        if (headerBefore && headerAfter) {
                            GalleryMedia.imageAlbums.remove(i);
                            GalleryMedia.imageAlbums.remove(i - 1);
                        } else {
                            if (i == GalleryMedia.imageAlbums.size() - 1) {
                                GalleryMedia.imageAlbums.remove(i);
                                if (headerBefore) {
                                    GalleryMedia.imageAlbums.remove(i - 1);
                                }
                            } else {
                                GalleryMedia.imageAlbums.remove(i);
                            }
                        }
                        if (i != 0) {
                            --i;
                        }
                    }
                }
            }


        }

        // The finish step posts to the UI thread and checks isAdded, because the fragment may have
        // been removed while the move ran.
        host.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (isAdded()) {
                    onMoveFinished(paths, deleteFileList);
                }
            }
        });


    }

    /**
     * Callback target after the system delete request returns RESULT_OK. The platform has already
     * removed the files, so only the still-selected rows are taken out of the store, then the
     * working copy and the host bar are updated.
     */
    public void onDeleteConfirmed() {
        // Same header rules and index step-back as in deleteSelected.
        for (int i = 0; i < GalleryMedia.imageAlbums.size(); i++) {


            if (GalleryMedia.imageAlbums.get(i) != null && (GalleryMedia.imageAlbums.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) GalleryMedia.imageAlbums.get(i);
                if (pictureData.isSelected()) {

                    boolean headerBefore = false, headerAfter = false;
                    if (i != 0) {
                        if (GalleryMedia.imageAlbums.get(i - 1) instanceof AlbumData) {
                            headerBefore = true;
                        }
                    }
                    if (i < GalleryMedia.imageAlbums.size() - 2) {
                        if (GalleryMedia.imageAlbums.get(i + 1) instanceof AlbumData) {
                            headerAfter = true;
                        }
                    }
                    if (headerBefore && headerAfter) {
                        GalleryMedia.imageAlbums.remove(i);
                        GalleryMedia.imageAlbums.remove(i - 1);
                    } else {
                        if (i == GalleryMedia.imageAlbums.size() - 1) {
                            GalleryMedia.imageAlbums.remove(i);
                            if (headerBefore) {
                                GalleryMedia.imageAlbums.remove(i - 1);
                            }
                        } else {
                            GalleryMedia.imageAlbums.remove(i);
                        }
                    }
                    if (i != 0) {
                        --i;
                    }
                }
            }
        }
        // Recopied before the UI step, so refreshView shows the reduced list.
        pictures.clear();
        pictures.addAll(GalleryMedia.imageAlbums);

        // The activity result callback already runs on the UI thread, so this runnable runs at
        // once.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // deletedPaths was filled in deleteSelectedPictures before the request was
                // launched.
                EventBus.getInstance().post(new DeletedFilesEvent(deletedPaths));
                if (skipAlbumRefresh) {
                    HomeActivity.picturesPending = false;
                } else {
                    HomeActivity.picturesPending = true;
                }
                selectedCount = 0;
                ((HomeActivity) getActivity()).updateSelectionBar(true, false, 0, false);
                refreshView();
                // Unlike onDeleteFinished, the text here is fixed and does not depend on how many
                // paths were deleted.
                Toast.makeText(getContext(), "Delete file successfully", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Rebuilds albumList from the albums in GalleryMedia.folderAlbums that have a non-empty title
     * and a folder path under DCIM or Pictures.
     */
    public void loadAlbumList() {
        // A fresh list each time, so albums that have disappeared drop out of the picker.
        albumList = new ArrayList<>();

        if (GalleryMedia.folderAlbums.size() != 0) {
            ArrayList<AlbumData> folderAlbums = new ArrayList<>();
            // addAll copies references, so the select flags reset below are also reset on the
            // shared AlbumData objects.
            folderAlbums.addAll(GalleryMedia.folderAlbums);

            for (int i = 0; i < folderAlbums.size(); i++) {

                // only albums under DCIM or Pictures can be a copy/move target
                if (folderAlbums.get(i) != null && (folderAlbums.get(i).getTitle() != null && !folderAlbums.get(i).getTitle().equalsIgnoreCase(""))) {
                    // Only albums whose folder path starts with the external storage's DCIM or
                    // Pictures prefix are offered. "<storage>/DCIM/Camera" passes, but
                    // "<storage>/DCIM" itself fails, since the prefix needs the trailing
                    // slash.
                    if (folderAlbums.get(i).getFolderPath().startsWith(Environment.getExternalStorageDirectory() + "/DCIM/") || folderAlbums.get(i).getFolderPath().startsWith(Environment.getExternalStorageDirectory() + "/Pictures/")) {
                        AlbumData albumData = folderAlbums.get(i);
                        // Every offered album starts unselected; showAlbumDialog then preselects
                        // index 0.
                        albumData.setSelect(false);
                        Log.e("TAG180", "setDialogList: " + folderAlbums.get(i).getFolderPath());
                        albumList.add(albumData);
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread after a move while the fragment is still added. The posted event makes
     * the album update handler insert the moved files and remove their old paths, and the rest
     * resets the selection state and the host toolbar.
     */
    public void onMoveFinished(ArrayList<String> paths, ArrayList<String> deleteFileList) {
        // paths are the new locations and deleteFileList the old ones, matched one to one by
        // moveSelectedImages.
        EventBus.getInstance().post(new AlbumUpdateEvent(paths, targetFolderName, targetFolderPath, deleteFileList));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nothing moved: the pictures stay, and the message says so.
        Toast.makeText(getActivity(), getResources().getString(paths.isEmpty() ? R.string.txt_error : R.string.toast_move_successfully), Toast.LENGTH_SHORT).show();

        // The moved rows are already gone from the store, so only the count and the adapter need
        // updating here.
        selectedCount = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // activity must be set because showNormalToolbar reads it next.
        if (getActivity() instanceof HomeActivity) {
            activity = (HomeActivity) getActivity();
        }

        showNormalToolbar();
        // Reloading clears the select flag on the album just used.
        loadAlbumList();

    }

    /**
     * Records the target, shows the progress dialog with the copy message if it has been built,
     * and starts copySelectedImages on a new thread.
     */
    public void startCopy(String selectFolderName, String selectFolderPath) {
        // The target fields must be set before the thread starts, because copySelectedImages and
        // onCopyFinished read them.
        targetFolderPath = selectFolderPath;
        targetFolderName = selectFolderName;
        // The dialog is only shown when refreshView has already built it; an already showing
        // dialog keeps its message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.copy_image));
            progressDialog.show();
        }

        // A plain thread with no handle kept, so the copy cannot be cancelled once started.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                copySelectedImages();
            }
        }).start();
    }


    /**
     * Same as startCopy, but with the move message and moveSelectedImages on the worker thread.
     */
    public void startMove(String selectFolderName, String selectFolderPath) {
        Log.e("TAG452", "setMoveImage: " + selectFolderName + "-----" + selectFolderPath);
        targetFolderPath = selectFolderPath;
        targetFolderName = selectFolderName;

        // Shows the progress dialog only when it already exists and is not showing.
        if (progressDialog != null && !progressDialog.isShowing()) {

            progressDialog.setMessage(getResources().getString(R.string.move_image));

            progressDialog.show();
        }
        // No handle to the thread is kept; moveSelectedImages reports back through
        // host.runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                moveSelectedImages();
            }
        }).start();

    }

    /**
     * Copies the bytes into a file of the same name inside targetFolder, then deletes the source.
     * A name already taken there gets "_<millis>" before its first ".". Any failure,
     * including an I/O error, is turned into a null return instead of an exception.
     */
    private File moveFile(File file, File targetFolder, FragmentActivity host) throws IOException {
        // The target keeps the source's name unless that name is already taken in the folder.
        File targetFile = new File(targetFolder, file.getName());
        if (targetFile.exists()) {
            // name already taken, or the picture already sits there: append a timestamp as a
            // copy does, so no file is overwritten
            String[] fileNameArr = file.getName().split("\\.");
            targetFile = new File(targetFolder, fileNameArr[0] + "_" + System.currentTimeMillis() + file.getName().substring(fileNameArr[0].length()));
        }
        try {
            // The output stream is opened first, which creates or truncates the target file before
            // the source is opened.
            FileChannel fileChannel = new FileOutputStream(targetFile).getChannel();
            FileChannel channelIn = new FileInputStream(file).getChannel();
            try {

                // copy into the target folder, then remove the source
                channelIn.transferTo(0, channelIn.size(), fileChannel);
                channelIn.close();
                // The source is removed only after transferTo returns, so a failed transfer leaves
                // it on disk.
                file.delete();


                try {
                    // A second delete through FileUtils; any error it throws is printed and does
                    // not stop the move.
                    FileUtils.deleteFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the old and the new path are rescanned so the media index drops one entry
                // and picks up the other.
                MediaScannerConnection.scanFile(host,
                        new String[]{file.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                MediaScannerConnection.scanFile(host,
                        new String[]{targetFile.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                // channelIn was already closed above; a second close on a channel has no effect.
                channelIn.close();
                if (fileChannel != null) {
                    fileChannel.close();
                }
                // The caller checks that this file exists before counting the move.
                return targetFile;
            } catch (Throwable th) {
                // The channels are closed before rethrowing, and the outer catch then turns the
                // throwable into a null return.
                if (channelIn != null) {
                    channelIn.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
                throw th;
            }
        } catch (Throwable ex) {
            return null;
        }
    }


    /**
     * Leaves selection mode in the grid: every picture loses its checkbox and selection, and the
     * count goes to 0. The host's selection bar is not touched here; callers that need it update
     * it themselves.
     */
    public void clearSelection() {

        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) pictures.get(i);
                pictureData.setCheckboxVisible(false);
                pictureData.setSelected(false);
            }
        }
        // The adapter may be null before onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectedCount = 0;

    }

    /**
     * Notifies the adapter, shows the grid or the empty view depending on whether the list is
     * empty, and builds the progress dialog on first use.
     */
    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Without a view, only the adapter notice and the dialog step run.
        if (binding != null) {
            if (pictures.size() != 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);

            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Placed here because refreshView runs once the activity is attached; later calls leave an
        // existing dialog as it is.
        createProgressDialog();
    }

    /**
     * Removes store rows whose path matches a listed path, ignoring case, then recopies and
     * refreshes. Unlike the other removal passes it never removes a date header, so a group whose
     * pictures all left keeps its header.
     */
    public void removeFromStore(ArrayList<String> pictureDeletedList) {
        if (GalleryMedia.imageAlbums != null && GalleryMedia.imageAlbums.size() != 0) {
            for (int i = 0; i < pictureDeletedList.size(); i++) {
                for (int j = 0; j < GalleryMedia.imageAlbums.size(); j++) {
                    // Only PictureData rows are compared; headers are skipped.
                    if (GalleryMedia.imageAlbums.get(j) instanceof PictureData && ((PictureData) GalleryMedia.imageAlbums.get(j)).getFilePath().equalsIgnoreCase(pictureDeletedList.get(i))) {
                        // Both branches do the same single removal.
                        if (j == GalleryMedia.imageAlbums.size() - 1) {
                            GalleryMedia.imageAlbums.remove(j);
                        } else {
                            GalleryMedia.imageAlbums.remove(j);
                        }
                        // Steps back one index to offset the removal before the loop's j++.
                        if (j != 0) {
                            --j;
                        }
                        // For the last path the scan stops after its first match; earlier paths
                        // keep scanning the rest of the store.
                        if (i == pictureDeletedList.size() - 1) {
                            break;
                        }
                    }
                }
            }
            // The working copy follows the store so the grid shows the removal.
            pictures.clear();
            pictures.addAll(GalleryMedia.imageAlbums);

            refreshView();
        }
    }

    /**
     * Counts the selected pictures and tells the host. With none left, selection mode ends through
     * clearSelection; otherwise the host shows the count.
     */
    public void updateSelectionCount() {

        int count = 0;
        for (int i = 0; i < pictures.size(); i++) {

            if (pictures.get(i) != null && (pictures.get(i) instanceof PictureData)) {
                PictureData pictureData = (PictureData) pictures.get(i);
                if (pictureData.isSelected()) {
                    count++;
                }
            }
        }
        // Deselecting the last picture leaves selection mode, hiding every checkbox.
        if (count == 0) {
            ((HomeActivity) getActivity()).updateSelectionBar(true, false, count, false);
            clearSelection();
        } else {
            ((HomeActivity) getActivity()).updateSelectionBar(false, true, count, false);
        }
        // Stored so the action handler can refuse to share, delete, copy or move when nothing is
        // selected.
        selectedCount = count;


    }


}
