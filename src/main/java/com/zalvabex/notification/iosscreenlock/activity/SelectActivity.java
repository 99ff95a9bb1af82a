/*
 * Lets the user pick pictures from the device gallery and hands them back to the calling screen as
 * an activity result. onCreate loads media on a background thread, copies GalleryMedia.allMedia
 * into items, then builds both lists on the UI thread. A tap in the grid toggles a PictureData's
 * selected flag and adds it to or removes it from selectedItems, and a tap in the horizontal strip
 * removes it again. Both lists hold the same PictureData objects, so a flag change shows in either
 * list. Done returns the chosen pictures and clears every flag.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MixedMediaAdapter;
import app.adapter.StorySelectAdapter;

import com.zalvabex.notification.iosscreenlock.AdFlowHelper;
import com.zalvabex.notification.iosscreenlock.AdManager;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.databinding.ActivitySelectBinding;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import base.BaseActivity;

public class SelectActivity extends BaseActivity {

    private ActivitySelectBinding binding;
    private MixedMediaAdapter itemAdapter;
    private StorySelectAdapter selectedAdapter;
    Map<String, ArrayList<PictureData>> mediaByDate = new LinkedHashMap<>();
    /**
     * Grid contents: PictureData entries mixed with other objects such as album headers. loadItems
     * fills it on the loader thread before setupRecyclers runs.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Selection in tap order, backing the horizontal StorySelectAdapter. It holds references to
     * the same PictureData objects as items.
     */
    public ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * Read from the launching intent's "story" extra and sent back unchanged with the result.
     */
    String story;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select);
        story = getIntent().getStringExtra("story");

        // Loading runs off the UI thread, and loadItems then posts setupRecyclers back to it.
        // Until that post runs, itemAdapter and selectedAdapter are still null.
        new Thread(() -> {
            GalleryMedia.loadMediaByDate(this);
            loadItems();
        }).start();

        // The Done listener reads selectedItems only when tapped, so it can be set before the
        // lists exist.
        initListener();

        AdManager adManager = new AdManager(SelectActivity.this);
        ImageView bannerImage = findViewById(R.id.ad_qureka_banner);
        RelativeLayout qurekaLayout = findViewById(R.id.rr_qureka_banner);
        ImageView qurekaImage = findViewById(R.id.qureka_banner);

        // bannerAdsCheck is filled by SplashActivity from the fetched config and compared
        // case-insensitively. Any value other than these three, or null when no config came, shows
        // no banner.
        if ("admob".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            RelativeLayout admobQurekaLayout = findViewById(R.id.admob_qureka_banner);
            adManager.loadBannerAd(findViewById(R.id.banner_admob_View), SelectActivity.this, bannerImage, admobQurekaLayout);
        }else  if ("qureka".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            qurekaLayout.setVisibility(View.VISIBLE);
            AdFlowHelper.init(SelectActivity.this);
            AdFlowHelper.showQurekaBanner(SelectActivity.this,qurekaImage);
        }else if ("fb".equalsIgnoreCase(SplashActivity.bannerAdsCheck)) {
            LinearLayout adView = findViewById(R.id.Fb_banner); // this id is fb banner id
            RelativeLayout fbQurekaLayout = findViewById(R.id.fb_qureka_banner);
            ImageView fbQurekaImage = findViewById(R.id.fbqureka_banner);
            AdFlowHelper.init(SelectActivity.this);
            AdFlowHelper.showFbBanner(SelectActivity.this, adView, fbQurekaLayout, fbQurekaImage);
        }




        // The interstitial is loaded whatever banner kind was chosen, including none.
        adManager.loadInterstitialAd(SelectActivity.this);
    }

    private void initListener() {
        binding.selectDone.setOnClickListener(v -> {


            // Only PictureData entries are returned and anything else in selectedItems is dropped.
            // Example: three selected pictures give a three-element list under "select_stories".
            ArrayList<PictureData> finalSelect = new ArrayList<>();

            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i) instanceof PictureData) {
                    finalSelect.add((PictureData) selectedItems.get(i));
                }
            }



            Intent intent = new Intent();
            intent.putExtra("select_stories", finalSelect);
            intent.putExtra("story", story);
            setResult(RESULT_OK, intent);
            // Flags are cleared after the extras are put. Since items holds the same objects as
            // GalleryMedia.allMedia, flags left set here would also show there.
            resetSelectionState();
            finish();
        });
    }

    private void resetSelectionState() {
        // itemAdapter is null until setupRecyclers has run on the UI thread, so this check lets
        // the method run before loading ends.
        if (itemAdapter != null) itemAdapter.notifyDataSetChanged();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                PictureData pd = (PictureData) items.get(i);
                pd.setCheckboxVisible(false);
                pd.setSelected(false);
            }
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) != null && selectedItems.get(i) instanceof PictureData) {
                PictureData pd = (PictureData) selectedItems.get(i);
                pd.setCheckboxVisible(false);
                pd.setSelected(false);
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setupRecyclers() {

        // Grid Layout for all media
        GridLayoutManager gridLayout = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        binding.unSelectRecycler.setLayoutManager(gridLayout);

        // Bind adapter
        itemAdapter = new MixedMediaAdapter(this, items, new MixedMediaAdapter.MixedClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on non-picture rows such as headers are ignored.
                if (items.get(position) instanceof PictureData) {
                    PictureData data = (PictureData) items.get(position);

                    // The flag on the shared PictureData and its presence in selectedItems change
                    // together, which keeps the grid and the strip in step.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        selectedItems.remove(data);
                        selectedAdapter.notifyDataSetChanged();
                    } else {
                        data.setSelected(true);
                        selectedItems.add(data);
                        selectedAdapter.notifyDataSetChanged();
                    }

                    // Only the tapped cell is rebound in the grid; updateSelectionUi then recounts
                    // and updates the title.
                    itemAdapter.notifyItemChanged(position);
                    updateSelectionUi();
                }
            } // End onItemClick()

        });

        // Assign span count per type; view type 1 spans the whole row
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return itemAdapter.getItemViewType(position) == MixedMediaAdapter.VIEW_TYPE_ALBUM_HEADER ? 4 : 1;
            }
        });

        // Attach adapter
        binding.unSelectRecycler.setAdapter(itemAdapter);

        // SELECTED items recycler setup
        selectedAdapter = new StorySelectAdapter(this, selectedItems, new StorySelectAdapter.OnStoryClickListener() {
            @Override
            public void onItemClick(int position) {
                if (selectedItems.get(position) instanceof PictureData) {
                    PictureData selectData = (PictureData) selectedItems.get(position);
                    // indexOf finds the grid entry by equals. That lets the matching grid cell be
                    // rebound after its flag is cleared.
                    int original = items.indexOf(selectData);

                    if (items.get(original) instanceof PictureData) {
                        PictureData imgData = (PictureData) items.get(original);
                        imgData.setSelected(false);
                        itemAdapter.notifyItemChanged(original);
                    }

                    selectData.setSelected(false);
                    selectedItems.remove(selectData);
                    selectedAdapter.notifyDataSetChanged();
                    updateSelectionUi();
                }
            }
        });

        binding.selectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.selectRecycler.setAdapter(selectedAdapter);

        // Visibility
        if (items.size() > 0) {
            binding.selectRecycler.setVisibility(View.VISIBLE);
            binding.loutNoData.setVisibility(View.GONE);
        } else {
            binding.selectRecycler.setVisibility(View.GONE);
            binding.loutNoData.setVisibility(View.VISIBLE);
        }
    }

    public void loadItems() {
        // Runs on the loader thread. GalleryMedia.loadMediaByDate has to fill allMedia first,
        // which onCreate does by calling it just before.
        items.addAll(GalleryMedia.allMedia);

        runOnUiThread(this::setupRecyclers);
    }



    /**
     * Counts PictureData entries only, so headers never add to either total. Example: ten pictures
     * and two headers with three selected set the title to "3/10". With zero selected it also
     * clears every flag through resetSelectionState and hides Done and the strip.
     */
    public void updateSelectionUi() {
        int totalSelected = 0;
        int totalItems = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i) instanceof PictureData) {
                if (((PictureData) items.get(i)).isSelected()) totalSelected++;
                totalItems++;
            }
        }

        if (totalSelected == 0) {
            resetSelectionState();
            binding.selectTitle.setText("Select items");
            binding.selectDone.setVisibility(View.GONE);
            binding.noSelected.setVisibility(View.VISIBLE);
            binding.selectRecycler.setVisibility(View.GONE);
        } else {
            binding.selectDone.setVisibility(View.VISIBLE);
            binding.selectRecycler.setVisibility(View.VISIBLE);
            binding.noSelected.setVisibility(View.GONE);
            binding.selectTitle.setText(totalSelected + "/" + totalItems);
        }
    }
}
