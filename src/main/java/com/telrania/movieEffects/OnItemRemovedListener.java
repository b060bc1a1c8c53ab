/*
 * Single-method callback that reports the former index of a removed layer so the owner can update
 * its list.
 */
package com.telrania.movieEffects;

/**
 * Told by an ImageLayerView that its remove control took it off the screen, with the index it
 * had in EditImage_Activity.layers.
 */
public interface OnItemRemovedListener {
    void onItemRemoved(int index);
}
