// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView (the library is not
// served): an ImageView that shows a bitmap with a crop frame over it (square or free), moves the
// frame by touch, rotates the image, and crops the bitmap to the frame. Loading and cropping run on
// its executor i0 (imagecrop.LoadTask, imagecrop.CropTask). Only the members the app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only SQUARE and FREE frames exist here; the library's CropMode also offers fixed ratios,
 * fit-to-image, custom and circle frames.
 */
public class CropImageView extends ImageView {

    /** Shape of the crop frame. */
    public enum CropMode { SQUARE, FREE }

    /** Runs the load and crop tasks one after another, off the main thread. */
    public final ExecutorService i0 = Executors.newSingleThreadExecutor();
    /** Largest width of a cropped bitmap, 0 for no limit. */
    public int S;
    /** Largest height of a cropped bitmap, 0 for no limit. */
    public int T;

    private CropMode cropMode = CropMode.SQUARE;
    private float initialFrameScale = 1f;
    private Bitmap source;
    /** The crop frame, in the source bitmap's pixels. */
    private final RectF frame = new RectF();
    private Bitmap cropped;
    private float lastX, lastY;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    /** Share of the image the first frame covers, 0.01 to 1; any other value means the whole image. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = (scale < 0.01f || scale > 1f) ? 1f : scale;
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        cropped = null;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return source;
    }

    /** The crop frame in the image's pixels (a copy). */
    public RectF getFrameRect() {
        return new RectF(frame);
    }

    /** The last bitmap a CropTask made, or null. */
    public Bitmap getCroppedBitmap() {
        return cropped;
    }

    public void setCroppedBitmap(Bitmap bitmap) {
        cropped = bitmap;
    }

    /**
     * Rotates the image: 1 = 90, 2 = 180, 3 = 270 degrees clockwise, 4 = 90, 5 = 180, 6 = 270
     * degrees anticlockwise. The frame starts again on the rotated image.
     */
    public void u(int rotation) {
        if (source == null) {
            return;
        }
        int degrees;
        switch (rotation) {
            case 1: degrees = 90; break;
            case 2: degrees = 180; break;
            case 3: degrees = 270; break;
            case 4: degrees = -90; break;
            case 5: degrees = -180; break;
            case 6: degrees = -270; break;
            default: throw new IllegalArgumentException("rotation " + rotation);
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    private void resetFrame() {
        if (source == null) {
            frame.setEmpty();
        } else {
            float w = source.getWidth() * initialFrameScale;
            float h = source.getHeight() * initialFrameScale;
            if (cropMode == CropMode.SQUARE) {
                w = h = Math.min(w, h);
            }
            float l = (source.getWidth() - w) / 2f;
            float t = (source.getHeight() - h) / 2f;
            frame.set(l, t, l + w, t + h);
        }
        invalidate();
    }

    /** The frame in view coordinates. */
    private RectF frameOnScreen() {
        RectF r = new RectF(frame);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || frame.isEmpty()) {
            return;
        }
        // Only the dimmed outside and the frame border are drawn; the library's view also draws
        // corner handles and can draw guide lines.
        RectF r = frameOnScreen();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(r, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(r, framePaint);
    }

    /** Dragging inside the frame moves it, kept within the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only drags the whole frame here; the library's view also resizes the frame when
        // its corner handles are dragged.
        if (source == null || frame.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return frameOnScreen().contains(lastX, lastY);
            case MotionEvent.ACTION_MOVE:
                float[] d = {event.getX() - lastX, event.getY() - lastY};
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                inverse.mapVectors(d);
                float dx = Math.max(-frame.left, Math.min(d[0], source.getWidth() - frame.right));
                float dy = Math.max(-frame.top, Math.min(d[1], source.getHeight() - frame.bottom));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
