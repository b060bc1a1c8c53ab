// Stand-in for AndroidX AppCompatActivity.
// The app only needs a plain Activity under this name.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Lacks AndroidX's support action bar and its AppCompat theme check.
 */
public class AppCompatActivity extends Activity {
}
