/*
 * A horizontal bar built in code. The constructor adds a back button, a title that takes the spare
 * width, and then previous, play/pause, next, favourite and more buttons, in that order. Back is
 * forwarded to an OnBackListener, and play/pause toggles the UniversalVideoView passed to
 * setPlayer. The other four buttons get no listener here; their getters expose them so the hosting
 * screen can wire them. Back and play/pause do nothing until their listener or player is set.
 */
package com.zalvabex.notification.iosscreenlock.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * The bar over a playing video: back, title, previous, play/pause, next, favourite and more.
 * The screen that shows it decides what previous, next, favourite and more do.
 */
public class UniversalMediaController extends LinearLayout {
    private final TextView title;
    private final ImageView playButton;
    private final ImageView previousButton;
    private final ImageView nextButton;
    private final ImageView favButton;
    private final ImageView moreButton;
    private UniversalVideoView player;
    private OnBackListener onBackListener;

    public interface OnBackListener {
        void onBack();
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is an ARGB value with alpha 0x80 and zero colour channels, which gives a
        // half-transparent black.
        setBackgroundColor(0x80000000);
        ImageView backButton = addButton(R.drawable.white_back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        // A width of 0 with weight 1 gives the title all the width left after the fixed-size
        // buttons. Single-line mode keeps a long title from making the bar taller.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        previousButton = addButton(android.R.drawable.ic_media_previous);
        playButton = addButton(android.R.drawable.ic_media_play);
        nextButton = addButton(android.R.drawable.ic_media_next);
        favButton = addButton(R.drawable.ic_heart_unfill);
        moreButton = addButton(android.R.drawable.ic_menu_more);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackListener != null) {
                    onBackListener.onBack();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setPlayer is ignored rather than causing a crash.
                if (player == null) {
                    return;
                }
                // The choice is made from the player's live state, so the toggle stays correct if
                // playback was started or paused elsewhere.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    private ImageView addButton(int drawable) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        // This converts 40dp to pixels. At density 2.0 it gives 80 px; at 1.3 it gives 52 px, and
        // the int cast drops any fraction.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    /**
     * This is package-private. UniversalVideoView.setMediaController calls it with the video view
     * itself, so a screen links the two by calling that method on the video view.
     */
    void setPlayer(UniversalVideoView player) {
        this.player = player;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnBackListener(OnBackListener listener) {
        onBackListener = listener;
    }

    public ImageView getFavButton() {
        return favButton;
    }

    public ImageView getMoreButton() {
        return moreButton;
    }

    public ImageView getNextButton() {
        return nextButton;
    }

    public ImageView getPreviousButton() {
        return previousButton;
    }
}
