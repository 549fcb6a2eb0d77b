/*
 * Replaces a subchannel's address groups and reconciles its connection with the new list. It reads
 * the current address, installs the new groups on both the address index and the owner, and resets
 * the index. If the owner is READY or CONNECTING, it searches the new groups for the old address
 * and, when found, points the index at it and leaves the connection alone. When the address is
 * gone, a READY owner drops its active transport and goes IDLE, while a CONNECTING owner shuts its
 * pending transport and starts a new one. A dropped READY transport is shut down five seconds
 * later through the owner's sync context.
 */
package subchannel;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.grpc.ConnectivityState;
import io.grpc.Status;

public final class AddressChangeTask implements Runnable {
    public final List addresses;
    public final TransportSubchannel owner;

    @Override
    public final void run() {
        // Read before the groups are swapped and reset below, since reset moves the index and the
        // address could no longer be recovered afterwards.
        SocketAddress currentAddress = this.owner.addressIndex.getCurrentAddress();
        TransportSubchannel.AddressIndex addressIndex = this.owner.addressIndex;
        List newGroups = this.addresses;
        addressIndex.groups = newGroups;
        addressIndex.reset();
        this.owner.addressGroups = newGroups;
        Transport savedTransport = null;
        if (this.owner.stateInfo.state == ConnectivityState.READY || this.owner.stateInfo.state == ConnectivityState.CONNECTING) {
            TransportSubchannel.AddressIndex addressIndex2 = this.owner.addressIndex;
            boolean stillValid = false;
            // Try to keep the current address if it is still part of the new groups
            for (int addrIdx = 0; addrIdx < addressIndex2.groups.size(); addrIdx++) {
                // indexOf returns -1 when the group lacks the address, and the first matching
                // group wins; e.g. a match at position 1 of group 2 sets groupIndex 2 and
                // addressIndexInGroup 1.
                int eagIdx = addressIndex2.groups.get(addrIdx).addresses.indexOf(currentAddress);
                if (eagIdx != -1) {
                    addressIndex2.groupIndex = addrIdx;
                    addressIndex2.addressIndexInGroup = eagIdx;
                    stillValid = true;
                    break;
                }
            }
            if (!stillValid) {
                if (this.owner.stateInfo.state == ConnectivityState.READY) {
                    // The ready transport is not closed here; holding it in savedTransport lets
                    // the block below schedule its shutdown after the state change.
                    savedTransport = this.owner.activeTransport;
                    this.owner.activeTransport = null;
                    this.owner.addressIndex.reset();
                    TransportSubchannel.gotoState(this.owner, ConnectivityState.IDLE);
                } else {
                    // This branch uses pendingTransport without a null check, so it must be set
                    // whenever the state is CONNECTING.
                    this.owner.pendingTransport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                    this.owner.pendingTransport = null;
                    this.owner.addressIndex.reset();
                    TransportSubchannel.startNewTransport(this.owner);
                }
            }
        }
        if (savedTransport != null) {
            // Only one delayed shutdown is tracked: an earlier transport still waiting is shut
            // down at once and its timer cancelled before the new one takes its place.
            if (this.owner.shutdownTask != null) {
                this.owner.shutdownTransport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                this.owner.shutdownTask.cancel();
                this.owner.shutdownTask = null;
                this.owner.shutdownTransport = null;
            }
            this.owner.shutdownTransport = savedTransport;
            this.owner.shutdownTask = this.owner.syncContext.schedule(new Runnable() {
                @Override
                public final void run() {
                    TransportSubchannel subchannel = AddressChangeTask.this.owner;
                    Transport transport = subchannel.shutdownTransport;
                    // The fields are cleared before the shutdown call so the owner no longer
                    // reports a pending delayed shutdown.
                    subchannel.shutdownTask = null;
                    subchannel.shutdownTransport = null;
                    transport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                }
            }, 5L, TimeUnit.SECONDS, this.owner.scheduledExecutor);
        }
    }

    public AddressChangeTask(TransportSubchannel owner, List addressGroups) {
        this.owner = owner;
        this.addresses = addressGroups;
    }
}
