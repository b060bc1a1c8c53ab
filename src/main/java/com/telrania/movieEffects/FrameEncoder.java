/*
 * Encodes a sequence of bitmaps into an H.264 video through jcodec's SequenceEncoder. The first
 * addFrame fixes the frame size, and any later bitmap of another size is letterboxed into it. Each
 * frame's ARGB pixels are copied into a jcodec RGB Picture and encoded at once. finish writes the
 * index a single time, and close is only another way to call it.
 */
package com.telrania.movieEffects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.IOException;

/**
 * Writes bitmaps as the frames of an H.264 MP4, one frame each, at the given frame rate. Every
 * frame takes the size of the first: a bitmap of another size is fitted inside it, keeping its
 * ratio, centred on black. The file is complete after finish() or close(). The channel stays
 * open: its owner closes it.
 */
public class FrameEncoder {
    private final SequenceEncoder encoder;
    /**
     * Width and height are 0 until the first frame; this is how addFrame recognises the first
     * frame.
     */
    private int width, height;
    private boolean finished;

    public FrameEncoder(FileChannelWrapper out, Rational fps) throws IOException {
        if (out == null) {
            throw new IOException("No output file for the video");
        }
        // jcodec's MOV format is its MP4 muxer.
        encoder = new SequenceEncoder(out, fps, Format.MOV, Codec.H264, null);
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (width == 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // Example: with 1080 x 1920 frames, a 1920 x 1080 bitmap scales by 0.5625 to 1080 x
            // 608 and is placed 656 px from the top.
            float scale = Math.min((float) width / bitmap.getWidth(),
                    (float) height / bitmap.getHeight());
            int fitWidth = Math.round(bitmap.getWidth() * scale);
            int fitHeight = Math.round(bitmap.getHeight() * scale);
            int left = (width - fitWidth) / 2, top = (height - fitHeight) / 2;
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + fitWidth, top + fitHeight),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            bitmap = frame;
        }
        int[] pixels = new int[width * height];
        // The stride equals the width, so the pixels land row by row with no gaps, matching the 3
        // * i layout below.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        // jcodec keeps each colour sample as a signed byte: value - 128.
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is dropped. For example, red 255 is stored as 127 and red 0 as -128.
            rgb[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            rgb[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            rgb[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        encoder.encodeNativeFrame(picture);
    }

    /**
     * Writes the file's index. Only the first call does anything, so a caller may finish again
     * after a failed frame.
     */
    public void finish() throws IOException {
        if (!finished) {
            finished = true;
            encoder.finish();
        }
    }

    public void close() throws IOException {
        finish();
    }
}
