/*
 * Stores the floating video player's shared state and acts as its ExoPlayer listener. Click, drag
 * and animation helpers such as PlayerToggleListener and SlideOutRunnable read and write these
 * public fields directly. Almost every callback is empty; the one that does work shows
 * endedOverlay when playback ends. The constructor leaves the player, views and handler unset, so
 * these must be assigned before the helpers or callbacks that dereference them run.
 */
package app.home;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.PlaybackException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Holds the floating player's shared state. This includes views, sizes, drag coordinates and the
 * expand and mute flags. Of the listener callbacks, only onPlaybackStateChanged has a body.
 */
public final class MiniPlayer implements Player.Listener {

    /**
     * Used for resource dimensions and drawables by the helpers.
     */
    public Context context;
    public FrameLayout parentView;
    public View containerView;
    /**
     * Its volume is switched between the expand volume and 0 as the view expands and collapses.
     */
    public ExoPlayer player;
    public Handler handler;

    public WindowManager windowManager;

    public float touchX = 0, touchY = 0;
    public boolean expanded = false;

    /**
     * The full expanded size of the player, which is also the basis for the collapsed position.
     * For example, with width 1080 the collapsed x target is 1080 minus the _128sdp dimension.
     */
    public int width = 0;
    public int height = 0;
    /** The collapsed player's size. */
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Together with touchX and touchY, this holds the drag coordinates described above.
     */
    public int lastX = 0, lastY = 0;

    /**
     * Starts true because the player begins collapsed and silent; it follows each volume change
     * made by the toggle.
     */
    public boolean muted = true;
    /**
     * Starts at 0 and is raised on each collapse to the largest playback position reached so far.
     */
    public long maxPosition = 0;

    public String source;
    public View endedOverlay;
    /**
     * Ensures the Onboarding_Expanded analytics event is logged at most once per instance.
     */
    public boolean onboardingShown = false;
    public boolean released = false;
    public FirebaseAnalytics analytics;

    /**
     * Only stores the five arguments; no view or player is created here.
     */
    public MiniPlayer(Context context, WindowManager windowManager, FrameLayout parentView, String source, FirebaseAnalytics analytics) {

        this.context = context;
        this.parentView = parentView;
        this.source = source;
        this.windowManager = windowManager;
        this.analytics = analytics;

    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters data) {

    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {

    }

    @Override
    public final void onPlayerStateChanged(boolean flag, int value) {

    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {

    }

    @Override
    public final void onRepeatModeChanged(int value) {

    }

    @Override
    public final void onTracksChanged(Tracks data) {

    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem data, int value) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands data) {

    }

    @Override
    public final void onTimelineChanged(Timeline data, int value) {

    }

    @Override
    public final void onVolumeChanged(float v) {

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // State 4 is ExoPlayer's STATE_ENDED. endedOverlay must be set before playback can end,
        // and expanding the player hides it again.
        if (playbackState == 4) {
            endedOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {

    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo data) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters data) {

    }

    @Override
    public final void onCues(CueGroup data) {

    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public final void onSurfaceSizeChanged(int event, int value) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata data) {

    }

    @Override
    public final void onMetadata(Metadata data) {

    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {

    }

    @Override
    public final void onRenderedFirstFrame() {

    }

    @Override
    public final void onEvents(Player player, Player.Events data) {

    }

    public final void k() {

    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {


    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize data) {

    }

    @Override
    public final void onDeviceVolumeChanged(int endEvent, boolean flag) {

    }

    @Override
    public final void onCues(List<Cue> list) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {

    }

}
