/*
 * Plays a finished video and shares it. onCreate picks the path once: Main_Activity's static
 * outputPath when its videoReady flag is set, otherwise the "videourl" extra. It then plays the
 * video with a MediaController attached. The share button builds an ACTION_SEND chooser for that
 * same fixed path, so the flag must already hold the right value when this activity is created.
 */
package com.telrania.movieEffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Plays a made video and shares it. Main_Activity sets videoReady and leaves the path in
 * outputPath; EditImage_Activity clears videoReady and sends the path as the extra "videourl".
 */
public class Sharevideo extends Activity {

    VideoView videoView;
    Button shareButton;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharevideo);
        // When videoReady is true the extra is ignored even if present; when it is false and the
        // extra is missing, videoPath is null.
        videoPath = Main_Activity.videoReady ? Main_Activity.outputPath : getIntent().getStringExtra("videourl");
        videoView = (VideoView) findViewById(R.id.videoview);
        shareButton = (Button) findViewById(R.id.sharevideobtn);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoPath);
        // Playback starts without waiting for the user; the attached controller lets them pause or
        // seek.
        videoView.start();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The File is built at tap time from the path fixed in onCreate; nothing checks
                // that the file still exists.
                File videoFile = new File(videoPath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - MovieEffects... ");
                // From API 24 a file: Uri handed to another app throws, so those versions share
                // through the FileProvider declared for this app.
                shareIntent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= 24) ?
                        FileProvider.getUriForFile(Sharevideo.this,
                                getApplicationContext().getPackageName() + ".provider", videoFile)
                        : Uri.parse("file:" + videoFile));
                // The read grant matters for the content Uri from the provider branch, so the
                // receiving app can open the stream.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser makes the user pick a target every time instead of going to a
                // remembered default app.
                startActivity(Intent.createChooser(shareIntent, "Share video by..."));
            }
        });
    }
}
