/*
 * Single-method callback with no arguments; the selected index travels through a shared static
 * field instead.
 */
package com.telrania.movieEffects;

/**
 * Told by an ImageLayerView that it was touched; EditImage_Activity.layerIndex then holds its
 * index in EditImage_Activity.layers.
 */
public interface OnLayerTouchListener {
    void onLayerSelected();
}
