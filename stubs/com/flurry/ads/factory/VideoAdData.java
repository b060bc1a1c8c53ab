// Plain stand-in for the Flurry ads SDK's video ad data: it keeps the video it is given, if any.
package com.flurry.ads.factory;

public class VideoAdData extends AdData {

    final Video video;

    public VideoAdData(Video video) {
        this.video = video;
    }

    public static final class Video {

        private final String videoUrl;

        public Video(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
