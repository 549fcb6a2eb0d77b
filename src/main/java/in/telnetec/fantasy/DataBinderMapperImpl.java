/*
 * Maps an integer layout resource id to the binding object for that layout's inflated view, as the
 * androidx data binding library's DataBinderMapper contract requires. A static SparseIntArray
 * turns each of 41 resource ids into a local index from 1 to 41. getDataBinder switches on that
 * index, checks that the given view's tag equals the one expected "layout/<name>_0" string, and
 * constructs the matching binding class. An unmapped id yields null, a mapped id whose view has no
 * tag throws RuntimeException, and a mapped id with a different tag throws
 * IllegalArgumentException. collectDependencies adds the library's base adapters mapper so that
 * the library consults it as well.
 */
package in.telnetec.fantasy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import fantasy.databinding.AadharOtpBinding;
import fantasy.databinding.ExpertTeamBinding;
import fantasy.databinding.ConnectWithUsBinding;
import fantasy.databinding.ContestSuggestionPointsBinding;
import fantasy.databinding.ExpertTeamDisclaimerBinding;
import fantasy.databinding.ProfileSettingsBindingImpl;
import fantasy.databinding.PanVerificationBinding;
import fantasy.databinding.UserContestBinding;
import fantasy.databinding.LeaderboardViewBinding;
import fantasy.databinding.DualButtonDialogViewBinding;
import fantasy.databinding.PhotoPickerSheetViewBinding;
import fantasy.databinding.BsUpcomingWlLayBinding;
import fantasy.databinding.HomeDialogBindingImpl;
import fantasy.databinding.CustomPlayerBinding;
import fantasy.databinding.FilterBinding;
import fantasy.databinding.ConfirmDialogBinding;
import fantasy.databinding.ExpectedWinningOnboardingBinding;
import fantasy.databinding.ExpertTeamCardBinding;
import fantasy.databinding.ParticipantListBinding;
import fantasy.databinding.RewardsListBinding;
import fantasy.databinding.RulesListBinding;
import fantasy.databinding.WinningBannerViewBinding;
import fantasy.databinding.ContestWinningsCardViewBinding;
import fantasy.databinding.OkayDialogViewBinding;
import fantasy.databinding.NewUpdateBottomsheetdialogFragmentBinding;
import fantasy.databinding.BottomSheetBindingImpl;
import fantasy.databinding.ActionDialogBinding;
import fantasy.databinding.DateRangeBinding;
import fantasy.databinding.ClaimRewardBinding;
import fantasy.databinding.WeeklyLeaderboardBottomSheetBinding;
import fantasy.databinding.LeaderboardRulesBindingImpl;
import fantasy.databinding.DescItemBinding;
import fantasy.databinding.PlayerDescriptionBinding;
import fantasy.databinding.LeaderboardItemBinding;
import fantasy.databinding.LinearContainerViewBinding;
import fantasy.databinding.ClaimRewardViewBinding;
import fantasy.databinding.ImageGridViewBinding;
import fantasy.databinding.WlRulesItemLayBinding;
import fantasy.databinding.EmptyLayoutBindingImpl;
import fantasy.databinding.SimpleLayoutBinding;
import fantasy.databinding.EditProfileBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are generated R.layout ids and values are the local indices used as switch cases in
     * getDataBinder. The initial capacity of 41 matches the number of entries put in the static
     * block, so filling it needs no regrowth. SparseIntArray.get returns 0 for an absent key and
     * no entry uses 0, so a result of 0 always means the layout is not handled here. The field is
     * public, static and mutable, so a put or delete from other code changes which layouts
     * getDataBinder accepts.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(41);


    static {
        // Each index here must equal the case number that builds this layout's binding in
        // getDataBinder, and every index must stay above 0. Adding a layout means adding both a
        // put here and a matching case with its tag string.
        layoutIds.put(R.layout.activity_aadhar_otp, 1);
        layoutIds.put(R.layout.activity_choose_expert_team, 2);
        layoutIds.put(R.layout.activity_connect_with_us, 3);
        layoutIds.put(R.layout.activity_contest_suggestion_on_points, 4);
        layoutIds.put(R.layout.activity_expert_team_disclaimer, 5);
        layoutIds.put(R.layout.activity_more_settings, 6);
        layoutIds.put(R.layout.activity_pan, 7);
        layoutIds.put(R.layout.activity_user_contest, 8);
        layoutIds.put(R.layout.activity_weekly_leaderboard, 9);
        layoutIds.put(R.layout.already_joined_with_team_bs_lay, 10);
        layoutIds.put(R.layout.bottomsheet_choose_photo, 11);
        layoutIds.put(R.layout.bs_upcoming_wl_lay, 12);
        layoutIds.put(R.layout.contest_suggestion_onboarding_bs, 13);
        layoutIds.put(R.layout.custom_player_image, 14);
        layoutIds.put(R.layout.element_transaction_filter, 15);
        layoutIds.put(R.layout.exit_bottomsheet_lay, 16);
        layoutIds.put(R.layout.expected_winning_onboarding_item, 17);
        layoutIds.put(R.layout.expert_team_item, 18);
        layoutIds.put(R.layout.fragment_weekly_leaderboard_participant, 19);
        layoutIds.put(R.layout.fragment_weekly_leaderboard_rewards, 20);
        layoutIds.put(R.layout.fragment_weekly_leaderboard_rules, 21);
        layoutIds.put(R.layout.item_contest_suggestion_winning_banner_lay, 22);
        layoutIds.put(R.layout.item_contest_suggestion_winnings_card, 23);
        layoutIds.put(R.layout.maintenance_bs_lay, 24);
        layoutIds.put(R.layout.new_update_bottomsheetdialog_fragment, 25);
        layoutIds.put(R.layout.submitted_successfully_bs_lay, 26);
        layoutIds.put(R.layout.tnc_bs_lay, 27);
        layoutIds.put(R.layout.wl_all_leaderboard_item_lay, 28);
        layoutIds.put(R.layout.wl_details_submitted_successfully_bs_lay, 29);
        layoutIds.put(R.layout.wl_faq_bottomsheet_lay, 30);
        layoutIds.put(R.layout.wl_faq_item_lay, 31);
        layoutIds.put(R.layout.wl_item_desc_item_lay, 32);
        layoutIds.put(R.layout.wl_leaderboard_item_details_bs_lay, 33);
        layoutIds.put(R.layout.wl_participant_item_lay, 34);
        layoutIds.put(R.layout.wl_participant_shimmer_lay, 35);
        layoutIds.put(R.layout.wl_rank_claim_bs_lay, 36);
        layoutIds.put(R.layout.wl_rewards_item_lay, 37);
        layoutIds.put(R.layout.wl_rules_item_lay, 38);
        layoutIds.put(R.layout.wl_rules_shimmer_lay, 39);
        layoutIds.put(R.layout.wl_shimmer_lay, 40);
        // Index 41 is the highest, and the switch has exactly one case for each index from 1
        // through 41, so no mapped index can fall through the switch to the final return null.
        layoutIds.put(R.layout.wl_submit_detials_bs_lay, 41);
    }

    /**
     * Gives the data binding library further mappers to consult besides this one. Here that is a
     * single mapper from androidx.databinding.library.baseAdapters, which is why the list is sized
     * for one element.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list and a new mapper instance are created on each call; nothing is cached in this
        // class.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves one inflated root view to its binding in three steps: translate layoutId through
     * layoutIds, require a non-null tag, then compare the tag with the single expected string for
     * that layout. For example, R.layout.activity_pan gives index 7, and a view tagged
     * "layout/activity_pan_0" yields a PanVerificationBinding built from bindingComponent and
     * view. The same view with any other tag throws IllegalArgumentException naming activity_pan,
     * and an id not in the table returns null without the view being read.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // layoutId is the R.layout resource id the caller inflated, not the local index; the
        // lookup turns it into the index the switch uses.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only positive indices go on. A 0 from a missing key skips straight to return null, which
        // lets the data binding library try its other mappers, such as the one from
        // collectDependencies.
        if (localizedLayoutId > 0) {
            // The tag is read only after the id is known to be handled, so unmapped layouts never
            // need a tag.
            final Object tag = view.getTag();
            // A null tag fails with RuntimeException for every mapped layout, before any tag
            // comparison, so this message does not name the layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on the string literal, so a tag that is not a String, or a
            // String with a different layout name or suffix, never matches and reaches the throw.
            // Because the match returns inside the if, the throw runs only on a mismatch.
            switch (localizedLayoutId) {
                case 1: {
                    // The expected tag is "layout/" plus the layout's resource name plus "_0". The
                    // layout name appears both in this string and in the error message below, and
                    // both must stay in step with the R.layout entry given index 1.
                    if ("layout/activity_aadhar_otp_0".equals(tag)) {
                        // Only the tag is checked before construction; nothing else about the view
                        // is examined here, and the view is handed to the binding's constructor as
                        // it is.
                        return new AadharOtpBinding(bindingComponent, view);
                    }
                    // The message text and the received tag are passed to
                    // util.AnalyticsLogger.concat, and its result becomes the exception message.
                    // Nothing in this method catches the exception, so it reaches whoever asked
                    // for the binding.
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_aadhar_otp is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/activity_choose_expert_team_0".equals(tag)) {
                        return new ExpertTeamBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_choose_expert_team is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/activity_connect_with_us_0".equals(tag)) {
                        return new ConnectWithUsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_connect_with_us is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/activity_contest_suggestion_on_points_0".equals(tag)) {
                        return new ContestSuggestionPointsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_contest_suggestion_on_points is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/activity_expert_team_disclaimer_0".equals(tag)) {
                        return new ExpertTeamDisclaimerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_expert_team_disclaimer is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/activity_more_settings_0".equals(tag)) {
                        // Index 6, activity_more_settings, builds ProfileSettingsBindingImpl.
                        // Binding class names in this switch do not follow the layout names, so
                        // each pairing must be read from its case rather than inferred.
                        return new ProfileSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_more_settings is invalid. Received: ", tag));
                }
                case 7: {
                    if ("layout/activity_pan_0".equals(tag)) {
                        return new PanVerificationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_pan is invalid. Received: ", tag));
                }
                case 8: {
                    if ("layout/activity_user_contest_0".equals(tag)) {
                        return new UserContestBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_user_contest is invalid. Received: ", tag));
                }
                case 9: {
                    if ("layout/activity_weekly_leaderboard_0".equals(tag)) {
                        return new LeaderboardViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for activity_weekly_leaderboard is invalid. Received: ", tag));
                }
                case 10: {
                    if ("layout/already_joined_with_team_bs_lay_0".equals(tag)) {
                        return new DualButtonDialogViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for already_joined_with_team_bs_lay is invalid. Received: ", tag));
                }
                case 11: {
                    if ("layout/bottomsheet_choose_photo_0".equals(tag)) {
                        return new PhotoPickerSheetViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for bottomsheet_choose_photo is invalid. Received: ", tag));
                }
                case 12: {
                    if ("layout/bs_upcoming_wl_lay_0".equals(tag)) {
                        return new BsUpcomingWlLayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for bs_upcoming_wl_lay is invalid. Received: ", tag));
                }
                case 13: {
                    if ("layout/contest_suggestion_onboarding_bs_0".equals(tag)) {
                        return new HomeDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for contest_suggestion_onboarding_bs is invalid. Received: ", tag));
                }
                case 14: {
                    if ("layout/custom_player_image_0".equals(tag)) {
                        return new CustomPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for custom_player_image is invalid. Received: ", tag));
                }
                case 15: {
                    if ("layout/element_transaction_filter_0".equals(tag)) {
                        return new FilterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for element_transaction_filter is invalid. Received: ", tag));
                }
                case 16: {
                    if ("layout/exit_bottomsheet_lay_0".equals(tag)) {
                        return new ConfirmDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for exit_bottomsheet_lay is invalid. Received: ", tag));
                }
                case 17: {
                    if ("layout/expected_winning_onboarding_item_0".equals(tag)) {
                        return new ExpectedWinningOnboardingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for expected_winning_onboarding_item is invalid. Received: ", tag));
                }
                case 18: {
                    if ("layout/expert_team_item_0".equals(tag)) {
                        return new ExpertTeamCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for expert_team_item is invalid. Received: ", tag));
                }
                case 19: {
                    if ("layout/fragment_weekly_leaderboard_participant_0".equals(tag)) {
                        // The three fragment_weekly_leaderboard layouts at indices 19 to 21 each
                        // get their own binding class: ParticipantListBinding, RewardsListBinding
                        // and RulesListBinding. Each is gated by its own tag.
                        return new ParticipantListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for fragment_weekly_leaderboard_participant is invalid. Received: ", tag));
                }
                case 20: {
                    if ("layout/fragment_weekly_leaderboard_rewards_0".equals(tag)) {
                        return new RewardsListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for fragment_weekly_leaderboard_rewards is invalid. Received: ", tag));
                }
                case 21: {
                    if ("layout/fragment_weekly_leaderboard_rules_0".equals(tag)) {
                        return new RulesListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for fragment_weekly_leaderboard_rules is invalid. Received: ", tag));
                }
                case 22: {
                    if ("layout/item_contest_suggestion_winning_banner_lay_0".equals(tag)) {
                        return new WinningBannerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for item_contest_suggestion_winning_banner_lay is invalid. Received: ", tag));
                }
                case 23: {
                    if ("layout/item_contest_suggestion_winnings_card_0".equals(tag)) {
                        return new ContestWinningsCardViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for item_contest_suggestion_winnings_card is invalid. Received: ", tag));
                }
                case 24: {
                    if ("layout/maintenance_bs_lay_0".equals(tag)) {
                        return new OkayDialogViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for maintenance_bs_lay is invalid. Received: ", tag));
                }
                case 25: {
                    if ("layout/new_update_bottomsheetdialog_fragment_0".equals(tag)) {
                        return new NewUpdateBottomsheetdialogFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for new_update_bottomsheetdialog_fragment is invalid. Received: ", tag));
                }
                case 26: {
                    if ("layout/submitted_successfully_bs_lay_0".equals(tag)) {
                        return new BottomSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for submitted_successfully_bs_lay is invalid. Received: ", tag));
                }
                case 27: {
                    if ("layout/tnc_bs_lay_0".equals(tag)) {
                        return new ActionDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for tnc_bs_lay is invalid. Received: ", tag));
                }
                case 28: {
                    if ("layout/wl_all_leaderboard_item_lay_0".equals(tag)) {
                        // wl_all_leaderboard_item_lay is bound as DateRangeBinding. As in every
                        // case, the class is chosen only by the index and the tag.
                        return new DateRangeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_all_leaderboard_item_lay is invalid. Received: ", tag));
                }
                case 29: {
                    if ("layout/wl_details_submitted_successfully_bs_lay_0".equals(tag)) {
                        return new ClaimRewardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_details_submitted_successfully_bs_lay is invalid. Received: ", tag));
                }
                case 30: {
                    if ("layout/wl_faq_bottomsheet_lay_0".equals(tag)) {
                        return new WeeklyLeaderboardBottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_faq_bottomsheet_lay is invalid. Received: ", tag));
                }
                case 31: {
                    if ("layout/wl_faq_item_lay_0".equals(tag)) {
                        return new LeaderboardRulesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_faq_item_lay is invalid. Received: ", tag));
                }
                case 32: {
                    if ("layout/wl_item_desc_item_lay_0".equals(tag)) {
                        return new DescItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_item_desc_item_lay is invalid. Received: ", tag));
                }
                case 33: {
                    if ("layout/wl_leaderboard_item_details_bs_lay_0".equals(tag)) {
                        return new PlayerDescriptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_leaderboard_item_details_bs_lay is invalid. Received: ", tag));
                }
                case 34: {
                    if ("layout/wl_participant_item_lay_0".equals(tag)) {
                        return new LeaderboardItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_participant_item_lay is invalid. Received: ", tag));
                }
                case 35: {
                    if ("layout/wl_participant_shimmer_lay_0".equals(tag)) {
                        return new LinearContainerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_participant_shimmer_lay is invalid. Received: ", tag));
                }
                case 36: {
                    if ("layout/wl_rank_claim_bs_lay_0".equals(tag)) {
                        return new ClaimRewardViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_rank_claim_bs_lay is invalid. Received: ", tag));
                }
                case 37: {
                    if ("layout/wl_rewards_item_lay_0".equals(tag)) {
                        return new ImageGridViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_rewards_item_lay is invalid. Received: ", tag));
                }
                case 38: {
                    if ("layout/wl_rules_item_lay_0".equals(tag)) {
                        return new WlRulesItemLayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_rules_item_lay is invalid. Received: ", tag));
                }
                // A placeholder layout such as wl_rules_shimmer_lay goes through the same tag
                // check as any other before it gets EmptyLayoutBindingImpl; an untagged view takes
                // no shortcut.
                case 39: {
                    if ("layout/wl_rules_shimmer_lay_0".equals(tag)) {
                        return new EmptyLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_rules_shimmer_lay is invalid. Received: ", tag));
                }
                case 40: {
                    if ("layout/wl_shimmer_lay_0".equals(tag)) {
                        return new SimpleLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_shimmer_lay is invalid. Received: ", tag));
                }
                case 41: {
                    if ("layout/wl_submit_detials_bs_lay_0".equals(tag)) {
                        return new EditProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(util.AnalyticsLogger.concat("The tag for wl_submit_detials_bs_lay is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when layoutIds has no positive index for layoutId, because every case from
        // 1 to 41 either returns a binding or throws.
        return null;
    }

    /**
     * This overload receives the views that make up a layout's root. For an empty array it returns
     * before the table lookup, so no tag check happens. For a mapped layoutId with an untagged
     * views[0] it throws RuntimeException, and in every other case, including an unmapped id, it
     * returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only validates the tag; no multi-view layout is bound here
        if (views.length == 0) {
            return null;
        }
        // This is the same table lookup as in the single-view overload. Only mapped ids, with an
        // index above 0, get their first view's tag examined, and views after index 0 are never
        // read.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null is returned even when the layout is mapped and its tag is present, so callers of
        // this overload never receive a binding.
        return null;
    }
}
