/*
 * Wraps a shutdown as a Runnable: running it calls shutdown on the listener's owner.
 */
package subchannel;

public final class ShutdownTask implements Runnable {
    public final ChannelController.Listener owner;

    @Override
    public final void run() {
        this.owner.owner.shutdown();
    }

    public ShutdownTask(ChannelController.Listener owner) {
        this.owner = owner;
    }
}
