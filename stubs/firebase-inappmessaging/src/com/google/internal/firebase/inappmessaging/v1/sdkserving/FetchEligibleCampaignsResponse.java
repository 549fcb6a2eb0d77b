// Stand-in for Firebase In-App Messaging's campaign fetch response (firebase-inappmessaging is not
// served here): the campaigns this device may show and when that list expires (0: no expiry).
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import java.util.Collections;
import java.util.List;

public final class FetchEligibleCampaignsResponse {
    private final List<CampaignProto.ThickContent> messages;
    private final long expirationEpochTimestampMillis;

    public FetchEligibleCampaignsResponse(List<CampaignProto.ThickContent> messages, long expirationEpochTimestampMillis) {
        this.messages = Collections.unmodifiableList(messages);
        this.expirationEpochTimestampMillis = expirationEpochTimestampMillis;
    }

    public List<CampaignProto.ThickContent> getMessagesList() {
        return messages;
    }

    public long getExpirationEpochTimestampMillis() {
        return expirationEpochTimestampMillis;
    }
}
