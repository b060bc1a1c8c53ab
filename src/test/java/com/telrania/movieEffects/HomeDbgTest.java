package com.telrania.movieEffects;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDbgTest {
    @Rule public BackendRule backend = new BackendRule();
    @Test public void t() throws Exception {
        System.out.println("DBG t0 " + SystemClock.uptimeMillis());
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        System.out.println("DBG t1 " + SystemClock.uptimeMillis() + " anim " + home.slideText.getAnimation() + " started " + home.slideAnim.hasStarted()+ " ended " + home.slideAnim.hasEnded());
        for (int i = 0; i < 100 && home.promoApps.size() < 3; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        System.out.println("DBG t2 " + SystemClock.uptimeMillis() + " size " + home.promoApps.size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("DBG t2b " + SystemClock.uptimeMillis() + " anim " + home.slideText.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG t2c " + SystemClock.uptimeMillis() + " anim " + home.slideText.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("DBG t2d " + SystemClock.uptimeMillis() + " anim " + home.slideText.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG t3 " + SystemClock.uptimeMillis() + " size " + home.promoApps.size());
    }
}
