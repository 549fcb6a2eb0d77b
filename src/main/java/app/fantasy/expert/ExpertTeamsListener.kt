/*
 * Turns the server's JSON array of expert teams into ExpertTeamData items and category filter
 * chips for ChooseExpertTeamActivity, writing every result straight into that activity's fields
 * and adapter instead of returning it. For each array entry it reads fields with per-key defaults,
 * adds the entry's impact-player keys to selectedPlayerIds, and records the category id and name
 * in teamNames. After the loop the categories become ordered pairs, the first is selected, and one
 * chip per pair is added to the disclaimerBtn container. The activity's adapter and binding must
 * already exist when a reply arrives, because both are dereferenced with !!. On failure the
 * request flag is cleared and StaticHelper shows the error.
 */
package app.fantasy.expert

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import androidx.core.graphics.ColorUtils
import `in`.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import org.json.JSONArray
import org.json.JSONObject

class ExpertTeamsListener (private val activity: ChooseExpertTeamActivity) :
    Response.Listener<JSONArray>, Response.ErrorListener {


    override fun onResponse(response: JSONArray) {
        // Reset on both the success and the error path, so the flag never stays set after a reply.
        activity.isDataRequested = false
        val data = response
        val expertTeamList = ArrayList<ExpertTeamData>()
        // The empty list is handed to the activity before the loop fills it, so the activity sees
        // every added item through the same reference. teamPairs and teamNames are also replaced,
        // so for an empty array they stay empty while the old chips and selection are left as they
        // were.
        activity.expertTeamsList = expertTeamList
        activity.teamPairs = ArrayList()

        // A LinkedHashMap keeps categories in first-seen order, and a repeated id keeps its first
        // position but takes the latest name. For categories 2, 1, 2 the pairs become (2, last
        // name for 2) then (1, name for 1).
        activity.teamNames = LinkedHashMap()
        if (data.length() > 0) {
            for (i in 0..data.length() - 1) {
                val expertTeamJson = data.getJSONObject(i)
                // A missing key falls back to a default: 0 for category and count, 1 for type and
                // uid, and an empty string for text fields. getInt also accepts a numeric string
                // such as "3", but it throws JSONException for an unreadable value, and nothing in
                // this method catches that.
                val categoryInt = if (expertTeamJson.has("category")) {
                    expertTeamJson.getInt("category")
                } else {
                    0
                }

                val categoryName = if (expertTeamJson.has("category_name")) {
                    expertTeamJson.getString("category_name")
                } else {
                    ""
                }

                val info = if (expertTeamJson.has("info")) {
                    expertTeamJson.getString("info")
                } else {
                    ""
                }

                val teamUrl = if (expertTeamJson.has("team_url")) {
                    expertTeamJson.getString("team_url")
                } else {
                    ""
                }

                val userName = if (expertTeamJson.has("user_name")) {
                    expertTeamJson.getString("user_name")
                } else {
                    ""
                }


                val image = if (expertTeamJson.has("image")) {
                    expertTeamJson.getString("image")
                } else {
                    ""
                }

                val tag = if (expertTeamJson.has("tag")) {
                    expertTeamJson.getString("tag")
                } else {
                    ""
                }


                val type = if (expertTeamJson.has("type")) {
                    expertTeamJson.getInt("type")
                } else {
                    1
                }

                val url = if (expertTeamJson.has("icon_url")) {
                    expertTeamJson.getString("icon_url")
                } else {
                    ""
                }


                val count = if (expertTeamJson.has("count")) {
                    expertTeamJson.getInt("count")
                } else {
                    0
                }

                val uid = if (expertTeamJson.has("uid")) {
                    expertTeamJson.getInt("uid")
                } else {
                    1
                }

                // Entries without an impact array get an empty one, so the inner loop simply does
                // not run.
                val impact = if (expertTeamJson.has("impact")) {
                    expertTeamJson.getJSONArray("impact")
                } else {
                    JSONArray()
                }

                if (impact.length() > 0) {
                    // This inner i shadows the outer index only inside this loop.
                    for (i in 0..impact.length() - 1) {
                        val playerKey = if (impact.getJSONObject(i).has("p_fkey")) {
                            impact.getJSONObject(i).getString("p_fkey")
                        } else {
                            ""
                        }

                        // An impact entry without p_fkey adds an empty string. This method only
                        // ever adds to selectedPlayerIds and never clears it.
                        activity.selectedPlayerIds.add(playerKey)
                    }
                }

                activity.teamNames!!.put(categoryInt, categoryName)

                val expertTeam = ExpertTeamData(
                    categoryInt,
                    categoryName,
                    info,
                    teamUrl,
                    userName,
                    image,
                    tag,
                    type,
                    url,
                    count,
                    uid
                )
                expertTeamList.add(expertTeam)
            }

            // Turns the map into an index-addressable list in the same insertion order, which the
            // chips and their click handlers rely on.
            for (key in activity.teamNames!!.keys) {
                val v = activity.teamNames!![key]
                val categoryPair = Pair(key, v!!)
                activity.teamPairs!!.add(categoryPair)
            }

            // teamPairs holds at least one entry here because the array was not empty, so the
            // first category is always the initial selection.
            activity.selectedTeamType = activity.teamPairs!![0].first

            // The adapter gets the same collection object, so keys added later show up in the
            // adapter too.
            activity.adapter!!.impactPlayerSet = activity.selectedPlayerIds
            // Clears chips from any earlier response so a second reply does not stack a second
            // row.
            activity.binding.disclaimerBtn.removeAllViews()

            // One filter chip per category; the selected one is filled, the others outlined
            for (i in 0..activity.teamPairs!!.size - 1) {
                val filterTypeView: View = LayoutInflater.from(activity).inflate(R.layout.element_contest_filer_single_item, null)
                val filterTextview = filterTypeView.findViewById<TextView>(R.id.element_contest_filter_single_item)
                filterTextview!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimensionPixelSize(R.dimen._9ssp).toFloat())
                // This looks up the same view id again, so pair and filterTextview are the same
                // TextView.
                val pair = filterTypeView.findViewById<TextView>(R.id.element_contest_filter_single_item)

                pair!!.setText(activity.teamPairs!![i].second)
                // Category ids in teamPairs are unique map keys, so at build time exactly one chip
                // matches: the first.
                if (activity.selectedTeamType == activity.teamPairs!![i].first) {
                    val  drawable = GradientDrawable()
                    drawable.setCornerRadius(activity.resources.getDimensionPixelSize(R.dimen._8sdp).toFloat())
                    // resolveAttribute writes into the activity's shared typedValue, so data must
                    // be read right after each call and before the next resolve. Alpha 26 of 255
                    // gives roughly a 10% tint of the CTA color.
                    activity.theme.resolveAttribute(R.attr.text_cta_color, activity.typedValue, true)
                    drawable.setColor(ColorUtils.setAlphaComponent(activity.typedValue.data, 26))
                    filterTypeView.findViewById<View>(R.id.element_contest_filter_single_item)!!.setBackground(drawable)
                } else {
                    val  drawable = GradientDrawable()
                    drawable.setCornerRadius(activity.resources.getDimensionPixelSize(R.dimen._8sdp).toFloat())
                    activity.theme.resolveAttribute(R.attr.ce_low_contrast_fg_5, activity.typedValue, true)
                    // Unselected chips get no fill, only a 1sdp outline in the low-contrast color.
                    drawable.setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), activity.typedValue.data)
                    filterTypeView.findViewById<View>(R.id.element_contest_filter_single_item)!!.setBackground(drawable)
                }

                // The lambda captures i. Chip j in the container lines up with teamPairs[j] only
                // because the container was emptied and then filled in teamPairs order.
                filterTypeView.setOnClickListener {
                    // The tapped chip's category becomes the selection: chips are restyled and the
                    // list shows that category's teams.
                    activity.selectedTeamType = activity.teamPairs!![i].first
                    val chips = activity.binding.disclaimerBtn
                    for (j in 0 until chips.childCount) {
                        val chip = GradientDrawable()
                        chip.setCornerRadius(activity.resources.getDimensionPixelSize(R.dimen._8sdp).toFloat())
                        if (j == i) {
                            activity.theme.resolveAttribute(R.attr.text_cta_color, activity.typedValue, true)
                            chip.setColor(ColorUtils.setAlphaComponent(activity.typedValue.data, 26))
                        } else {
                            activity.theme.resolveAttribute(R.attr.ce_low_contrast_fg_5, activity.typedValue, true)
                            chip.setStroke(activity.resources.getDimensionPixelSize(R.dimen._1sdp), activity.typedValue.data)
                        }
                        chips.getChildAt(j).findViewById<View>(R.id.element_contest_filter_single_item)!!.setBackground(chip)
                    }
                    activity.filterExpertTeams(activity.selectedTeamType)
                    activity.adapter!!.notifyDataSetChanged()
                }
                activity.binding.disclaimerBtn.addView(filterTypeView)
            }

            // Shows the first category's teams as soon as the chips are built, without waiting for
            // a tap.
            activity.filterExpertTeams(activity.selectedTeamType)
            activity.adapter!!.notifyDataSetChanged()
        }
    }
    override fun onErrorResponse(error: VolleyError) {

        activity.isDataRequested = false
        // Runs before the try block, so StaticHelper's general handling happens even if reading
        // the body below throws.
        StaticHelper.handleVolleyError(error, activity)
        try {
            // The error has no response after a timeout or with no connection. No body is read
            // then, and showError still runs.
            val networkResponse: NetworkResponse? = error.networkResponse
            // A 400 reply body is parsed as JSON. If it is not valid JSON, JSONObject throws, the
            // catch prints the trace, and showError is skipped.
            if (networkResponse?.data != null && networkResponse.statusCode == 400) {
                val errorPojo = String(networkResponse.data)
                val jsonObject = JSONObject(errorPojo)
                val errorCode = if (jsonObject.has("errCode")) {
                    jsonObject.getString("errCode")
                } else {
                    ""
                }
            }
            StaticHelper.showError(activity, activity, StaticHelper.getErrorMessage(error))
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }
}
