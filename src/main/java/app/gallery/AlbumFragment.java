/*
 * Keeps an in-memory list of albums, each a titled set of pictures, and shows it in a three-column
 * grid or an empty view. onCreate seeds the list from GalleryMedia.folderAlbums and registers four
 * event-bus subscriptions that add scanned or newly added pictures and remove deleted ones, all
 * keyed by this fragment and dropped together in onDestroy. Every handler changes `albums` in
 * place and then either calls refreshView or notifies the adapter and sets visibility itself.
 * binding and albumAdapter stay null until onCreateView, so each view step checks them first.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;

import com.zalvabex.notification.iosscreenlock.activity.AlbumImageActivity;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.FragmentAlbumBinding;
import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import app.event.AlbumUpdateEvent;
import app.event.DeleteFilesEvent;
import app.event.DeletedFilesEvent;
import app.event.ImageAddedEvent;

import app.schedulers.AppSchedulers;
import app.bus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class AlbumFragment extends Fragment {

    private FragmentAlbumBinding binding;
    /**
     * Final and only ever changed in place, so it stays the same object that initAdapter hands to
     * AlbumAdapter.
     */
    public final ArrayList<AlbumData> albums = new ArrayList<>();
    private AlbumAdapter albumAdapter;

    /**
     * Handles AlbumUpdateEvent. Added paths that exist and look like images become one album,
     * sorted newest first. If an album with the same title (ignoring case) exists, the new
     * pictures are put ahead of its old ones; otherwise the new album is inserted. Deleted paths
     * in the same event are handled afterwards, whether or not anything was added.
     */
    private void subscribeFolderScanned() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(AlbumUpdateEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(event -> {
                    if (event.getPaths() != null && event.getPaths().size() != 0) {
                        ArrayList<String> addedPaths = event.getPaths();
                        if (addedPaths == null) {
                            addedPaths = new ArrayList<>();
                        }
                        File folder = new File(event.getFolderPath());
                        // If the folder itself is gone, the whole addition is dropped, even when
                        // single files still exist.
                        if (folder.exists()) {
                            ArrayList<PictureData> pictures = new ArrayList<>();
                            for (int i = 0; i < addedPaths.size(); i++) {
                                File imageFile = new File(addedPaths.get(i));
                                if (imageFile.exists()) {
                                    PictureData pictureData = new PictureData();
                                    pictureData.setFilePath(imageFile.getPath());
                                    pictureData.setFileName(imageFile.getName());
                                    pictureData.setFolderName(folder.getName());
                                    if (isImageFile(imageFile.getPath())) {
                                        pictures.add(pictureData);
                                    }
                                }
                            }
                            if (pictures.size() != 0) {
                                // Sorts newest first by last-modified time cut to the minute.
                                // Formatting with "MMM dd, yyyy HH:mm" and parsing back drops
                                // seconds and milliseconds, so files changed at 10:15:05 and
                                // 10:15:50 compare equal and keep their order (Collections.sort is
                                // stable), while one changed at 10:16:00 sorts before both.
                                Collections.sort(pictures, new Comparator<PictureData>() {
                                    @Override
                                    public int compare(PictureData first, PictureData second) {
                                        File firstFile = new File(first.getFilePath());
                                        File secondFile = new File(second.getFilePath());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                                        String format1 = simpleDateFormat.format(firstFile.lastModified());
                                        String format2 = simpleDateFormat.format(secondFile.lastModified());
                                        Date firstDate;
                                        Date secondDate = null;
                                        try {
                                            firstDate = simpleDateFormat.parse(format1);
                                            try {
                                                secondDate = simpleDateFormat.parse(format2);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } catch (ParseException e) {
                                            firstDate = null;
                                        }
                                        // Comparing second to first, not first to second, gives
                                        // descending order.
                                        return secondDate.compareTo(firstDate);
                                    }
                                });
                                AlbumData albumData = new AlbumData();
                                albumData.setTitle(event.getTitle());
                                albumData.setPictureData(pictures);
                                albumData.setFolderPath(folder.getPath());
                                // An empty list simply takes the new album at the front.
                                if (albums != null && albums.size() != 0) {
                                    boolean found = false;

                                    String title = event.getTitle();
                                    // Title matching only runs for a non-empty event title; a null
                                    // or empty title always gives a new album.
                                    if (title != null && !title.equalsIgnoreCase("")) {
                                        for (int i2 = 0; i2 < albums.size(); i2++) {
                                            if (albums.get(i2) != null) {
                                                if (albums.get(i2).getTitle() != null && !albums.get(i2).getTitle().equalsIgnoreCase("")) {
                                                    if (albums.get(i2).getTitle().equalsIgnoreCase(title)) {
                                                        found = true;
                                                        // The sorted new pictures come first and the album's
                                                        // existing pictures follow, and this combined list
                                                        // replaces the album's own list.
                                                        pictures.addAll(albums.get(i2).getPictureData());
                                                        albums.get(i2).setPictureData(pictures);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (!found) {
                                        try {
                                            // A new album goes in second place, after the current
                                            // first entry; on failure it goes to the front.
                                            albums.add(1, albumData);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                            albums.add(0, albumData);
                                        }
                                    }
                                } else {
                                    albums.add(0, albumData);
                                }
                                // The view is refreshed only when at least one picture was added.
                                refreshView();
                            }
                        }
                    }
                    // Deletions carried by the same event go through the same removePictures path
                    // as DeletedFilesEvent.
                    ArrayList<String> removedPaths = event.getDeletedPaths();
                    if (removedPaths != null && removedPaths.size() != 0) {
                        removePictures(removedPaths);
                    }
                }, throwable -> {
                    // Ignore
                }));
    }

    /**
     * Handles DeleteFilesEvent. Each path is compared, ignoring case, with every picture of every
     * album; matches are removed and an album left empty is removed too. Unlike removePictures,
     * albums that were already empty are left alone.
     */
    private void subscribePictureRemoval() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeleteFilesEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(event -> {
                    if (event.getPaths() != null && event.getPaths().size() != 0) {
                        ArrayList<String> paths = event.getPaths();
                        if (albums != null && albums.size() != 0) {
                            for (int i = 0; i < paths.size(); i++) {
                                for (int i2 = 0; i2 < albums.size(); i2++) {
                                    if (albums.get(i2) != null) {
                                        AlbumData albumData = albums.get(i2);
                                        ArrayList<PictureData> pictures = albumData.getPictureData();
                                        if (pictures != null && pictures.size() != 0) {
                                            int i3 = 0;
                                            while (i3 < pictures.size()) {
                                                // The match ignores case, so "/x/A.JPG" removes
                                                // "/x/a.jpg".
                                                if (paths.get(i).equalsIgnoreCase(pictures.get(i3).getFilePath())) {
                                                    // i3 stays put after a removal because the next
                                                    // picture moves down into that index.
                                                    pictures.remove(i3);
                                                    if (pictures.size() == 0) {
                                                        // The inner loop then ends, since pictures is empty,
                                                        // and i2-- makes the outer loop check the album that
                                                        // moved into this index.
                                                        albums.remove(i2);
                                                        i2--;
                                                    } else {
                                                        albumData.setPictureData(pictures);
                                                        albums.set(i2, albumData);
                                                    }
                                                } else {
                                                    i3++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (albumAdapter != null) {
                                albumAdapter.notifyDataSetChanged();
                            }
                            if (binding == null) {
                                // No view yet: onCreateView shows the list as it is now.
                            } else if (albums != null && albums.size() != 0) {
                                binding.recyclerView.setVisibility(View.VISIBLE);
                                binding.emptyView.setVisibility(View.GONE);
                            } else {
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, throwable -> {
                    // Ignore
                }));
    }

    /**
     * DeletedFilesEvent is passed to onFilesDeleted; ignoreError swallows stream errors, though an
     * error still ends the subscription.
     */
    private void subscribeFilesDeleted() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(DeletedFilesEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(this::onFilesDeleted, AlbumFragment::ignoreError));
    }

    /**
     * Handles ImageAddedEvent for a single file. The first album whose title equals the file's
     * parent folder name, ignoring case, gets the picture at its front; otherwise a new album with
     * that title is added. The new album's folder path is GalleryMedia.galleryDir, not the file's
     * own folder.
     */
    private void subscribeNewPicture() {
        EventBus.getInstance().addSubscription(this, EventBus.getInstance().toObservable(ImageAddedEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(event -> {
                    if (event.getFilePath() != null && !event.getFilePath().equalsIgnoreCase("")) {
                        File file = new File(event.getFilePath());
                        if (file.exists()) {
                            boolean found = false;
                            ArrayList<PictureData> pictures = new ArrayList<>();
                            PictureData pictureData = new PictureData();
                            pictureData.setFilePath(file.getPath());
                            pictureData.setFileName(file.getName());
                            pictureData.setFolderName(file.getParentFile().getName());
                            if (albums != null && albums.size() != 0) {
                                for (int i = 0; i < albums.size(); i++) {
                                    if (albums.get(i) != null) {
                                        try {
                                            if (albums.get(i).getTitle() != null && file.getParentFile().getName() != null && albums.get(i).getTitle().equalsIgnoreCase(file.getParentFile().getName())) {
                                                found = true;
                                                // A fresh list is built with the new picture at
                                                // index 0, and it replaces the album's old list.
                                                pictures = new ArrayList<>();
                                                pictures.addAll(albums.get(i).getPictureData());
                                                pictures.add(0, pictureData);
                                                albums.get(i).setPictureData(pictures);
                                                // Only the first matching album gets the picture.
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                albums.clear();
                            }
                            if (!found) {
                                AlbumData albumData = new AlbumData();
                                File galleryFolder = new File(GalleryMedia.galleryDir);
                                // With no match, pictures is still the empty list from above, so
                                // the new album holds only this picture.
                                pictures.add(pictureData);
                                albumData.setTitle(file.getParentFile().getName());
                                albumData.setPictureData(pictures);
                                albumData.setFolderPath(galleryFolder.getPath());
                                // Same placement rule as a folder scan: the front when empty,
                                // otherwise second place.
                                albums.add(albums.isEmpty() ? 0 : 1, albumData);
                            }
                            refreshView();
                        }
                    }
                }, throwable -> {
                    // Ignore
                }));
    }

    /**
     * Needs binding, so it runs only once a view exists. The adapter gets the live albums list,
     * and a click passes the tapped index to openAlbumImage.
     */
    private void initAdapter() {
        Log.e("TAG424", "initAdapter: " + albums.size());
        albumAdapter = new AlbumAdapter(getActivity(), albums, new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumSelected(int index) {
                openAlbumImage(index);
            }
        });
        // Three columns, vertical, not reversed.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(albumAdapter);
        refreshView();
    }

    /**
     * Subscribes before any view exists, so early events only change albums; views are built from
     * that list in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeFilesDeleted();
        subscribePictureRemoval();
        subscribeFolderScanned();
        subscribeNewPicture();
        ArrayList<AlbumData> albumData = GalleryMedia.folderAlbums;
        Log.e("AlbumFragment", "onCreate: " + albumData.size());
        // The elements are copied, not the list, so later changes to albums leave the
        // GalleryMedia.folderAlbums list itself unchanged, though both hold the same AlbumData
        // objects.
        albums.clear();
        albums.addAll(albumData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = FragmentAlbumBinding.inflate(inflater, container, false);

        initAdapter();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions last from onCreate to onDestroy, so they span any number of view
        // re-creations.
        EventBus.getInstance().unsubscribe(this);
    }

    /**
     * Replaces the list contents with GalleryMedia.folderAlbums. When a view already exists, the
     * adapter and layout manager are rebuilt and setAlbums gets the list; before that, only the
     * list changes.
     */
    public void reloadAlbums() {
        albums.clear();
        ArrayList<AlbumData> folderAlbums = GalleryMedia.folderAlbums;
        albums.addAll(folderAlbums);
        Log.e("TAG424", "addAlbums: " + folderAlbums.size());
        if (albumAdapter != null) {
            initAdapter();
            albumAdapter.setAlbums(albums);
        }
        refreshView();
    }

    /**
     * Guesses the MIME type from the file name's extension only; the file's content is never read,
     * and an unknown extension gives null and so false.
     */
    public boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public void onFilesDeleted(DeletedFilesEvent event) {
        if (event.getPaths() != null && event.getPaths().size() != 0) {
            removePictures(event.getPaths());
        }
    }

    /**
     * The album reaches AlbumImageActivity through its static selectedAlbum field, not through
     * intent extras; index must be valid in albums.
     */
    public void openAlbumImage(int index) {
        AlbumImageActivity.selectedAlbum = albums.get(index);
        Intent intent = new Intent(getActivity(), AlbumImageActivity.class);
        startActivity(intent);
    }

    /**
     * Notifies the adapter when one exists, then shows the grid when albums has entries and the
     * empty view otherwise; without a view only the adapter is touched.
     */
    public void refreshView() {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
        if (binding != null) {
            if (albums != null && albums.size() != 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                return;
            }
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same removal as the DeleteFilesEvent handler, with exact matching ignoring case. It also
     * drops albums whose picture list is already empty. Albums with a null picture list are kept.
     * Does nothing when albums is empty.
     */
    public void removePictures(ArrayList<String> paths) {
        if (albums != null && albums.size() != 0) {
            for (int i = 0; i < paths.size(); i++) {
                for (int i2 = 0; i2 < albums.size(); i2++) {
                    if (albums.get(i2) != null) {
                        AlbumData albumData = albums.get(i2);
                        ArrayList<PictureData> pictures = albumData.getPictureData();
                        if (pictures != null && pictures.size() != 0) {
                            int i3 = 0;
                            while (i3 < pictures.size()) {
                                if (paths.get(i).equalsIgnoreCase(pictures.get(i3).getFilePath())) {
                                    pictures.remove(i3);
                                    if (pictures.size() == 0) {
                                        albums.remove(i2);
                                        i2--;
                                    } else {
                                        albumData.setPictureData(pictures);
                                        albums.set(i2, albumData);
                                    }
                                } else {
                                    i3++;
                                }
                            }
                        } else if (pictures != null) {
                            // The album screen removes pictures from the list it shares with this
                            // album, so an album can already be empty here: it is dropped too.
                            albums.remove(i2);
                            i2--;
                        }
                    }
                }
            }
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
            if (binding == null) {
                // No view yet: onCreateView shows the list as it is now.
                return;
            }
            if (albums != null && albums.size() != 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                return;
            }
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used as the error consumer so stream errors do nothing here.
     */
    public static void ignoreError(Throwable e) {
        /* Ignore */
    }

}
