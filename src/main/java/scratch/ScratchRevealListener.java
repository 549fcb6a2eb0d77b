/*
 * A single no-argument callback, which ScratchRevealTask calls on the main thread.
 */
package scratch;

/**
 * Told once when enough of a ScratchView has been scratched away to count as revealed.
 */
public interface ScratchRevealListener {
    void onReveal();
}
