/*
 * Listener that ignores every callback; FloatAnimator starts with it instead of null.
 */
package app.anim;

public final class NoOpAnimationListener implements AnimationListener {
    @Override
    public final void onEnd() {
    }

    @Override
    public final void onProgress(float fraction) {
    }

    @Override
    public final void onStart() {
    }
}
