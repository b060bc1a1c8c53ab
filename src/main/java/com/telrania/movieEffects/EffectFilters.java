/*
 * Maps a numeric effect id to a new GPUImage filter, and adjusts the value of an adjustment filter
 * from a 0 to 100 percentage. createFilter is called for each use, so every caller gets its own
 * filter instance. FilterAdjuster wraps one such filter and writes its value through the matching
 * setter. For each adjustment filter, the value createFilter starts it at lies inside the range
 * the adjuster covers.
 */
package com.telrania.movieEffects;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The filters of the filters screen and the frames screen's effects tab, by id.
 */
public final class EffectFilters {

    /**
     * The ids are the switch labels in createFilter; BASE and MOREN have no case and get the
     * pass-through filter.
     */
    public static final class EffectIds {
        public static final int BASE = 0;
        public static final int BRIGHTNESS = 1;
        public static final int CONTRAST = 2;
        public static final int SATURATION = 3;
        public static final int VIGNETTE = 4;
        public static final int AIMEI = 5;
        public static final int DANHUANG = 6;
        public static final int DANLAN = 7;
        public static final int GAOLENG = 8;
        public static final int HUIJIU = 9;
        public static final int JIAOPIAN = 10;
        public static final int KEAI = 11;
        public static final int LOMO = 12;
        public static final int MOREN = 13;
        public static final int NUANXIN = 14;
        public static final int QINGXIN = 15;
        public static final int RIXI = 16;
        public static final int WENNUAN = 17;
        public static final int CURVES1 = 18;
        public static final int CURVES2 = 19;
        public static final int CURVES3 = 20;
        public static final int AQUA = 21;
        public static final int ARROW = 22;
        public static final int BERRY = 23;
        public static final int GREEN = 24;
        public static final int MIXED = 25;
        public static final int YELLOW = 26;
        public static final int ZEBRA = 27;
        public static final int FUGU = 28;
    }

    /**
     * Never null: an unknown id gives the pass-through filter, as BASE and MOREN do.
     */
    public static GPUImageFilter createFilter(Context context, int id) {
        switch (id) {
            case EffectIds.BRIGHTNESS:
                // Brightness 0.0 leaves the image unchanged; in FilterAdjuster this is 50 percent
                // of the range -1 to 1.
                return new GPUImageBrightnessFilter(0.0f);
            case EffectIds.CONTRAST:
                // Contrast 1.0 leaves the image unchanged and equals 50 percent of the adjuster's
                // 0 to 2 range.
                return new GPUImageContrastFilter(1.0f);
            case EffectIds.SATURATION:
                // Saturation 1.0 is unchanged colour; QINGXIN raises it to 1.3 and ZEBRA drops it
                // to 0.0, which gives grey.
                return new GPUImageSaturationFilter(1.0f);
            case EffectIds.VIGNETTE:
                // The vignette starts at 0.3 and ends at 0.75; the adjuster moves only the start,
                // so 30 percent reproduces this starting value.
                return new GPUImageVignetteFilter(0.3f, 0.75f);
            case EffectIds.AIMEI:
                // The RGB filters multiply the red, green and blue channels by these factors; a
                // factor above 1 strengthens that channel.
                return new GPUImageRGBFilter(1.1f, 0.95f, 1.0f);
            case EffectIds.DANHUANG:
                return new GPUImageRGBFilter(1.1f, 1.05f, 0.85f);
            case EffectIds.DANLAN:
                return new GPUImageRGBFilter(0.9f, 1.0f, 1.15f);
            case EffectIds.GAOLENG:
                return new GPUImageRGBFilter(0.85f, 0.95f, 1.2f);
            case EffectIds.HUIJIU:
                // The sepia filters differ only in intensity: 0.3 for MIXED, 0.6 here and 1.0 for
                // FUGU.
                return new GPUImageSepiaFilter(0.6f);
            case EffectIds.JIAOPIAN:
                // The curve lowers the quarter tone to 0.2 and raises the three-quarter tone to
                // 0.8, so the middle becomes steeper and contrast increases.
                return toneCurve(0.25f, 0.2f, 0.75f, 0.8f);
            case EffectIds.KEAI:
                return new GPUImageRGBFilter(1.1f, 1.0f, 1.05f);
            case EffectIds.LOMO:
                return new GPUImageVignetteFilter(0.2f, 0.6f);
            case EffectIds.NUANXIN:
                return new GPUImageRGBFilter(1.15f, 1.0f, 0.9f);
            case EffectIds.QINGXIN:
                return new GPUImageSaturationFilter(1.3f);
            case EffectIds.RIXI:
                return new GPUImageBrightnessFilter(0.1f);
            case EffectIds.WENNUAN:
                return new GPUImageRGBFilter(1.2f, 1.05f, 0.85f);
            case EffectIds.CURVES1:
                // Both control points are raised, to 0.3 and 0.85, so the whole image brightens.
                return toneCurve(0.25f, 0.3f, 0.75f, 0.85f);
            case EffectIds.CURVES2:
                // Both control points are lowered, to 0.15 and 0.7, so the image darkens.
                return toneCurve(0.25f, 0.15f, 0.75f, 0.7f);
            case EffectIds.CURVES3:
                // The quarter tone goes up to 0.35 and the three-quarter tone down to 0.65, so
                // contrast is flattened.
                return toneCurve(0.25f, 0.35f, 0.75f, 0.65f);
            case EffectIds.AQUA:
                return new GPUImageRGBFilter(0.8f, 1.0f, 1.1f);
            case EffectIds.ARROW:
                return new GPUImageContrastFilter(1.4f);
            case EffectIds.BERRY:
                return new GPUImageRGBFilter(1.1f, 0.85f, 1.05f);
            case EffectIds.GREEN:
                return new GPUImageRGBFilter(0.9f, 1.15f, 0.9f);
            case EffectIds.MIXED:
                return new GPUImageSepiaFilter(0.3f);
            case EffectIds.YELLOW:
                return new GPUImageRGBFilter(1.1f, 1.1f, 0.8f);
            case EffectIds.ZEBRA:
                return new GPUImageSaturationFilter(0.0f);
            case EffectIds.FUGU:
                return new GPUImageSepiaFilter(1.0f);
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Builds one composite curve through black, the two given points and white, so the ends of the
     * range never move.
     */
    private static GPUImageFilter toneCurve(float x1, float y1, float x2, float y2) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setRgbCompositeControlPoints(new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(x1, y1), new PointF(x2, y2), new PointF(1.0f, 1.0f)});
        return filter;
    }

    /**
     * Sets an adjustment filter's value from a percentage (0 to 100) over its range; other filters are left alone.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Any filter type not handled here, including the RGB, sepia and tone curve filters, is
         * left unchanged.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            }
        }

        private static float range(int percent, float start, float end) {
            // Linear mapping from percent to the range; for example, 50 percent over -1 to 1 gives
            // 0, and 25 percent over 0 to 2 gives 0.5.
            return (end - start) * percent / 100.0f + start;
        }
    }
}
