/*
 * Slides the floating player's container sideways over 400 ms, to translationX width − _128sdp.
 * This is relative to its layout position, unlike the absolute x used when collapsing.
 */
package app.home;

import in.telnetec.fantasy.R;

public final class SlideOutRunnable implements Runnable {
    public final MiniPlayer miniPlayer;

    public SlideOutRunnable(final MiniPlayer miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    @Override
    public final void run() {
        // containerView must be non-null when this runs; it is not checked here.
        this.miniPlayer.containerView.animate().translationX(this.miniPlayer.width - this.miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._128sdp)).setDuration(400);
    }
}
