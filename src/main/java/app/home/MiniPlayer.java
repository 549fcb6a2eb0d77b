package app.home;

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
 * expand and mute flags. Of the listener callbacks, only T has a body.
 */
public final class MiniPlayer implements com.google.android.exoplayer2.w.c_2 {

    public Context context;
    public FrameLayout parentView;
    public View containerView;
    public com.google.android.exoplayer2.j_2 player;
    public Handler handler;

    public WindowManager windowManager;

    public float touchX = 0, touchY = 0;
    /**
     * Starts collapsed and muted. PlayerToggleListener flips both flags: expanding clears muted,
     * and collapsing sets it.
     */
    public boolean expanded = false;

    /**
     * Both stay 0 until assigned. They give the expanded player size and the collapsed corner
     * offsets.
     */
    public int width = 0;
    public int height = 0;

    public int lastX = 0, lastY = 0;

    public boolean muted = true;
    /**
     * Only ever raised, through Math.max, when the player collapses.
     */
    public long maxPosition = 0;

    public String source;
    public View endedOverlay;
    /**
     * Guards the one-time onboarding analytics event.
     */
    public boolean onboardingShown = false;
    public boolean released = false;
    public FirebaseAnalytics analytics;

    /**
     * containerView, player, handler and endedOverlay are left null here. They must be assigned
     * before any listener uses them.
     */
    public MiniPlayer(Context context, WindowManager windowManager, FrameLayout parentView, String source, FirebaseAnalytics analytics) {

        this.context = context;
        this.parentView = parentView;
        this.source = source;
        this.windowManager = windowManager;
        this.analytics = analytics;

    }

    @Override
    public final void B(ra.d_2 data) {

    }

    @Override
    public final void F(com.google.android.exoplayer2.w.d_2 first, com.google.android.exoplayer2.w.d_2 second, int value) {

    }

    @Override
    public final void G(int value) {

    }

    @Override
    public final void H(boolean flag, int value) {

    }

    @Override
    public final void I(boolean flag) {

    }

    @Override
    public final void K(int value) {

    }

    @Override
    public final void L(com.google.android.exoplayer2.e0_2 data) {

    }

    @Override
    public final void M(boolean flag) {

    }

    @Override
    public final void N(com.google.android.exoplayer2.q_2 data, int value) {

    }

    @Override
    public final void O(com.google.android.exoplayer2.w.a_2 data) {

    }

    @Override
    public final void Q(com.google.android.exoplayer2.d0_2 data, int value) {

    }

    @Override
    public final void R(float v) {

    }

    @Override
    public final void T(int playbackState) {
        // Only state 4 reveals the ended overlay. Expanding the player hides it again.
        if (playbackState == 4) {
            endedOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void U(boolean flag, int value) {

    }

    @Override
    public final void Y(com.google.android.exoplayer2.i_2 data) {

    }

    @Override
    public final void a0(com.google.android.exoplayer2.r_2 data) {

    }

    @Override
    public final void b(fb.p_2 data) {

    }

    @Override
    public final void b0(boolean b) {

    }

    @Override
    public final void c0(int event, int value) {
    }

    @Override
    public final void d(int value) {

    }

    @Override
    public final void d0(com.google.android.exoplayer2.v_2 data) {

    }

    @Override
    public final void g(z9.a_2 data) {

    }

    @Override
    public final void h0(PlaybackException playbackException) {

    }

    @Override
    public final void j() {

    }

    @Override
    public final void j0(com.google.android.exoplayer2.w.b_2 data) {

    }

    @Override
    public final void k() {

    }

    @Override
    public final void l(PlaybackException playbackException) {


    }

    @Override
    public final void m(boolean isLoading) {
    }

    @Override
    public final void n0(bb.k_2 data) {

    }

    @Override
    public final void o0(int endEvent, boolean flag) {

    }

    @Override
    public final void p(List list) {

    }

    @Override
    public final void q0(boolean flag) {

    }

}
