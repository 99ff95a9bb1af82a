package com.zalvabex.notification.iosscreenlock.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** Plays one video; its controller's play button starts and pauses it. */
public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setPlayer(this);
    }
}
