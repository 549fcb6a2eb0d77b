/*
 * Draws a scratch card. The constructor composes a gradient card with a centered logo, and
 * onSizeChanged paints it into an off-screen bitmap the size of the view. Touch moves build a path
 * that finishStroke draws into that bitmap with a CLEAR-mode paint, making those pixels
 * transparent. After each committed stroke, while isRevealed is false, a listener is set and
 * revealAttempts is below 2, a ScratchRevealTask covering the full view goes to a single-thread
 * executor. onDraw shows the off-screen bitmap plus the current stroke.
 */
package in.telnetec.fantasy.signupbonus;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import in.telnetec.fantasy.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scratch.ScratchRevealListener;
import scratch.ScratchRevealTask;

public class ScratchView extends View {
    public Bitmap scratchBitmap;
    public Canvas scratchCanvas;
    /**
     * With the CLEAR transfer mode this paint removes pixels instead of coloring them, so its red
     * color never shows. A width of 100 with round caps gives a wide scratch with rounded ends.
     */
    public Paint strokePaint;
    public Paint bitmapPaint;
    public Paint overlayPaint;
    public Path strokePath;
    public Path touchCirclePath;
    public Bitmap scaledBitmap;
    public BitmapDrawable backgroundDrawable;
    public Context context;
    public float lastX, lastY;
    private static final float STROKE_WIDTH = 100f;

    private static final float TOUCH_SIZE = 30f;
    private static final float TOUCH_TOLERANCE = 4f;
    public static final int defaultState;
    public float scratchProgress;
    public ScratchRevealListener revealListener;
    /**
     * Counts the reveal checks dispatched; finishStroke stops dispatching once the count reaches
     * 2.
     */
    public int revealAttempts = 0;
    /**
     * One worker thread, so reveal tasks run one after another and off the UI thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        defaultState = 0;
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Setup paths and touch paint
        strokePath = new Path();
        touchCirclePath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setStrokeWidth(STROKE_WIDTH);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        overlayPaint = new Paint();
        String[] colors = {"#154338","#535B47"};
        createStyledBitmap(colors[0], colors[1]);
    }

    /**
     * The gradient runs from startColor at the top-left corner to endColor at the bottom-right.
     * The constructor passes colors[1] as the start and colors[0] as the end.
     */
    private void createStyledBitmap(String endColor, String startColor) {
        // The card size comes from dimension resources rather than from the view, so the composed
        // bitmap is fixed before layout.
        int width = context.getResources().getDimensionPixelSize(R.dimen._200sdp);
        int height = context.getResources().getDimensionPixelSize(R.dimen._220sdp);

        int[] gradientColors = {Color.parseColor(startColor), Color.parseColor(endColor)};
        float x0 = 0f, y0 = 0f, x1 = width, y1 = height;

        LinearGradient gradient = new LinearGradient(x0, y0, x1, y1,
                gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP);

        Paint gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setShader(gradient);

        float cornerRadius = 0f;
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bgBitmap);

