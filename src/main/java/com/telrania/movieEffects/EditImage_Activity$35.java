/*
 * Keeps the shared static layers list in step with item removals by dropping the entry at the
 * reported index.
 */
package com.telrania.movieEffects;

final class EditImage_Activity$35 implements OnItemRemovedListener {
    final EditImage_Activity activity;

    EditImage_Activity$35(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void onItemRemoved(int index) {
        EditImage_Activity.layers.remove(index);
    }
}
