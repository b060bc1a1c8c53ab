package com.flurry.ads.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createsTheViewOfEachTypeAndNullForAnyOther() {
        AdData data = new AdData();
        assertTrue(AdFactory.create(context, 1, data, null) instanceof WebAdView);
        assertTrue(AdFactory.create(context, 2, data, null) instanceof ImageAdView);
        assertTrue(AdFactory.create(context, 3, data, null) instanceof TextAdView);
        assertNull(AdFactory.create(context, 0, data, null));
        assertNull(AdFactory.create(context, 5, data, null));
    }

    @Test
    public void videoAdLoadsItsVideoAsSoonAsItIsMade() {
        VideoAdData data = new VideoAdData(new VideoAdData.Video("http://ads.example/ad.mp4"));
        AdController.AdListener listener = new AdController.AdListener() {};
        VideoAdView view = (VideoAdView) AdFactory.create(context, 4, data, listener);
        assertSame(data, view.adData);
        assertSame(listener, view.adListener);
        assertEquals("http://ads.example/ad.mp4", shadowOf(view.videoView).getVideoPath());

        // Without a video the view is still made, with no URL to load.
        VideoAdView empty = (VideoAdView) AdFactory.create(context, 4, new VideoAdData(null), null);
        assertNull(shadowOf(empty.videoView).getVideoPath());
    }
}
