// Stand-in for Firebase In-App Messaging's campaign messages (firebase-inappmessaging is not
// served here): a campaign with its triggers, test flag and its plain or experiment payload.
package com.google.internal.firebase.inappmessaging.v1;

import com.google.firebase.inappmessaging.CommonTypesProto;

import java.util.Collections;
import java.util.List;

public final class CampaignProto {
    private CampaignProto() {
    }

    public static final class VanillaCampaignPayload {
        private final String campaignId;

        public VanillaCampaignPayload(String campaignId) {
            this.campaignId = campaignId;
        }

        public String getCampaignId() {
            return campaignId;
        }
    }

    public static final class ExperimentalCampaignPayload {
        private final String campaignId;

        public ExperimentalCampaignPayload(String campaignId) {
            this.campaignId = campaignId;
        }

        public String getCampaignId() {
            return campaignId;
        }
    }

    public static final class ThickContent {
        /** In the order of their numbers: 0 none, 1 plain campaign, 2 experiment. */
        public enum PayloadCase { PAYLOAD_NOT_SET, VANILLA_PAYLOAD, EXPERIMENTAL_PAYLOAD }

        private final VanillaCampaignPayload vanillaPayload;
        private final ExperimentalCampaignPayload experimentalPayload;
        private final List<CommonTypesProto.TriggeringCondition> triggeringConditions;
        private final boolean isTestCampaign;

        public ThickContent(VanillaCampaignPayload vanillaPayload, ExperimentalCampaignPayload experimentalPayload,
                            List<CommonTypesProto.TriggeringCondition> triggeringConditions, boolean isTestCampaign) {
            this.vanillaPayload = vanillaPayload;
            this.experimentalPayload = experimentalPayload;
            this.triggeringConditions = Collections.unmodifiableList(triggeringConditions);
            this.isTestCampaign = isTestCampaign;
        }

        public PayloadCase getPayloadCase() {
            // With both payloads set, the plain one wins here; in the generated message they form
            // a oneof, so only one is ever set.
            if (vanillaPayload != null) {
                return PayloadCase.VANILLA_PAYLOAD;
            }
            return experimentalPayload != null ? PayloadCase.EXPERIMENTAL_PAYLOAD : PayloadCase.PAYLOAD_NOT_SET;
        }

        public VanillaCampaignPayload getVanillaPayload() {
            // An unset payload gives null here; the generated message gives its default instance.
            return vanillaPayload;
        }

        public ExperimentalCampaignPayload getExperimentalPayload() {
            return experimentalPayload;
        }

        public List<CommonTypesProto.TriggeringCondition> getTriggeringConditionsList() {
            return triggeringConditions;
        }

        public boolean getIsTestCampaign() {
            return isTestCampaign;
        }
    }
}
