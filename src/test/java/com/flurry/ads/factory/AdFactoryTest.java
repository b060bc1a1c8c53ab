/*
 * Checks that AdFactory.create maps type codes 1 to 4 to a web, image, text and video view, and
 * returns null for any other code. The video case also checks that the view's VideoView gets the
 * URL from VideoAdData, or no URL when the data holds no video.
 */
package com.flurry.ads.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {

    @Test
    public void createsTheViewOfEachTypeLoadsTheVideoOneAndNullForAnyOther() {
        Context context = RuntimeEnvironment.getApplication();
        AdData data = new AdData();
        assertTrue(AdFactory.create(context, 1, data, null) instanceof WebAdView);
        assertTrue(AdFactory.create(context, 2, data, null) instanceof ImageAdView);
        assertTrue(AdFactory.create(context, 3, data, null) instanceof TextAdView);
        // Codes 0 and 5 sit just outside the valid range, one on each side.
        assertNull(AdFactory.create(context, 0, data, null));
        assertNull(AdFactory.create(context, 5, data, null));

        VideoAdData video = new VideoAdData(new VideoAdData.Video("http://ads.example/ad.mp4"));
        VideoAdView view = (VideoAdView) AdFactory.create(context, 4, video, null);
        // The shadow records the path set on the VideoView, which is how the test sees what was
        // loaded.
        assertEquals("http://ads.example/ad.mp4", shadowOf(view.videoView).getVideoPath());
        // Without a video the view is still made, with no URL to load.
        view = (VideoAdView) AdFactory.create(context, 4, new VideoAdData(null), null);
        assertNull(shadowOf(view.videoView).getVideoPath());
    }
}
