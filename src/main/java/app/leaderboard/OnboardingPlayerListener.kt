package app.leaderboard

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.w

/**
 * Holds the sheet only so it can hide the sheet's loading view. Every other callback is empty, so
 * T is the only one that reacts to the player.
 */
class OnboardingPlayerListener(private val dialog: LeaderboardOnboardingSheet) : w.c_2 {
    override fun b(cueGroup: fb.p_2) {

    }
    override fun g(metadata: z9.a_2) {

    }
    override fun I(isLoading: Boolean) {

    }
    override fun B(value: ra.d_2) {

    }
    override fun G(state: Int) {

    }
    override fun O(events: w.a_2) {

    }
    /**
     * Only reason 3 hides the loading view, and any other value leaves it as it is. Nothing in
     * this listener makes the view visible again.
     */
    override fun T(reason: Int) {
        if(reason == 3){
            dialog.binding.loadingView.setVisibility(View.GONE)
        }
    }
    override fun U(playWhenReady: Boolean, reason: Int) {
    }
    override fun N(mediaItem: com.google.android.exoplayer2.q_2?, reason: Int) {

    }
    override fun j0(commands: w.b_2) {

    }
    override fun q0(shuffleModeEnabled: Boolean) {

    }
    override fun R(volume: Float) {

    }
    override fun H(playWhenReady: Boolean, reason: Int) {

    }
    override fun a0(playbackParameters: com.google.android.exoplayer2.r_2) {

    }
    override fun d(playbackState: Int) {

    }
    override fun K(repeatMode: Int) {

    }
    override fun F(oldPosition: w.d_2, newPosition: w.d_2, reason: Int) {

    }
    override fun M(isPlaying: Boolean) {

    }
    override fun b0(skipSilenceEnabled: Boolean) {

    }
    override fun m(audioSessionId: Boolean) {

    }
    override fun d0(videoSize: com.google.android.exoplayer2.v_2) {

    }
    override fun h0(error: PlaybackException) {

    }
    override fun l(error: PlaybackException) {

    }
    override fun o0(oldPositionIndex: Int, newPositionIndex: Boolean) {

    }
    override fun L(tracks: e0_2) {

    }
    override fun j() {

    }
    override fun c0(width: Int, height: Int) {

    }
    override fun Y(audioAttributes: com.google.android.exoplayer2.i_2) {

    }
    override fun k() {

    }
    override fun Q(timeline: d0_2, reason: Int) {

    }
    override fun n0(videoEffect: bb.k_2) {

    }
    override fun p(cues: List<*>) {

    }
}
