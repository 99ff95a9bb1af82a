/*
 * Applies one of a fixed set of colour filters to a bitmap in plain Java. Each pixel is split into
 * alpha, red, green and blue, and the chosen formula changes only the three colour channels. The
 * colour results are clamped to 0..255 and packed with the original alpha into a new ARGB_8888
 * bitmap. The vignette helper scales a pixel by its squared distance from the centre, so the
 * factor is 1 at the centre and 1 minus the strength at the corners.
 */
package iamutkarshtiwari.github.io.ananas.editimage.fliter;

import android.graphics.Bitmap;

/**
 * Stand-in for the ananas image editor's PhotoProcessing: colour filters done pixel by pixel in
 * Java. The indices match the entries of R.array.iamutkarshtiwari_github_io_ananas_filters
 * (stubs/res/values/ananas_arrays.xml).
 */
public class PhotoProcessing {

    private static final int NONE = 0;
    private static final int GRAYSCALE = 1;
    private static final int SEPIA = 2;
    private static final int INVERT = 3;
    private static final int BRIGHT = 4;
    private static final int CONTRAST = 5;
    private static final int WARM = 6;
    private static final int COOL = 7;
    private static final int VINTAGE = 8;
    private static final int POSTERIZE = 9;
    private static final int VIGNETTE = 10;
    private static final int VIVID = 11;

    /**
     * A new ARGB_8888 bitmap: the given one with filter number filterIndex applied (NONE, or an
     * unknown number, gives an unchanged copy).
     */
    public static Bitmap filterPhoto(Bitmap bitmap, int filterIndex) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float centerX = width / 2f;
        float centerY = height / 2f;
        float maxDistance2 = centerX * centerX + centerY * centerY;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int c = pixels[i];
                int a = c >>> 24;
                float r = (c >> 16) & 0xff;
                float g = (c >> 8) & 0xff;
                float b = c & 0xff;
                float nr = r;
                float ng = g;
                float nb = b;
                float luma = 0.299f * r + 0.587f * g + 0.114f * b;
                switch (filterIndex) {
                    case GRAYSCALE:
                        nr = ng = nb = luma;
                        break;
                    case SEPIA:
                    case VINTAGE:
                        nr = 0.393f * r + 0.769f * g + 0.189f * b;
                        ng = 0.349f * r + 0.686f * g + 0.168f * b;
                        nb = 0.272f * r + 0.534f * g + 0.131f * b;
                        if (filterIndex == VINTAGE) {
                            // Half sepia, faded blacks, dark corners.
                            float fade = vignette(x, y, centerX, centerY, maxDistance2, 0.5f);
                            nr = ((nr + r) / 2 * 0.8f + 35) * fade;
                            ng = ((ng + g) / 2 * 0.8f + 30) * fade;
                            nb = ((nb + b) / 2 * 0.8f + 20) * fade;
                        }
                        break;
                    case INVERT:
                        nr = 255 - r;
                        ng = 255 - g;
                        nb = 255 - b;
                        break;
                    case BRIGHT:
                        nr = r + 40;
                        ng = g + 40;
                        nb = b + 40;
                        break;
                    case CONTRAST:
                        nr = (r - 128) * 1.4f + 128;
                        ng = (g - 128) * 1.4f + 128;
                        nb = (b - 128) * 1.4f + 128;
                        break;
                    case WARM:
                        nr = r + 30;
                        ng = g + 10;
                        nb = b - 30;
                        break;
                    case COOL:
                        nr = r - 30;
                        ng = g + 5;
                        nb = b + 30;
                        break;
                    case POSTERIZE:
                        nr = ((int) r / 64) * 85;
                        ng = ((int) g / 64) * 85;
                        nb = ((int) b / 64) * 85;
                        break;
                    case VIGNETTE:
                        float dark = vignette(x, y, centerX, centerY, maxDistance2, 0.7f);
                        nr = r * dark;
                        ng = g * dark;
                        nb = b * dark;
                        break;
                    case VIVID:
                        nr = luma + (r - luma) * 1.6f;
                        ng = luma + (g - luma) * 1.6f;
                        nb = luma + (b - luma) * 1.6f;
                        break;
                    default:
                        break;
                }
                pixels[i] = (a << 24) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 1 in the centre, falling to 1 - strength in the corners.
     */
    private static float vignette(int x, int y, float centerX, float centerY, float maxDistance2, float strength) {
        float dx = x - centerX;
        float dy = y - centerY;
        return 1 - strength * (dx * dx + dy * dy) / maxDistance2;
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
