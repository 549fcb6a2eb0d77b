package subchannel;

import io.grpc.Status;

/**
 * Reports the buffer's text, read when run rather than when constructed, as a DEADLINE_EXCEEDED
 * description.
 */
public final class BufferedWriteTask implements Runnable {
    public final StringBuilder buffer;
    public final NotLiveItemViewHolder owner;

    @Override
    public final void run() {
        owner.writeMessage(Status.DEADLINE_EXCEEDED.withDescription(this.buffer.toString()), true);
    }

    public BufferedWriteTask(NotLiveItemViewHolder owner, StringBuilder buffer) {
        this.owner = owner;
        this.buffer = buffer;
    }
}
