/*
 * Applies one of a list of preset filters to the bitmap in GalleryMedia.previewBitmap and writes
 * the chosen result as a JPEG to the "outputPath" file. A tap in the filter list runs the filter
 * on a computation thread through RxJava, with a blocking dialog shown meanwhile, and the result
 * replaces the preview on the main thread. Each filter starts from a fresh copy of the original,
 * so filters do not stack. CompositeDisposable cancels pending filter work on a new tap, on pause
 * and on destroy. onCreate first picks a banner setup from SplashActivity.bannerAdsCheck, then
 * sets up the data, the list and the listeners in that order.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityFilterBinding;

import iamutkarshtiwari.github.io.ananas.editimage.fliter.PhotoProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.adapter.FilterAdapter;
import base.BaseActivity;

@SuppressWarnings("ALL")
public class FilterActivity extends BaseActivity {

    /**
     * Created in initFilterList; initClickListeners attaches the click listener to it, so
     * initFilterList must run first.
     */
    private FilterAdapter filterAdapter;

    /**
     * Latest filtered result; this screen recycles it when a new result replaces it and on
     * destroy.
     */
    private Bitmap previewBitmap;
    /**
     * Shared bitmap from GalleryMedia; nothing here recycles it, since every filter copies from
     * it.
     */
    private Bitmap originalBitmap;
    /**
     * originalBitmap until a filter is applied, then the same object as previewBitmap; that one is
     * recycled when the next filter replaces it.
     */
    private Bitmap bitmapToSave;


    /**
     * Created in the constructor so it exists before any tap; it is cleared on pause and disposed
     * on destroy.
     */
    private CompositeDisposable disposables;
    private ProgressDialog progressDialog;
    private String outputPath;

    private ActivityFilterBinding binding;

    /**
     * Index of the last tapped filter. A value of 0 makes back close without asking, which also
     * happens when filter 0 is tapped after another filter.
     */
    int selectedFilter = 0;

    public FilterActivity() {
        this.disposables = new CompositeDisposable();
    }

    private void initFilterList() {
        this.filterAdapter = new FilterAdapter(getApplicationContext());
        this.binding.rvFilterView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.binding.rvFilterView.setAdapter(this.filterAdapter);
    }

    private void initClickListeners() {

        this.binding.editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                try {
                    // Any old file at outputPath is deleted first, so the stream starts from an
                    // empty file.
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // try-with-resources closes the stream even when the write throws.
                    try (FileOutputStream fOut = new FileOutputStream(file)) {
                        // Quality 100. Until a filter is applied bitmapToSave is the unfiltered
                        // picture.
                        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    }
                    // Returns the absolute path, which EditImageActivity stores as its new
                    // outputPath.
                    Intent intent = new Intent();
                    intent.putExtra("outputPath", file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a missing outputPath extra, ends in the same toast
                    // and keeps the screen open.
                    onSaveError(e);
                }
            }
        });
        this.binding.editBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Index 0 counts as no change, so no confirmation is asked.
                if (selectedFilter == 0) {
                    onBackPressed();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterActivity.this);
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
            }
        });
        this.filterAdapter.setFilterListener(new FilterSelectListener());
    }

    /**
     * Must run before initClickListeners, because it sets bitmapToSave and progressDialog, which
     * the save and filter handlers use.
     */
    private void initData() {

        outputPath = getIntent().getStringExtra("outputPath");
        originalBitmap = GalleryMedia.previewBitmap;
        binding.imgFilter.setImageBitmap(originalBitmap);
        bitmapToSave = originalBitmap;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loding));
    }

    /**
     * Skips a preview that is null or already recycled.
     */
    private void recyclePreview() {
        Bitmap bitmap = this.previewBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.previewBitmap.recycle();
        }
    }

    /**
     * Defers applyFilter until subscription, so the work runs on whatever scheduler the caller
     * picks.
     */
    public Single<Bitmap> buildFilterObservable(final int filterIndex) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return FilterActivity.this.applyFilter(filterIndex);
            }
        });
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /**
     * Copies the original into a mutable RGB_565 bitmap, then passes a bitmap built from that copy
     * to PhotoProcessing.filterPhoto. The original is never changed, so a given index gives the
     * same result whatever was tapped before.
     */
    public Bitmap applyFilter(final int filterIndex) throws Exception {
        Bitmap copy = getOriginalBitmap().copy(Bitmap.Config.RGB_565,true);
        return PhotoProcessing.filterPhoto(Bitmap.createBitmap(copy), filterIndex);
    }

    public void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        // Closes with no result set, so the caller sees no RESULT_OK and keeps its previous image.
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);

        AdManager adManager = new AdManager(this);

        // Banner views are looked up before the branch; only the matching branch uses them.
        ImageView quraka = findViewById(R.id.ad_qureka_banner);
        RelativeLayout quraka_left = findViewById(R.id.rr_qureka_banner);
        ImageView banner_qureka = findViewById(R.id.qureka_banner);


        // A bannerAdsCheck matching none of the three strings (compared ignoring case), or null
        // when no config came, sets up no banner.
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout relativeLayout_h_admob = findViewById(R.id.admob_qureka_banner);
            RelativeLayout relativeLayout_admob = findViewById(R.id.banner_admob_View);
            adManager.loadBannerAd(relativeLayout_admob, this, quraka, relativeLayout_h_admob);

        } else if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            quraka_left.setVisibility(View.VISIBLE);
            AdFlowHelper.init(this);
            AdFlowHelper.showQurekaBanner(this, banner_qureka);

        } else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout bannerfb = findViewById(R.id.Fb_banner);
            RelativeLayout quraka_Fb = findViewById(R.id.fb_qureka_banner);
            ImageView quraka_fb = findViewById(R.id.fbqureka_banner);
            AdFlowHelper.init(this);
            AdFlowHelper.showFbBanner(this, bannerfb, quraka_Fb, quraka_fb);
        }

        initData();
        initFilterList();
        initClickListeners();

    }

    @Override
    public void onDestroy() {
        // Recycles the filtered preview and disposes pending work; originalBitmap is left alone
        // because it is shared through GalleryMedia.
        recyclePreview();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // clear() cancels a running filter but, unlike dispose(), leaves the container usable for
        // taps after resume.
        disposables.clear();
        super.onPause();
    }

    public void onSaveError(final Throwable th) {
        Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.toast_save_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores a null result. Otherwise it recycles the previous preview before replacing it;
     * bitmapToSave still points at that old preview, so it is reassigned to the new one right
     * after.
     */
    public void onFilterApplied(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!(previewBitmap == null || previewBitmap.isRecycled())) {
            this.previewBitmap.recycle();
        }
        previewBitmap = bitmap;
        binding.imgFilter.setImageBitmap(previewBitmap);
        bitmapToSave = previewBitmap;
    }

    public class FilterSelectListener implements FilterAdapter.OnFilterClickListener {
        FilterSelectListener() {
        }

        /**
         * The disposable parameter is not used; the dialog simply opens as the subscription
         * starts.
         */
        private void showProgress(Disposable disposable) throws Exception {
            progressDialog.show();
        }

        private void hideProgress() throws Exception {
            progressDialog.dismiss();
        }

        @Override
        public void onFilterClick(int filterIndex) {
            // clear() runs before the new subscription is added, so it does not touch this click's
            // work.
            disposables.clear();
            selectedFilter = filterIndex;
            // The filter runs on the computation pool and the result is delivered on the main
            // thread. doFinally hides the dialog on success, error or disposal, so a run cancelled
            // by clear() does not leave it open.
            Disposable filterSubscribe = buildFilterObservable(filterIndex).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                showProgress(disposable);
            }).doFinally(() -> {
                hideProgress();
            }).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    onFilterApplied(bitmap);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) throws Exception {
                    // Filter errors reuse the save-error toast.
                    onSaveError(th);
                }
            });
            // Tracked so the next tap, onPause or onDestroy can cancel it.
            disposables.add(filterSubscribe);
        }
    }


}
