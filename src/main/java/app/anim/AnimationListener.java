/*
 * Callbacks a running animation reports: its start, its fraction of progress, and its end.
 */
package app.anim;

public interface AnimationListener {
    void onEnd();

    void onProgress(float fraction);

    void onStart();
}
