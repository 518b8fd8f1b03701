// Stand-in for BlurDialogFragment (fr.tvbarthel.lib.blurdialogfragment), written for this project: a dialog fragment that blurs the activity behind it.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * While shown, a blurred picture of the activity's window (taken when the dialog starts) is
 * laid over the activity, under the dialog; it goes away when the dialog is dismissed.
 * Subclasses choose the strength with {@link #getBlurRadius()}.
 *
 * Like the original library's BlurDialogFragment this is a framework (android.app)
 * DialogFragment: the app shows it with Activity.getFragmentManager().
 */
public abstract class BlurDialogFragment extends DialogFragment {

    /**
     * The window picture is shrunk by this factor before blurring.
     */
    private static final int DOWN_SCALE_FACTOR = 4;

    private ImageView mBlurredBackground;

    @Override
    public void onStart() {
        if (mBlurredBackground == null) {
            addBlurredBackground();
        }
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeBlurredBackground();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        removeBlurredBackground();
        super.onDestroyView();
    }

    /**
     * Blur radius in pixels of the shrunk picture (so about four times that on screen).
     */
    protected int getBlurRadius() {
        return 8;
    }

    private void addBlurredBackground() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() / DOWN_SCALE_FACTOR;
        int height = decor.getHeight() / DOWN_SCALE_FACTOR;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / DOWN_SCALE_FACTOR, 1f / DOWN_SCALE_FACTOR);
        decor.draw(canvas);
        blur(bitmap, getBlurRadius());

        mBlurredBackground = new ImageView(activity);
        mBlurredBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        mBlurredBackground.setImageBitmap(bitmap);
        ((ViewGroup) decor).addView(mBlurredBackground, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeBlurredBackground() {
        if (mBlurredBackground != null) {
            ViewGroup parent = (ViewGroup) mBlurredBackground.getParent();
            if (parent != null) {
                parent.removeView(mBlurredBackground);
            }
            mBlurredBackground = null;
        }
    }

    /**
     * Blurs the bitmap in place with three box blur passes each way (close to a Gaussian blur).
     */
    private static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = src[index(line, clamp(i, length), width, horizontal)];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
