/*
 * Single-method callback that carries a tapped strip position to whoever handles the effect mode.
 */
package com.telrania.movieEffects;

/**
 * Told by StickerAdapter which entry of the mirror strip was tapped.
 */
public interface OnFrameSelectListener {
    /**
     * frameCode is the adapter position of the tapped cell, counted from 0.
     */
    void onFrameChanged(int frameCode);
}
