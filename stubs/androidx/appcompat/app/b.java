// Stand-in for AndroidX AlertDialog (obfuscated name androidx.appcompat.app.b) and its Builder
// (b.a_2): a platform AlertDialog built from the values the builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class b extends android.app.AlertDialog {

    protected b(Context context) {
        super(context);
    }

    /**
     * What the builder has collected so far. Field a is the builder's context.
     */
    public static class AlertParams {
        public final Context a;
        int iconId;
        CharSequence title;
        CharSequence message;
        View view;
        ListAdapter listAdapter;
        DialogInterface.OnClickListener listListener;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        boolean cancelable = true;

        AlertParams(Context context) {
            this.a = context;
        }
    }

    /**
     * Builder: a(title), a() icon, b(message), b() not cancelable, a/b(text, listener) positive and
     * negative buttons, a(View), a(ListAdapter, listener), c() create, d() create and show.
     */
    public static class a_2 {
        public final AlertParams a;

        public a_2(Context context) {
            a = new AlertParams(context);
        }

        public a_2 a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Uses the app's own launcher icon. */
        public a_2 a() {
            a.iconId = a.a.getApplicationInfo().icon;
            return this;
        }

        public a_2 b(CharSequence message) {
            a.message = message;
            return this;
        }

        public a_2 b() {
            a.cancelable = false;
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        public a_2 a(View view) {
            a.view = view;
            return this;
        }

        public a_2 a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            a.listAdapter = adapter;
            a.listListener = listener;
            return this;
        }

        public b c() {
            final b dialog = new b(a.a);
            if (a.iconId != 0) {
                dialog.setIcon(a.iconId);
            }
            if (a.title != null) {
                dialog.setTitle(a.title);
            }
            if (a.message != null) {
                dialog.setMessage(a.message);
            }
            if (a.view != null) {
                dialog.setView(a.view);
            }
            if (a.listAdapter != null) {
                // A tapped row is reported with its index and closes the dialog.
                ListView list = new ListView(a.a);
                list.setAdapter(a.listAdapter);
                final DialogInterface.OnClickListener listener = a.listListener;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                        if (listener != null) {
                            listener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            dialog.setCancelable(a.cancelable);
            return dialog;
        }

        public b d() {
            b dialog = c();
            dialog.show();
            return dialog;
        }
    }
}
