// Plain stand-in for the Flurry ads SDK's video ad view: a video view that load() points at the ad's
// video, when there is one.
package com.flurry.ads.factory;

import android.content.Context;
import android.widget.VideoView;

public class VideoAdView extends BaseAdView {

    final VideoView videoView;
    private final String videoUrl;

    public VideoAdView(Context context, AdData adData, AdController.AdListener adListener,
            String videoUrl) {
        super(context, adData, adListener);
        this.videoUrl = videoUrl;
        this.videoView = new VideoView(context);
        addView(videoView);
    }

    public void load() {
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
        }
    }
}
