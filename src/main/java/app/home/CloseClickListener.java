/*
 * Closes the floating MiniPlayer. It records how far playback got, animates the container to zero
 * scale and removes it from its parent view. It then releases the player and clears all pending
 * work on the owner's handler.
 */
package app.home;

import android.os.Handler;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final MiniPlayer owner;

    @Override
    public void onClick(final View v) {
        try {
            if (owner.player != null) {
                // maxPosition keeps the furthest position seen, so closing after seeking backwards
                // does not lower it.
                owner.maxPosition = Math.max(owner.maxPosition, owner.player.getCurrentPosition());
            }

            owner.containerView.animate().scaleX(0).setDuration(200).setListener(new EmptyAnimatorListener());
            // The animator is shared, so this last listener is the one that runs: once shrunk, the
            // floating view leaves its parent.
            owner.containerView.animate().scaleY(0).setDuration(200).setListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    owner.parentView.removeView(owner.containerView);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Release happens at once, not after the 200 ms animation, and still runs if the animation
        // setup threw.
        final com.google.android.exoplayer2.ExoPlayer player = owner.player;
        if (player != null) {
            player.release();
        }

        final Handler handler = owner.handler;
        if (handler != null) {
            // A null token removes every pending callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public CloseClickListener(final MiniPlayer owner) {
        this.owner = owner;
    }
}
