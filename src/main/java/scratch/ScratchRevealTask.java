/*
 * Counts fully transparent pixels in one rectangle of the view's scratch bitmap, off the main
 * thread, and turns the count into a fraction. Each run posts exactly one decrement of
 * revealAttempts to the view's main handler, even when there is nothing to measure. That keeps the
 * view's in-flight count balanced.
 */
package scratch;

import android.graphics.Bitmap;
import android.graphics.Color;

import in.telnetec.fantasy.signupbonus.ScratchView;

/**
 * Runs off the UI thread: measures which share of the cover in the given region is scratched
 * through (transparent), stores it as the view's scratchProgress, and when the view then counts as
 * revealed tells its listener on the main thread. ScratchView counts the checks in flight
 * (revealAttempts, at most two); each finished check gives its slot back.
 */
public final class ScratchRevealTask implements Runnable {
    public final ScratchView view;
    public final int x, y, width, height;

    public ScratchRevealTask(ScratchView view, int x, int y, int width, int height) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Bitmap cover = view.scratchBitmap;
        // Clamps the region to the bitmap's right and bottom edges. For example, x=300 with width
        // 200 on a 400-pixel-wide bitmap reads only 100 columns. A null bitmap gives 0.
        int w = cover == null ? 0 : Math.min(width, cover.getWidth() - x);
        int h = cover == null ? 0 : Math.min(height, cover.getHeight() - y);
        // Nothing is measured here, so scratchProgress keeps its previous value.
        if (w <= 0 || h <= 0) {
            view.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.revealAttempts--;
                }
            });
            return;
        }
        int[] pixels = new int[w * h];
        cover.getPixels(pixels, 0, w, x, y, w, h);
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // Example: 600 clear pixels out of 1000 give 0.6.
        final float progress = cleared / (float) pixels.length;
        view.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.revealAttempts--;
                // The revealed state is read before and after progress is stored. The listener
                // then fires only on the change from not revealed to revealed, never again for
                // later checks.
                boolean wasRevealed = view.isRevealed();
                view.scratchProgress = progress;
                if (!wasRevealed && view.isRevealed() && view.revealListener != null) {
                    view.revealListener.onReveal();
                }
            }
        });
    }
}
