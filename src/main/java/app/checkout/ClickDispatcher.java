/*
 * Routes clicks from many screens through one listener: the kind given at construction picks a
 * branch, and that branch casts target to the type it expects. Kinds 0, 2 and 4 build a
 * PaymentInitiationData from the clicked view's tag and start a net-banking or UPI payment. Kind 1
 * cancels payment verification, kind 3 opens the EMI info sheet, and kinds 6 and 8 change the
 * player's track choices. The remaining kinds close a dialog, go back, replay the mini player or
 * forward a card click, and any kind outside 0 to 15 treats target as a ConnectWithUsActivity and
 * goes back.
 */
package app.checkout;

import android.os.Bundle;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ExpertTeamDisclaimerActivity;
import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.Profile.ConnectWithUsActivity;
import in.telnetec.fantasy.R;

import app.checkout.payment.EmiPaymentHolder;
import app.checkout.payment.NetBankingSection;
import app.checkout.payment.UpiPaymentModeView;
import listeners.UpiAppSelectListener;
import app.feed.FeedAdapter;
import winners.WinningsBannerViewHolder;
import app.onboarding.OnboardingLabelFirstGateViewHolder;
import app.home.MiniPlayer;
import app.util.StringUtil;

import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Fixed for the listener's life. It must match target's type, or the chosen branch fails its
     * cast with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BankListDialog bankListDialog = (BankListDialog) this.target;
                // BankClickListener sets this tag before it enables the pay button.
                NetBankingSection.NetBankingTag netBankingTag = (NetBankingSection.NetBankingTag) view.getTag();
                // The picked bank's name, code and image URL are copied from the tag into a
                // NET_BANKING request.
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.NET_BANKING);
                paymentInitiationData.setName(netBankingTag.name);
                paymentInitiationData.setCode(netBankingTag.code);
                paymentInitiationData.setImageURL(netBankingTag.imageUrl);
                ((CashfreeNativeCheckoutActivity) bankListDialog.listener).b.payWithNetBanking(paymentInitiationData);
                bankListDialog.dismiss();
                return;
            }
            case 1: {
                PaymentVerificationDialog paymentVerificationDialog = (PaymentVerificationDialog) this.target;
                // The cancel is reported first and the dialog is dismissed after; when
                // DismissDispatcher kind 0 is registered on it, that dismissal stops the dialog's
                // timers.
                paymentVerificationDialog.listener.onPVCancelled();
                paymentVerificationDialog.dismiss();
                return;
            }
            case 2: {
                UpiAppsDialog upiAppsDialog = (UpiAppsDialog) this.target;
                // The tag is the chosen app's UpiModeTag; its label, vpa and info become the name,
                // id and raw image data of a UPI_INTENT request.
                UpiPaymentModeView.UpiModeTag upiModeTag = (UpiPaymentModeView.UpiModeTag) view.getTag();
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                paymentInitiationData.setName(upiModeTag.label);
                paymentInitiationData.setId(upiModeTag.vpa);
                paymentInitiationData.setImageRawData(upiModeTag.info);
                ((UpiAppSelectListener) upiAppsDialog.listener).host.b.payWithUpi(paymentInitiationData);
                upiAppsDialog.dismiss();
                return;
            }
            case 3: {
                EmiPaymentHolder emiPaymentHolder = (EmiPaymentHolder) this.target;
                EmiPaymentHolder.EmiSelectionListener emiSelectionListener = emiPaymentHolder.listener;
                List<PaymentOption> list = emiPaymentHolder.paymentOptions;
                OrderDetails orderDetails = emiPaymentHolder.orderDetails;
                EmiDetails emiDetails = emiPaymentHolder.emiDetails;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = (CashfreeNativeCheckoutActivity) emiSelectionListener;
                // Any open dialog is dismissed first, so the EMI sheet is the only one shown. The
                // new sheet is stored on the activity before the lifecycle check below.
                cashfreeNativeCheckoutActivity.dismissDialogs();
                cashfreeNativeCheckoutActivity.F = new EmiInfoBottomSheetDialog(list, emiDetails, orderDetails, cashfreeNativeCheckoutActivity.l, cashfreeNativeCheckoutActivity);
                // Showing is skipped while the activity is finishing or destroyed, so no fragment
                // transaction reaches an activity on its way out; the sheet object is still kept.
                if (cashfreeNativeCheckoutActivity.isFinishing()) return;
                if (cashfreeNativeCheckoutActivity.isDestroyed()) return;
                cashfreeNativeCheckoutActivity.F.show(cashfreeNativeCheckoutActivity.getSupportFragmentManager(), "EmiInfoBottomSheetDialog");
                return;
            }
            case 4: {
                UpiPaymentModeView upiPaymentModeView = (UpiPaymentModeView) this.target;
                UpiPaymentModeView.UpiModeTag upiModeTag = (UpiPaymentModeView.UpiModeTag) view.getTag();
                // Only UPI collect needs a typed VPA: an empty or invalid one shows the error and
                // starts nothing, while other modes go straight through. Example: a tag with mode
                // UPI_COLLECT and vpa "" stops here, but the same tag with an intent mode
                // continues.
                if (upiModeTag.mode == PaymentMode.UPI_COLLECT && (StringUtil.isEmpty(upiModeTag.vpa) || !ValidationUtil.isUpiVpaValid(upiModeTag.vpa))) {
                    upiPaymentModeView.showInvalidVpaError();
                    return;
                }
                // The request uses the tag's own mode, so one button serves both collect and
                // intent payments, and enabled decides whether the method is saved.
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(upiModeTag.mode);
                paymentInitiationData.setId(upiModeTag.vpa);
                paymentInitiationData.setImageRawData(upiModeTag.info);
                paymentInitiationData.setName(upiModeTag.label);
                paymentInitiationData.setSaveMethod(upiPaymentModeView.enabled);
                ((CashfreeNativeCheckoutActivity) upiPaymentModeView.listener).b.payWithUpi(paymentInitiationData);
                // Unlike kinds 0 and 2, nothing is dismissed here, because this target is a view
                // rather than a dialog.
                return;
            }
            case 5: {
                ((FeedAdapter.FeedHolder) this.target).clicked.setValue(Boolean.TRUE);
                return;
            }
            case 6: {
                com.google.android.exoplayer2.ui.StyledPlayerControlView controls = (com.google.android.exoplayer2.ui.StyledPlayerControlView) this.target;
                Player player = controls.getPlayer();
                // Nothing changes when no player is attached. setTrackTypeDisabled(false) also
                // turns audio back on if it had been disabled.
                if (player == null) return;
                // Clears the audio track selection back to automatic. The control view relabels its
                // audio settings row ("auto") itself when the tracks change.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).build());
                return;
            }
            case 7: {
                // The player settings sheet's row click (row 0 opens the speed menu, row 1 the
                // audio menu, any other closes the sheet) is StyledPlayerControlView's own: the
                // served ExoPlayer does it itself, and its settings rows are private to it.
                return;
            }
            case 8: {
                com.google.android.exoplayer2.ui.StyledPlayerControlView controls = (com.google.android.exoplayer2.ui.StyledPlayerControlView) this.target;
                Player player = controls.getPlayer();
                if (player == null) return;
                // Subtitles off: no text override, and only forced text tracks may still be chosen.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED).build());
                return;
            }
            case 9: {
                ChooseContestActivity chooseContestActivity = (ChooseContestActivity) this.target;
                // Proceeds only when the clicked view has the close button's id, and then
                // dismisses the contest details dialog only if it is still showing.
                if (view.getId() != view.findViewById(R.id.dialog_my_contest_details_close_button).getId()) return;
                if (!chooseContestActivity.contestDetailsDialog.isShowing()) return;
                chooseContestActivity.contestDetailsDialog.dismiss();
                return;
            }
            case 10: {
                ExpertTeamDisclaimerActivity expertTeamDisclaimerActivity = (ExpertTeamDisclaimerActivity) this.target;
                expertTeamDisclaimerActivity.onBackPressed();
                return;
            }
            case 11: {
                MiniPlayer miniPlayer = (MiniPlayer) this.target;
                // Replays from the start: seek to 0, resume, hide the ended overlay and log the
                // replay. Any exception is printed, and the click ends without rethrowing.
                try {
                    miniPlayer.player.seekTo(0L);
                    miniPlayer.player.setPlayWhenReady(true);
                    miniPlayer.endedOverlay.setVisibility(View.GONE);
                    miniPlayer.analytics.logEvent("Onboarding_Replay", new Bundle());
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
            case 12: {
                ((AadharActivity) this.target).selectImage(view);
                return;
            }
            case 13: {
                WinningsBannerViewHolder onboardingLabelFirstGateSectionTile = (WinningsBannerViewHolder) this.target;
                // The listener receives the card layout's view id, not an adapter position.
                onboardingLabelFirstGateSectionTile.listener.onItemRemoved(onboardingLabelFirstGateSectionTile.binding.cardLayout.getId());
                return;
            }
            case 14: {
                OnboardingLabelFirstGateViewHolder onboardingLabelFirstGateViewHolder = (OnboardingLabelFirstGateViewHolder) this.target;
                // As in kind 13, the listener gets the card's view id.
                onboardingLabelFirstGateViewHolder.listener.onItemClick(onboardingLabelFirstGateViewHolder.binding.card.getId());
                return;
            }
            case 15: {
                ChangeProfilePicActivity changeProfilePicActivity = (ChangeProfilePicActivity) this.target;
                changeProfilePicActivity.back(null);
                return;
            }
        }
        // No case falls through to this code, so only kinds without a case reach it.
        ConnectWithUsActivity connectWithUsActivity = (ConnectWithUsActivity) this.target;
        connectWithUsActivity.onBackPressed();
    }
}
