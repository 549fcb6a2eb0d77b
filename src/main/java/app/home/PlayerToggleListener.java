/*
 * Toggles the floating player between a full-screen expanded state and a small corner state each
 * time it is clicked. The MiniPlayer's expanded flag chooses the branch. Each branch resizes the
 * player view and its container, swaps the container's touch listener, sets the volume and the
 * muted flag together, and shows or hides the expand, close and sound controls. It also animates
 * the play button's scale. Nothing happens until MiniPlayer.containerView has been assigned.
 */
package app.home;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import analytics.AnalyticsLogger;
import in.telnetec.fantasy.R;
import androidx.core.content.ContextCompat;

public final class PlayerToggleListener implements View.OnClickListener {
    public final MiniPlayer miniPlayer;
    public final StyledPlayerView playerView;
    /**
     * The volume used on expand; collapsing always sets 0.
     */
    public final float volume;
    public final View expandView, expandView2, closeBigView, closeSmallView, playView;
    public final AppCompatImageView soundView;

    public PlayerToggleListener(final MiniPlayer miniPlayer, final StyledPlayerView playerView, final float volume, final View expandView, final View expandView2, final View closeBigView, final View closeSmallView, final View playView, final AppCompatImageView soundView) {

        this.miniPlayer = miniPlayer;
        this.playerView = playerView;
        this.volume = volume;
        this.expandView = expandView;
        this.expandView2 = expandView2;
        this.closeBigView = closeBigView;
        this.closeSmallView = closeSmallView;
        this.playView = playView;
        this.soundView = soundView;

    }

    @Override
    public final void onClick(View view) {

        if (this.miniPlayer.containerView == null) {
            return;
        }

        if (!this.miniPlayer.expanded) {

            // The player takes the full width and height stored on the MiniPlayer, and the
            // container fills its parent with a translucent black, ARGB background.
            playerView.setLayoutParams(new FrameLayout.LayoutParams(this.miniPlayer.width, this.miniPlayer.height));
            this.miniPlayer.containerView.setBackgroundColor(Color.parseColor("#5A000000"));
            this.miniPlayer.containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A duration of 0 snaps the container to the top-left corner at once instead of
            // animating it there.
            this.miniPlayer.containerView.animate().x(0f).setDuration(0);
            this.miniPlayer.containerView.animate().y(0f).setDuration(0);
            // Expanding always unmutes. Because of that, the icon check below always chooses
            // ic_volume_on in this branch.
            this.miniPlayer.muted = false;
            this.miniPlayer.player.setVolume(this.volume);
            this.miniPlayer.expanded = true;
            this.expandView.setVisibility(View.GONE);
            this.expandView2.setVisibility(View.VISIBLE);
            this.closeBigView.setVisibility(View.VISIBLE);
            this.closeSmallView.setVisibility(View.GONE);
            // The play control grows to twice its size over 300 ms, and collapsing returns it to 1
            // over the same time.
            this.playView.animate().setDuration(300).scaleX(2f);
            this.playView.animate().setDuration(300).scaleY(2f);
            if (this.miniPlayer.containerView != null) {
                this.miniPlayer.containerView.setOnTouchListener(new ControlTouchListener(this.miniPlayer));
            }
            this.soundView.setVisibility(View.VISIBLE);
            if (this.miniPlayer.muted) {
                this.soundView.setImageDrawable(ContextCompat.getDrawable(this.miniPlayer.context, R.drawable.ic_volume_off));
            } else {
                this.soundView.setImageDrawable(ContextCompat.getDrawable(this.miniPlayer.context, R.drawable.ic_volume_on));
            }
            // Expanding hides the end-of-playback overlay, which onPlaybackStateChanged showed
            // when the video ended.
            this.miniPlayer.endedOverlay.setVisibility(View.GONE);
            if (!this.miniPlayer.onboardingShown) {
                this.miniPlayer.onboardingShown = true;
                AnalyticsLogger.logEvent(this.miniPlayer.analytics, "Onboarding_Expanded");
            }

        } else {

            // Collapsing shrinks the player to the _108sdp by _192sdp dimensions and gives the
            // container a fully transparent background that wraps its content.
            playerView.setLayoutParams(new FrameLayout.LayoutParams(this.miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._108sdp), this.miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._192sdp)));
            this.miniPlayer.containerView.setBackgroundColor(Color.parseColor("#00000000"));
            this.miniPlayer.containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.soundView.setVisibility(View.GONE);
            this.miniPlayer.expanded = false;
            // maxPosition only grows. It keeps the largest player position seen at any collapse.
            this.miniPlayer.maxPosition = Math.max(this.miniPlayer.maxPosition, this.miniPlayer.player.getCurrentPosition());
            if (this.miniPlayer.containerView != null) {
                // The collapsed container gets a DraggableTouchListener, while the expanded one
                // got a ControlTouchListener; a new instance is made on every toggle.
                this.miniPlayer.containerView.setOnTouchListener(new DraggableTouchListener(this.miniPlayer));
            }
            this.expandView.setVisibility(View.VISIBLE);
            this.expandView2.setVisibility(View.GONE);
            this.closeBigView.setVisibility(View.GONE);
            this.closeSmallView.setVisibility(View.VISIBLE);
            // The volume and the muted flag are set together so that the next expand sees them
            // consistent.
            this.miniPlayer.player.setVolume(0f);
            this.miniPlayer.muted = true;
            // Both coordinates jump to width / 2, with integer division, before animating; for
            // example, width 1080 puts the container at (540, 540).
            this.miniPlayer.containerView.setX(this.miniPlayer.width / 2);
            this.miniPlayer.containerView.setY(this.miniPlayer.width / 2);
            // Over 300 ms the container moves to x = width − _128sdp and y = height − _250sdp,
            // which places it near the bottom-right corner.
            this.miniPlayer.containerView.animate().x(this.miniPlayer.width - this.miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._128sdp)).setDuration(300);
            this.miniPlayer.containerView.animate().y(this.miniPlayer.height - this.miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._250sdp)).setDuration(300);
            this.playView.animate().setDuration(300).scaleX(1f);
            this.playView.animate().setDuration(300).scaleY(1f);

        }

    }

}
