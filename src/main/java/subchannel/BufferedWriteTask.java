package subchannel;

import rpc.RpcStatus;

/**
 * Reports the buffer's text, read when run rather than when constructed, as a CALL_FAILED
 * description.
 */
public final class BufferedWriteTask implements Runnable {
    public final StringBuilder buffer;
    public final NotLiveItemViewHolder owner;

    @Override
    public final void run() {
        owner.writeMessage(RpcStatus.CALL_FAILED.withDescription(this.buffer.toString()), true);
    }

    public BufferedWriteTask(NotLiveItemViewHolder owner, StringBuilder buffer) {
        this.owner = owner;
        this.buffer = buffer;
    }
}
