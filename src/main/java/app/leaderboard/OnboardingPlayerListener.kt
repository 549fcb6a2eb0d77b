/*
 * Receives events from the onboarding sheet's ExoPlayer and acts on only one: a playback state
 * change to 3 hides the sheet's loading view. Every other Player.Listener callback, deprecated
 * ones included, has an empty body, so those events are ignored. The listener holds the sheet
 * itself and reaches its views through the sheet's binding, which the sheet inflates before it
 * creates the player and attaches this listener.
 */
package app.leaderboard

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

class OnboardingPlayerListener(private val dialog: LeaderboardOnboardingSheet) : Player.Listener {
    override fun onCues(cueGroup: CueGroup) {

    }
    override fun onMetadata(metadata: Metadata) {

    }
    override fun onIsLoadingChanged(isLoading: Boolean) {

    }
    override fun onTrackSelectionParametersChanged(value: TrackSelectionParameters) {

    }
    override fun onPlaybackSuppressionReasonChanged(state: Int) {

    }
    override fun onEvents(player: Player, events: Player.Events) {

    }
    /**
     * The parameter named reason carries the new playback state; any value other than 3 leaves the
     * loading view as it is, and nothing here shows it again.
     */
    override fun onPlaybackStateChanged(reason: Int) {
        if(reason == 3){
            dialog.binding.loadingView.setVisibility(View.GONE)
        }
    }
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }
    override fun onAvailableCommandsChanged(commands: Player.Commands) {

    }
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }
    override fun onVolumeChanged(volume: Float) {

    }
    override fun onPlayerStateChanged(playWhenReady: Boolean, reason: Int) {

    }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }
    override fun onAudioSessionIdChanged(playbackState: Int) {

    }
    override fun onRepeatModeChanged(repeatMode: Int) {

    }
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

    }
    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }
    override fun onLoadingChanged(audioSessionId: Boolean) {

    }
    override fun onMediaMetadataChanged(videoSize: MediaMetadata) {

    }
    /**
     * Errors are ignored here, so the loading view stays visible if the player never reaches state
     * 3.
     */
    override fun onPlayerError(error: PlaybackException) {

    }
    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }
    override fun onDeviceVolumeChanged(oldPositionIndex: Int, newPositionIndex: Boolean) {

    }
    override fun onTracksChanged(tracks: Tracks) {

    }
    override fun onRenderedFirstFrame() {

    }
    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }
    override fun onDeviceInfoChanged(audioAttributes: DeviceInfo) {

    }
    fun k() {

    }
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }
    override fun onVideoSizeChanged(videoEffect: VideoSize) {

    }
    override fun onCues(cues: List<Cue>) {

    }
}
