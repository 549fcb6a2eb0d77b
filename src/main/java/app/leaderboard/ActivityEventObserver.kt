/*
 * Routes events from an androidx Observer to leaderboard and OTP screens, choosing the handler by
 * the callbackId fixed at construction rather than by the event's type. Ids 0 to 3 expect a
 * WeeklyLeaderboardActivity and work on its pager fragments, binding, sheet and dialogs; any other
 * id expects an AadharOtpActivity and treats each event as one countdown tick. The event's runtime
 * type must match the id: a WeeklyLeaderboardConfig for 0, a list of Contest for 2 and an Int for
 * 3, while id 1 and the countdown ignore the event. Ids 0 and 1 swallow any exception, so a partly
 * applied update can remain on screen.
 */
package app.leaderboard

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import `in`.telnetec.fantasy.KYC.AadharOtpActivity
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity
import app.fantasy.leaderboard.WeeklyLeaderboardFragment as WeeklyLeaderboardParticipantFragment
import `in`.telnetec.fantasy.weeklyleaderboard.rewards.WeeklyLeaderboardRewardsFragment
import leaderboard.rules.RulesFragment as WeeklyLeaderboardRulesFragment

/**
 * The activity is cast afresh in each branch and none of these casts sits inside a try, so pairing
 * an id with the other activity type always throws ClassCastException.
 */
class ActivityEventObserver(private val activity: AppCompatActivity, private val callbackId: Int): Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (callbackId) {
            0 -> { // Set Weekly Leaderboard Data
                val context = activity as WeeklyLeaderboardActivity
                val data = event as WeeklyLeaderboardConfig?
                try {
                    // Cleared before the fragments are touched, so if the list is empty or a later
                    // step throws, the flag stays false while the header view's visibility is left
                    // as it was.
                    context.isHeaderActionVisible = false
                    val fragments = context.wlPagerAdapter.fragmentList
                    // Only emptiness is checked, but positions 0 to 2 are read below, so the pager
                    // list must hold the participant, rewards and rules fragments in that order; a
                    // shorter list throws IndexOutOfBoundsException, which ends in the catch.
                    if(fragments != null && fragments.size > 0) {
                        val rewardsFragment = fragments[1] as WeeklyLeaderboardRewardsFragment
                        val rulesFragment = fragments[2] as WeeklyLeaderboardRulesFragment
                        val participantFragment = fragments[0] as WeeklyLeaderboardParticipantFragment

                        // A null event throws on this dereference and the catch swallows it, so
                        // nothing below runs. Exactly 1 hides the header action; every other
                        // value, 0 included, shows it.
                        if(data!!.refreshIntervalSeconds == 1) {
                            context.binding.headerActionView.visibility = View.GONE
                            context.isHeaderActionVisible = false
                        } else {
                            context.binding.headerActionView.visibility = View.VISIBLE
                            context.isHeaderActionVisible = true
                        }

                        rewardsFragment.setRewards(data.imageUrls)

                        rulesFragment.setRules(data.items)

                        participantFragment.setLeaderboardInfo(
                            data.maxEntries,
                            data.minEntries,
                            data.startDate,
                            data.endDate,
                            data.ctaText,
                        )

                        // Only a positive count updates the label text; zero or a negative count
                        // hides the label.
                        if (data.pageSize > 0) {
                            context.binding.participantsText.text =
                                StaticHelper.formatNumber(data.pageSize)
                                    .toString() + " participants"
                        } else {
                            context.binding.participantsText.visibility = View.GONE
                        }
                        context.binding.bannerImage.setImageURI(data.bannerUrl)
                        // displayOrder becomes the activity's contestId and is then copied to the
                        // participant fragment, so both hold the same id after each config event.
                        context.contestId = data.displayOrder
                        participantFragment.contestId = context.contestId
                        // The subtitle is written only while the activity has none, so the first
                        // non-empty subtitle received sticks and later configs cannot replace it.
                        if (context.leaderboardSubtitle == null || context.leaderboardSubtitle == "") {
                            context.leaderboardSubtitle = data.subtitle
                            context.binding.subtitleText.text = data.subtitle
                        }

                    }
                } catch (ex: Exception) {
                }
            }
            // Leaves the participant tab untouched and empties rewards and rules with fresh empty
            // lists; the same position and list-size rules as branch 0 apply.
            1 -> { // Request failed, clear rewards and rules
                val context = activity as WeeklyLeaderboardActivity
                try {
                    val fragments = context.wlPagerAdapter.fragmentList
                    if(fragments != null && fragments.size > 0) {
                        val rewardsFragment = fragments[1] as WeeklyLeaderboardRewardsFragment
                        val rulesFragment = fragments[2] as WeeklyLeaderboardRulesFragment
                        rewardsFragment.setRewards(ArrayList())
                        rulesFragment.setRules(ArrayList())
                    }
                } catch (ex: Exception) {
                }
            }
            2 -> { // Leaderboard Data is fetched
                val context = activity as WeeklyLeaderboardActivity
                @Suppress("UNCHECKED_CAST")
                val data = event as ArrayList<Contest>?

                val dialog = context.allLeaderboardSheet
                // Pages are appended only while the all-leaderboards sheet is showing; a result
                // arriving after it closes is dropped and the page counter does not advance. The
                // data!! below is outside any try, so a null list here throws.
                if (dialog != null && dialog.isShowing()) {
                    context.allLeaderboardPage++
                    context.allLeaderboardList.addAll(data!!)
                    // Rebinds every row, since the appended range is not reported to the adapter.
                    context.allLeaderboardAdapter?.notifyDataSetChanged()
                }
            }
            3 -> { // Video config result
                val context = activity as WeeklyLeaderboardActivity
                // A non-Int event throws on this cast; a null event only gets the error message
                // hidden below.
                val data = event as Int?
                context.videoDialogBinding?.let { dialog ->
                    dialog.emailErrorMessage.visibility = View.GONE
                    dialog.emailErrorMessage.cancelAnimation()
                    dialog.headingText.visibility = View.VISIBLE
                }
                // Only exactly 1 closes the video dialog, hands action 3 with -1 to the activity
                // and hides loading; any other value or null leaves the dialog open.
                if (data == 1) {
                    context.videoDialog?.dismiss()
                    context.handleSheetAction(3, -1)
                    context.showLoading(false)
                }
            }
            else -> { // Resend OTP countdown tick
                // Each event counts as one tick whatever its value. The count drops only while
                // positive, so it never goes below zero: 2 becomes 1 and shows "Resend OTP in 1",
                // the next tick makes it 0, stops the timer and shows "Resend OTP" in the CTA
                // colour.
                val context = activity as AadharOtpActivity
                if (context.countdownSeconds > 0) context.countdownSeconds--
                if (context.countdownSeconds <= 0) {
                    context.stopOtpTimer()
                    // themeValue is a TypedValue kept by the activity and overwritten by each
                    // resolveAttribute call; its data is read right after.
                    context.theme.resolveAttribute(R.attr.text_cta_color, context.themeValue, true)
                    context.binding.aadharOtpScreenError.setTextColor(context.themeValue.data)
                    context.binding.aadharOtpScreenError.text = "Resend OTP"
                } else {
                    context.theme.resolveAttribute(R.attr.ce_secondary_txt, context.themeValue, true)
                    context.binding.aadharOtpScreenError.setTextColor(context.themeValue.data)
                    context.binding.aadharOtpScreenError.text = "Resend OTP in ${context.countdownSeconds}"
                }
            }
        }
    }
}
