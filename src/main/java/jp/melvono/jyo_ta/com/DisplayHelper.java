package jp.melvono.jyo_ta.com;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Scaling and bitmap helpers based on a 1080x1920 reference screen.
 */
public final class DisplayHelper {

    /** Reference scaled density */
    protected static final int SCALE_DENCITY = 3;

    /** Reference screen size */
    protected static final int SCREEN_WIDTH = 1080;
    protected static final int SCREEN_HEIGHT = 1920;

    /**
     * This function calculates the ratio of the screen height to the width
     * of the text measure image.
     * 
     * @param activity
     * @return float
     */
    public float textScale(Activity activity) {
        float _scale;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Point point = new Point();

        disp.getSize(point);
        Bitmap _bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.textmeasure);
        // The ratio maps the width of the textmeasure image onto the screen height. For example, a
        // 1920 px tall screen and a 960 px wide image give 2.0. The float cast keeps the division
        // from being integer.
        _scale = point.y / (float) _bm.getWidth();

        // The decoded image is needed only for its width, so it is recycled before returning.
        _bm.recycle();

        return _scale;
    }


    /**
     * This function scales the matrix by the ratio of the applicable screen
     * to the reference screen.
     * 
     * @param activity
     * @param matrix scaling matrix
     */
    public void postScale(Activity activity, Matrix matrix) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Point point = new Point();

        // Ratios are relative to the 1080x1920 reference at scaled density 3, with the status bar
        // taken off the height. For example, a 1080x1920 screen at scaledDensity 3 with a 72 px
        // status bar gives a height ratio of (1920-72)*1/1920 ≈ 0.9625 and a width ratio of 1.0.
        disp.getSize(point);
        //height ratio without the status bar
        float _hratio = (point.y - activity.getResources().getDimension(R.dimen.status_bar_height))
                * (SCALE_DENCITY / metrics.scaledDensity) / SCREEN_HEIGHT;
        //width ratio
        float _wratio = point.x * (SCALE_DENCITY / metrics.scaledDensity) / SCREEN_WIDTH;

        // postScale concatenates after whatever the matrix already holds, so earlier transforms
        // are scaled too.
        matrix.postScale(_wratio, _hratio);

    }

    /**
     * This function scales the matrix by the ratio of the applicable screen
     * to the reference screen, multiplied by the given ratio.
     * 
     * @param activity
     * @param matrix scaling matrix
     * @param ratio additional scale
     */
    public void postScale(Activity activity, Matrix matrix, float ratio) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Point point = new Point();

        disp.getSize(point);
        //height ratio without the status bar
        float _hratio = (point.y - activity.getResources().getDimension(R.dimen.status_bar_height))
                * (SCALE_DENCITY / metrics.scaledDensity) / SCREEN_HEIGHT;
        //width ratio
        float _wratio = point.x * (SCALE_DENCITY / metrics.scaledDensity) / SCREEN_WIDTH;

        // The extra ratio multiplies both axes equally, so 0.5 halves the screen-fitted size.
        matrix.postScale(_wratio * ratio, _hratio * ratio);

    }

    /**
     * Decodes the resource, applies the matrix with filtering, then recycles the decoded source
     * unless it is the result, as it is for an identity matrix.
     */
    public static Bitmap createBitmap(Activity activity, int imageResId, Matrix matrix) {
        Bitmap _bm = BitmapFactory.decodeResource(activity.getResources(), imageResId);
        Bitmap bmp = Bitmap.createBitmap(_bm, 0, 0, _bm.getWidth(), _bm.getHeight(), matrix, true);

        if (_bm != null && _bm != bmp)
            _bm.recycle();

        return bmp;
    }

    /**
     * This function paints every non-transparent pixel with the given color.
     * 
     * @param bitmap bitmap image
     * @param color new color
     * @return bitmap color changed image
     */
    public Bitmap colorChangeBitmap(Bitmap bitmap, int color) {
        Bitmap copy_bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // ARGB_4444 keeps 4 bits per channel, so the result holds a quantized form of color.
        copy_bitmap = bitmap.copy(Config.ARGB_4444, true);

        int pixel;
        for (int loop_x = 0; loop_x < width; loop_x++) {
            for (int loop_y = 0; loop_y < height; loop_y++) {

                pixel = pixels[loop_y * width + loop_x];
                // Only pixels exactly equal to 0 are kept; every other value, partly transparent
                // ones included, becomes color.
                if (pixel != Color.TRANSPARENT) {
                    pixels[loop_y * width + loop_x] = color;
                }
            }
        }

        copy_bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The input is recycled, so callers must use only the returned bitmap afterwards.
        bitmap.recycle();
        return copy_bitmap;
    }

    /**
     * This function replaces every pixel of the source color with the given color.
     * 
     * @param bitmap bitmap image
     * @param color new color
     * @param blend source color to replace
     * @return bitmap color changed image
     */
    public Bitmap colorChangeBitmap(Bitmap bitmap, int color, int blend) {
        Bitmap copy_bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        copy_bitmap = bitmap.copy(Config.ARGB_8888, true);

        int pixel;
        for (int loop_x = 0; loop_x < width; loop_x++) {
            for (int loop_y = 0; loop_y < height; loop_y++) {

                pixel = pixels[loop_y * width + loop_x];
                // The match is on the whole ARGB value, alpha included, so a near match is left
                // alone.
                if (pixel == blend) {
                    pixels[loop_y * width + loop_x] = color;
                }
            }
        }

        copy_bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        return copy_bitmap;
    }

    /**
     * This function draws bitmap_b centered over bitmap_a.
     * @param bitmap_a base image
     * @param bitmap_b overlay image
     * @return bitmap composed image, or bitmap_b if bitmap_a is null
     */
    public Bitmap margeBitmap(Bitmap bitmap_a, Bitmap bitmap_b) {
        // With a null base, bitmap_b comes back as is and nothing is recycled; otherwise both
        // inputs are recycled.
        if (null != bitmap_a) {
            Bitmap copy_bitmap;
            //bitmap_a properties
            int _aX = bitmap_a.getWidth();
            int _aY = bitmap_a.getHeight();
            int[] pixels_a = new int[_aX * _aY];
            bitmap_a.getPixels(pixels_a, 0, _aX, 0, 0, _aX, _aY);

            //bitmap_b properties
            int _bX = bitmap_b.getWidth();
            int _bY = bitmap_b.getHeight();
            int[] pixels_b = new int[_bX * _bY];
            bitmap_b.getPixels(pixels_b, 0, _bX, 0, 0, _bX, _bY);
            copy_bitmap = bitmap_a.copy(Config.ARGB_8888, true);

            //size difference used to center bitmap_b within bitmap_a
            int _diffX = _aX - _bX;
            int _diffY = _aY - _bY;

            for (int loop_x = 0; loop_x < _aX; loop_x++) {
                for (int loop_y = 0; loop_y < _aY; loop_y++) {
                    int pixel = pixels_a[loop_y * _aX + loop_x];
                    if (_diffY / 2 <= loop_y && loop_y < _diffY / 2 + _bY && _diffX / 2 <= loop_x
                            && loop_x < _diffX / 2 + _bX) {
                        int _point = loop_x - _diffX / 2 + (loop_y - _diffY / 2) * _bX;
                        // Indices past the end of pixels_b are skipped instead of read.
                        if (pixels_b.length > _point) {
                            int pixel_b = pixels_b[_point];
                            // Fully transparent overlay pixels let the base pixel show through.
                            if (Color.alpha(pixel_b) != 0) {
                                pixels_a[loop_y * _aX + loop_x] = pixel_b;
                            }
                        }
                    }
                }
            }

            copy_bitmap.setPixels(pixels_a, 0, _aX, 0, 0, _aX, _aY);
            bitmap_a.recycle();
            bitmap_b.recycle();
            return copy_bitmap;
        }
        else {
            return bitmap_b;
        }
    }

    /**
     * Composes two images of the same size.
     * Gray pixels of bitmap_a become black and light gray pixels become gray
     * where bitmap_b is not transparent; other visible pixels get marge_color.
     * return value:composed image
     */
    public Bitmap margeBitmap(Activity activity, Bitmap bitmap_a, Bitmap bitmap_b, int marge_color) {

        //bitmap_a properties
        int width = bitmap_a.getWidth();
        int height = bitmap_a.getHeight();
        int[] pixels_a = new int[width * height];
        bitmap_a.getPixels(pixels_a, 0, width, 0, 0, width, height);
        //bitmap_b properties
        int[] pixels_b = new int[width * height];
        // bitmap_b is read with bitmap_a's width and height, so it must be at least that size.
        bitmap_b.getPixels(pixels_b, 0, width, 0, 0, width, height);

        Bitmap copy_bitmap = bitmap_a.copy(Config.ARGB_8888, true);

        //composition
        int pixel_a;
        int pixel_b;
        // Every output pixel is written into a fresh array, so no base pixel carries over
        // unchanged. Neither input is recycled here.
        int[] pixels = new int[width * height];
        for (int loop_x = 0; loop_x < width; loop_x++) {
            for (int loop_y = 0; loop_y < height; loop_y++) {

                pixel_a = pixels_a[loop_y * width + loop_x];
                pixel_b = pixels_b[loop_y * width + loop_x];
                // The result is zero only when both pixels are fully transparent; those become 0
                // in the output.
                int _alpha = calcAlpha(Color.alpha(pixel_a), Color.alpha(pixel_b));

                if (_alpha == 0) {
                    pixels[loop_y * width + loop_x] = Color.argb(0, Color.alpha(0), 0, 0);
                } else if (pixel_a == Color.GRAY) {
                    // Any non-zero overlay pixel, even a transparent-alpha one, counts as ink.
                    if (pixel_b != 0x00000000) {
                        //Letter
                        pixels[loop_y * width + loop_x] = 0xff000000;
                    } else {
                        //Paper as it is
                        pixels[loop_y * width + loop_x] = Color.GRAY;
                    }
                } else if (pixel_a == Color.LTGRAY) {
                    if (pixel_b != 0x00000000) {
                        //blend
                        pixels[loop_y * width + loop_x] = Color.GRAY;
                    } else {
                        //Paper as it is
                        pixels[loop_y * width + loop_x] = Color.LTGRAY;
                    }
                } else {
                    // Every other visible pixel, including one visible only in bitmap_b, takes
                    // marge_color.
                    pixels[loop_y * width + loop_x] = marge_color;
                }
            }
        }

        copy_bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy_bitmap;
    }

    /**
     * This function returns the larger of two alpha values.
     * 
     * @param alpha_a
     * @param alpha_b
     * @return alpha alpha value
     */
    private int calcAlpha(int alpha_a, int alpha_b) {
        // The result is the larger alpha, and 0 only when both are 0.
        int alpha = 0;

        if (alpha_a == 0 && alpha_b == 0) {
            alpha = 0;
        } else if (alpha_a > alpha_b) {
            alpha = alpha_a;
        } else {
            alpha = alpha_b;
        }
        return alpha;
    }

    /**
     * Returns the non-zero value, or the average when both are non-zero.
     * 
     * @param color_a
     * @param color_b
     * @return
     */
    private int calcColor(int color_a, int color_b) {
        int color = 0;

        if (color_a == 0 && color_b == 0) {
            color = 0;
        } else if (color_a == 0 && color_b != 0) {
            color = color_b;
        } else if (color_a != 0 && color_b == 0) {
            color = color_a;
        } else {
            // Integer division truncates, so 100 and 50 give 75, and 101 and 100 give 100.
            color = (color_a + color_b) / 2;
        }
        return color;
    }
}
