// Stand-in for AndroidX AppCompatActivity (obfuscated name androidx.appcompat.app.c).
// The app only needs a plain Activity under this name.
package androidx.appcompat.app;

import android.app.Activity;

public class c extends Activity {
}
