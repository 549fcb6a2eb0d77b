// Stand-in for the spinner styles bundled in the Easebuzz payment kit (not served): called members only.
package loaderstyle;

import loaderdrawable.AnimatedTarget;

/**
 * Makes the loader drawable for a style name. The stand-in draws every style ("THREE_BOUNCE" is
 * the one the app asks for) as three dots.
 */
public final class LoaderFactory {
    private LoaderFactory() {
    }

    public static AnimatedTarget create(String style) {
        return new AnimatedTarget();
    }
}
