// Stand-in for AndroidX AlertDialog and its Builder: a platform AlertDialog built from the values
// the builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Extends the platform AlertDialog, while the AndroidX class extends AppCompatDialog, so the
 * layout and buttons here are the platform's.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /**
     * What the builder has collected so far.
     */
    static class AlertParams {
        final Context context;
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
            this.context = context;
        }
    }

    public static class Builder {
        private final AlertParams params;

        public Builder(Context context) {
            params = new AlertParams(context);
        }

        public Context getContext() {
            return params.context;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            params.iconId = iconId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            params.listAdapter = adapter;
            params.listListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(params.context);
            if (params.iconId != 0) {
                dialog.setIcon(params.iconId);
            }
            if (params.title != null) {
                dialog.setTitle(params.title);
            }
            if (params.message != null) {
                dialog.setMessage(params.message);
            }
            if (params.view != null) {
                dialog.setView(params.view);
            }
            if (params.listAdapter != null) {
                // A tapped row is reported with its index and closes the dialog.
                ListView list = new ListView(params.context);
                list.setAdapter(params.listAdapter);
                final DialogInterface.OnClickListener listener = params.listListener;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                        if (listener != null) {
                            listener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
                // If setView was also called, this list takes the custom view's place, unlike
                // AndroidX, which shows the custom view and the list together.
                dialog.setView(list);
            }
            if (params.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            }
            if (params.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            }
            dialog.setCancelable(params.cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
