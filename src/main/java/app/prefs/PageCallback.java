/*
 * Callback that tells a listener which page position became selected.
 */
package app.prefs;

public interface PageCallback {
    void onPageSelected(int pos);
}
