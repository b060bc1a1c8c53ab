/*
 * Checks that the app starts as Android would launch it: the manifest's application class, the
 * Parse server it sets, the launcher activity, and the home screen's main views showing.
 */
package com.telrania.movieEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.parse.Parse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void appStartsFromTheLauncherOnItsHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(MyApplication.class, app.getClass());
        // Reads Parse's private static server field by reflection, which holds the URL the
        // application gave when it set Parse up.
        assertEquals("http://backend.example:1337/parse/", ReflectionHelpers.getStaticField(Parse.class, "server"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main_Activity.class.getName(), launch.getComponent().getClassName());
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
        // Each listed button, the slide view and the more-apps list must be visible right after
        // setup.
        for (int id : new int[]{R.id.start, R.id.videobtn, R.id.editbtn, R.id.effectbtn, R.id.promobtn2,
                R.id.slide_rigt, R.id.moreappsrecycler}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
