/*
 * One-method contract for starting an animation over a given duration.
 */
package app.anim;

/**
 * Something that runs an animation for a given duration (FloatAnimator).
 */
public interface AnimationStarter {
    void startAnimation(long duration);
}
