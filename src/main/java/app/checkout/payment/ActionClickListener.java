/*
 * Dispatches one click to one of ten handlers, chosen by the integer action fixed at construction,
 * so a single listener class serves checkout, KYC, transaction history, onboarding and leaderboard
 * screens. Each case casts target and payload to the exact types it expects. A listener built with
 * a mismatched pair therefore fails with ClassCastException only when the click arrives. The
 * shared state is whatever the target object holds, for example the checkout activity's dialog,
 * the history screen's filter lists, or the leaderboard fragment's page indices. The handler reads
 * and writes that state directly.
 */
package app.checkout.payment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.Payment.TransactionHistoryActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository;

import app.checkout.UpiAppsDialog;
import app.prefs.ActionCallback;
import app.prefs.DeepLinkManager;
import transactions.FilterChipClickListener;
import payment.FilterItem;
import app.leaderboard.AllLeaderboardViewHolder;
import app.leaderboard.Contest;
import app.leaderboard.ProfileUpdateRequest;
import app.leaderboard.RepositoryResponseListener;
import app.fantasy.leaderboard.LeaderboardAdapter;
import app.fantasy.leaderboard.LeaderboardEntry;
import app.fantasy.leaderboard.ParticipantViewHolder;
import app.fantasy.leaderboard.WeeklyLeaderboardFragment;
import holders.OnboardingViewHolder;
import logging.Logger;
import upi.UpiIntentController;
import seamless.SeamlessDialog;
import seamless.SeamlessHostCallback;
import viewmodel.SeamlessViewModel;
import listeners.UpiAppSelectListener;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import fantasy.databinding.AbstractPanVerificationBinding;
import fantasy.databinding.EditProfileBaseBinding;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 8 have their own cases and anything else
     * takes the default participant-click case.
     */
    public final int action;
    /**
     * The object the chosen case acts on; its required type depends on action.
     */
    public final Object target;
    /**
     * Second argument of the chosen case, such as a callback, a list, a model item or a Kotlin
     * ObjectRef; its type also depends on action.
     */
    public final Object payload;

    /**
     * Arguments arrive as (target, payload, action), which is not the order the fields are
     * declared in.
     */
    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                UpiPaymentModeView paymentModeView = (UpiPaymentModeView) target;
                UpiPaymentModeView.CheckoutCallback callback = (UpiPaymentModeView.CheckoutCallback) payload;
                // Other payment modes are collapsed before the toggle below, whether this click
                // opens or closes the UPI intent section.
                paymentModeView.deselectOthers("");
                // A second click on an already selected intent mode collapses it and clears the
                // activity's chosen mode; the callback must be the native checkout activity or the
                // cast fails.
                if (paymentModeView.intentSelected) {
                    paymentModeView.intentSelected = false;
                    paymentModeView.bodyLayout.setVisibility(View.GONE);
                    paymentModeView.arrowHelper.collapse();
                    ((CashfreeNativeCheckoutActivity) callback).clearPaymentMode();
                } else {
                    paymentModeView.selectUpiIntent();
                }
                return;
            case 1:
                paymentModeView = (UpiPaymentModeView) target;
                ArrayList upiApps = (ArrayList) payload;
                final UpiPaymentModeView.CheckoutCallback listener = paymentModeView.listener;
                final OrderDetails orderDetails = paymentModeView.orderDetails;
                final CashfreeNativeCheckoutActivity checkoutActivity = (CashfreeNativeCheckoutActivity) listener;
                // Any app dialog already held in D is dismissed before D is replaced, so repeated
                // taps do not stack dialogs.
                if (checkoutActivity.D != null && checkoutActivity.D.isShowing()) {
                    checkoutActivity.D.dismiss();
                }
                checkoutActivity.D = new UpiAppsDialog(checkoutActivity, upiApps, orderDetails, checkoutActivity.l, new UpiAppSelectListener(checkoutActivity, 3));
                // Showing a dialog on a finishing or destroyed activity can throw, so the new
                // dialog is only shown while the activity is alive.
                if (!checkoutActivity.isFinishing() && !checkoutActivity.isDestroyed()) {
                    checkoutActivity.D.show();
                }
                return;
            case 2:
                UpiIntentController.AppHolder holder = (UpiIntentController.AppHolder) target;
                CFUPIApp upiApp = (CFUPIApp) payload;
                UpiIntentController.HostCallback listener2 = holder.callback;
                String packageId = upiApp.getAppId();
                String rawImageData = upiApp.getBase64Icon();
                String displayName = upiApp.getDisplayName();

                // The host callback must be a SeamlessHostCallback; its dialog supplies the
                // activity whose view model holds the payment configuration.
                SeamlessDialog dialog = ((SeamlessHostCallback) listener2).dialog;
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);

                paymentInitiationData.setName(displayName);
                paymentInitiationData.setId(packageId);
                paymentInitiationData.setImageRawData(rawImageData);

                SeamlessViewModel viewModel = ((CFDropSeamlessActivity) dialog.activity).b;
                // The chosen app's name, id and icon data are stored in the persistence singleton
                // before the payment is built.
                CFPersistence.getInstance().setPaymentInitiationData(paymentInitiationData);
                try {
                    // In intent mode the UPI id passed is the app's package id taken from
                    // getAppId, not a payer address.
                    CFUPI cfUPI = new CFUPI.CFUPIBuilder()
                            .setMode(CFUPI.Mode.INTENT)
                            .setUPIID(paymentInitiationData.getId())
                            .build();
                    // Session, SDK framework and flavour all come from the same view model config,
                    // so the payment matches the session the checkout was opened with.
                    CFPayment cfPayment = new CFUPIPayment.CFUPIPaymentBuilder()
                            .setSession(viewModel.config.getCfSession())
                            .setCfUPI(cfUPI)
                            .build();
                    cfPayment.setCfsdkFramework(viewModel.config.getCfsdkFramework());
                    cfPayment.setCfSDKFlavour(viewModel.config.getCfSDKFlavour());

                    CFDropSeamlessActivity seamlessActivity = (CFDropSeamlessActivity) viewModel.activity;
                    // startPayment is posted through ThreadUtil.runOnUIThread rather than called
                    // directly from this click handler.
                    ThreadUtil.runOnUIThread(() -> seamlessActivity.startPayment(cfPayment));
                } catch (CFInvalidArgumentException e) {
                    Logger.getInstance().log("CFDropSeamlessViewModel", e.getMessage());
                }
                // Runs on both the success and failure paths, so the app picker always closes
                // after a tap.
                dialog.dismiss();
                return;
            case 3:
                PanActivityKotlin panActivity = (PanActivityKotlin) target;
                // The ObjectRef's element holds the date-set listener that the Kotlin caller
                // captured.
                final kotlin.jvm.internal.Ref.ObjectRef date = (kotlin.jvm.internal.Ref.ObjectRef) payload;

                DatePickerDialog.OnDateSetListener datePicker = (DatePickerDialog.OnDateSetListener) date.element;
                Calendar calender = panActivity.myCalendar;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month is
                // zero-based, which is the form DatePickerDialog expects, so the picker opens on
                // the date already in myCalendar.
                int year = calender.get(1);
                Calendar calendar2 = panActivity.myCalendar;
                int month = calendar2.get(2);
                Calendar calendar3 = panActivity.myCalendar;
                int day = calendar3.get(5);
                DatePickerDialog datePickerDialog = new DatePickerDialog(panActivity, R.style.DialogTheme, datePicker, year, month, day);
                Calendar vv = Calendar.getInstance();
                // The maximum date is the current moment, so no future date can be picked.
                datePickerDialog.getDatePicker().setMaxDate(vv.getTimeInMillis());
                datePickerDialog.show();
                AbstractPanVerificationBinding panVerificationBinding = panActivity.binding;
                // The date field gets the outlined background and the close button is hidden as
                // soon as the picker opens, before any date is chosen.
                panVerificationBinding.activityDobCheckText.setBackground(panActivity.getResources().getDrawable(R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp, panActivity.getTheme()));
                AbstractPanVerificationBinding panVerificationBinding2 = panActivity.binding;
                panVerificationBinding2.aadharStatusCloseBtn.setVisibility(View.GONE);
                return;
            case 4:
                panActivity = (PanActivityKotlin) target;
                final String name = (String) payload;

                AbstractPanVerificationBinding panVerificationBinding3 = panActivity.binding;
                // The payload string is written into the pincode header text.
                panVerificationBinding3.activityPanPincodeHeader.setText(name);
                Dialog dialog2 = panActivity.bottomSheetDialog;

                // The bottom sheet may be null or already closed, so it is dismissed only when it
                // exists and is showing.
                if (dialog2 != null && dialog2.isShowing()) {
                    com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2 = panActivity.bottomSheetDialog;
                    bottomSheetDialog2.dismiss();
                }
                return;
            case 5:
                final ActionCallback onClickListener = (ActionCallback) target;
                final OnboardingViewHolder holder2 = (OnboardingViewHolder) payload;

                // The view id of the holder's close button, not an adapter position, is what
                // onItemRemoved receives.
                onClickListener.onItemRemoved(holder2.binding.close.getId());
                return;
            case 6:
                FilterChipClickListener chipListener = (FilterChipClickListener) target;
                FilterItem data = (FilterItem) payload;

                TransactionHistoryActivity activity = (TransactionHistoryActivity) chipListener.activity;
                // Taps are ignored while a transaction load is running, so filters cannot change
                // under an in-flight page.
                if (!activity.isLoading) {
                    // selectedTypes is rebuilt from scratch from the chip states computed in the
                    // loop below.
                    activity.selectedTypes.clear();
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", data.typeId);
                    // The analytics instance is created lazily on the first filter tap.
                    if (activity.analytics == null) {
                        activity.analytics = FirebaseAnalytics.getInstance(activity);
                    }
                    activity.analytics.logEvent("Transaction_Filter_Click", bundle);
                    ArrayList<FilterItem> filterChipItemsTemp = new ArrayList<>();
                    ArrayList<FilterItem> filterChipItemsTemp2 = new ArrayList<>();

                    // Example: chips with typeIds 1, 7 and 3, where only 1 is selected, and the
                    // user taps 3. Chip 3 flips to selected and selectedTypes becomes 1 and 3.
                    // Chip 3 goes to the front of the selected list, giving 3, 1, then unselected
                    // 7. If 7 were selected it would contribute 6, 7 and 8.
                    for (int i = 0; i < activity.filterItems.size(); ++i) {
                        if (data.typeId == activity.filterItems.get(i).typeId) {
                            (activity.filterItems.get(i)).selected = !activity.filterItems.get(i).selected;
                        }

                        if (activity.filterItems.get(i).selected) {
                            // Chip type 7 stands for three transaction types at once, so selecting
                            // it adds 6, 7 and 8.
                            if (activity.filterItems.get(i).typeId == 7) {
                                activity.selectedTypes.add(6);
                                activity.selectedTypes.add(7);
                                activity.selectedTypes.add(8);
                            } else {
                                activity.selectedTypes.add(activity.filterItems.get(i).typeId);
                            }

                            // The tapped chip, if now selected, is inserted at index 0 so it
                            // appears first; other selected chips keep their order.
                            if (data.typeId != activity.filterItems.get(i).typeId) {
                                filterChipItemsTemp.add(activity.filterItems.get(i));
                            } else {
                                filterChipItemsTemp.add(0, activity.filterItems.get(i));
                            }
                        } else {
                            filterChipItemsTemp2.add(activity.filterItems.get(i));
                        }
                    }

                    activity.filterItems.clear();
                    // When the tap leaves no chip selected, the list is refilled from
                    // selectedFilters instead of the unselected chips.
                    if (filterChipItemsTemp.size() == 0) {
                        activity.filterItems.addAll(activity.selectedFilters);
                    } else {
                        activity.filterItems.addAll(filterChipItemsTemp);
                        activity.filterItems.addAll(filterChipItemsTemp2);
                    }

                    activity.filterAdapter.notifyDataSetChanged();
                    activity.filterChipsRecycler.scrollToPosition(0);
                    // Changing filters restarts paging, so the page counter is reset before page 0
                    // is requested.
                    activity.page = 0;
                    activity.loadTransactions(0);
                }
                return;
            case 7:
                WeeklyLeaderboardActivity leaderboardActivity = (WeeklyLeaderboardActivity) target;
                final EditProfileBaseBinding binding = (EditProfileBaseBinding) payload;

                // Nothing happens, not even the analytics event, unless the form is enabled.
                if (leaderboardActivity.isFormEnabled) {
                    // An invalid confirm-field value shakes the confirm input and the email view
                    // and shows the email view; no request is built in that case.
                    if (!StaticHelper.isValid(binding.confirmInput.getText().toString())) {
                        binding.confirmInput.startAnimation(StaticHelper.getShakeAnimation());
                        binding.editProfileEmail.startAnimation(StaticHelper.getShakeAnimation());
                        binding.editProfileEmail.setVisibility(View.VISIBLE);
                    } else {
                        binding.emailErrorMessage.setVisibility(View.VISIBLE);
                        binding.emailErrorMessage.playAnimation();
                        binding.headingText.setVisibility(View.GONE);
                        WeeklyLeaderboardRepository wlRepository = leaderboardActivity.getWlRepository();

                        int userId = leaderboardActivity.userId;
                        String mobNo = binding.emailInput.getText().toString();
                        String email = binding.confirmInput.getText().toString();
                        // The isRefreshing flag blocks building another profile request while it
                        // is set; this branch sets it to true.
                        if (!wlRepository.isRefreshing) {
                            wlRepository.isRefreshing = true;
                            // The stored value is decoded as UTF-8 bytes and stripped of newlines
                            // before it is used as the endpoint.
                            // f() is the one companion address that no other request of the repository reads.
                            byte[] url = StaticHelper.toBytes(WeeklyLeaderboardRepository.Companion.f());
                            Charset charset = StandardCharsets.UTF_8;
                            String decoded = new String(url, charset);
                            Pattern pattern = Pattern.compile("\n");
                            // Every newline in the decoded text is removed, not just a trailing
                            // one.
                            String endpoint = pattern.matcher(decoded).replaceAll("");

                            // Two response listeners on the same repository, created with modes 9
                            // and 10, are handed to the request as its success and failure
                            // handlers.
                            RepositoryResponseListener reqSuccess = new RepositoryResponseListener(wlRepository, 9);
                            RepositoryResponseListener reqFail = new RepositoryResponseListener(wlRepository, 10);

                            com.android.volley.Request request = new ProfileUpdateRequest(endpoint, wlRepository, userId, mobNo, email, reqSuccess, reqFail);
                            // Volley's policy arguments are a 30000 ms initial timeout, one retry
                            // and a backoff multiplier of 1. The retry therefore also waits 30
                            // seconds, allowing two attempts in all.
                            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1f));
                            DeepLinkManager.getInstance(wlRepository.context).removeCachedRequest(request);
                        }

                        // The confirm event is logged even when the isRefreshing guard skipped the
                        // request.
                        FirebaseAnalytics analytics = leaderboardActivity.getFirebaseAnalytics();
                        analytics.logEvent("WL_Submit_confirm_click", new Bundle());
                    }
                }
                return;
            case 8:
                AllLeaderboardViewHolder contestHolder = (AllLeaderboardViewHolder) target;
                final Contest contest = (Contest) payload;

                // Item clicks are forwarded to the holder's listener with the bound contest.
                contestHolder.getAllLeaderboardClickListener().onItemClick(contest);
                return;
            case 9:
                WeeklyLeaderboardFragment leaderboardFragment = (WeeklyLeaderboardFragment) target;
                // The ObjectRef's element must be a LinearLayoutManager, since the scroll branch
                // casts it to one.
                final kotlin.jvm.internal.Ref.ObjectRef layoutManager = (kotlin.jvm.internal.Ref.ObjectRef) payload;

                try {
                    // If the loaded window does not start at page 0, the list is reset and page 0
                    // is fetched again; otherwise it is already loaded and only needs scrolling to
                    // the top.
                    if (leaderboardFragment.getFirstPageIndex() > 0) {
                        leaderboardFragment.setFirstPageIndex(0);
                        leaderboardFragment.setCurrentPage(0);
                        leaderboardFragment.getParticipants().clear();
                        LeaderboardAdapter leaderboardAdapter = leaderboardFragment.getAdapter();

                        // With the participants cleared, the shimmer placeholder fills the list
                        // until the reload arrives.
                        leaderboardAdapter.setShowShimmer(true);
                        leaderboardAdapter.notifyDataSetChanged();
                        WeeklyLeaderboardRepository repository = leaderboardFragment.getWlRepository();
                        // The fetched page is written into the same participants list the adapter
                        // displays, so no new list is handed to the adapter.
                        repository.loadLeaderboard(leaderboardFragment.getContestId(), 0, leaderboardFragment.getLoadTypeNext(), leaderboardFragment.getParticipants());
                    } else {
                        RecyclerView.SmoothScroller smoothScroller = leaderboardFragment.getSmoothScroller();
                        // The fragment's shared scroller is retargeted to position 0 before the
                        // layout manager starts it.
                        smoothScroller.setTargetPosition(0);
                        ((LinearLayoutManager) layoutManager.element).startSmoothScroll(leaderboardFragment.getSmoothScroller());
                    }
                } catch (Exception ignored) {
                    // failures while resetting or scrolling the list are ignored
                }
                return;
            default:
                ParticipantViewHolder participantHolder = (ParticipantViewHolder) target;
                LeaderboardEntry leaderboardEntry = (LeaderboardEntry) payload;
                // Any action outside 0 to 9 also lands here and forwards the bound entry to the
                // holder's participant listener.
                participantHolder.getLeaderboardParticipantClickListener().onParticipantClick(leaderboardEntry);
                return;
        }
    }
}
