// Stand-in for Firebase In-App Messaging's campaign cache (firebase-inappmessaging is not served
// here): the clock and application that decide whether cached campaigns are still fresh.
package com.google.firebase.inappmessaging.internal;

import android.app.Application;

import com.google.firebase.inappmessaging.internal.time.Clock;

public final class CampaignCacheClient {
    public final Application application;
    public final Clock clock;

    public CampaignCacheClient(Application application, Clock clock) {
        this.application = application;
        this.clock = clock;
    }
}
