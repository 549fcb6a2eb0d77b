/*
 * Bridges a task result back to a RemoteConfigManager. On success it passes the Boolean result to
 * one static method of the manager; on failure it passes the exception to another. Each call also
 * receives the manager held here.
 */
package app.perf2;

import com.google.firebase.perf.config.RemoteConfigManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RemoteConfigCallback implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager configManager;

    public RemoteConfigCallback(RemoteConfigManager remoteConfigManager) {
        this.configManager = remoteConfigManager;
    }

    @Override
    public final void onFailure(Exception e) {
        RemoteConfigManager.b(this.configManager, e);
    }

    @Override
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a(this.configManager, (Boolean) obj);
    }
}