        RectF rect = new RectF(0, 0, width, height);
        bgCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, gradientPaint);

        // Draw scratch card center logo, falling back to rendering its drawable
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scratch_card_center_logo);
        // decodeResource returns null for drawables that are not bitmaps, such as vectors. The
        // drawable is then loaded and either its bitmap is used, or it is rendered into a new
        // bitmap of its intrinsic size, or 1×1 when it reports no size.
        if (logoBitmap == null) {
            Drawable logoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.scratch_card_center_logo);
            if (logoDrawable instanceof BitmapDrawable && ((BitmapDrawable) logoDrawable).getBitmap() != null) {
                logoBitmap = ((BitmapDrawable) logoDrawable).getBitmap();
            } else {
                int[] logoColors = {Color.parseColor("#9428BA"), Color.parseColor("#471259")};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, logoColors);
                gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._20sdp));
                if (logoDrawable.getIntrinsicWidth() > 0 && logoDrawable.getIntrinsicHeight() > 0) {
                    logoBitmap = Bitmap.createBitmap(
                            logoDrawable.getIntrinsicWidth(),
                            logoDrawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                } else {
                    logoBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas logoCanvas = new Canvas(logoBitmap);
                logoDrawable.setBounds(0, 0, logoCanvas.getWidth(), logoCanvas.getHeight());
                logoDrawable.draw(logoCanvas);
            }
        }

        // Centers the logo: with a width of 400 and a logo 100 pixels wide, logoX = (400 − 100) /
        // 2 = 150. A logo larger than the card gives a negative offset and is cropped.
        float logoX = (width - logoBitmap.getWidth()) / 2f;
        float logoY = (height - logoBitmap.getHeight()) / 2f;

        bgCanvas.drawBitmap(logoBitmap, logoX, logoY, gradientPaint);

        // Assign composed bitmap
        scaledBitmap = bgBitmap;
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
        backgroundDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        backgroundDrawable.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Initialize scratch canvas and bitmap
        scratchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);

        // Fill the scratch canvas with the background drawable and gradient overlay
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        backgroundDrawable.setBounds(bounds);

        // Drawing the gradient overlay directly onto the scratch canvas
        int startColor = Color.parseColor("#00000000");
        int endColor = Color.parseColor("#00000000");
        overlayPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.MIRROR));
        scratchCanvas.drawRect(bounds, overlayPaint);

        // Draw the background drawable on the scratch canvas
        backgroundDrawable.draw(scratchCanvas);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the scratch bitmap
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);

        // Draw the current stroke path
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a fresh path at the finger and discards any segment not yet
                // committed.
                strokePath.reset();
                strokePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 4 pixels on both axes are ignored, which limits how often
                // finishStroke runs. The curve uses the previous point as control and the midpoint
                // as its end: going from (10,10) to (20,10) gives quadTo(10,10,15,10).
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;

                    // Each accepted move is committed at once, so the erase appears as the finger
                    // travels rather than on release.
                    finishStroke();
                }
                touchCirclePath.reset();
                touchCirclePath.addCircle(lastX, lastY, TOUCH_SIZE, Path.Direction.CW);
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                return true;
        }
        // Every event is consumed, including ones not handled above, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    // Complete the scratching motion by updating the canvas
    public final void finishStroke() {
        // Extends the path to the last accepted point and erases it into the off-screen bitmap.
        // The path then restarts at that point, so the next segment joins it without a gap.
        strokePath.lineTo(lastX, lastY);

        // Record the line
        scratchCanvas.drawPath(strokePath, strokePaint);
        touchCirclePath.reset();
        strokePath.reset();
        strokePath.moveTo(lastX, lastY);

        // Check if revealed amount is larger than threshold
        if (!isRevealed() && revealListener != null) {
            // The task gets the full view area as x, y, width and height: a 300×400 view gives 0,
            // 0, 300, 400.
            int[] viewBounds = getViewBounds();
            int x = viewBounds[0];      // Starting x-coordinate
            int y = viewBounds[1];      // Starting y-coordinate
            int w = viewBounds[2] - x;  // Width
            int h = viewBounds[3] - y;  // Height
            // Allows two dispatches: counts 0 and 1 pass and become 1 and 2. After that, later
            // strokes start no task, even if the card is still not revealed.
            if (revealAttempts <= 1) {
                revealAttempts = revealAttempts + 1;
                executor.execute(new ScratchRevealTask(this, x, y, w, h));
            }
        }
    }

    // View bounds in local coordinates: left, top, right, bottom
    public int[] getViewBounds() {
        return new int[] {
                0, 0, getWidth(), getHeight()
        };
    }

    // Check whether the view should be considered as revealed
    public final boolean isRevealed() {
        // The card counts as revealed once scratchProgress reaches 0.38, including exactly 0.38,
        // and from then on finishStroke starts no further checks.
        return scratchProgress >= 0.38;
    }

    // Define a listener that gets triggered upon significant amount revealed
    public void setRevealListener(ScratchRevealListener listener) {
        // Until a listener is set, finishStroke dispatches no reveal tasks and leaves
        // revealAttempts untouched.
        this.revealListener = listener;
    }
}
