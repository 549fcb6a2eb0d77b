/*
 * Binds each ExpertTeamData row to a ContestTeamViewHolder card for one match. Every bind first
 * copies the adapter's shared state (player maps, team info, fantasy team id, match key) into the
 * holder. It then decodes the row's team link into the holder's player list, captain and
 * vice-captain labels and role counts, and applies theme-dependent backgrounds, the copies badge,
 * the type chip and click listeners. The decode step reads params, seenKeys and myApplication back
 * from the holder, so those must be assigned before it. playerPointsMap and impactPlayerSet are
 * handed to every holder as the same instances, so changing them affects all cards on their next
 * bind.
 */
package app.fantasy.expert

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import fantasy.databinding.ExpertTeamCardBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper

import app.prefs.PlayerImageHolder
import app.contest.TeamSelection
import app.createteam.PlayerData
import app.contest2.ContestTeamViewHolder
import app.contest2.ExpertTeamClickListener
import app.contest2.UseTeamClickListener
import app.fantasy.TeamInfo

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor values are the same for every row, and teamList supplies both the rows and
 * getItemCount.
 */
class ExpertTeamAdapter(
    var context: Context, var teamList: ArrayList<ExpertTeamData>,
    var myApplication: MyApplication, var activity: Activity,
    var fantasyTeamId: String, var team1Key: String, var team2Key: String,
    var matchFantasyKey: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Given to each holder as params. When it has any entry, a decoded player gets "1" if its key
     * is present and "0" otherwise; when it is empty every player gets "". Only its keys are read
     * here.
     */
    var playerPointsMap: HashMap<String, String> = HashMap()
    /**
     * Given to each holder as seenKeys; a decoded player whose key is in the set gets 1 as the
     * last PlayerData argument, and any other player gets 0.
     */
    var impactPlayerSet: HashSet<String> = HashSet()


    /**
     * There is only one view type. attachToRoot is false because RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExpertTeamCardBaseBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        return ContestTeamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever returns a ContestTeamViewHolder.
        val contestTeamViewHolder = holder as ContestTeamViewHolder
        val viewData = teamList[pos]

        // Hand the match data to the holder
        contestTeamViewHolder.myApplication = myApplication
        contestTeamViewHolder.context = context
        // Assignment shares the adapter's map and set with the holder rather than copying them.
        contestTeamViewHolder.params = playerPointsMap
        contestTeamViewHolder.seenKeys = impactPlayerSet
        // Team name, short name and flag are looked up through myApplication again on every bind.
        val team1 = TeamInfo(
            team1Key,
            myApplication.getTeamName(team1Key),
            myApplication.getTeamShortName(team1Key),
            myApplication.getTeamFlag(team1Key)
        )
        val team2 = TeamInfo(
            team2Key,
            myApplication.getTeamName(team2Key),
            myApplication.getTeamShortName(team2Key),
            myApplication.getTeamFlag(team2Key)
        )
        contestTeamViewHolder.myContestDetailsData = TeamSelection(team1, team2)
        // ftid is set after TeamSelection is built because it goes on that new object.
        contestTeamViewHolder.myContestDetailsData.ftid = fantasyTeamId
        contestTeamViewHolder.analytics = FirebaseAnalytics.getInstance(context)
        contestTeamViewHolder.activity = activity
        contestTeamViewHolder.ftid = fantasyTeamId
        contestTeamViewHolder.previewTag = matchFantasyKey

        // Set values to view
        contestTeamViewHolder.binding.elementTeamCardImageCaptain.text = viewData.name
        contestTeamViewHolder.binding.elementTeamCardBatLayout.setName(viewData.name)
        contestTeamViewHolder.binding.elementTeamCardBatLayout.loadAvatar(
            viewData.imageUri,
            myApplication
        )

        contestTeamViewHolder.binding.elementTeamCardImageCaptainLayout.text = viewData.subtitle

        val badge = viewData.badge
        // A null badge and an empty badge both hide the view with GONE, so it takes no space. A
        // recycled holder may have shown a badge for an earlier row.
        if (badge != null && badge != "") {
            contestTeamViewHolder.binding.elementTeamCardArLayout.visibility = View.VISIBLE
            contestTeamViewHolder.binding.elementTeamCardArLayout.text = viewData.badge
        } else {
            contestTeamViewHolder.binding.elementTeamCardArLayout.visibility = View.GONE
        }

        // The parsed uri is also handed to UseTeamClickListener below.
        val uri = Uri.parse(viewData.teamUrl)

        // The player list, captain labels and role counts are only rebuilt when the link carries a
        // team parameter.
        // Holders are recycled across positions, so the previous row's players must go before
        // refilling.
        contestTeamViewHolder.teamList.clear()
        // The !! on the next line relies on this check. A link without a team parameter falls to
        // the else branch, which blanks the labels and zeroes the counts.
        if (uri.queryParameterNames.contains("team")) {
            val encoded: String = uri.getQueryParameter("team")!!

            // Deserialize
            val data = Base64.decode(encoded, 0)
            // Flag 0 is Base64.DEFAULT, and malformed input makes decode throw
            // IllegalArgumentException, which this method does not catch. The decoded bytes are
            // read as UTF-8 text.
            val text = String(data, Charset.forName("UTF-8"))

            // Each comma-separated entry is one player; for example,
            // "k1/1/t1/c/x/9,k2/3/t2/vc/y/8" yields two entries.
            val players = text.split(",").toTypedArray()

            var captainName = ""
            var captainColour = ""
            var viceCaptainName = ""
            var viceCaptainColour = ""
            var baCount = 0
            var arCount = 0
            var wkCount = 0
            var bowCount = 0

            for (i in players.indices) {
                // An entry needs at least six slash-separated fields in this order: key, role,
                // teamKey, teamName, impact text, credits. Fewer fields throw
                // ArrayIndexOutOfBoundsException, and a non-integer credits field throws
                // NumberFormatException; neither is caught here.
                val playerData = players[i].split("/").toTypedArray()

                val key = playerData[0]
                val role = playerData[1]
                val teamKey = playerData[2]
                val teamName = playerData[3]
                val impactText = playerData[4]
                val credits = playerData[5].toInt()

                // A teamName field of "c" or "vc" marks the captain or vice-captain, and
                // captainColour or viceCaptainColour takes that player's teamKey. If several
                // entries carry the same marker, the last one wins; if none does, the name and
                // colour stay "". For example, "k1/1/t1/c/x/9" sets captainName to "k1" and
                // captainColour to "t1".
                if (teamName == "c") {
                    captainName = key
                    captainColour = teamKey
                }

                if (teamName == "vc") {
                    viceCaptainName = key
                    viceCaptainColour = teamKey
                }

                // This has three states: "" when params is empty, otherwise "1" or "0" depending
                // on whether the key is present.
                val isImpactPlayer: String = if (contestTeamViewHolder.params.size > 0) {
                    if (contestTeamViewHolder.params.containsKey(key)) "1" else "0"
                } else ""

                //set name
                val playerName = contestTeamViewHolder.myApplication.getPlayerName(key)
                contestTeamViewHolder.myApplication.getPlayerImageUrl(key)
                contestTeamViewHolder.myApplication.getTeamColour(
                    teamKey
                )

                val playerData2 = PlayerData(
                    key,
                    teamKey,
                    impactText,
                    role,
                    isImpactPlayer,
                    playerName,
                    credits,
                    "",
                    if (contestTeamViewHolder.seenKeys.contains(key)) 1 else 0
                )

                // Every decoded player is marked selected, and shortName keeps the teamName field,
                // so "c" and "vc" travel with the player.
                playerData2.isSelected = true
                playerData2.shortName = teamName

                // The holder list was cleared above, so after the loop it holds exactly this
                // link's players in link order.
                contestTeamViewHolder.teamList.add(playerData2)

                // Role "0" counts as wk, "1" as ba, "2" as ar and "3" as bow. A player with any
                // other role is still added to the list but is counted nowhere. With the two-entry
                // example the counts are ba 1, bow 1, wk 0 and ar 0.
                when (role) {
                    "0" -> wkCount += 1
                    "1" -> baCount += 1
                    "2" -> arCount += 1
                    "3" -> bowCount += 1
                }
            }

            // Captain and vice-captain label images
            val captainLabel = PlayerImageHolder(contestTeamViewHolder.binding.batNo.root)
            // The jersey uses the captain's teamKey and the holder's parsed ftid. With no captain,
            // "" is passed for both the colour and the player key.
            captainLabel.setTeamJersey(
                contestTeamViewHolder.context,
                captainColour,
                false,
                StaticHelper.parseFtid(contestTeamViewHolder.ftid)
            )
            captainLabel.setPlayerImage(contestTeamViewHolder.context, captainName, false)

            val viceCaptainLabel = PlayerImageHolder(contestTeamViewHolder.binding.bowLabel.root)
            viceCaptainLabel.setTeamJersey(
                contestTeamViewHolder.context,
                viceCaptainColour,
                false,
                StaticHelper.parseFtid(contestTeamViewHolder.ftid)
            )
            viceCaptainLabel.setPlayerImage(contestTeamViewHolder.context, viceCaptainName, false)

            // The labels read as the short captain name plus " (c)" and the short vice-captain
            // name plus " (vc)".
            contestTeamViewHolder.binding.batLabel.text = StaticHelper.getShortPlayerName(
                contestTeamViewHolder.myApplication.getPlayerName(captainName)
            ) + " (c)"
            contestTeamViewHolder.binding.bowNo.text = StaticHelper.getShortPlayerName(
                contestTeamViewHolder.myApplication.getPlayerName(viceCaptainName)
            ) + " (vc)"

            // Set counts
            contestTeamViewHolder.binding.expertLabelImgSimpledrawee.text = wkCount.toString()
            // The counts land as wk in expertLabelImgSimpledrawee, ar in nameText, bow in arNo and
            // ba in arLabel. The else branch resets these same four views to "0".
            contestTeamViewHolder.binding.nameText.text = arCount.toString()
            contestTeamViewHolder.binding.arNo.text = bowCount.toString()
            contestTeamViewHolder.binding.arLabel.text = baCount.toString()

            // Set background of the count layout
            val expertLinearGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#CC274F0E"), Color.parseColor("#CC245604"))
            )
            // This gradient is applied only when the link has a team parameter, and the dark-theme
            // branch below replaces it.
            expertLinearGradient.cornerRadius = contestTeamViewHolder.context.resources.getDimensionPixelSize(
                R.dimen._7sdp
            ).toFloat()
            contestTeamViewHolder.binding.elementTeamCardViceCapName.background =
                expertLinearGradient
        } else {
            // Clearing the labels and counts stops a recycled holder from showing the previous
            // row's team. The captain images and the count-layout background are left as they
            // were.
            contestTeamViewHolder.binding.batLabel.text = ""
            contestTeamViewHolder.binding.bowNo.text = ""
            contestTeamViewHolder.binding.expertLabelImgSimpledrawee.text = "0"
            contestTeamViewHolder.binding.nameText.text = "0"
            contestTeamViewHolder.binding.arNo.text = "0"
            contestTeamViewHolder.binding.arLabel.text = "0"
        }

        /**
         * Used to set dynamic backgrounds
         */
        var backgroundDrawable = GradientDrawable()
        var background: Drawable
        var temp2: Int
        var linearGradient: GradientDrawable

        // Set background of the name/captain layout
        context.theme.resolveAttribute(
            R.attr.ce_low_contrast_fg,
            contestTeamViewHolder.typedValue,
            true
        )
        // typedValue is reused for each theme lookup in this method, so each resolveAttribute
        // result must be read before the next call overwrites it. With resolveRefs true, the final
        // colour comes back in data.
        temp2 = ColorUtils.setAlphaComponent(
            contestTeamViewHolder.typedValue.data,
            77 // ~30% alpha
        )
        // This builds an outlined box with a 1sdp stroke in that translucent colour and 7sdp
        // corners. The drawable is created fresh on each bind.
        backgroundDrawable.setStroke(
            context.resources.getDimensionPixelSize(R.dimen._1sdp),
            temp2
        )
        backgroundDrawable.cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()

        contestTeamViewHolder.binding.elementTeamCardImageViceCaptainLayout.background =
            backgroundDrawable

        // Theme dependent drawable
        context.theme.resolveAttribute(R.attr.theme_name, contestTeamViewHolder.typedValue, false)
        // resolveRefs is false here, so a string-valued attribute comes back in typedValue.string.
        val themeName = contestTeamViewHolder.typedValue.string

        // Only a value equal to "LightTheme" takes this branch; every other value takes the dark
        // branch.
        if (themeName.equals("LightTheme")) {
            var temp = Color.parseColor("#33274F0E")
            var temp1 = Color.parseColor("#33387D0C")
            linearGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(temp, temp1)
            )

            // One GradientDrawable instance backs all three views.
            contestTeamViewHolder.binding.expertImage.background = linearGradient
            contestTeamViewHolder.binding.expertInfoLay.background = linearGradient
            contestTeamViewHolder.binding.expertLabelImg.background = linearGradient
        } else {
            // Both stops use the same colour, so the dark-theme fill is uniform.
            var temp = Color.parseColor("#2975C541")
            var temp1 = Color.parseColor("#2975C541")
            linearGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(temp, temp1)
            )

            contestTeamViewHolder.binding.expertImage.background = linearGradient
            contestTeamViewHolder.binding.expertInfoLay.background = linearGradient
            contestTeamViewHolder.binding.expertLabelImg.background = linearGradient


            // set background of the captain/vc layout
            var temp2 = Color.parseColor("#996EB641")
            var temp3 = Color.parseColor("#99498523")
            background = contestTeamViewHolder.binding.elementTeamCardViceCapName.background
            backgroundDrawable = background as GradientDrawable
            linearGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(temp2, temp3)
            )
            linearGradient.cornerRadius =
                context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()

            // In the dark theme this background overwrites elementTeamCardViceCapName whether or
            // not the link had a team parameter.
            contestTeamViewHolder.binding.elementTeamCardViceCapName.background = linearGradient
        }

        // Set onClick listeners
        contestTeamViewHolder.binding.elementTeamCardWkLayout.setOnClickListener(
            UseTeamClickListener(
                myApplication,
                context,
                activity,
                matchFantasyKey,
                viewData,
                uri,
                contestTeamViewHolder
            )
        )

        // Both listeners get the same holder and row and differ only in the last argument, which
        // is 0 here and 1 below.
        contestTeamViewHolder.binding.elementTeamCardImageViceCaptainLayout.setOnClickListener(
            ExpertTeamClickListener(
                contestTeamViewHolder,
                viewData,
                0
            )
        );

        contestTeamViewHolder.binding.elementTeamCardViceCapName.setOnClickListener(
            ExpertTeamClickListener(
                contestTeamViewHolder,
                viewData,
                1
            )
        );

        // Set Team copies

        if (viewData.copiesUsed > 0) {
            // A zero or negative copiesUsed hides the label.
            contestTeamViewHolder.binding.elementTeamCardImageViceCaptain.visibility = View.VISIBLE

            // Shorten the count to B / M / K
            val copies = viewData.copiesUsed.toFloat()
            // Each tier divides and rounds to the nearest whole unit with Math.round. So 1,499
            // gives "1K", 2,500,000 gives "3M" and 999,999 gives "1000K", while values under 1,000
            // print as whole numbers, such as "42". copiesUsed passes through Float first, so very
            // large counts lose precision.
            val billion = 1000000000f
            val copiesLabel: String = try {
                if (copies >= billion) {
                    Math.round(copies / billion).toString() + "B"
                } else if (copies >= 1000000f) {
                    Math.round(copies / 1000000f).toString() + "M"
                } else if (copies >= 1000f) {
                    Math.round(copies / 1000f).toString() + "K"
                } else {
                    "" + copies.toInt()
                }
            } catch (e: Exception) {
                // The fallback prints two decimals when copies has a fractional part and none
                // otherwise, then StaticHelper.removeTrailingZeros trims the result.
                val formatted = StaticHelper.removeTrailingZeros(
                    String.format(if (copies % 1.0f > 0.0f) "%.2f" else "%.0f", copies)
                )
                e.printStackTrace()
                formatted
            }

            contestTeamViewHolder.binding.elementTeamCardImageViceCaptain.text =
                "" + copiesLabel + " copies used"

            // Apply change in the color background for copy layout
            context.theme.resolveAttribute(
                R.attr.ce_highlight_ac3,
                contestTeamViewHolder.typedValue,
                true
            )
            // The highlight colour fades from the start alpha to fully transparent, left to right.
            val startColor = ColorUtils.setAlphaComponent(contestTeamViewHolder.typedValue.data, 31) // ~12% alpha
            val endColor = ColorUtils.setAlphaComponent(contestTeamViewHolder.typedValue.data, 0)
            val multiColorGradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the left corners are rounded, at 6sdp.
            multiColorGradient.cornerRadii = floatArrayOf(
                context.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                context.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                0f,
                0f,
                0f,
                0f,
                context.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                context.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
            )

            contestTeamViewHolder.binding.expertCategory.background =
                multiColorGradient
        } else {
            contestTeamViewHolder.binding.elementTeamCardImageViceCaptain.visibility = View.GONE
        }

        // Set appropriate chip drawable
        val type = viewData.type

        // Type 1 shows the cricketer icon and type 2 the expert icon; any other type loads
        // the icon url instead.
        if (type == 1) {
            // Each branch sets the visibility of both chip views because a recycled holder may be
            // in the other state.
            contestTeamViewHolder.binding.elementTeamCardBowLayout.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_cricketer_icon
                )
            )
            contestTeamViewHolder.binding.elementTeamCardCapName.visibility = View.GONE
            contestTeamViewHolder.binding.elementTeamCardBowLayout.visibility = View.VISIBLE
        } else if (type == 2) {
            contestTeamViewHolder.binding.elementTeamCardBowLayout.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_expert_icon
                )
            )
            contestTeamViewHolder.binding.elementTeamCardCapName.visibility = View.GONE
            contestTeamViewHolder.binding.elementTeamCardBowLayout.visibility = View.VISIBLE
        } else {
            contestTeamViewHolder.binding.elementTeamCardCapName.visibility = View.VISIBLE
            contestTeamViewHolder.binding.elementTeamCardBowLayout.visibility = View.GONE
            contestTeamViewHolder.binding.elementTeamCardCapName.setImageURI(viewData.iconUrl)
        }
    }

    /**
     * The adapter never calls a notify method itself, so any code that changes or replaces
     * teamList must do so.
     */
    override fun getItemCount(): Int {
        return teamList.size
    }
}
